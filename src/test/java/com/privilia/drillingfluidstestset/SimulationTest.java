/*
 * Tests the three-question simulation screen. Each page has its own title, list and result views,
 * and the counters and result text are checked after one right and one wrong answer. The bank can
 * hold several rows with the same stem, so the right answer is found by matching both the stem and
 * the four options shown on the page.
 */
package com.privilia.drillingfluidstestset;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;

import android.widget.ListView;

import java.util.Map;

import org.junit.Test;

public class SimulationTest extends AppTestBase {

	// 题库里同一题干可有几道（选项顺序不同），按题干和所列的四个选项找这一行
	private static int rightOnPage(simulation s, int titleId, int listId) {
		ListView list = (ListView) s.findViewById(listId);
		// Drops the fixed-length "选择题1：" prefix, which holds only for single-digit numbers; the
		// pages here are 1 to 3. The stem and the four option texts are then bound as query
		// arguments.
		String[] args = {text(s, titleId).substring("选择题1：".length()), null, null, null, null};
		for (int i = 0; i < 4; i++) {
			args[i + 1] = (String) ((Map<?, ?>) list.getItemAtPosition(i)).get("choiceItemContent");
		}
		// The stored letter becomes a position by its index in "ABCD"; for example, C gives 2.
		return "ABCD".indexOf(value("select choice5 from xuanzedata where choice=? and choice1=? and choice2=? and choice3=? and choice4=?", args));
	}

	private static void answerOnPage(simulation s, int listId, int position) {
		((ListView) s.findViewById(listId)).performItemClick(null, position, position);
	}

	@Test
	public void threeQuestionsAnsweredAndCounted() {
		MainActivity main = startMain();
		click(main, R.id.settingLayout);
		click(main, R.id.simulation_rel);
		simulation s = next(main, simulation.class);
		assertEquals("模拟1/3", text(s, R.id.SimulationCountdownTimer));
		// The three pages must show three different stems.
		assertNotEquals(text(s, R.id.SimulationTitle), text(s, R.id.SimulationTitle1));
		assertNotEquals(text(s, R.id.SimulationTitle1), text(s, R.id.SimulationTitle2));

		answerOnPage(s, R.id.SimulationListView, rightOnPage(s, R.id.SimulationTitle, R.id.SimulationListView));
		assertEquals("回答正确", text(s, R.id.SimulationResult));
		assertFalse(s.findViewById(R.id.SimulationListView).isEnabled());
		click(s, R.id.SimulationnextChoiceTest);
		assertEquals("模拟2/3", text(s, R.id.SimulationCountdownTimer));
		// (right + 1) % 4 always picks a wrong option on page 2.
		int wrong = (rightOnPage(s, R.id.SimulationTitle1, R.id.SimulationListView1) + 1) % 4;
		answerOnPage(s, R.id.SimulationListView1, wrong);
		assertEquals("正确：1", text(s, R.id.SimulationDoYes));
		assertEquals("错误：1", text(s, R.id.SimulationDoNo));
		assertEquals("回答错误，正确答案是" + "ABCD".charAt(rightOnPage(s, R.id.SimulationTitle1, R.id.SimulationListView1)), text(s, R.id.SimulationResult1));

		click(s, R.id.SimulationlastChoiceTest);
		assertEquals("模拟1/3", text(s, R.id.SimulationCountdownTimer));
		// The top back button returns to MainActivity without a dialog.
		click(s, R.id.SimulationTopBackBtn);
		next(s, MainActivity.class);
	}
}
