/*
 * Lazily creates one static interstitial, bound to the first Activity passed in, and requests a
 * load only when it is not already loaded; this instance is separate from
 * ShowBaiduInterstitialAd's.
 */
package com.DravaRix.drillinghelper;

import android.app.Activity;
import android.util.Log;

import com.baidu.appx.BDInterstitialAd;

public class LoadBaiduInterstitialAd {
	private static BDInterstitialAd interstitialAd = null;
	public static void LoadInterstitialAd (Activity activity) {
		if (interstitialAd == null) {
			interstitialAd = new BDInterstitialAd(activity, DravaRixString.API_KEY, DravaRixString.Insert_ID1);
			interstitialAd.setAdListener(new AdListener("Interstitial"));
		}
		
		if(!interstitialAd.isLoaded()){
			interstitialAd.loadAd();
			Log.e("interstitialAd", "loadAd");
		}
		
	}

}
