/*
 * Practises the questions in my question bank one at a time. The ids arrive as a space-separated
 * string and the position as a 1-based subscript, both stored in "fluidTestingLocaldata". Each
 * move writes the subscript back before a new MypracticeContent replaces the old one, because the
 * fragment reads the position from the preferences. The checkbox and the right/wrong counts are
 * queried from the database again after every change. Both the back key and the top button open
 * MyTikuExit.
 */
package com.privilia.drillingfluidstestset;

import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

/**
 * Practises the questions in my question bank one at a time. The ids and the 1-based subscript of
 * the current one are kept in "fluidTestingLocaldata", where MypracticeContent reads them.
 */
public class mypractice extends FragmentActivity implements View.OnClickListener {

	private ImageButton mypracticeTopBackBtn;
	private TextView mypracticeCountdownTimer;
	private TextView timingSimulationReDoing;
	private TextView myPracticeDoYes;
	private TextView myPracticeDoNo = null;
	private CheckBox myPracticecheckBox = null;
	private TextView mypracticelastTest;
	private TextView mypracticenextTest;

	private String MyPracticeClass = "";// choice或judge
	private String[] MyPracticeIds;// 我的题库中的题目id
	private int MyPracticeClassArraysubscript = 1;// 当前题号，从1开始

	private DBManager dbManager;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.mypractice);

		initViews();
		Read_MyPracticeClass();
		// Read_MyPracticeClass has to run first, because setChioceItem and get_id use the ids and
		// the type it loads.
		setChioceItem();
		Cal_RightOrWrongNum();

		// 与练习界面相同：勾选为移出我的题库，取消勾选为放回
		myPracticecheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				// Checked sends 0 and unchecked sends 1 for the current id. The counts are then
				// redone, because they include only rows still marked as in the bank.
				int AndOrDelete = isChecked ? 0 : 1;
				if (MyPracticeClass.equals("choice")) {
					dbManager.MyPracticeAndOrDelete_Choice(AndOrDelete, get_id());
				} else {
					dbManager.MyPracticeAndOrDelete_Judge(AndOrDelete, get_id());
				}
				Cal_RightOrWrongNum();
			}
		});
	}

	private void initViews() {
		mypracticeTopBackBtn = (ImageButton) findViewById(R.id.mypracticeTopBackBtn);
		mypracticeCountdownTimer = (TextView) findViewById(R.id.mypracticeCountdownTimer);
		timingSimulationReDoing = (TextView) findViewById(R.id.timingSimulationReDoing);
		myPracticeDoYes = (TextView) findViewById(R.id.myPracticeDoYes);
		myPracticeDoNo = (TextView) findViewById(R.id.myPracticeDoNo);
		myPracticecheckBox = (CheckBox) findViewById(R.id.myPracticecheckBox);
		mypracticelastTest = (TextView) findViewById(R.id.mypracticelastTest);
		mypracticenextTest = (TextView) findViewById(R.id.mypracticenextTest);

		mypracticeTopBackBtn.setOnClickListener(this);
		timingSimulationReDoing.setOnClickListener(this);
		mypracticelastTest.setOnClickListener(this);
		mypracticenextTest.setOnClickListener(this);
		dbManager = new DBManager(getApplicationContext());
	}

	private void Read_MyPracticeClass() {
		SharedPreferences readMyPracticeClass = getSharedPreferences("fluidTestingLocaldata", MODE_PRIVATE);
		MyPracticeClass = readMyPracticeClass.getString("MyPracticeClass", "");
		// For example, "12 30 7" gives three ids, and the list length is the total shown in the
		// header.
		MyPracticeIds = readMyPracticeClass.getString("MyPracticeClassArrayStr", "").split(" ");
		MyPracticeClassArraysubscript = Integer.parseInt(readMyPracticeClass.getString("MyPracticeClassArraysubscriptStr", "1"));
	}

	private int get_id() {
		// The subscript is 1-based, so with ids {"12","30","7"} a subscript of 2 gives id 30.
		return Integer.parseInt(MyPracticeIds[MyPracticeClassArraysubscript - 1]);
	}

	/**
	 * Saves the subscript, then shows a new MypracticeContent for it, with the title and the
	 * checkbox of that question.
	 */
	private void setChioceItem() {
		SharedPreferences.Editor editor = getSharedPreferences("fluidTestingLocaldata", MODE_PRIVATE).edit();
		editor.putString("MyPracticeClassArraysubscriptStr", MyPracticeClassArraysubscript + "");
		// commit writes synchronously, so the value is stored before the new fragment reads it.
		editor.commit();
		// For example, "我的题库2/3".
		mypracticeCountdownTimer.setText("我的题库" + MyPracticeClassArraysubscript + "/" + MyPracticeIds.length);
		// Once the checkbox listener is attached, a state change made here also runs it for the
		// current id.
		init_myPracticecheckBox();
		getSupportFragmentManager().beginTransaction()
				.replace(R.id.mypracticecontentFrame, new MypracticeContent()).commit();
	}

	// 在我的题库中显示为未勾选
	private void init_myPracticecheckBox() {
		Cursor mycursor = MyPracticeClass.equals("choice")
				? dbManager.query("select choice6 from xuanzedata where _id=?", new String[]{get_id() + ""})
				: dbManager.query("select judge3 from panduandata where _id=?", new String[]{get_id() + ""});
		mycursor.moveToFirst();
		// A stored "1" shows the box unchecked, and any other value shows it checked.
		myPracticecheckBox.setChecked(!mycursor.getString(0).equals("1"));
		mycursor.close();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.mypracticeTopBackBtn:
			Pop_MyTikuExit();
			break;
		// 重做
		case R.id.timingSimulationReDoing:
			if (MyPracticeClass.equals("choice")) {
				// After the answer is reset, the fragment is rebuilt so the question shows
				// unanswered, and the counts drop that answer.
				dbManager.reDoingMyPractice_Choice(get_id());
			} else {
				dbManager.reDoingMyPractice_Judge(get_id());
			}
			setChioceItem();
			Cal_RightOrWrongNum();
			break;
		case R.id.mypracticelastTest:
			// The subscript stays within 1..MyPracticeIds.length, and a toast is shown at either
			// end.
			if (MyPracticeClassArraysubscript > 1) {
				MyPracticeClassArraysubscript--;
				setChioceItem();
			} else {
				Toast.makeText(getApplicationContext(), "向前没有了", Toast.LENGTH_SHORT).show();
			}
			break;
		case R.id.mypracticenextTest:
			if (MyPracticeClassArraysubscript < MyPracticeIds.length) {
				MyPracticeClassArraysubscript++;
				setChioceItem();
			} else {
				Toast.makeText(getApplicationContext(), "向后没有了", Toast.LENGTH_SHORT).show();
			}
			break;
		default:
			break;
		}
	}

	// 我的题库中已做的题，按choice10/judge7与正确答案比较
	void Cal_RightOrWrongNum() {
		boolean choice = MyPracticeClass.equals("choice");
		// Only questions still in the bank and answered (not "4") are counted. The shared helper
		// closes the cursor.
		Cursor mycursor = choice
				? dbManager.query("select choice5, choice10 from xuanzedata where choice6=? and choice10!=?", new String[]{"1", "4"})
				: dbManager.query("select judge1, judge7 from panduandata where judge3=? and judge7!=?", new String[]{"1", "4"});
		int[] num = PracticeContent.Cal_RightOrWrongNum(mycursor, choice);
		myPracticeDoYes.setText("正确：" + num[0]);
		myPracticeDoNo.setText("错误：" + num[1]);
	}

	private void Pop_MyTikuExit() {
		// Only "确定" does anything. Any other answer just lets the dialog close.
		MyTikuExit dialog = new MyTikuExit(this, new MyTikuExit.OnMyTikuExitListener() {
			@Override
			public void back(String answer) {
				if (answer.equals("确定")) {
					startActivity(new Intent(getApplicationContext(), MainActivity.class));
				}
			}
		});
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.show();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Checking for a repeat count of 0 means holding the key opens only one dialog. Returning
		// true stops the default back handling.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			Pop_MyTikuExit();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
}
