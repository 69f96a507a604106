/*
 * Builds the settings screen: it inflates the layout, sends clicks on each row and button to
 * onClick, and shows one stored flag in a checkbox that controls whether wrong answers are added
 * to the personal question bank automatically. Each destructive action opens a confirmation dialog
 * whose callback passes back the pressed button's label, and only a matching label runs the
 * DBManager clear or reset. A full reset clears database data and then rewrites the shared
 * preferences entries the quiz screens use, including that flag. The ad wall is created once per
 * fragment instance and loaded each time the view is created.
 */
package com.privilia.drillingfluidstestset;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.baidu.appx.BDAppWallAd;

public class Setting extends Fragment implements View.OnClickListener {
	private LinearLayout clearMyChoice, clearMyJudge, WallAD,resetAllLocalData;
	private RelativeLayout simulation_rel;
	private CheckBox MyWrongAutoTikuCheckBox = null;
	/**
	 * Raw flag value last read from preferences, where "Yes" means auto-add is on and anything
	 * else, including empty, means off.
	 */
	private String wrongAutoMyTikuStr = "";
	private Button ExcitAPPButton = null;
	/**
	 * A new DBManager is made on every view creation and is used only by the dialog callbacks in
	 * onClick.
	 */
	private DBManager dbManager;
	/**
	 * Kept on the fragment, so when the view is recreated the null check below reuses the existing
	 * instance.
	 */
	BDAppWallAd appWallAd = null;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		View view = inflater.inflate(R.layout.setting, container, false);
		dbManager = new DBManager(getContext());
		simulation_rel = (RelativeLayout) view
				.findViewById(R.id.simulation_rel);
		clearMyChoice = (LinearLayout) view.findViewById(R.id.clearMyChoice);
		clearMyJudge = (LinearLayout) view.findViewById(R.id.clearMyJudge);
		resetAllLocalData=(LinearLayout) view
				.findViewById(R.id.resetAllLocalData);
		WallAD = (LinearLayout) view.findViewById(R.id.WallAD);
		MyWrongAutoTikuCheckBox = (CheckBox) view
				.findViewById(R.id.MyWrongAutoTikuCheckBox);
		ExcitAPPButton = (Button) view.findViewById(R.id.ExcitAPPButton);

		clearMyChoice.setOnClickListener(this);
		clearMyJudge.setOnClickListener(this);
		resetAllLocalData.setOnClickListener(this);
		ExcitAPPButton.setOnClickListener(this);
		simulation_rel.setOnClickListener(this);
		WallAD.setOnClickListener(this);
		// Runs before the change listener is attached, so restoring the saved state neither writes
		// the preference back nor shows a toast.
		init_MyWrongAutoTikuCheckBox();
		// A checked box means wrong answers are not added to my question bank automatically
		MyWrongAutoTikuCheckBox
				.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
					@Override
					public void onCheckedChanged(CompoundButton buttonView,
							boolean isChecked) {
						// Checked is stored as "No" and unchecked as "Yes", the inverse mapping
						// that init_MyWrongAutoTikuCheckBox reads back.
						if (isChecked) {
							String wrongAutoMyTikuString = "No";
							save_MyWrongAutoTikuCheckBox(wrongAutoMyTikuString);
							// CompoundButton ignores setChecked with its current state, so this
							// does not fire the listener again.
							MyWrongAutoTikuCheckBox.setChecked(true);
							Toast.makeText(getContext(), "错题自动添加到我的题库已关闭", Toast.LENGTH_SHORT).show();
						} else {
							String wrongAutoMyTikuString = "Yes";
							save_MyWrongAutoTikuCheckBox(wrongAutoMyTikuString);
							MyWrongAutoTikuCheckBox.setChecked(false);
							Toast.makeText(getContext(), "错题自动添加到我的题库已开启", Toast.LENGTH_SHORT).show();
						}
					}
				});
		
		if (appWallAd == null) {
			appWallAd = new BDAppWallAd(getActivity(),
					"YOUR_BAIDU_API_KEY",
					"YOUR_BAIDU_AD_PLACE_ID");
		}
		// loadAd runs on every view creation, even when appWallAd was reused.
		appWallAd.loadAd();

		// This replaces the fragment as WallAD's click listener set earlier, so WallAD clicks
		// never reach onClick; the wall opens only after the ad reports it is loaded.
		WallAD.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				
				if (appWallAd != null && appWallAd.isLoaded()) {
					appWallAd.doShowAppWall();
				} else {
					Toast.makeText(getContext(), "暂时没有推荐数据，请稍后再试", Toast.LENGTH_SHORT).show();
				}
			}
		});
		return view;
	}
	/**
	 * commit writes synchronously; the preferences file and its single key share one name.
	 */
	private void save_MyWrongAutoTikuCheckBox(String wrongAutoMyTikuString) {
		SharedPreferences initwrongAutoMyTiku = getActivity()
				.getSharedPreferences("initwrongAutoMyTiku",
						Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = initwrongAutoMyTiku.edit();
		editor.putString("initwrongAutoMyTiku", wrongAutoMyTikuString);
		editor.commit();
	}

	private void init_MyWrongAutoTikuCheckBox() {
		// A missing value gives the empty string, which is not "Yes", so a fresh install shows the
		// box checked and auto-add off.
		wrongAutoMyTikuStr = getActivity().getSharedPreferences(
				"initwrongAutoMyTiku", Context.MODE_PRIVATE).getString(
				"initwrongAutoMyTiku", "");
		if (wrongAutoMyTikuStr.equals("Yes")) {
			MyWrongAutoTikuCheckBox.setChecked(false);
		} else {
			MyWrongAutoTikuCheckBox.setChecked(true);
		}
	}
	/**
	 * Restores defaults: both random-order entries are emptied, wrong-answer mode becomes
	 * mywrongMode2, and auto-add is switched on. If the box was checked, unchecking it fires its
	 * listener, which saves "Yes" again and shows the enabled toast.
	 */
	private void resetAllPreferencesData() {
		String ChoiceRandomStr = "";
		int Subscript = 0;
		init_choiceRandomArarry(ChoiceRandomStr, Subscript);
		String judgeRandomStr = "";
		init_judgeRandomArarry(judgeRandomStr, Subscript);
		init_mywrongMode();
		String wrongAutoMyTikuString = "Yes";
		save_MyWrongAutoTikuCheckBox(wrongAutoMyTikuString);
		MyWrongAutoTikuCheckBox.setChecked(false);	
	}
	private void init_mywrongMode() {
		SharedPreferences initmywrongMode = getActivity()
				.getSharedPreferences("fluidTestingLocaldata",
						Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = initmywrongMode.edit();
		editor.putString("mywrongMode", "mywrongMode2");
		editor.commit();
	}
	/**
	 * Writes empty strings for the choice order and its subscript in the shared
	 * fluidTestingLocaldata file.
	 */
	private void init_choiceRandomArarry(String ChoiceRandomStr, int Subscript) {
		SharedPreferences initchoiceRandomArarry = getActivity()
				.getSharedPreferences("fluidTestingLocaldata",
						Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = initchoiceRandomArarry.edit();
		editor.putString("initchoiceRandomArarry", "");
		editor.putString("initchoiceRandomArarrySubscript", "");
		editor.commit();
	}
	/**
	 * Unlike the choice entries, the subscript is written as text, so the 0 passed in stores "0"
	 * rather than an empty string.
	 */
	private void init_judgeRandomArarry(String judgeRandomStr, int Subscript) {
		SharedPreferences initjudgeRandomArarry = getActivity()
				.getSharedPreferences("fluidTestingLocaldata",
						Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = initjudgeRandomArarry.edit();
		editor.putString("initjudgeRandomArarry", judgeRandomStr);
		editor.putString("initjudgeRandomArarrySubscript", Subscript + "");
		editor.commit();
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.clearMyChoice:
			UpdateDialog1 deletedialog1 = new UpdateDialog1(getContext(),
					new UpdateDialog1.OnUpdateDialogListener1() {
						@Override
						public void back(final String btnname1) {
							// Only the clear label empties the choice table; any other label
							// closes the dialog with no change.
							if (btnname1.equals("清空")) {
								dbManager.clearAllChoicedata();
								Toast.makeText(getContext(), "选择题库已清空", Toast.LENGTH_SHORT)
										.show();
							}
						}
					});
			deletedialog1.requestWindowFeature(Window.FEATURE_NO_TITLE);// 去掉标题栏
			deletedialog1.show();
			break;
		case R.id.clearMyJudge:
			UpdateDialog1 deletedialog2 = new UpdateDialog1(getContext(),
					new UpdateDialog1.OnUpdateDialogListener1() {
						@Override
						public void back(final String btnname1) {
							if (btnname1.equals("清空")) {
								dbManager.clearAllJudgedata();
								Toast.makeText(getContext(), "判断题库已清空", Toast.LENGTH_SHORT)
										.show();
							}
						}
					});
			deletedialog2.requestWindowFeature(Window.FEATURE_NO_TITLE);// 去掉标题栏
			deletedialog2.show();
			break;
		case R.id.resetAllLocalData:
			ResetAllLocalData dialog3 = new ResetAllLocalData(getContext(),
					new ResetAllLocalData.OnResetAllLocalDataListener() {
						@Override
						public void back(final String btnname1) {
							if (btnname1.equals("重置")) {
								// The database is reset first, then the preference entries, which
								// also updates the checkbox on screen.
								dbManager.resetAllLocalData();
								resetAllPreferencesData();
								Toast.makeText(getContext(), "本地数据重置完成", Toast.LENGTH_SHORT)
										.show();
							}
						}
					});
			dialog3.requestWindowFeature(Window.FEATURE_NO_TITLE);// 去掉标题栏
			dialog3.show();
			break;
		// Opens the simulation activity on top of the current one.
		case R.id.simulation_rel:
			Intent intentgoMainActivity = new Intent(getContext(),
					simulation.class);
			startActivity(intentgoMainActivity);
			break;

		case R.id.ExcitAPPButton:
			ExitAPP dialog4 = new ExitAPP(getContext(),
					new ExitAPP.OnExitAPPListener() {
						@Override
						public void back(final String btnname1) {
							if (btnname1.equals("确定")) {
								// System.exit(0) ends the whole process, not just this activity.
								System.exit(0);
							} 
						}
					});
			dialog4.requestWindowFeature(Window.FEATURE_NO_TITLE);// 去掉标题栏
			dialog4.show();
			break;
		default:
			break;
		}
	}
}
