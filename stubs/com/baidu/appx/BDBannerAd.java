/*
 * Stand-in for Baidu's banner ad view (the real SDK is not available here). It never has an ad,
 * so it stays hidden and takes no room in its container.
 */
package com.baidu.appx;

import android.app.Activity;
import android.view.View;

public class BDBannerAd extends View {

	public interface BannerAdListener {
		void onAdvertisementDataDidLoadFailure();

		void onAdvertisementDataDidLoadSuccess();

		void onAdvertisementViewDidClick();

		void onAdvertisementViewDidShow();

		void onAdvertisementViewWillStartNewIntent();
	}

	public BDBannerAd(Activity activity, String apiKey, String adPlaceId) {
		super(activity);
		setVisibility(GONE);
	}

	public void setAdSize(int adSize) {
	}

	public void setAdListener(BannerAdListener listener) {
	}

	public void destroy() {
	}
}
