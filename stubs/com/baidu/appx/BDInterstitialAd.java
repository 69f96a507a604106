/*
 * Stand-in for Baidu's interstitial ad (the real SDK is not available here). No ad ever loads:
 * loadAd reports a load failure to the listener and isLoaded stays false.
 */
package com.baidu.appx;

import android.app.Activity;

public class BDInterstitialAd {

	public interface InterstitialAdListener {
		void onAdvertisementDataDidLoadFailure();

		void onAdvertisementDataDidLoadSuccess();

		void onAdvertisementViewDidClick();

		void onAdvertisementViewDidShow();

		void onAdvertisementViewDidHide();

		void onAdvertisementViewWillStartNewIntent();
	}

	private InterstitialAdListener listener;

	public BDInterstitialAd(Activity activity, String apiKey, String adPlaceId) {
	}

	public void setAdListener(InterstitialAdListener listener) {
		this.listener = listener;
	}

	/**
	 * Fails inside loadAd itself; the real SDK loads over the network, calling back later.
	 */
	public void loadAd() {
		if (listener != null) {
			listener.onAdvertisementDataDidLoadFailure();
		}
	}

	public boolean isLoaded() {
		return false;
	}

	public void showAd() {
	}
}
