/*
 * Checks layout on the default small screen. Dialog buttons must keep their labels on one line,
 * the feedback row must be reachable by scrolling, and every declared activity must be locked to
 * portrait.
 */
package com.privilia.drillingfluidstestset;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.graphics.Rect;
import android.view.View;
import android.widget.Button;
import android.widget.ScrollView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/** What the default 320x470 screen shows; native graphics give text its real width. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ScreenTest extends AppTestBase {

	/**
	 * Reads each button from the latest shown dialog. A line count of 1 means the label fits
	 * without wrapping.
	 */
	private static void assertOneLine(int... buttons) {
		for (int id : buttons) {
			assertEquals(1, ((Button) ShadowDialog.getLatestDialog().findViewById(id)).getLineCount());
		}
	}

	@Test
	public void dialogButtonsShowTheirWholeLabels() {
		MainActivity main = startMain();
		click(main, R.id.myTiku);
		assertOneLine(R.id.myTikuChoice, R.id.myTikuJudge);
		// Choosing an option closes the type dialog, so the next click reaches the home screen.
		clickInDialog(R.id.myTikuChoice);

		click(main, R.id.chujiMoni);
		practice p = next(main, practice.class);
		// Back on practice opens the exit dialog, whose three buttons are checked.
		pressBack(p);
		assertOneLine(R.id.PracticeExitandSaveYes, R.id.PracticeToMyWrong, R.id.PracticeExitandSaveNo);
	}

	@Test
	public void feedbackRowScrollsIntoView() {
		MainActivity main = startMain();
		View row = main.findViewById(R.id.CuotiFanKui);
		Rect shown = new Rect();
		// At first the row is either off-screen or only partly visible.
		assertFalse(row.getGlobalVisibleRect(shown) && shown.height() == row.getHeight());
		((ScrollView) row.getParent().getParent()).fullScroll(View.FOCUS_DOWN);
		idle();
		assertTrue(row.getGlobalVisibleRect(shown));
		assertEquals(row.getHeight(), shown.height());
	}

	@Test
	public void everyActivityStaysPortrait() throws Exception {
		PackageManager pm = RuntimeEnvironment.getApplication().getPackageManager();
		ActivityInfo[] activities = pm.getPackageInfo("com.privilia.drillingfluidstestset", PackageManager.GET_ACTIVITIES).activities;
		// The manifest declares exactly 8 activities. Pinning the count means any new activity
		// shows up here and is checked for portrait too.
		assertEquals(8, activities.length);
		for (ActivityInfo activity : activities) {
			assertEquals(activity.name, ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, activity.screenOrientation);
		}
	}
}
