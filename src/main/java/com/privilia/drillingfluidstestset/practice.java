/*
 * Shows practice questions one at a time for a category and question type read from the shared
 * "fluidTestingLocaldata" preferences, with back and next steps, a bookmark check box and
 * right/wrong tallies. onCreate builds the views and DBManager, adds a PracticeContent fragment,
 * reads the saved state, sets the check box and then the tallies. The current question index is
 * written back to those same preferences on every move. The bookmark and tally queries select one
 * category's rows by a tag column (choice7 in xuanzedata, judge4 in panduandata) and address a
 * question by its position in that result.
 */
package com.privilia.drillingfluidstestset;

import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import com.DravaRix.drillinghelper.AdListener;
import com.baidu.appx.BDBannerAd;

public class practice extends FragmentActivity implements View.OnClickListener {

	private BDBannerAd bannerview = null;// banner广告
	private ViewGroup container = null;// 广告条布局
	private CheckBox practiceCheckBox = null;

	private TextView practicelastTest;
	private TextView practicenextTest;
	private TextView practiceCountdownTimer;
	private TextView practiceDoYes;
	private TextView practiceDoNo = null;
	private ImageButton practiceTopBackBtn;

	FragmentManager fManager;
	private PracticeContent practicecontent;

	// 用来记录Fragment的Flag
	private int fragmentflag = 0;// 0代表上一题，1代表下一题

	/**
	 * Set only by Cal_RightOrWrongNum, as the attempted count minus WrongNum.
	 */
	private int RightNum;
	private int WrongNum;
	/**
	 * Only Cal_RightOrWrongNum uses this field; the other query methods declare a local of the
	 * same name.
	 */
	private String SQL_str;

	private String PracticeClass = "";// 练习标志
	private int PracticeClassNum = 0;// 练习题号
	private String Practice = "";// 判断选择标志
	private int PracticeClassNumTotal = 0;// 题总数

	/**
	 * Built in initViews and replaced in goMyWrong; both query methods and the bookmark writes go
	 * through it.
	 */
	private DBManager dbManager;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 隐藏标题栏
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		// 加载布局视图
		setContentView(R.layout.practice);

		// 初次加载banner广告
		if (bannerview == null) {
			// The ad view is added to the bannerAD layout, which gives container a value;
			// onDestroy needs container to be non-null.
			bannerview = new BDBannerAd(this, "YOUR_BAIDU_APP_KEY", "YOUR_BAIDU_AD_ID");
			bannerview.setAdSize(1);
			bannerview.setAdListener(new AdListener("Banner"));
			container = (ViewGroup) findViewById(R.id.bannerAD);
			container.addView(bannerview);
		}
		// 加载底部按钮
		initViews();
		// 默认显示第一项
		setChioceItem(0);
		// 获得简单数据
		read_PracticeClass();

		// 显示是否收藏图片
		init_practiceCheckBox();

		// 要么添加要么删除此项练习
		practiceCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				// A checked box passes 0 and an unchecked box passes 1 to PracticeAndOrDelete,
				// which hands the flag on to DBManager unchanged.
				if (isChecked) {
					int AndOrDelete = 0;
					PracticeAndOrDelete(AndOrDelete);
				} else {
					int AndOrDelete = 1;
					PracticeAndOrDelete(AndOrDelete);
				}
			}
		});

		// 设置练习类别
		practiceCountdownTimer.setText(PracticeClass + "练习");
		// 计算正确数与错误数
		Cal_RightOrWrongNum();
	}

	// 显示此项练习是否已收藏
	void init_practiceCheckBox() {
		// Sets the box from the current question's row: when the flag column reads "1" the box is
		// unchecked; any other value checks it. The flag is column 7 in xuanzedata and column 4 in
		// panduandata.
		String SQL_str = "";
		// Any type other than "选择题" is handled as a judge question.
		if (Practice.equals("选择题")) {
			switch (PracticeClass) {
			case "中级模拟":
				SQL_str = "select * from xuanzedata where choice7= " + "'zhongjidata'";
				break;
			case "初级模拟":
				SQL_str = "select * from xuanzedata where choice7= " + "'chujidata'";
				break;
			case "技师模拟":
				SQL_str = "select * from xuanzedata where choice7= " + "'jishidata'";
				break;
			case "高级模拟":
				SQL_str = "select * from xuanzedata where choice7= " + "'gaojidata'";
				break;
			case "高级技师模拟":
				SQL_str = "select * from xuanzedata where choice7= " + "'gaojijishi'";
				break;
			default:
				break;
			}
			Cursor mycursor = dbManager.query(SQL_str, null);
			// The index is zero-based within this category's rows, so PracticeClassNum 3 reads the
			// fourth question. It must be below the row count, or moveToPosition fails and
			// getString throws.
			mycursor.moveToPosition(PracticeClassNum);// 指定到第几题
			if (mycursor.getString(7).equals("1")) {
				practiceCheckBox.setChecked(false);
			} else {
				practiceCheckBox.setChecked(true);
			}
			mycursor.close();
		} else {
			switch (PracticeClass) {
			case "中级模拟":
				SQL_str = "select * from panduandata where judge4= " + "'zhongjijudgedata'";
				break;
			case "初级模拟":
				SQL_str = "select * from panduandata where judge4= " + "'chujijudgedata'";
				break;
			case "技师模拟":
				SQL_str = "select * from panduandata where judge4= " + "'jishijudgedata'";
				break;
			case "高级模拟":
				SQL_str = "select * from panduandata where judge4= " + "'gaojijudgedata'";
				break;
			case "高级技师模拟":
				SQL_str = "select * from panduandata where judge4= " + "'gaojijishijudgedata'";
				break;
			default:
				break;
			}
			Cursor mycursor = dbManager.query(SQL_str, null);
			mycursor.moveToPosition(PracticeClassNum);// 指定到第几题
			if (mycursor.getString(4).equals("1")) {
				practiceCheckBox.setChecked(false);
			} else {
				practiceCheckBox.setChecked(true);
			}
			mycursor.close();
		}
	}

	// 要么添加要么删除此项练习
	private void PracticeAndOrDelete(int AndOrDelete) {
		String SQL_str = "";
		if (Practice.equals("选择题")) {
			switch (PracticeClass) {
			case "中级模拟":
				SQL_str = "select * from xuanzedata where choice7= " + "'zhongjidata'";
				break;
			case "初级模拟":
				SQL_str = "select * from xuanzedata where choice7= " + "'chujidata'";
				break;
			case "技师模拟":
				SQL_str = "select * from xuanzedata where choice7= " + "'jishidata'";
				break;
			case "高级模拟":
				SQL_str = "select * from xuanzedata where choice7= " + "'gaojidata'";
				break;
			case "高级技师模拟":
				SQL_str = "select * from xuanzedata where choice7= " + "'gaojijishi'";
				break;
			default:
				break;
			}
			Cursor mycursor = dbManager.query(SQL_str, null);
			mycursor.moveToPosition(PracticeClassNum);// 指定到第几题
			// Column 0 goes through Double.parseDouble, so "12" and "12.0" both give id 12.
			int _id = (int) Double.parseDouble(mycursor.getString(0));
			dbManager.MyPracticeAndOrDelete_Choice(AndOrDelete, _id);
			mycursor.close();
		} else {
			switch (PracticeClass) {
			case "中级模拟":
				SQL_str = "select * from panduandata where judge4= " + "'zhongjijudgedata'";
				break;
			case "初级模拟":
				SQL_str = "select * from panduandata where judge4= " + "'chujijudgedata'";
				break;
			case "技师模拟":
				SQL_str = "select * from panduandata where judge4= " + "'jishijudgedata'";
				break;
			case "高级模拟":
				SQL_str = "select * from panduandata where judge4= " + "'gaojijudgedata'";
				break;
			case "高级技师模拟":
				SQL_str = "select * from panduandata where judge4= " + "'gaojijishijudgedata'";
				break;
			default:
				break;
			}
			Cursor mycursor = dbManager.query(SQL_str, null);
			mycursor.moveToPosition(PracticeClassNum);// 指定到第几题
			int _id = (int) Double.parseDouble(mycursor.getString(0));
			dbManager.MyPracticeAndOrDelete_Judge(AndOrDelete, _id);
			mycursor.close();
		}
	}

	/**
	 * Both numbers are stored as strings; if either key is absent, its "" default makes
	 * Double.parseDouble throw, so the screen before this one must have saved them.
	 */
	private void read_PracticeClass() {
		SharedPreferences readPracticeClass = getSharedPreferences("fluidTestingLocaldata", MODE_PRIVATE);
		Practice = readPracticeClass.getString("Practice", "");
		PracticeClass = readPracticeClass.getString("PracticeClass", "");
		PracticeClassNum = (int) Double.parseDouble(readPracticeClass.getString("PracticeClassNum", ""));
		PracticeClassNumTotal = (int) Double.parseDouble(readPracticeClass.getString("PracticeClassNumTotal", ""));
		// 全部做完时（已做数等于总数）从最后一题打开
		if (PracticeClassNum >= PracticeClassNumTotal) {
			PracticeClassNum = PracticeClassNumTotal - 1;
			save_PracticeClassNum(PracticeClassNum);
		}
	}

	/**
	 * Both index values do the same thing: the current fragment is hidden and a new
	 * PracticeContent is added to practicecontentFrame. Earlier fragments stay in the container,
	 * hidden, and each call adds one more.
	 */
	private void setChioceItem(int index) {
		fManager = getSupportFragmentManager();
		FragmentTransaction transaction = fManager.beginTransaction();
		hideFragments(transaction);// 用于隐藏所有Fragment
		switch (index) {
		case 0:
			if (practicecontent == null) {
				practicecontent = new PracticeContent();// 重新创建Fragment对象
				transaction.add(R.id.practicecontentFrame, practicecontent);
			} else {
				practicecontent = new PracticeContent();// 重新创建Fragment对象
				transaction.add(R.id.practicecontentFrame, practicecontent);
			}
			break;
		case 1:
			if (practicecontent == null) {
				practicecontent = new PracticeContent();// 重新创建Fragment对象
				transaction.add(R.id.practicecontentFrame, practicecontent);
			} else {
				practicecontent = new PracticeContent();// 重新创建Fragment对象
				transaction.add(R.id.practicecontentFrame, practicecontent);
			}
			break;
		}
		transaction.commit();// 提交修改，让修改时生效的
	}

	// 用于隐藏所有Fragment
	private void hideFragments(FragmentTransaction transaction) {
		if (practicecontent != null) {
			transaction.hide(practicecontent);// 不直接删除Fragment对象，只是隐藏了Fragment
		}
	}

	/**
	 * Wires the three buttons to onClick. dbManager uses the application context, so it is not
	 * tied to this activity's lifetime.
	 */
	private void initViews() {
		practicelastTest = (TextView) findViewById(R.id.practicelastTest);
		practicenextTest = (TextView) findViewById(R.id.practicenextTest);
		practiceTopBackBtn = (ImageButton) findViewById(R.id.practiceTopBackBtn);
		practiceCountdownTimer = (TextView) findViewById(R.id.practiceCountdownTimer);
		practiceCheckBox = (CheckBox) findViewById(R.id.practiceCheckBox);

		practiceDoYes = (TextView) findViewById(R.id.practiceDoYes);
		practiceDoNo = (TextView) findViewById(R.id.practiceDoNo);

		practicelastTest.setOnClickListener(this);
		practicenextTest.setOnClickListener(this);
		practiceTopBackBtn.setOnClickListener(this);
		dbManager = new DBManager(getApplicationContext());
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// 退出按钮
		case R.id.practiceTopBackBtn:
			Pop_PracticeExitOrNo();
			break;
		// 上一题
		case R.id.practicelastTest:
			// A new fragment is committed before the index changes and is saved.
			setChioceItem(0);
			fragmentflag = 0;
			// 选择
			if (PracticeClass.equals("choice")) {
				// At index 0 the index stays put and a toast is shown. The value is still saved
				// and the check box refreshed, and both type branches behave the same way.
				if (PracticeClassNum != 0) {
					PracticeClassNum--;
				} else {
					Toast.makeText(getApplicationContext(), "向前没有了", Toast.LENGTH_SHORT).show();
				}
				// 修改PracticeClassNum
				save_PracticeClassNum(PracticeClassNum);// 选择题
			} else {
				// 判断
				if (PracticeClassNum != 0) {
					PracticeClassNum--;
				} else {
					Toast.makeText(getApplicationContext(), "向前没有了", Toast.LENGTH_SHORT).show();
				}
				// 修改PracticeClassNum
				save_PracticeClassNum(PracticeClassNum);// 判断题
			}
			// 显示是否收藏图片
			init_practiceCheckBox();
			break;
		// 下一题
		case R.id.practicenextTest:
			setChioceItem(1);
			fragmentflag = 1;
			// 选择
			if (PracticeClass.equals("choice")) {
				// The index can grow until it reaches the last row, PracticeClassNumTotal - 1, so it
				// stays a valid row for moveToPosition in init_practiceCheckBox.
				if (PracticeClassNum != PracticeClassNumTotal - 1) {
					PracticeClassNum++;
				} else {
					Toast.makeText(getApplicationContext(), "向后没有了", Toast.LENGTH_SHORT).show();
				}
				// 修改PracticeClassNum
				save_PracticeClassNum(PracticeClassNum);// 选择题
			} else {
				// 判断
				if (PracticeClassNum != PracticeClassNumTotal - 1) {
					PracticeClassNum++;
				} else {
					Toast.makeText(getApplicationContext(), "向后没有了", Toast.LENGTH_SHORT).show();
				}
				// 修改PracticeClassNum
				save_PracticeClassNum(PracticeClassNum);// 判断题
			}
			// 显示是否收藏图片
			init_practiceCheckBox();
			break;
		default:
			break;
		}
	}

	/**
	 * Single-method interfaces whose names match the activity's tally and bookmark refresh
	 * methods.
	 */
	public interface CalRightAndWrong {
		void Cal_RightOrWrongNum();
	}

	public interface InitPracticeCheckBox {
		void init_practiceCheckBox();
	}

	/**
	 * 
	 * 描 述： 对话框选择框
	 */
	private void Pop_PracticeExitOrNo() {
		// The dialog reports the label of the pressed button: "确定" opens MainActivity, "错题" goes
		// to the wrong-question list, and any other label does nothing here.
		PracticeExitOrNo dialog_PracticeExitOrNo = new PracticeExitOrNo(this,
				new PracticeExitOrNo.OnPracticeExitOrNoListener() {

					@Override
					public void back(String btnname) {
						if (btnname.equals("确定")) {
							goMainActivity();
						} else if (btnname.equals("错题")) {
							goMyWrong();
						}
					}
				});
		dialog_PracticeExitOrNo.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog_PracticeExitOrNo.show();// 显示自定义对话框
	}

	/**
	 * 保存修改后的PracticeClassNum
	 */
	private void save_PracticeClassNum(int PracticeClassNum) {
		// The index is stored as a string, which read_PracticeClass turns back into a number with
		// Double.parseDouble.
		SharedPreferences PracticeClass_Class = getSharedPreferences("fluidTestingLocaldata", MODE_PRIVATE);
		SharedPreferences.Editor editor = PracticeClass_Class.edit();
		editor.putString("PracticeClassNum", PracticeClassNum + "");
		editor.commit();// 需要添加，否则不生效
	}

	// 去首页
	private void goMainActivity() {
		// Starts MainActivity without finishing this activity.
		Intent intentgoMainActivity = new Intent(getApplicationContext(), MainActivity.class);
		startActivity(intentgoMainActivity);
	}

	// 跳转到MyWrong
	private void goMyWrong() {
		// Saves the list type ("choice" or "judge") with number "1" for mywrong, then opens
		// mywrong only if the table holds at least one wrong row. That count covers every
		// category, not only the current one.
		if (Practice.equals("选择题")) {
			// 保存练习：选择
			String MyWrongClass = "choice";
			String MyWrongClassNum = "1";
			save_MyWrongClass(MyWrongClass, MyWrongClassNum);
			// 检验是否有错题
			dbManager = new DBManager(this);
			String sql_str6 = "select * from xuanzedata where choice8=1";// 查询错误的选择题
			Cursor mycursor6 = dbManager.query(sql_str6, null);
			int rscount6 = mycursor6.getCount();// 题数
			if (rscount6 > 0) {
				Intent intentmyTiku = new Intent(this, mywrong.class);
				startActivity(intentmyTiku);// 进入错题页面
			} else {
				Toast.makeText(this, "题库中没有选择题", Toast.LENGTH_SHORT).show();
			}
			mycursor6.close();
		} else {
			// 保存练习：判断
			String MyWrongClass = "judge";
			String MyWrongClassNum = "1";
			save_MyWrongClass(MyWrongClass, MyWrongClassNum);
			// 检验是否有错题
			dbManager = new DBManager(this);
			String sql_str6 = "select * from panduandata where judge5='1'";// 查询错误的判断题
			Cursor mycursor6 = dbManager.query(sql_str6, null);
			int rscount6 = mycursor6.getCount();// 题数
			if (rscount6 > 0) {
				Intent intentmyTiku = new Intent(this, mywrong.class);
				startActivity(intentmyTiku);// 进入错题页面
			} else {
				Toast.makeText(this, "题库中没有判断题", Toast.LENGTH_SHORT).show();
			}
			mycursor6.close();
		}
	}

	/**
	 * Both values go into the same preferences file this activity reads its practice state from.
	 * commit writes synchronously before it returns.
	 */
	private void save_MyWrongClass(String MyWrongClass, String MyWrongClassNum) {
		SharedPreferences myPracticeClass_Class = getApplicationContext().getSharedPreferences("fluidTestingLocaldata",
				MODE_PRIVATE);
		SharedPreferences.Editor editor = myPracticeClass_Class.edit();
		editor.putString("MyWrongClass", MyWrongClass);
		editor.putString("MyWrongClassNum", MyWrongClassNum);
		editor.commit();// 需要添加，否则不生效
	}

	/**
	 * Counts wrong answers (choice8 or judge5 equal to 1) and attempted questions (choice9 or
	 * judge6 not equal to 4) in the current category, and reports the difference as right. For
	 * example, 30 attempted with 7 wrong shows 23 right. This holds only if every wrong row also
	 * counts as attempted.
	 */
	void Cal_RightOrWrongNum() {

		if (Practice.equals("选择题")) {
			switch (PracticeClass) {
			case "中级模拟":
				SQL_str = "select * from xuanzedata where choice7= " + "'zhongjidata' and choice8=1";
				break;
			case "初级模拟":
				SQL_str = "select * from xuanzedata where choice7= " + "'chujidata' and choice8=1";
				break;
			case "技师模拟":
				SQL_str = "select * from xuanzedata where choice7= " + "'jishidata' and choice8=1";
				break;
			case "高级模拟":
				SQL_str = "select * from xuanzedata where choice7= " + "'gaojidata' and choice8=1";
				break;
			case "高级技师模拟":
				SQL_str = "select * from xuanzedata where choice7= " + "'gaojijishi' and choice8=1";
				break;
			default:
				break;
			}
			// If PracticeClass matches no case, SQL_str keeps whatever query was built before it.
			Cursor mycursor = dbManager.query(SQL_str, null);
			WrongNum = mycursor.getCount();// 错题数

			switch (PracticeClass) {
			case "中级模拟":
				SQL_str = "select * from xuanzedata where choice7= " + "'zhongjidata' and choice9!=4";
				break;
			case "初级模拟":
				SQL_str = "select * from xuanzedata where choice7= " + "'chujidata' and choice9!=4";
				break;
			case "技师模拟":
				SQL_str = "select * from xuanzedata where choice7= " + "'jishidata' and choice9!=4";
				break;
			case "高级模拟":
				SQL_str = "select * from xuanzedata where choice7= " + "'gaojidata' and choice9!=4";
				break;
			case "高级技师模拟":
				SQL_str = "select * from xuanzedata where choice7= " + "'gaojijishi' and choice9!=4";
				break;
			default:
				break;
			}
			Cursor mycursor1 = dbManager.query(SQL_str, null);
			RightNum = mycursor1.getCount();// 做的题数
			RightNum -= WrongNum;
			// Both cursors stay open until both counts have been read, and are closed here.
			mycursor.close();
			mycursor1.close();
		} else {
			switch (PracticeClass) {
			case "中级模拟":
				SQL_str = "select * from panduandata where judge4= " + "'zhongjijudgedata' and judge5=1";
				break;
			case "初级模拟":
				SQL_str = "select * from panduandata where judge4= " + "'chujijudgedata' and judge5=1";
				break;
			case "技师模拟":
				SQL_str = "select * from panduandata where judge4= " + "'jishijudgedata' and judge5=1";
				break;
			case "高级模拟":
				SQL_str = "select * from panduandata where judge4= " + "'gaojijudgedata' and judge5=1";
				break;
			case "高级技师模拟":
				SQL_str = "select * from panduandata where judge4= " + "'gaojijishijudgedata' and judge5=1";
				break;
			default:
				break;
			}
			Cursor mycursor = dbManager.query(SQL_str, null);
			WrongNum = mycursor.getCount();// 错题数

			switch (PracticeClass) {
			case "中级模拟":
				SQL_str = "select * from panduandata where judge4= " + "'zhongjijudgedata' and judge6!=4";
				break;
			case "初级模拟":
				SQL_str = "select * from panduandata where judge4= " + "'chujijudgedata' and judge6!=4";
				break;
			case "技师模拟":
				SQL_str = "select * from panduandata where judge4= " + "'jishijudgedata' and judge6!=4";
				break;
			case "高级模拟":
				SQL_str = "select * from panduandata where judge4= " + "'gaojijudgedata' and judge6!=4";
				break;
			case "高级技师模拟":
				SQL_str = "select * from panduandata where judge4= " + "'gaojijishijudgedata' and judge6!=4";
				break;
			default:
				break;
			}
			Cursor mycursor1 = dbManager.query(SQL_str, null);
			RightNum = mycursor1.getCount();// 做的题数
			RightNum -= WrongNum;
			mycursor.close();
			mycursor1.close();
		}
		// 显示答题情况
		practiceDoYes.setText("正确：" + RightNum);
		practiceDoNo.setText("错误：" + WrongNum);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean exits = false;
		// Only the first key-down of a back press (repeat count 0) opens the exit dialog and is
		// consumed. Held-back repeats and all other keys return false, and super is not called.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			Pop_PracticeExitOrNo();
			exits = true;
		}
		return exits;
	}

	/**
	 * Releases the ad view and empties its container before super.onDestroy. bannerview is nulled
	 * so nothing keeps a reference to the destroyed ad.
	 */
	@Override
	public void onDestroy() {
		// 销毁Banner
		if (bannerview != null) {
			bannerview.destroy();// banner
		}
		container.removeAllViews();
		bannerview = null;
		super.onDestroy();
	}

}
