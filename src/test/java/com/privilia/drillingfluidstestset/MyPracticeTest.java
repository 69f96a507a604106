/*
 * Tests the "my bank" practice screen (mypractice). Questions get into the bank either through the
 * practice checkbox or through a wrong answer while auto-add is on. The tests check the order of
 * questions, the right and wrong counters, the first and last bounds, redo, removal through the
 * checkbox, and the exit dialog. FRAME is the content frame whose current page holds the title and
 * the answer list.
 */
package com.privilia.drillingfluidstestset;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.CheckBox;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class MyPracticeTest extends AppTestBase {

	private static final int FRAME = R.id.mypracticecontentFrame;

	private static String question(int id) {
		// Returns the stem text of choice question id, so titles can be checked without
		// hard-coding bundled text.
		return value("select choice from xuanzedata where _id=" + id);
	}

	@Test
	public void practiseMyBank() {
		MainActivity main = startMain();
		// 在练习界面用复选框把第1、2题放进我的题库
		click(main, R.id.chujiMoni);
		practice p = next(main, practice.class);
		// Clicking the checkbox on question 1, moving on, and clicking again on question 2 puts
		// both into my bank.
		click(p, R.id.practiceCheckBox);
		click(p, R.id.practicenextTest);
		click(p, R.id.practiceCheckBox);

		openWithType(main, R.id.myTiku, R.id.myTikuChoice);
		mypractice my = next(main, mypractice.class);
		// 后加入的题在前
		assertEquals("我的题库1/2", text(my, R.id.mypracticeCountdownTimer));
		assertEquals("选择题1：" + question(2), currentText(my, FRAME, R.id.MyPracticeContentTitle));
		answer(my, FRAME, R.id.MyPracticeContentListView, rightChoice(2));
		assertEquals("正确：1", text(my, R.id.myPracticeDoYes));

		click(my, R.id.mypracticenextTest);
		assertEquals("我的题库2/2", text(my, R.id.mypracticeCountdownTimer));
		assertEquals("选择题2：" + question(1), currentText(my, FRAME, R.id.MyPracticeContentTitle));
		// (right + 1) % 4 is always a different option among four; for example, right 3 gives 0.
		answer(my, FRAME, R.id.MyPracticeContentListView, (rightChoice(1) + 1) % 4);
		assertEquals("正确：1", text(my, R.id.myPracticeDoYes));
		assertEquals("错误：1", text(my, R.id.myPracticeDoNo));
		click(my, R.id.mypracticenextTest);
		assertEquals("向后没有了", toast());

		click(my, R.id.mypracticelastTest);
		assertEquals("我的题库1/2", text(my, R.id.mypracticeCountdownTimer));
		// Returning to an answered question keeps its list disabled.
		assertFalse(current(my, FRAME, R.id.MyPracticeContentListView).isEnabled());
		click(my, R.id.mypracticelastTest);
		assertEquals("向前没有了", toast());

		// 重做：清除本题答案
		click(my, R.id.timingSimulationReDoing);
		assertEquals("4", value("select choice10 from xuanzedata where _id=2"));
		assertTrue(current(my, FRAME, R.id.MyPracticeContentListView).isEnabled());
		assertEquals("正确：0", text(my, R.id.myPracticeDoYes));

		// 勾选即移出我的题库
		CheckBox box = (CheckBox) my.findViewById(R.id.myPracticecheckBox);
		// For a question already in the bank the box shows unchecked. Clicking it clears choice6,
		// which removes the question.
		assertFalse(box.isChecked());
		click(my, R.id.myPracticecheckBox);
		assertEquals("0", value("select choice6 from xuanzedata where _id=2"));

		// Back opens the MyTikuExit dialog, and No stays on the screen. The top back button opens
		// the same dialog, and Yes returns to MainActivity.
		pressBack(my);
		clickInDialog(R.id.MyTiKuExitNo);
		assertEquals(null, shadowOf(my).getNextStartedActivity());
		click(my, R.id.mypracticeTopBackBtn);
		assertTrue(ShadowDialog.getLatestDialog() instanceof MyTikuExit);
		clickInDialog(R.id.MyTiKuExitYes);
		next(my, MainActivity.class);
	}

	@Test
	public void emptyBankGivesToast() {
		MainActivity main = startMain();
		openWithType(main, R.id.myTiku, R.id.myTikuJudge);
		// An empty judge bank only shows a toast, and no activity is started.
		assertEquals("题库中没有判断题,请先添加", toast());
		assertEquals(null, shadowOf(main).getNextStartedActivity());
	}

	@Test
	public void judgeBankFromWrongAnswersWithAutoAdd() {
		MainActivity main = startMain();
		click(main, R.id.radio1);
		click(main, R.id.chujiMoni);
		practice p = next(main, practice.class);
		int right = rightJudge(1);
		// Judge answers use list positions 0 and 1, so 1 - right is always the wrong one. Auto-add
		// is on by default, so this wrong answer puts judge 1 into the bank, which then holds 1/1.
		answer(p, R.id.practicecontentFrame, R.id.PracticeContentListView, 1 - right);

		openWithType(main, R.id.myTiku, R.id.myTikuJudge);
		mypractice my = next(main, mypractice.class);
		assertEquals("我的题库1/1", text(my, R.id.mypracticeCountdownTimer));
		assertTrue(currentText(my, FRAME, R.id.MyPracticeContentTitle).startsWith("判断题1："));
		answer(my, FRAME, R.id.MyPracticeContentListView, right);
		assertEquals("回答正确", currentText(my, FRAME, R.id.MyPracticeContentResult));
		assertEquals("正确：1", text(my, R.id.myPracticeDoYes));
		assertEquals("错误：0", text(my, R.id.myPracticeDoNo));
	}
}
