/*
 * Logs each ad callback it implements for the com.baidu.appx banner, interstitial and splash
 * listener interfaces at error level, under the tag passed to the constructor. One class serves
 * all three interfaces, and callers pass "Banner" or "Interstitial" so each log line shows which
 * ad fired.
 */
package com.DravaRix.drillinghelper;

import android.util.Log;

import com.baidu.appx.BDBannerAd;
import com.baidu.appx.BDInterstitialAd;
import com.baidu.appx.BDSplashAd;

public class AdListener implements BDBannerAd.BannerAdListener, BDInterstitialAd.InterstitialAdListener,
BDSplashAd.SplashAdListener{
	private String stringTag;
	public AdListener (String tag){
		stringTag = tag;
	}
	
	@Override
	public void onAdvertisementDataDidLoadFailure() {
		Log.e(stringTag, "    ad did load failure");
	}
	
	@Override
	public void onAdvertisementDataDidLoadSuccess() {
		Log.e(stringTag, "    ad did load success");
	}

	@Override
	public void onAdvertisementViewDidClick() {
		Log.e(stringTag, "    ad view did click");
	}

	@Override
	public void onAdvertisementViewDidShow() {
		Log.e(stringTag, "    ad view did show");
	}

	@Override
	public void onAdvertisementViewWillStartNewIntent() {
		Log.e(stringTag, "    ad view will new intent");
	}
	@Override
	public void onAdvertisementViewDidHide() {
		Log.e(stringTag, "    ad view did hide");
	}
	
}
