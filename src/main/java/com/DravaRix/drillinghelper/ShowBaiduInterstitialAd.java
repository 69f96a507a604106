package com.DravaRix.drillinghelper;

import android.app.Activity;

import com.baidu.appx.BDInterstitialAd;

public class ShowBaiduInterstitialAd {
	private static BDInterstitialAd interstitialAd = null;
	public static void ShowInterstitialAd (Activity activity) {
	}

}
