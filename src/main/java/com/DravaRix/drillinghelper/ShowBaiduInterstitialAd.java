/*
 * Lazily creates its own static interstitial, bound to the first Activity passed in, then shows it
 * if it is loaded or else starts a load so a later call can display it.
 */
package com.DravaRix.drillinghelper;

import android.app.Activity;

import com.baidu.appx.BDInterstitialAd;

public class ShowBaiduInterstitialAd {
	private static BDInterstitialAd interstitialAd = null;
	public static void ShowInterstitialAd (Activity activity) {
		if (interstitialAd == null) {
			interstitialAd = new BDInterstitialAd(activity, DravaRixString.API_KEY, DravaRixString.Insert_ID1);
			interstitialAd.setAdListener(new AdListener("Interstitial"));
		}
		
		if (interstitialAd.isLoaded()) {
			interstitialAd.showAd();
		} else {
			interstitialAd.loadAd();
		}
	}

}
