/*
 * Tests the level practice screen for both question types. Answers are marked right or wrong, and
 * the list locks once answered. The chosen position is saved to choice9/judge5 and the wrong flag
 * to choice8. Auto-add to my bank follows the setting, and a finished level opens at its last
 * question. Each test enters through the chujiMoni row, and the exit dialog offers save, go to the
 * wrong book, or cancel.
 */
package com.privilia.drillingfluidstestset;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.CheckBox;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class PracticeTest extends AppTestBase {

	private static final int FRAME = R.id.practicecontentFrame;

	@Test
	public void choicePracticeMarksSavesAndCounts() {
		MainActivity main = startMain();
		// 答对的题移出错题本
		db().PracticeAddOrDeleteWrong_Choice(1, 1);
		click(main, R.id.chujiMoni);
		practice p = next(main, practice.class);
		// In practice mode the timer slot shows the level name instead of a time.
		assertEquals("初级模拟练习", text(p, R.id.practiceCountdownTimer));
		assertTrue(currentText(p, FRAME, R.id.PracticeContentTitle).startsWith("选择题1："));

		answer(p, FRAME, R.id.PracticeContentListView, rightChoice(1));
		assertEquals("回答正确", currentText(p, FRAME, R.id.PracticeContentResult));
		// Once answered, the list is disabled so the answer cannot be changed.
		assertFalse(current(p, FRAME, R.id.PracticeContentListView).isEnabled());

		click(p, R.id.practicenextTest);
		assertTrue(currentText(p, FRAME, R.id.PracticeContentTitle).startsWith("选择题2："));
		int wrong = (rightChoice(2) + 1) % 4;
		answer(p, FRAME, R.id.PracticeContentListView, wrong);
		assertEquals("回答错误", currentText(p, FRAME, R.id.PracticeContentResult));
		assertEquals("正确：1", text(p, R.id.practiceDoYes));
		assertEquals("错误：1", text(p, R.id.practiceDoNo));
		// choice9 stores the chosen position as a digit string, and choice8 = '1' marks the
		// question as wrong.
		assertEquals(wrong + "", value("select choice9 from xuanzedata where _id=2"));
		assertEquals("1", value("select choice8 from xuanzedata where _id=2"));
		assertEquals("0", value("select choice8 from xuanzedata where _id=1"));
		// 自动添加默认开启：错题进入我的题库，复选框显示为未勾选
		assertEquals("1", value("select choice6 from xuanzedata where _id=2"));
		assertFalse(((CheckBox) p.findViewById(R.id.practiceCheckBox)).isChecked());

		// 回到第1题：按保存的答案重画并锁定
		click(p, R.id.practicelastTest);
		assertEquals("回答正确", currentText(p, FRAME, R.id.PracticeContentResult));
		assertFalse(current(p, FRAME, R.id.PracticeContentListView).isEnabled());
		// At question 1, going back again only shows a toast.
		click(p, R.id.practicelastTest);
		assertEquals("向前没有了", toast());

		pressBack(p);
		// The PracticeToMyWrong button in the exit dialog opens the wrong book directly.
		clickInDialog(R.id.PracticeToMyWrong);
		next(p, mywrong.class);
	}

	@Test
	public void judgePracticeWithAutoAddOff() {
		MainActivity main = startMain();
		click(main, R.id.settingLayout);
		// Auto-add is switched off, so the wrong answer below sets judge5 but leaves judge3 at
		// '0'.
		click(main, R.id.MyWrongAutoTikuCheckBox);
		click(main, R.id.navigationLayout);
		click(main, R.id.radio1);
		click(main, R.id.chujiMoni);
		practice p = next(main, practice.class);
		assertTrue(currentText(p, FRAME, R.id.PracticeContentTitle).startsWith("判断题1："));

		int right = rightJudge(1);
		answer(p, FRAME, R.id.PracticeContentListView, 1 - right);
		assertEquals("回答错误", currentText(p, FRAME, R.id.PracticeContentResult));
		assertEquals("1", value("select judge5 from panduandata where _id=1"));
		assertEquals("0", value("select judge3 from panduandata where _id=1"));
		assertEquals("错误：1", text(p, R.id.practiceDoNo));

		pressBack(p);
		// Save-and-exit returns to MainActivity.
		clickInDialog(R.id.PracticeExitandSaveYes);
		next(p, MainActivity.class);
	}

	@Test
	public void checkboxAddsAndRemovesFromMyBank() {
		MainActivity main = startMain();
		click(main, R.id.chujiMoni);
		practice p = next(main, practice.class);
		CheckBox box = (CheckBox) p.findViewById(R.id.practiceCheckBox);
		// The box starts checked. The first click stores choice6 = '1' and the second sets it back
		// to '0'.
		assertTrue(box.isChecked());
		box.performClick();
		assertEquals("1", value("select choice6 from xuanzedata where _id=1"));
		box.performClick();
		assertEquals("0", value("select choice6 from xuanzedata where _id=1"));
	}

	@Test
	public void finishedLevelOpensAtItsLastQuestionAndNextStopsThere() {
		MainActivity first = startMain();
		// Answering ids 1 to 20 of both types fills the first level row. The first MainActivity is
		// finished, and a new one re-reads the counts as (20/20).
		for (int id = 1; id <= 20; id++) {
			db().UpdateChoicePracticeAnswers(id, 0);
			db().UpdateJudgePracticeAnswers(id, 0);
		}
		first.finish();
		MainActivity main = startMain();
		assertEquals("(20/20)", text(main, R.id.chujiMemoryRecord));
		click(main, R.id.radio1);
		assertEquals("(20/20)", text(main, R.id.chujiMemoryRecord));
		click(main, R.id.radio0);
		click(main, R.id.chujiMoni);
		practice p = next(main, practice.class);
		// A finished level opens at question 20 instead of 1. Next stays there with a toast, and
		// last moves to 19.
		assertTrue(currentText(p, FRAME, R.id.PracticeContentTitle).startsWith("选择题20："));
		click(p, R.id.practicenextTest);
		assertEquals("向后没有了", toast());
		assertTrue(currentText(p, FRAME, R.id.PracticeContentTitle).startsWith("选择题20："));
		click(p, R.id.practicelastTest);
		assertTrue(currentText(p, FRAME, R.id.PracticeContentTitle).startsWith("选择题19："));
	}

	@Test
	public void cancelKeepsPracticeOpen() {
		MainActivity main = startMain();
		click(main, R.id.chujiMoni);
		practice p = next(main, practice.class);
		pressBack(p);
		// Pressing No dismisses the dialog and starts nothing.
		clickInDialog(R.id.PracticeExitandSaveNo);
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
		assertEquals(null, shadowOf(p).getNextStartedActivity());
	}
}
