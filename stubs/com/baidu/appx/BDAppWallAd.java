/*
 * Stand-in for Baidu's app wall (the real SDK is not available here). It never has data, so
 * isLoaded stays false and the wall is never shown.
 */
package com.baidu.appx;

import android.app.Activity;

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
