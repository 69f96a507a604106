/*
 * Gets the question type and the 1-based question number from the "fluidTestingLocaldata"
 * preferences. It then runs the same wrong-flagged query as the wrong-answer list and moves to
 * that row. PracticeContent's static helpers turn the row into the right-answer position, the
 * option texts and the list rows. The "mywrongMode" key picks between judging one tap and showing
 * the answer at once; both paths end with the list disabled.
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
import android.widget.TextView;

/**
 * Shows wrong question number MyWrongClassNum (1-based). In 背题 mode the right option is marked
 * and the list is locked; in 正常 mode a tap is marked right or wrong. Nothing is saved.
 */
public class MywrongContent extends Fragment {

	private TextView MyWrongContentTitle = null;
	private ListView MyWrongContentListView = null;
	private TextView MyWrongContentResult = null;

	private int rightAnswersFlag = 0;
	private String[] choiceContentPrivate;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.mywrongcentent, container, false);
		MyWrongContentTitle = (TextView) view.findViewById(R.id.MyWrongContentTitle);
		MyWrongContentListView = (ListView) view.findViewById(R.id.MyWrongContentListView);
		MyWrongContentResult = (TextView) view.findViewById(R.id.MyWrongContentResult);

		SharedPreferences readMyWrongClass = getActivity().getSharedPreferences("fluidTestingLocaldata", Context.MODE_PRIVATE);
		boolean choice = readMyWrongClass.getString("MyWrongClass", "").equals("choice");
		// A missing number defaults to "1", the first row. The value is 1-based, so number 3 reads
		// cursor row 2.
		int MyWrongClassNum = Integer.parseInt(readMyWrongClass.getString("MyWrongClassNum", "1"));

		// 与mywrong统计的错题相同
		DBManager dbManager = new DBManager(getContext());
		Cursor mycursor = choice
				? dbManager.query("select * from xuanzedata where choice8=?", new String[]{"1"})
				: dbManager.query("select * from panduandata where judge5=?", new String[]{"1"});
		mycursor.moveToPosition(MyWrongClassNum - 1);
		// For choice questions, column 6 holds the answer letter, and "C" becomes 2. For judge
		// questions, column 2 holds the code, and "2" becomes 0.
		rightAnswersFlag = PracticeContent.ConVert_rightAnswers(choice, mycursor.getString(choice ? 6 : 2));
		choiceContentPrivate = PracticeContent.Read_Content(mycursor, choice);
		MyWrongContentTitle.setText((choice ? "选择题" : "判断题") + MyWrongClassNum + "：" + mycursor.getString(1));
		mycursor.close();

		// Any other value, including a missing key, goes to the else branch.
		if (readMyWrongClass.getString("mywrongMode", "").equals("mywrongMode1")) {
			// 正常模式
			PracticeContent.Load_ListView(MyWrongContentListView, choiceContentPrivate, -1, rightAnswersFlag);
			MyWrongContentListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
					PracticeContent.Load_ListView(MyWrongContentListView, choiceContentPrivate, position, rightAnswersFlag);
					MyWrongContentResult.setText(position == rightAnswersFlag ? "回答正确" : "回答错误");
					// Disabling the list after the first tap keeps that answer on screen, and
					// later taps do nothing.
					MyWrongContentListView.setEnabled(false);
				}
			});
		} else {
			// 背题模式
			PracticeContent.Load_ListView(MyWrongContentListView, choiceContentPrivate, rightAnswersFlag, rightAnswersFlag);
			// For a choice question the position is shown as a letter, so 2 gives "C". For a judge
			// question it is shown as the option text, so 0 gives "正确".
			MyWrongContentResult.setText("正确答案是" + (choice ? "ABCD".charAt(rightAnswersFlag) + "" : choiceContentPrivate[rightAnswersFlag]));
			MyWrongContentListView.setEnabled(false);
		}
		return view;
	}
}
