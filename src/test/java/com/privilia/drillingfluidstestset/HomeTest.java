/*
 * Drives the splash screen and MainActivity under Robolectric and checks what the user sees and
 * what gets stored. Each test starts the app through the AppTestBase helpers. Database rows are
 * changed with db() before or between launches and read back as strings with raw SQL through
 * value(). Preferences are read straight from SharedPreferences through pref. The tests cover the
 * splash countdown and cancel, first-run initialization, tab switching, per-level progress labels,
 * the feedback email, the popup menu and settings dialogs, and ad slots that stay empty.
 */
package com.privilia.drillingfluidstestset;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.TextView;

import com.DravaRix.drillinghelper.LoadBaiduInterstitialAd;
import com.DravaRix.drillinghelper.ShowBaiduInterstitialAd;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

public class HomeTest extends AppTestBase {

	/**
	 * Reads a string from the app's private SharedPreferences file. An absent key gives null, so a
	 * test can tell "never written" apart from any stored value.
	 */
	private static String pref(String file, String key) {
		return RuntimeEnvironment.getApplication().getSharedPreferences(file, Context.MODE_PRIVATE).getString(key, null);
	}

	@Test
	public void splashCountsDownAndSkipOpensMain() throws InterruptedException {
		welcom splash = Robolectric.buildActivity(welcom.class).setup().get();
		// The countdown text depends on how much wall time has passed since setup, so the pattern
		// accepts either 02 or 03.
		assertTrue(text(splash, R.id.countdownText).matches("0[23]秒跳过"));
		// 倒计时按真实时间计算
		Thread.sleep(1100);
		// Advancing the main looper by one second runs the posted tick. Together with the real 1.1
		// s sleep, the label must then read 00 or 01.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		assertTrue(text(splash, R.id.countdownText).matches("0[01]秒跳过"));
		// Clicking the countdown label skips the wait. next checks that MainActivity was started,
		// and the splash must also be finishing.
		click(splash, R.id.countdownText);
		next(splash, MainActivity.class);
		assertTrue(splash.isFinishing());
	}

	@Test
	public void backOnSplashStopsTheJump() throws InterruptedException {
		ActivityController<welcom> controller = Robolectric.buildActivity(welcom.class).setup();
		// Back is pressed before the countdown ends, and the activity is torn down. The 3.3 s
		// sleep outlasts the countdown, so any jump still pending would have been posted by then.
		// idle flushes it, and no started activity proves the jump was dropped.
		controller.get().onBackPressed();
		controller.pause().stop().destroy();
		Thread.sleep(3300);
		idle();
		assertNull(shadowOf(controller.get()).getNextStartedActivity());
	}

	@Test
	public void firstRunCopiesDatabaseAndWritesDefaultsOnce() {
		// The first launch must show the initialization toast and write each default preference
		// exactly as asserted below.
		startMain();
		assertEquals("初始化完毕", toast());
		assertEquals("Yes", pref("initwrongAutoMyTiku", "initwrongAutoMyTiku"));
		assertEquals("mywrongMode2", pref("fluidTestingLocaldata", "mywrongMode"));
		assertEquals("answerChoiceMode2", pref("fluidTestingLocaldata", "answerChoiceMode"));
		assertEquals("wrongScanMode1", pref("fluidTestingLocaldata", "wrongScanMode"));

		// 再次启动不再复制数据库，已保存的数据保留
		db().updatemyChoicedata(3, 1);
		ShadowToast.reset();
		startMain();
		// No toast on the second launch shows that the initialization branch was skipped.
		assertNull(toast());
		assertEquals("1", value("select choice6 from xuanzedata where _id=3"));
	}

	@Test
	public void tabsSwitchContentIconAndColour() {
		MainActivity main = startMain();
		TextView navigationText = (TextView) main.findViewById(R.id.navigationText);
		TextView settingText = (TextView) main.findViewById(R.id.settingText);
		ImageView settingImage = (ImageView) main.findViewById(R.id.settingImage);
		// The home tab opens first, and its content holds the chujiMoni level row.
		assertTrue(current(main, R.id.contentFrame, R.id.chujiMoni).isShown());

		click(main, R.id.settingLayout);
		assertTrue(current(main, R.id.contentFrame, R.id.clearMyChoice).isShown());
		// The selected tab and the unselected tab get different text colours, and the setting icon
		// switches to the _p drawable. Clicking back to navigation restores both.
		assertEquals(0xff009cff, settingText.getCurrentTextColor());
		assertEquals(0xff666666, navigationText.getCurrentTextColor());
		assertEquals(R.drawable.hometab_about_p, shadowOf(settingImage.getDrawable()).getCreatedFromResId());

		click(main, R.id.navigationLayout);
		assertTrue(current(main, R.id.contentFrame, R.id.chujiMoni).isShown());
		assertEquals(0xff009cff, navigationText.getCurrentTextColor());
		assertEquals(R.drawable.hometab_about, shadowOf(settingImage.getDrawable()).getCreatedFromResId());

		// The first back press on the home screen only shows a toast. The activity must not finish
		// until a second press.
		pressBack(main);
		assertEquals("再点一次退出应用", toast());
		assertFalse(main.isFinishing());
	}

	@Test
	public void levelRowsShowDoneOverTotalForTheChosenType() {
		startMain();
		// Practice answers are recorded for judge questions 1 and 21, and MainActivity is
		// restarted so the rows re-read their counts. Both stored answer values, 0 and 1, count as
		// done.
		db().UpdateJudgePracticeAnswers(1, 0);
		db().UpdateJudgePracticeAnswers(21, 1);
		MainActivity main = startMain();
		int[] records = {R.id.chujiMemoryRecord, R.id.zhongjiMemoryRecord, R.id.gaojiMemoryRecord,
				R.id.jishiMemoryRecord, R.id.gaojijishiMemoryRecord};
		// The default type is choice, so every row shows zero even though judge answers exist.
		for (int record : records) {
			assertEquals("(0/20)", text(main, record));
		}
		// radio1 switches the rows to judge counts. Question 1 counts in the first row and
		// question 21 in the second, so those two read (1/20) and the third stays (0/20).
		click(main, R.id.radio1);
		assertEquals("(1/20)", text(main, R.id.chujiMemoryRecord));
		assertEquals("(1/20)", text(main, R.id.zhongjiMemoryRecord));
		assertEquals("(0/20)", text(main, R.id.gaojiMemoryRecord));
	}

	@Test
	public void feedbackNeedsSuggestionThenOpensEmailChooser() {
		MainActivity main = startMain();
		click(main, R.id.CuotiFanKui);
		wrongfankui feedback = next(main, wrongfankui.class);
		// Submitting with empty content only shows a toast; no intent is sent.
		click(feedback, R.id.WrongFanKuiSubmit);
		assertEquals("请输入建议", toast());
		assertNull(shadowOf(feedback).getNextStartedActivity());

		((EditText) feedback.findViewById(R.id.WrongFanKuiContent)).setText("第3题答案有误");
		((EditText) feedback.findViewById(R.id.WrongFanKuiContactInformation)).setText("qq123");
		click(feedback, R.id.WrongFanKuiSubmit);
		// The email intent is wrapped in a chooser and carried in EXTRA_INTENT. The contact text
		// entered above appears both in the subject and in the body.
		Intent chooser = shadowOf(feedback).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent email = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals("钻井液题库-反馈（来自用户：qq123）", email.getStringExtra(Intent.EXTRA_SUBJECT));
		assertTrue(email.getStringExtra(Intent.EXTRA_TEXT).contains("第3题答案有误"));
		assertTrue(email.getStringExtra(Intent.EXTRA_TEXT).contains("我的联系方式：qq123"));
	}

	@Test
	public void popupMenuSettingOpensTheSettingTab() {
		MainActivity main = startMain();
		click(main, R.id.MainPopupmenu);
		PopupMenu menu = ShadowPopupMenu.getLatestPopupMenu();
		// The menu's click listener is called directly, and idle runs whatever it posted. Seeing
		// ExcitAPPButton proves the setting tab content is now shown.
		shadowOf(menu).getOnMenuItemClickListener().onMenuItemClick(menu.getMenu().findItem(R.id.main_menu_Setting));
		idle();
		assertTrue(current(main, R.id.contentFrame, R.id.ExcitAPPButton).isShown());
		assertEquals(0xff009cff, ((TextView) main.findViewById(R.id.settingText)).getCurrentTextColor());
	}

	@Test
	public void popupMenuExitAsksAndCancelStays() {
		MainActivity main = startMain();
		click(main, R.id.MainPopupmenu);
		PopupMenu menu = ShadowPopupMenu.getLatestPopupMenu();
		assertEquals("退出", menu.getMenu().findItem(R.id.main_menu_ExitAPP).getTitle().toString());
		shadowOf(menu).getOnMenuItemClickListener().onMenuItemClick(menu.getMenu().findItem(R.id.main_menu_ExitAPP));
		idle();
		// The exit item opens the ExitAPP dialog. Pressing No must dismiss it and leave
		// MainActivity running.
		assertTrue(ShadowDialog.getLatestDialog() instanceof ExitAPP);
		clickInDialog(R.id.ExcitAPPNo);
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
		assertFalse(main.isFinishing());
	}

	@Test
	public void settingExitButtonAsksAndCancelStays() {
		MainActivity main = startMain();
		click(main, R.id.settingLayout);
		click(main, R.id.ExcitAPPButton);
		assertTrue(ShadowDialog.getLatestDialog() instanceof ExitAPP);
		clickInDialog(R.id.ExcitAPPNo);
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
		assertFalse(main.isFinishing());
	}

	@Test
	public void clearMyBankOnlyOnConfirm() {
		MainActivity main = startMain();
		// Choice questions 1 and 30 and judge question 5 are put into my bank before the settings
		// tab is opened.
		db().updatemyChoicedata(1, 1);
		db().updatemyChoicedata(30, 1);
		db().updatemyJudgedata(5, 1);
		click(main, R.id.settingLayout);

		click(main, R.id.clearMyChoice);
		// saveMyTiku is the keep option, so both marked choice rows stay marked.
		clickInDialog(R.id.saveMyTiku);
		assertEquals("2", value("select count(*) from xuanzedata where choice6='1'"));

		click(main, R.id.clearMyChoice);
		clickInDialog(R.id.delMyTiku);
		assertEquals("选择题库已清空", toast());
		assertEquals("0", value("select count(*) from xuanzedata where choice6='1'"));
		// Clearing the choice bank leaves the judge table untouched. Only the separate judge
		// button clears judge3.
		assertEquals("1", value("select judge3 from panduandata where _id=5"));

		click(main, R.id.clearMyJudge);
		clickInDialog(R.id.delMyTiku);
		assertEquals("判断题库已清空", toast());
		assertEquals("0", value("select judge3 from panduandata where _id=5"));
	}

	@Test
	public void resetAllLocalDataOnlyOnConfirm() {
		MainActivity main = startMain();
		DBManager db = db();
		// Each call changes a different column on a different row (ids 1 to 5) in each table, so
		// the "changed" query counts 5 rows.
		db.updatemyChoicedata(1, 1);
		db.PracticeAddOrDeleteWrong_Choice(2, 1);
		db.UpdateChoicePracticeAnswers(3, 0);
		db.UpdateChoiceMyPracticeAnswers(4, 1);
		db.UpdateChoiceTimingSimulationAnswers(5, 2);
		db.updatemyJudgedata(1, 1);
		db.PracticeAddOrDeleteWrong_Judge(2, 1);
		db.UpdateJudgePracticeAnswers(3, 0);
		db.UpdateJudgeMyPracticeAnswers(4, 1);
		db.UpdateJudgeTimingSimulationAnswers(5, 0);
		click(main, R.id.settingLayout);
		// Auto-add is switched off here so that the reset has to restore the first-run "Yes".
		click(main, R.id.MyWrongAutoTikuCheckBox);
		// These queries count rows that differ from the bundled defaults ('0' for flags, '4' for
		// answers), the same values RulesTest checks.
		String changed = "select count(*) from xuanzedata where choice6!='0' or choice8!='0' or choice9!='4' or choice10!='4' or choice11!='4'";
		String changedJudge = "select count(*) from panduandata where judge3!='0' or judge5!='0' or judge6!='4' or judge7!='4' or judge8!='4'";

		click(main, R.id.resetAllLocalData);
		clickInDialog(R.id.resetAllLocalDataNo);
		// Answering No leaves all 5 changed rows as they were.
		assertEquals("5", value(changed));

		click(main, R.id.resetAllLocalData);
		clickInDialog(R.id.resetAllLocalDataYes);
		assertEquals("本地数据重置完成", toast());
		assertEquals("0", value(changed));
		assertEquals("0", value(changedJudge));
		// A confirmed reset also rewrites the preferences to their first-run defaults.
		assertEquals("Yes", pref("initwrongAutoMyTiku", "initwrongAutoMyTiku"));
		assertEquals("mywrongMode2", pref("fluidTestingLocaldata", "mywrongMode"));
	}

	@Test
	public void autoAddCheckboxTogglesTheSetting() {
		MainActivity main = startMain();
		click(main, R.id.settingLayout);
		click(main, R.id.MyWrongAutoTikuCheckBox);
		// Each click flips the stored value between "No" and "Yes" and shows a matching toast.
		assertEquals("No", pref("initwrongAutoMyTiku", "initwrongAutoMyTiku"));
		assertEquals("错题自动添加到我的题库已关闭", toast());
		click(main, R.id.MyWrongAutoTikuCheckBox);
		assertEquals("Yes", pref("initwrongAutoMyTiku", "initwrongAutoMyTiku"));
		assertEquals("错题自动添加到我的题库已开启", toast());
	}

	@Test
	public void adsNeverLoadAndTheAppRunsOn() {
		MainActivity main = startMain();
		LinearLayout banner = (LinearLayout) main.findViewById(R.id.bannerAD);
		// The banner's first child stays GONE because no ad is loaded.
		assertEquals(View.GONE, banner.getChildAt(0).getVisibility());
		// Loading and showing the interstitial must return without throwing, and the app must keep
		// working afterwards.
		LoadBaiduInterstitialAd.LoadInterstitialAd(main);
		ShowBaiduInterstitialAd.ShowInterstitialAd(main);

		click(main, R.id.settingLayout);
		click(main, R.id.WallAD);
		// The wall ad entry only shows a toast.
		assertEquals("暂时没有推荐数据，请稍后再试", toast());
	}
}
