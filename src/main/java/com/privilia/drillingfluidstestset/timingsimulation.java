/*
 * Runs a timed exam over the random question order that Navigation stored in the preferences. The
 * current 0-based subscript is stored under the order key plus "Subscript", and each move writes
 * it before a new TimingsimulationChoice replaces the old one. The right/wrong counts come from
 * answers not equal to "4", and RightNum keeps the latest right count as the score. A one-second
 * CountDownTimer shows the time left and sends the user home when it ends.
 */
package com.privilia.drillingfluidstestset;

import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v4.app.FragmentActivity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

/**
 * Timed exam over the random order that Navigation saved. The 0-based subscript of the current
 * question is kept under the key TimingsimulationChoice reads; when the time runs out the score is
 * shown and the screen goes home.
 */
public class timingsimulation extends FragmentActivity implements View.OnClickListener {

	// 考试时间90分钟
	private static final long ExamTime = 90 * 60 * 1000;

	private ImageButton timingSimulationTopBackBtn;
	private TextView timingSimulationCountdownTimer;
	private TextView timingSimulationDoYes;
	private TextView timingSimulationDoNo = null;
	private TextView timingSimulationlastChoiceTest;
	private TextView timingSimulationnextChoiceTest;

	private String TimingSimulationClass = "";// choice或judge
	private String RandomArarryKey = "";
	private String[] RandomArray;
	private int ArraySubscript = 0;
	private int RightNum = 0;

	private DBManager dbManager;
	private CountDownTimer countDownTimer;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.timingsimulation);

		initViews();
		read_RandomArarry();
		setChioceItem();
		Cal_RightOrWrongNum();

		countDownTimer = new CountDownTimer(ExamTime, 1000) {
			@Override
			public void onTick(long millisUntilFinished) {
				long second = millisUntilFinished / 1000;
				// For example, 5,399,000 ms left gives 5399 s, shown as "89:59".
				timingSimulationCountdownTimer.setText(String.format("%02d:%02d", second / 60, second % 60));
			}

			@Override
			public void onFinish() {
				Toast.makeText(getApplicationContext(), "考试结束，得分：" + RightNum, Toast.LENGTH_LONG).show();
				goMainActivity();
			}
		}.start();
	}

	private void initViews() {
		timingSimulationTopBackBtn = (ImageButton) findViewById(R.id.timingSimulationTopBackBtn);
		timingSimulationCountdownTimer = (TextView) findViewById(R.id.timingSimulationCountdownTimer);
		timingSimulationDoYes = (TextView) findViewById(R.id.timingSimulationDoYes);
		timingSimulationDoNo = (TextView) findViewById(R.id.timingSimulationDoNo);
		timingSimulationlastChoiceTest = (TextView) findViewById(R.id.timingSimulationlastChoiceTest);
		timingSimulationnextChoiceTest = (TextView) findViewById(R.id.timingSimulationnextChoiceTest);

		timingSimulationTopBackBtn.setOnClickListener(this);
		timingSimulationlastChoiceTest.setOnClickListener(this);
		timingSimulationnextChoiceTest.setOnClickListener(this);
		dbManager = new DBManager(getApplicationContext());
	}

	// 键名与TimingsimulationChoice读取的相同：initchoiceRandomArarry或initjudgeRandomArarry
	private void read_RandomArarry() {
		SharedPreferences TimingSimulation_RandomArarry = getSharedPreferences("fluidTestingLocaldata", MODE_PRIVATE);
		TimingSimulationClass = TimingSimulation_RandomArarry.getString("TimingSimulationClass", "");
		// For example, "choice" gives "initchoiceRandomArarry", and the subscript key is
		// "initchoiceRandomArarrySubscript".
		RandomArarryKey = "init" + TimingSimulationClass + "RandomArarry";
		RandomArray = TimingSimulation_RandomArarry.getString(RandomArarryKey, "").split(" ");
		// With no saved subscript, the exam starts at the first question.
		ArraySubscript = Integer.parseInt(TimingSimulation_RandomArarry.getString(RandomArarryKey + "Subscript", "0"));
	}

	// 保存题号后显示新的TimingsimulationChoice
	private void setChioceItem() {
		SharedPreferences.Editor editor = getSharedPreferences("fluidTestingLocaldata", MODE_PRIVATE).edit();
		// commit writes synchronously, so the new fragment reads the subscript just set.
		editor.putString(RandomArarryKey + "Subscript", ArraySubscript + "");
		editor.commit();
		getSupportFragmentManager().beginTransaction()
				.replace(R.id.timingSimulationcontentFrame, new TimingsimulationChoice()).commit();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.timingSimulationTopBackBtn:
			goMainActivity();
			break;
		case R.id.timingSimulationlastChoiceTest:
			if (ArraySubscript > 0) {
				ArraySubscript--;
				setChioceItem();
			} else {
				Toast.makeText(getApplicationContext(), "向前没有了", Toast.LENGTH_SHORT).show();
			}
			break;
		case R.id.timingSimulationnextChoiceTest:
			// The subscript stays within 0..RandomArray.length-1, and a toast is shown at either
			// end.
			if (ArraySubscript < RandomArray.length - 1) {
				ArraySubscript++;
				setChioceItem();
			} else {
				Toast.makeText(getApplicationContext(), "向后没有了", Toast.LENGTH_SHORT).show();
			}
			break;
		default:
			break;
		}
	}

	// 本次模拟已做的题，按choice11/judge8与正确答案比较（开始模拟时已清空旧记录）
	void Cal_RightOrWrongNum() {
		boolean choice = TimingSimulationClass.equals("choice");
		Cursor mycursor = choice
				? dbManager.query("select choice5, choice11 from xuanzedata where choice11!=?", new String[]{"4"})
				: dbManager.query("select judge1, judge8 from panduandata where judge8!=?", new String[]{"4"});
		int[] num = PracticeContent.Cal_RightOrWrongNum(mycursor, choice);
		// The score shown by onFinish is this value, so it is only as current as the last recount.
		RightNum = num[0];
		timingSimulationDoYes.setText("正确：" + num[0]);
		timingSimulationDoNo.setText("错误：" + num[1]);
	}

	// 停止计时并回到首页
	private void goMainActivity() {
		// Cancelling first stops onFinish from firing later and opening the home screen a second
		// time. finish then closes the exam.
		countDownTimer.cancel();
		startActivity(new Intent(getApplicationContext(), MainActivity.class));
		finish();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			// The back key ends the exam the same way as the top button.
			goMainActivity();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onDestroy() {
		// This also stops the timer when the activity is destroyed without going through
		// goMainActivity.
		countDownTimer.cancel();
		super.onDestroy();
	}
}
