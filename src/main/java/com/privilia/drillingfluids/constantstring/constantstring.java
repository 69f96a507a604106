/*
 * Names of database tables as constants, grouped into choice-question and judge-question sets. The
 * first two values equal the table names DBManager hard-codes for its choice and judge updates.
 */
package com.privilia.drillingfluids.constantstring;

public class constantstring {
	public static final String DB_CHOICE_NAME = "xuanzedata";
	public static final String DB_JUDGE_NAME = "panduandata";
	
	/**
	 * Each numbered choice name has a judge counterpart with the same number below.
	 */
	public static final String DB_CHOICE_NAME1 = "chujidata";
	public static final String DB_CHOICE_NAME2 = "zhongjidata";
	public static final String DB_CHOICE_NAME3 = "gaojidata";
	
	public static final String DB_CHOICE_NAME4 = "jishidata";
	public static final String DB_CHOICE_NAME5 = "gaojijishi";
	
	public static final String DB_JUDGE_NAME1 = "chujijudgedata";
	public static final String DB_JUDGE_NAME2 = "zhongjijudgedata";
	public static final String DB_JUDGE_NAME3 = "gaojijudgedata";
	
	public static final String DB_JUDGE_NAME4 = "jishijudgedata";
	public static final String DB_JUDGE_NAME5 = "gaojijishijudgedata";
}
