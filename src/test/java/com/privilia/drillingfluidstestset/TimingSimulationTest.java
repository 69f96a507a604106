/*
 * Tests the timed exam. The order of question ids is taken from the stored random sequence, and
 * answers are checked by id. The test covers the counters, the bounds, the countdown from 90
 * minutes under virtual time, scoring and returning home at the end, and a back press that stops
 * the timer.
 */
package com.privilia.drillingfluidstestset;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.Arrays;
import java.util.HashSet;

public class TimingSimulationTest extends AppTestBase {

	private static final int FRAME = R.id.timingSimulationcontentFrame;

	/**
	 * Reads the space-separated id sequence stored under "init" + type + "RandomArarry". A missing
	 * key gives the single element "".
	 */
	private static String[] order(String type) {
		return RuntimeEnvironment.getApplication().getSharedPreferences("fluidTestingLocaldata", Context.MODE_PRIVATE)
				.getString("init" + type + "RandomArarry", "").split(" ");
	}

	@Test
	public void timedChoiceExam() {
		MainActivity main = startMain();
		openWithType(main, R.id.TimingSimulation, R.id.myTikuChoice);
		timingsimulation exam = next(main, timingsimulation.class);
		String[] order = order("choice");
		// The stored order must hold 100 distinct ids, one per bundled row.
		assertEquals(100, new HashSet<String>(Arrays.asList(order)).size());
		String first = value("select choice from xuanzedata where _id=" + order[0]);
		assertEquals("选择题1：" + first, currentText(exam, FRAME, R.id.TimingSimulationTitle));

		int id = Integer.parseInt(order[0]);
		// The displayed question 1 is row order[0], so its right answer is looked up by that id.
		answer(exam, FRAME, R.id.TimingSimulationListView, rightChoice(id));
		assertEquals("回答正确", currentText(exam, FRAME, R.id.TimingSimulationResult));
		assertEquals("正确：1", text(exam, R.id.timingSimulationDoYes));
		assertEquals("错误：0", text(exam, R.id.timingSimulationDoNo));

		click(exam, R.id.timingSimulationnextChoiceTest);
		assertTrue(currentText(exam, FRAME, R.id.TimingSimulationTitle).startsWith("选择题2："));
		answer(exam, FRAME, R.id.TimingSimulationListView, (rightChoice(Integer.parseInt(order[1])) + 1) % 4);
		assertEquals("错误：1", text(exam, R.id.timingSimulationDoNo));
		click(exam, R.id.timingSimulationlastChoiceTest);
		// The first click returns to question 1, and the second hits the first bound and shows a
		// toast.
		click(exam, R.id.timingSimulationlastChoiceTest);
		assertEquals("向前没有了", toast());
		assertEquals("选择题1：" + first, currentText(exam, FRAME, R.id.TimingSimulationTitle));

		// After 2 s of virtual time the timer reads 89:5x, so the exam starts at 90:00.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		assertTrue(text(exam, R.id.timingSimulationCountdownTimer).matches("89:5\\d"));
		// Running out the full 90 minutes ends the exam. The score counts only the one right
		// answer, and the app returns home.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(90));
		assertEquals("考试结束，得分：1", toast());
		next(exam, MainActivity.class);
	}

	@Test
	public void timedJudgeExamBackStopsAndGoesHome() {
		MainActivity main = startMain();
		openWithType(main, R.id.TimingSimulation, R.id.myTikuJudge);
		timingsimulation exam = next(main, timingsimulation.class);
		String first = value("select judge from panduandata where _id=" + order("judge")[0]);
		assertEquals("判断题1：" + first, currentText(exam, FRAME, R.id.TimingSimulationTitle));
		click(exam, R.id.timingSimulationnextChoiceTest);
		assertTrue(currentText(exam, FRAME, R.id.TimingSimulationTitle).startsWith("判断题2："));

		// Back finishes the exam and goes home at once. The timer text is unchanged 5 s later,
		// which proves the countdown was stopped.
		pressBack(exam);
		next(exam, MainActivity.class);
		assertTrue(exam.isFinishing());
		String shown = text(exam, R.id.timingSimulationCountdownTimer);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
		assertEquals(shown, text(exam, R.id.timingSimulationCountdownTimer));
	}
}
