/*
 * Runs the app's writes against two tables through one writable SQLiteDatabase opened in the
 * constructor: DB_CHOICE_NAME for choice questions and DB_JUDGE_NAME for judge questions. Each
 * method builds an UPDATE by string concatenation and runs it at once, with no transaction.
 * Columns pair up across the tables as choice6/judge3, choice8/judge5, choice9/judge6,
 * choice10/judge7 and choice11/judge8; the first two pairs reset to 0 and the rest to 4. Several
 * methods write the same column under different names, so a change to one column's meaning must
 * cover all of them.
 */
package com.privilia.drillingfluidstestset;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

public class DBManager {
	private DBHelper helper;
	/**
	 * Opened once by the constructor and shared by every method; closeDB does not reopen it, so
	 * this instance cannot be used after closeDB.
	 */
	private SQLiteDatabase db;
	/**
	 * Same values as constantstring.DB_CHOICE_NAME and DB_JUDGE_NAME, held here separately.
	 */
	private String DB_CHOICE_NAME = "xuanzedata";
	private String DB_JUDGE_NAME = "panduandata";

	public DBManager(Context context) {
		helper = new DBHelper(context);
		// 因为getWritableDatabase内部调用了mContext.openOrCreateDatabase(mName, 0,
		// mFactory);
		// 所以要确保context已初始化,我们可以把实例化DBManager的步骤放在Activity的onCreate里
		db = helper.getWritableDatabase();
	}

	// 单个操作
	private void ExecSQL(String sql) {
		// Failures here are printed and swallowed, unlike the public methods, which call
		// db.execSQL directly and let SQLException reach the caller.
		try {
			db.execSQL(sql);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	// 返回游标
	private Cursor ExecSQLForCursor(String sql) {
		return db.rawQuery(sql, null);
	}

	public void closeDB() {
		// 释放数据库资源
		db.close();
	}

	/**
	 * 执行查询语句并返回游标
	 * 
	 * @return Cursor
	 */
	public Cursor query(String sql, String[] selectionArgs) {

		// selectionArgs fill the ? markers in sql in order and may be null when there are none;
		// the caller owns the returned cursor and must close it.
		return db.rawQuery(sql, selectionArgs);
	}

	// 标记题库
	public void updateChoicedata(String classJibie, int flagnum, int mark_value) {

		// classJibie is not used and flagnum is the row's _id. For flagnum 12 and mark_value 1 the
		// statement sets choice6 to '1' where _id is '12', with both numbers quoted.
		String sql = "update " + " " + DB_CHOICE_NAME + " "
				+ " set choice6 = '" + mark_value + "' where _id = '" + flagnum
				+ "'";
		db.execSQL(sql);
	}

	/**
	 * Judge counterpart of updateChoicedata, writing judge3; classJibie is again not used.
	 */
	public void updateJudgedata(String classJibie, int flagnum, int mark_value) {
		String sql = "update " + " " + DB_JUDGE_NAME + " " + " set judge3 = '"
				+ mark_value + "' where _id = '" + flagnum + "'";
		db.execSQL(sql);
	}
	
	// 传入的是真正的id，会将该id的选择题目标记为mark_value
	public void updatemyChoicedata (int idnum, int mark_value) {
		// Builds the same statement as updateChoicedata, MyPracticeAndOrDelete_Choice and
		// PracticeAutoAddMyTiku_Choice, all of which set choice6 by _id.
		String sql = "update " + " " + DB_CHOICE_NAME + " "
				+ " set choice6 = '" + mark_value + "' where _id = '" + idnum
				+ "'";
		db.execSQL(sql);
	}


	
	// 传入的是真正的id，会将该id的判断题目标记为mark_value
	public void updatemyJudgedata (int idnum, int mark_value) {
		String sql = "update " + " " + DB_JUDGE_NAME + " " + " set judge3 = '"
				+ mark_value + "' where _id = '" + idnum + "'";
		db.execSQL(sql);

	}
	
	// 一键清空选择题目我的题库
	public void clearAllChoicedata () {
		// Only rows whose choice6 is '1' change; a row holding any other value, such as '2', keeps
		// it.
		int mark_value = 0;
		String sql = "update " + " " + DB_CHOICE_NAME + " "
				+ " set choice6 = '" + mark_value + "' where choice6='1'";
		db.execSQL(sql);
	}
	
	// 一键清空判断题目我的题库
	public void clearAllJudgedata () {
		int mark_value = 0;
		String sql = "update " + " " + DB_JUDGE_NAME + " " + " set judge3 = '"
				+ mark_value + "' where judge3='1'";
		db.execSQL(sql);
	}


	// 标记错题

	public void updateMyWrongChoicedata (String classJibie, int flagnum, int mark_value) {
		
		// Sets choice8 by _id, the same column PracticeAddOrDeleteWrong_Choice writes; classJibie
		// is not used.
		String sql = "update " + " " + DB_CHOICE_NAME + " "
				+ " set choice8 = '" + mark_value + "' where _id = '" + flagnum
				+ "'";
		db.execSQL(sql);
	}
	public void updateMyWrongJudgedata (String classJibie, int flagnum, int mark_value) {
		
		String sql = "update " + " " + DB_JUDGE_NAME + " "
				+ " set judge5 = '" + mark_value + "' where _id = '" + flagnum
				+ "'";
		db.execSQL(sql);
	}
	
	// 一键重置所有数据
	public void resetAllLocalData () {
		
		// 需要重置内容
		// 1.重置我的题库*2，对应choice6 和 judge3
		// 2.重置我的错题本，对应choice8 和judge5
		// 3.重置导入的时候的题库，choice9,  judge6
		// 4.重制我的题库练习操作结果，choice10, judge7
		// 5.重制定时模拟编号，choice11,  judge8
		
		String sql1 = "update " + " " + DB_CHOICE_NAME + " "
				+ " set choice6 = '0'";
		
		String sql2 = "update " + " " + DB_CHOICE_NAME + " "
				+ " set choice8 = '0'";
		
		// Result columns go back to 4 while the membership columns above go to 0; 4 is also the
		// value ClearTimingSimulationRecord and reDoingMyPractice_* write.
		String sql3 = "update " + " " + DB_CHOICE_NAME + " "
				+ " set choice9 = '4'";
		
		String sql4 = "update " + " " + DB_CHOICE_NAME + " "
				+ " set choice10 = '4'";
		
		String sql5 = "update " + " " + DB_CHOICE_NAME + " "
				+ " set choice11 = '4'";
		String sql6 = "update " + " " + DB_JUDGE_NAME + " "
				+ " set judge3 = '0'";
		String sql7 = "update " + " " + DB_JUDGE_NAME + " "
				+ " set judge5 = '0'";

		String sql8 = "update " + " " + DB_JUDGE_NAME + " "
				+ " set judge6 = '4'";
		String sql9 = "update " + " " + DB_JUDGE_NAME + " "
				+ " set judge7 = '4'";
		String sql10 = "update " + " " + DB_JUDGE_NAME + " "
				+ " set judge8 = '4'";

		// None of these has a where clause, so every row of both tables changes. The statements
		// run one by one without a transaction, so if one throws, the earlier ones stay applied
		// and the rest never run.
		db.execSQL(sql1);
		db.execSQL(sql2);
		db.execSQL(sql3);
		db.execSQL(sql4);
		db.execSQL(sql5);
		db.execSQL(sql6);
		db.execSQL(sql7);
		db.execSQL(sql8);
		db.execSQL(sql9);
		db.execSQL(sql10);


	}


	
	// 保存我的题库练习中选择题的结果（choice10），传递对应的id和结果
	public void updateaddMyTiKuChoiceResult (int idnum, int position ) {
		
			// Writes choice10 by _id exactly as UpdateChoiceMyPracticeAnswers does.
			String sql = "update " + " " + DB_CHOICE_NAME + " "
					+ " set choice10 = '" + position + "' where _id = '" + idnum
					+ "'";
			db.execSQL(sql);
	}
	// 保存我的题库练习中判断题的结果（judge7）
	public void updateaddMyTiKuJudgeResult (int idnum, int position ) {
		String sql = "update " + " " + DB_JUDGE_NAME + " " + " set judge7 = '"
				+ position + "' where _id = '" + idnum + "'";
		db.execSQL(sql);
	}


	// 保存导入题库练习中选择题的结果（choice9）
	public void update_addMyChoiceResult(int flagnum, int position) {
		// Writes choice9 by _id exactly as UpdateChoicePracticeAnswers does; position is stored as
		// given, with no range check.
		String sql = "update  " + DB_CHOICE_NAME + "  set choice9 = '"
				+  position + "' where _id = '" + flagnum + "'";
		db.execSQL(sql);
	}
	
	// 保存导入题库练习中判断题的结果（judge6）
	public void update_addJudgeResult(int flagnum, int position) {
		String sql = "update  " + DB_JUDGE_NAME + "  set judge6 = '" 
				+ position + "' where _id = '" + flagnum + "'";
		db.execSQL(sql);
	}
	// 点击定时模拟刷我的题库，将其保存,4未重做，0错1正确
	public void UpdateChoiceTimingSimulationAnswers (int _id, int position) {
		// Any int is stored; only the comment above limits position to 4, 0 or 1.
		String sql = "update  " + DB_CHOICE_NAME + "  set choice11 = '"
				+ position + "' where _id = '" + _id + "'";
		db.execSQL(sql);	
	}
	public void UpdateJudgeTimingSimulationAnswers (int _id, int position) {
		String sql = "update  " + DB_JUDGE_NAME + "  set judge8 = '"
				+ position + "' where _id = '" + _id + "'";
		db.execSQL(sql);	
	}
	// 清空定时模拟已做的题
	public void ClearTimingSimulationRecord () {
		// Every row of both tables gets '4', because the literal 4 is concatenated inside quotes.
		String sql1 = "update  " + DB_CHOICE_NAME + "  set choice11 = '"
				+ 4 + "'";
		String sql2 = "update  " + DB_JUDGE_NAME + "  set judge8 = '"
				+ 4 + "'";
		db.execSQL(sql1);
		db.execSQL(sql2);
	}

	
	//设置我的题库练习过的答案，根据_id设置选择题库的指定题库
	
	public void UpdateChoiceMyPracticeAnswers(int _id, int position) {
		String sql = "update  " + DB_CHOICE_NAME + "  set choice10 = '"
				+ position + "' where _id = '" + _id + "'";
		db.execSQL(sql);	
	}
	
	public void UpdateJudgeMyPracticeAnswers(int _id, int position) {
		String sql = "update  " + DB_JUDGE_NAME + "  set judge7 = '"
				+ position + "' where _id = '" + _id + "'";
		db.execSQL(sql);	
	}

	
	// 我的题库练习添加和删除
	
	// 若andOrDelete为1则添加题目到我的题库，为0则是删除题目到我的题库
	
	
	public void MyPracticeAndOrDelete_Choice (int andOrDelete, int _id) {

		// Takes (andOrDelete, _id), the reverse of PracticeAutoAddMyTiku_Choice's (_id,
		// addOrDelete), though both set choice6; swapping the arguments would write the flag into
		// the wrong row.
		String sql = "update " + " " + DB_CHOICE_NAME + " "
				+ " set choice6 = '" + andOrDelete + "' where _id = '" + _id
				+ "'";
		db.execSQL(sql);
	
	}
	
	
	public void MyPracticeAndOrDelete_Judge (int andOrDelete, int _id) {
		
		String sql = "update " + " " + DB_JUDGE_NAME + " "
				+ " set judge3 = '" + andOrDelete + "' where _id = '" + _id
				+ "'";
		db.execSQL(sql);
	}
	
	// 在练习界面导入的题库部分进行保存和编辑
	// 定义int position, 0为选错 1为选对
	public void UpdateChoicePracticeAnswers (int _id, int position) {
		String sql = "update  " + DB_CHOICE_NAME + "  set choice9 = '"
				+ position + "' where _id = '" + _id + "'";
		db.execSQL(sql);	
	}
	
	public void UpdateJudgePracticeAnswers(int _id, int position) {
		String sql = "update  " + DB_JUDGE_NAME + "  set judge6 = '"
				+ position + "' where _id = '" + _id + "'";
		db.execSQL(sql);	
	}
	
	// 练习题库的时候能维护我的错题本
	// 0(删除错题本)，1(添加至错题本)
	
	public void PracticeAddOrDeleteWrong_Choice (int _id, int addOrDelete) {
		// Sets choice8 by _id; for _id 30 and addOrDelete 1, the row whose _id is '30' gets
		// choice8 '1'.
		String sql = "update  " + DB_CHOICE_NAME + "  set choice8 = '"
				+ addOrDelete + "' where _id = '" + _id + "'";
		db.execSQL(sql);
	}
	public void PracticeAddOrDeleteWrong_Judge (int _id, int addOrDelete) {
		String sql = "update  " + DB_JUDGE_NAME + "  set judge5 = '"
				+ addOrDelete + "' where _id = '" + _id + "'";
		db.execSQL(sql);
	}
	
	// 练习题库的时候能维护我的题库
	
	public void PracticeAutoAddMyTiku_Choice (int _id, int addOrDelete) {
		String sql = "update  " + DB_CHOICE_NAME + "  set choice6 = '"
				+ addOrDelete + "' where _id = '" + _id + "'";
		db.execSQL(sql);
	}
	public void PracticeAutoAddMyTiku_Judge (int _id, int addOrDelete) {
		String sql = "update  " + DB_JUDGE_NAME + "  set judge3 = '"
				+ addOrDelete + "' where _id = '" + _id + "'";
		db.execSQL(sql);
	}
	
	
	// 重制我的题库，该id的题库
	
	public void reDoingMyPractice_Choice (int _id) {
		// Unlike the other statements in this class, the value 4 and _id are written unquoted.
		String sql = "update " + DB_CHOICE_NAME + " set choice10 = 4 where _id=" + _id;
		db.execSQL(sql);
	}
	public void reDoingMyPractice_Judge (int _id) {
		String sql = "update " + DB_JUDGE_NAME + " set judge7 = 4  where _id=" + _id;
		db.execSQL(sql);
	}


}
