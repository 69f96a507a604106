/*
 * Tests the wrong-answer book (mywrong). Two wrong practice answers fill it. It opens in recite
 * mode, which shows the correct letter and locks the list. Switching to normal mode allows
 * answering, but answering there changes neither the saved practice answer (choice9) nor the wrong
 * flag (choice8).
 */
package com.privilia.drillingfluidstestset;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Test;

public class MyWrongTest extends AppTestBase {

	private static final int FRAME = R.id.mywrongcontentFrame;

	@Test
	public void wrongBookShowsAnswersThenNormalMode() {
		MainActivity main = startMain();
		click(main, R.id.chujiMoni);
		practice p = next(main, practice.class);
		// (right + 1) % 4 picks a wrong option for questions 1 and 2, so both land in the wrong
		// book.
		answer(p, R.id.practicecontentFrame, R.id.PracticeContentListView, (rightChoice(1) + 1) % 4);
		click(p, R.id.practicenextTest);
		answer(p, R.id.practicecontentFrame, R.id.PracticeContentListView, (rightChoice(2) + 1) % 4);

		openWithType(main, R.id.wodeCuoti, R.id.myTikuChoice);
		mywrong wrong = next(main, mywrong.class);
		assertEquals("我的错题1/2", text(wrong, R.id.mywrongCountdownTimer));
		assertEquals("背题", text(wrong, R.id.mywrongModeTextView));
		assertTrue(currentText(wrong, FRAME, R.id.MyWrongContentTitle).startsWith("选择题1："));
		// The answer position maps to a letter by index into "ABCD"; for example, 2 gives C.
		assertEquals("正确答案是" + "ABCD".charAt(rightChoice(1)), currentText(wrong, FRAME, R.id.MyWrongContentResult));
		assertFalse(current(wrong, FRAME, R.id.MyWrongContentListView).isEnabled());

		click(wrong, R.id.mywrongModeRelativeLayout);
		assertEquals("已经切换至正常模式", toast());
		click(wrong, R.id.mywrongnextTest);
		assertEquals("我的错题2/2", text(wrong, R.id.mywrongCountdownTimer));
		assertTrue(current(wrong, FRAME, R.id.MyWrongContentListView).isEnabled());
		// The practice answer is read before the question is answered correctly here. The
		// assertions below show that choice9 is unchanged and that choice8 is still 1.
		String saved = value("select choice9 from xuanzedata where _id=2");
		answer(wrong, FRAME, R.id.MyWrongContentListView, rightChoice(2));
		assertEquals("回答正确", currentText(wrong, FRAME, R.id.MyWrongContentResult));
		assertEquals(saved, value("select choice9 from xuanzedata where _id=2"));
		assertEquals("1", value("select choice8 from xuanzedata where _id=2"));

		click(wrong, R.id.mywrongnextTest);
		assertEquals("向后没有了", toast());
		click(wrong, R.id.mywronglastTest);
		assertEquals("我的错题1/2", text(wrong, R.id.mywrongCountdownTimer));
		click(wrong, R.id.mywronglastTest);
		assertEquals("向前没有了", toast());
	}

	@Test
	public void noWrongJudgeGivesToast() {
		MainActivity main = startMain();
		openWithType(main, R.id.wodeCuoti, R.id.myTikuJudge);
		// With no wrong judge questions, only a toast appears and nothing is started.
		assertEquals("题库中没有判断题", toast());
		assertEquals(null, shadowOf(main).getNextStartedActivity());
	}
}
