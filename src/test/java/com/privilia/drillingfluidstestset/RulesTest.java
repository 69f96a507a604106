/*
 * Checks rules that the app's code relies on: Navigation.randomCommon must draw distinct values
 * within a range, and the bundled database must match the ids, answer letters, default column
 * values and level names the app queries.
 */
package com.privilia.drillingfluidstestset;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import java.util.HashSet;
import java.util.Set;

public class RulesTest extends AppTestBase {

	@Test
	public void randomCommonDrawsDistinctValuesInRangeOrNull() {
		Set<Integer> drawn = new HashSet<Integer>();
		// Drawing 100 values from 1..100 must give each value exactly once. A set of size 100
		// proves there are no repeats.
		for (int i : Navigation.randomCommon(1, 100, 100)) {
			assertTrue(i >= 1 && i <= 100);
			drawn.add(i);
		}
		assertEquals(100, drawn.size());
		// The range 1..99 holds only 99 values, so 100 distinct draws are impossible and null is
		// returned.
		assertNull(Navigation.randomCommon(1, 99, 100));
	}

	@Test
	public void bundledDatabaseFitsTheAppsQueries() {
		startMain();
		// 定时模拟从1..总数中取100个id
		assertEquals("1 100 100", value("select min(_id) || ' ' || max(_id) || ' ' || count(*) from xuanzedata"));
		assertEquals("1 100 100", value("select min(_id) || ' ' || max(_id) || ' ' || count(*) from panduandata"));
		// Every answer is a letter A to D or a value '1' or '2', and every user column still holds
		// its untouched default ('0' for flags, '4' for answers).
		assertEquals("0", value("select count(*) from xuanzedata where choice5 not in ('A','B','C','D') or choice6!='0' or choice8!='0' or choice9!='4' or choice10!='4' or choice11!='4'"));
		assertEquals("0", value("select count(*) from panduandata where judge1 not in ('1','2') or judge3!='0' or judge5!='0' or judge6!='4' or judge7!='4' or judge8!='4'"));
		// Each of the five level names in ChoiceLevels and JudgeLevels must match at least one
		// row, or that level row would have no questions.
		for (int level = 0; level < 5; level++) {
			assertTrue(Integer.parseInt(value("select count(*) from xuanzedata where choice7='" + PracticeContent.ChoiceLevels[level] + "'")) > 0);
			assertTrue(Integer.parseInt(value("select count(*) from panduandata where judge4='" + PracticeContent.JudgeLevels[level] + "'")) > 0);
		}
	}
}
