/*
 * Shows one question from level practice. It reads the question type, the level name and a 0-based
 * row from the preferences, queries that level's questions and moves to the row. The row's _id is
 * kept for every write. A saved answer other than "4" is redrawn and locked. A new tap is drawn,
 * saved through DBManager, and then the practice activity recounts and refreshes its checkbox. The
 * static helpers convert answers, read option texts, build list rows and count results, and the
 * wrong-book, my-bank, simulation and timed screens use them too.
 */
package com.privilia.drillingfluidstestset;

import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.privilia.drillingfluids.constantstring.constantstring;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Shows the level-practice question at PracticeClassNum and saves the first answer given. Its
 * static helpers draw and count answers for the other screens too.
 */
public class PracticeContent extends Fragment {

	// 练习类别与题库级别一一对应
	static final String[] PracticeClasses = {"初级模拟", "中级模拟", "高级模拟", "技师模拟", "高级技师模拟"};
	/**
	 * ChoiceLevels and JudgeLevels use the same order as PracticeClasses, so one index picks the
	 * level value for either table. PracticeClass must be one of the five names, because indexOf
	 * gives -1 for any other.
	 */
	static final String[] ChoiceLevels = {constantstring.DB_CHOICE_NAME1, constantstring.DB_CHOICE_NAME2,
			constantstring.DB_CHOICE_NAME3, constantstring.DB_CHOICE_NAME4, constantstring.DB_CHOICE_NAME5};
	static final String[] JudgeLevels = {constantstring.DB_JUDGE_NAME1, constantstring.DB_JUDGE_NAME2,
			constantstring.DB_JUDGE_NAME3, constantstring.DB_JUDGE_NAME4, constantstring.DB_JUDGE_NAME5};
	/**
	 * The same array is returned by Read_Content for every judge question. Callers only read it.
	 */
	private static final String[] judgeContent = {"正确", "错误"};
	/**
	 * There is one letter icon per list row, and Load_ListView indexes this array by row, so
	 * content can hold at most four entries.
	 */
	private static final int[] choiceImages = {R.drawable.ic_choice_a_blue, R.drawable.ic_choice_b_blue,
			R.drawable.ic_choice_c_blue, R.drawable.ic_choice_d_blue};

	private TextView PracticeContentTitle = null;
	private ListView PracticeContentListView = null;
	private TextView PracticeContentResult = null;

	private DBManager dbManager;
	private String Practice = "";
	private String PracticeClass = "";
	private int PracticeClassNum = 0;
	private int _id = 0;
	private int rightAnswersFlag = 0;
	private String[] choiceContentPrivate;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.practicecentent, container, false);
		PracticeContentTitle = (TextView) view.findViewById(R.id.PracticeContentTitle);
		PracticeContentListView = (ListView) view.findViewById(R.id.PracticeContentListView);
		PracticeContentResult = (TextView) view.findViewById(R.id.PracticeContentResult);

		read_PracticeClass();
		dbManager = new DBManager(getContext());
		boolean choice = Practice.equals("选择题");
		// For example, "中级模拟" gives index 1, which selects DB_CHOICE_NAME2 or DB_JUDGE_NAME2.
		int level = Arrays.asList(PracticeClasses).indexOf(PracticeClass);
		// 与practice相同的查询，取第PracticeClassNum行（从0开始）
		Cursor mycursor = choice
				? dbManager.query("select * from xuanzedata where choice7=?", new String[]{ChoiceLevels[level]})
				: dbManager.query("select * from panduandata where judge4=?", new String[]{JudgeLevels[level]});
		// PracticeClassNum is used as a 0-based row here, which is why the title shows it plus 1.
		mycursor.moveToPosition(PracticeClassNum);
		_id = mycursor.getInt(0);
		rightAnswersFlag = ConVert_rightAnswers(choice, mycursor.getString(choice ? 6 : 2));
		choiceContentPrivate = Read_Content(mycursor, choice);
		PracticeContentTitle.setText((choice ? "选择题" : "判断题") + (PracticeClassNum + 1) + "：" + mycursor.getString(1));
		// The saved answer is column 10 for choice questions and column 7 for judge questions. It
		// is read before the cursor is closed.
		String answer = mycursor.getString(choice ? 10 : 7);
		mycursor.close();

		// "4"为未做，已做的题按保存的答案重画并锁定
		if (answer.equals("4")) {
			Load_ListView(PracticeContentListView, choiceContentPrivate, -1, rightAnswersFlag);
		} else {
			// A saved "2" redraws row 2 with its tick or cross and disables the list. The click
			// listener below is still attached but gets no taps.
			dealWith_ListView_ItemClick(Integer.parseInt(answer));
		}

		PracticeContentListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The answer is drawn and locked first, then saved. Only after that does the
				// activity recount, because its counts come from the database.
				boolean wrong = dealWith_ListView_ItemClick(position);
				save_PracticeAnswers(position, wrong);
				// This cast requires the fragment to be hosted by the practice activity.
				practice parentActivity = (practice) getActivity();
				parentActivity.Cal_RightOrWrongNum();
				parentActivity.init_practiceCheckBox();
			}
		});
		return view;
	}

	// 画出对错并锁定列表，返回是否答错
	private boolean dealWith_ListView_ItemClick(int position) {
		Load_ListView(PracticeContentListView, choiceContentPrivate, position, rightAnswersFlag);
		PracticeContentResult.setText(position == rightAnswersFlag ? "回答正确" : "回答错误");
		PracticeContentListView.setEnabled(false);
		return position != rightAnswersFlag;
	}

	// 保存答案，答错加入错题本（开启自动添加时也加入我的题库），答对移出错题本
	private void save_PracticeAnswers(int position, boolean wrong) {
		// The && reads the preference only for a wrong answer. A right answer never auto-adds the
		// question to my question bank.
		boolean autoAdd = wrong && getActivity().getSharedPreferences("initwrongAutoMyTiku", Context.MODE_PRIVATE)
				.getString("initwrongAutoMyTiku", "").equals("Yes");
		if (Practice.equals("选择题")) {
			dbManager.UpdateChoicePracticeAnswers(_id, position);
			dbManager.PracticeAddOrDeleteWrong_Choice(_id, wrong ? 1 : 0);
			if (autoAdd) {
				dbManager.PracticeAutoAddMyTiku_Choice(_id, 1);
			}
		} else {
			dbManager.UpdateJudgePracticeAnswers(_id, position);
			dbManager.PracticeAddOrDeleteWrong_Judge(_id, wrong ? 1 : 0);
			if (autoAdd) {
				dbManager.PracticeAutoAddMyTiku_Judge(_id, 1);
			}
		}
	}

	private void read_PracticeClass() {
		SharedPreferences readPracticeClass = getActivity().getSharedPreferences("fluidTestingLocaldata", Context.MODE_PRIVATE);
		Practice = readPracticeClass.getString("Practice", "");
		PracticeClass = readPracticeClass.getString("PracticeClass", "");
		// The value is parsed as a double and truncated, so "3" and "3.0" both give 3. The key
		// must be set before this screen opens, because the empty default does not parse.
		PracticeClassNum = (int) Double.parseDouble(readPracticeClass.getString("PracticeClassNum", ""));
	}

	// 正确答案在列表中的位置：选择题A-D为0-3，判断题"2"（正确）为0，"1"（错误）为1
	static int ConVert_rightAnswers(boolean choice, String rightAnswers) {
		// For choice questions, "B" gives 1, and a string that is not one of A-D gives -1, which
		// never matches a tapped row. For judge questions, every value other than "2" gives 1.
		return choice ? "ABCD".indexOf(rightAnswers) : (rightAnswers.equals("2") ? 0 : 1);
	}

	// 选择题的四个选项在第2-5列，判断题的选项为正确、错误
	static String[] Read_Content(Cursor mycursor, boolean choice) {
		return choice ? new String[]{mycursor.getString(2), mycursor.getString(3), mycursor.getString(4), mycursor.getString(5)} : judgeContent;
	}

	// 重建列表：所选的第position行选对画对勾，选错画叉；position为-1时不标记
	static void Load_ListView(ListView listView, String[] content, int position, int rightFlag) {
		List<Map<String, Object>> listems = new ArrayList<Map<String, Object>>();
		// Only the row equal to position changes its icon. With position 1 and rightFlag 2, row 1
		// gets a cross and row 2 keeps its letter. Position -1 marks no row.
		for (int i = 0; i < content.length; i++) {
			Map<String, Object> listem = new HashMap<String, Object>();
			int image = choiceImages[i];
			if (i == position) {
				image = position == rightFlag ? R.drawable.ic_yes_right : R.drawable.ic_wrong_no;
			}
			listem.put("choiceItemImage", image);
			listem.put("choiceItemContent", content[i]);
			listems.add(listem);
		}
		// A new adapter is set on every call, so the whole list is rebuilt. The two keys fill the
		// image and text views of choice_item.
		listView.setAdapter(new SimpleAdapter(listView.getContext(), listems, R.layout.choice_item,
				new String[]{"choiceItemImage", "choiceItemContent"}, new int[]{R.id.choiceItemImage, R.id.choiceItemContent}));
	}

	// 统计答对与答错的题数：游标第0列为正确答案，第1列为所选位置
	static int[] Cal_RightOrWrongNum(Cursor mycursor, boolean choice) {
		int[] num = {0, 0};
		// The cursor must start before its first row, as a fresh query does. With rows ("B","1")
		// and ("A","2") for choice questions, B gives 1, which matches, and A gives 0, which does
		// not match 2, so the result is {1, 1}. The cursor is closed here, so callers must not use
		// it again.
		while (mycursor.moveToNext()) {
			num[ConVert_rightAnswers(choice, mycursor.getString(0)) == Integer.parseInt(mycursor.getString(1)) ? 0 : 1]++;
		}
		mycursor.close();
		return num;
	}
}
