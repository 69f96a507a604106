package com.baidu.appx;

import android.app.Activity;

/**
 * Stand-in for Baidu's app wall (the real SDK is not available here). It never has data, so
 * isLoaded stays false and the wall is never shown.
 */
public class BDAppWallAd {

	public BDAppWallAd(Activity activity, String apiKey, String adPlaceId) {
	}

	public void loadAd() {
	}

	public boolean isLoaded() {
		return false;
	}

	public void doShowAppWall() {
	}
}
