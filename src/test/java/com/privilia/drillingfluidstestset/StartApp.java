/*
 * Launches the splash screen, skips to MainActivity and prints each level row's two labels, making
 * no assertions.
 */
package com.privilia.drillingfluidstestset;

import android.widget.LinearLayout;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;

/**
 * Starts the app the way a launcher would, with Robolectric as its host: welcom opens, its skip
 * button opens MainActivity, and the home screen's level rows are printed.
 */
public class StartApp extends AppTestBase {

	@Test
	public void start() {
		welcom splash = Robolectric.buildActivity(welcom.class).setup().get();
		System.out.println("welcom: " + text(splash, R.id.countdownText));
		click(splash, R.id.countdownText);
		MainActivity main = next(splash, MainActivity.class);

		int[] rows = {R.id.chujiMoni, R.id.zhongjiMoni, R.id.gaojiMoni, R.id.jishiMoni, R.id.gaojijishiMoni};
		for (int row : rows) {
			LinearLayout level = (LinearLayout) main.findViewById(row);
			// Each level row's first two children are TextViews, printed as name and record.
			System.out.println(((TextView) level.getChildAt(0)).getText() + " " + ((TextView) level.getChildAt(1)).getText());
		}
	}
}
