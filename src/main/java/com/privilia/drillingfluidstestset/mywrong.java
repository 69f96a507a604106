/*
 * An activity that steps through the user's wrong-answer questions and keeps its position and mode
 * across launches. On start it reads three things from the "fluidTestingLocaldata" preferences:
 * the question type, the 1-based position and the mode. It also counts the flagged rows in the two
 * question tables and shows the position as "current/total". The back and forward taps move the
 * position within that total, swap in a new MywrongContent fragment and save the position back to
 * preferences.
 */
package com.privilia.drillingfluidstestset;

import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.view.Window;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

public class mywrong extends FragmentActivity implements View.OnClickListener{
	private TextView mywronglastTest = null;
	private TextView mywrongnextTest = null;
	private ImageButton mywrongTopBackBtn = null;
	private TextView mywrongCountdownTimer = null;
	private CheckBox mywrongcheckBox = null;
	/*记录用户当前做到哪个题号*/
	private int MyWrongClassNum = 0;
	/**
	 * Only the exact value "choice" selects the choice count. Any other value, including the empty
	 * default, selects the judge count.
	 */
	private String MyWrongClass;
	/**
	 * Row counts from calMyWrongNum_ChoiceAndJudgeNum, used as the upper bound of MyWrongClassNum
	 * for each type.
	 */
	private int MyWrongNum_Choice;
	private int MyWrongNum_Judge;
	
	private DBManager dbManager;//声明一个数据库变量
	private RelativeLayout mywrongModeRelativeLayout = null;
	private TextView mywrongModeTextView = null;
	private String mywrongModeStr = "";
	/**
	 * Fragment part
	 * */ 
	private MywrongContent mywrongcontent;// 声明Fragment
	FragmentManager fManager;


	
	/**
	 * initViews must run first, because Read_mywrongMode writes to mywrongModeTextView and the
	 * counting query uses dbManager, and both are only set there.
	 */
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);	
		requestWindowFeature(Window.FEATURE_NO_TITLE);//去标题，要放在setContentView之前,否则程序报错
		setContentView(R.layout.mywrong);
		
		initViews();
		setChioceItem(0); 
		/*读取我的错题类型和题号*/
		Read_MyWrongClass();
		
		/*Read mywrong mode*/
		Read_mywrongMode();	
		
		/*calculate my wrong problems number*/
		calMyWrongNum_ChoiceAndJudgeNum();
		// This must run after the class and both counts are loaded. It shows the stored number as
		// the position, for example "3/7".
		init_mywrongCountdownTimer();
	}
	
	/**
	 * Only "mywrongMode1" shows the normal-mode label. A missing key gives "", which shows the
	 * memorize label, like any other value.
	 */
	private void Read_mywrongMode(){
		SharedPreferences mywrongModeSetting = getSharedPreferences("fluidTestingLocaldata", MODE_PRIVATE);
		mywrongModeStr = mywrongModeSetting.getString("mywrongMode","");				
		if(mywrongModeStr.equals("mywrongMode1")){
			mywrongModeTextView.setText("正常");
		}
		else {
			mywrongModeTextView.setText("背题");
		}
	}
	
	/*=====  init  countdown timer ===== */
	private void init_mywrongCountdownTimer(){		
		if(MyWrongClass.equals("choice")){			
			mywrongCountdownTimer.setText("我的错题" + MyWrongClassNum + "/" + MyWrongNum_Choice);
		}
		else{			
			mywrongCountdownTimer.setText("我的错题" + MyWrongClassNum + "/" + MyWrongNum_Judge);
		}		
	}
	
	/*=====  calculate my wrong Choice and Judge problems number ===== */
	private void calMyWrongNum_ChoiceAndJudgeNum(){
		// Counts rows whose flag column equals 1 by taking the cursor's row count. Each cursor is
		// closed right after counting.
		String SqlChoice = "select * from xuanzedata"+" where choice8="+"1";
		Cursor mycursor = dbManager.query(SqlChoice, null);
		MyWrongNum_Choice = mycursor.getCount();
		mycursor.close();
		
		
		//calculate the wrong Judge problems number
		String SqlJudge = "select * from panduandata"+" where judge5= "+"1";
		Cursor mycursor1 = dbManager.query(SqlJudge, null);
		MyWrongNum_Judge = mycursor1.getCount();
		mycursor1.close();
	}
	
	/*读取我的错题保存的是哪一类型的数据库和当前的哪一个题号*/
	private void Read_MyWrongClass(){
		SharedPreferences readMyWrongClass = getSharedPreferences("fluidTestingLocaldata",MODE_PRIVATE);//读取手机内本地数据
		/*读取数据*/
		String StrMyWrongClassNum = readMyWrongClass.getString("MyWrongClassNum","1");//第二个参数是当没这个数据时设置的缺省值，这里是第1题
		// The saved value is integer text such as "3", and parsing it as a double also accepts
		// "3.0". A missing key gives the default "1".
		MyWrongClassNum = (int) Double.parseDouble(StrMyWrongClassNum);
		MyWrongClass = readMyWrongClass.getString("MyWrongClass","");
	}
	
	/*=====  onClick listener ===== */
	public void onClick(View v){
		
		switch (v.getId()) {
		case R.id.mywrongTopBackBtn:
			goMainActivity();
			break;
		case R.id.mywrongModeRelativeLayout:
			
			// The new mode is written first and then read back, so mywrongModeStr and the label
			// both reflect it before the next tap compares against it.
			if(mywrongModeStr.equals("mywrongMode1")){				
				String mywrongModeString = "mywrongMode2";
				switch_mywrongMode(mywrongModeString);
				Read_mywrongMode();
				Toast toast = Toast.makeText(getApplicationContext(), "已经切换至背题模式",Toast.LENGTH_SHORT);
				toast.show();
				
			}
			else {
				String mywrongModeString = "mywrongMode1";
				switch_mywrongMode(mywrongModeString);
				Read_mywrongMode();
				Toast toast = Toast.makeText(getApplicationContext(), "已经切换至正常模式",Toast.LENGTH_SHORT);
				toast.show();
			}

			break;

		case R.id.mywronglastTest:
			// The fragment is swapped before the bounds check, so a new fragment appears even when
			// the position doesn't move.
			setChioceItem(0);
			if(MyWrongClass.equals("choice")){
				// Position 1 is the lower stop. For example, 3/7 becomes 2/7, while 1/7 stays put
				// and shows the "no more before" toast.
				if(MyWrongClassNum != 1){
					MyWrongClassNum = MyWrongClassNum - 1;					
					mywrongCountdownTimer.setText("我的错题"+MyWrongClassNum+"/"+MyWrongNum_Choice);
				}
				else {
					Toast toast = Toast.makeText(getApplicationContext(), "向前没有了",Toast.LENGTH_SHORT);
					toast.show();
				}
			}
			else {
				if(MyWrongClassNum != 1){
					MyWrongClassNum = MyWrongClassNum - 1;					
					mywrongCountdownTimer.setText("我的错题"+MyWrongClassNum+"/"+MyWrongNum_Judge);
				}
				else {
					Toast toast = Toast.makeText(getApplicationContext(), "向前没有了",Toast.LENGTH_SHORT);
					toast.show();
				}
			}
			
			// This runs on every tap, so an unchanged position is also rewritten.
			save_MyWrongClassNum();
			break;
		case R.id.mywrongnextTest:
			setChioceItem(1);
			if(MyWrongClass.equals("choice")){
				// The count is the upper stop. For example, 6/7 becomes 7/7, and at 7/7 the "no
				// more after" toast shows. With a count of 0, position 1 never advances.
				if(MyWrongClassNum < MyWrongNum_Choice){
					MyWrongClassNum = MyWrongClassNum + 1;					
					mywrongCountdownTimer.setText("我的错题"+MyWrongClassNum+"/"+MyWrongNum_Choice);
				}
				else {
					Toast toast = Toast.makeText(getApplicationContext(), "向后没有了",Toast.LENGTH_SHORT);
					toast.show();
				}
			}
			else {
				if(MyWrongClassNum < MyWrongNum_Judge){
					MyWrongClassNum = MyWrongClassNum + 1;					
					mywrongCountdownTimer.setText("我的错题"+MyWrongClassNum+"/"+MyWrongNum_Judge);
				}
				else {
					Toast toast = Toast.makeText(getApplicationContext(), "向后没有了",Toast.LENGTH_SHORT);
					toast.show();
				}
			}
			
			save_MyWrongClassNum();
			break;
		}
	}
	
	private void switch_mywrongMode(String mywrongModeString){
		SharedPreferences initmywrongMode = getSharedPreferences("fluidTestingLocaldata",MODE_PRIVATE);
		SharedPreferences.Editor editor = initmywrongMode.edit();
		editor.putString("mywrongMode",mywrongModeString);		
		// commit writes synchronously, so the Read_mywrongMode call that follows sees the new
		// value.
		editor.commit();
	}
	
	/*跳转到Main界面*/
	private void goMainActivity(){
		// finish is not called, so this activity stays on the back stack under MainActivity.
		Intent intentgoMainActivity = new Intent(getApplicationContext(),MainActivity.class);//得到一个Intent
		startActivity(intentgoMainActivity);
	}
	
	/*Save current wrong problem number locally*/
	private void save_MyWrongClassNum(){
		SharedPreferences saveMyWrongClassNum = getSharedPreferences("fluidTestingLocaldata",MODE_PRIVATE);//读取手机上本机的保存数据
		SharedPreferences.Editor editor = saveMyWrongClassNum.edit();
		// The position is stored as text because Read_MyWrongClass reads the same key with
		// getString.
		editor.putString("MyWrongClassNum",MyWrongClassNum+"");
		editor.commit();
	}
	/**
	 * 初始化Fragment
	 * */
	private void setChioceItem(int index) {
		fManager = getSupportFragmentManager();
		FragmentTransaction transaction = fManager.beginTransaction(); 
		hideFragments(transaction); 
		switch (index) {
		case 0:
			if (mywrongcontent == null) {
				mywrongcontent = new MywrongContent();
				transaction.add(R.id.mywrongcontentFrame, mywrongcontent);
			} else {
				mywrongcontent = new MywrongContent();
				transaction.add(R.id.mywrongcontentFrame, mywrongcontent);
			}

			break;
		case 1:
			if (mywrongcontent == null) {
				mywrongcontent = new MywrongContent();
				transaction.add(R.id.mywrongcontentFrame, mywrongcontent);
			} else {
				mywrongcontent = new MywrongContent();
				transaction.add(R.id.mywrongcontentFrame, mywrongcontent);
			}

			break;

		}
		transaction.commit(); 
	}
	
	/**
	 * Hide all Fragments
	 * */
	private void hideFragments(FragmentTransaction transaction) {
		// Only the latest reference is hidden. Each earlier fragment was already hidden when the
		// next one was added.
		if (mywrongcontent != null) {
			transaction.hide(mywrongcontent);
		}
	}
	
	private void initViews(){
		mywronglastTest = (TextView)findViewById(R.id.mywronglastTest);
		mywrongnextTest = (TextView)findViewById(R.id.mywrongnextTest);
		mywrongTopBackBtn = (ImageButton)findViewById(R.id.mywrongTopBackBtn);
		mywrongCountdownTimer = (TextView)findViewById(R.id.mywrongCountdownTimer);
		
		mywrongModeRelativeLayout = (RelativeLayout)findViewById(R.id.mywrongModeRelativeLayout);
		mywrongModeTextView = (TextView)findViewById(R.id.mywrongModeTextView);
		
		// All four views share this activity as their listener, and onClick tells them apart by
		// view id.
		mywronglastTest.setOnClickListener(this);
		mywrongnextTest.setOnClickListener(this);
		mywrongTopBackBtn.setOnClickListener(this);
		mywrongModeRelativeLayout.setOnClickListener(this);
		
		dbManager=new DBManager(getApplicationContext());//要在setContentView后面
		
	}
}
