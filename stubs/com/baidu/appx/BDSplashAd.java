/*
 * Stand-in for Baidu's splash ad (the real SDK is not available here). The app uses only its
 * listener type.
 */
package com.baidu.appx;

public class BDSplashAd {

	public interface SplashAdListener {
		void onAdvertisementDataDidLoadFailure();

		void onAdvertisementViewDidClick();

		void onAdvertisementViewDidShow();

		void onAdvertisementViewDidHide();
	}
}
