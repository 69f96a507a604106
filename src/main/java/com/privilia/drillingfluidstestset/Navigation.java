/*
 * Shows a fragment home screen with five tiles, chujiMoni to gaojijishiMoni. Each tile has a
 * "(now/sum)" label, and further entries open a personal question set, a timed simulation,
 * wrong-question lists and feedback. The counts come from SQL queries run through DBManager
 * against two tables, xuanzedata for choice rows and panduandata for judge rows, each filtered by
 * a level tag. A radio group chooses which table drives both the labels and the tile clicks.
 * initChoiceAndJudgeDataBaseTotalRecord fills the count fields and labels after onCreateView finds
 * the views, again on each radio change, and again on every onStart. onClick reads those fields,
 * stores strings in the fluidTestingLocaldata preferences, and then starts the matching activity.
 */
package com.privilia.drillingfluidstestset;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

/**
 * The fragment is its own click listener, and onClick dispatches on the view id. Every view
 * registered in onCreateView therefore needs a matching case there, or its click falls to the
 * empty default.
 */
public class Navigation extends Fragment implements View.OnClickListener {

	/**
	 * There are five tiles, one per level tag. Suffixes 1 to 5 in the count fields below follow
	 * the same order: chujidata, zhongjidata, gaojidata, jishidata, gaojijishi.
	 */
	private LinearLayout chujiMoni;
	private LinearLayout zhongjiMoni;
	private LinearLayout gaojiMoni;
	private LinearLayout jishiMoni;
	private LinearLayout gaojijishiMoni;
	private LinearLayout myTiku;
	private LinearLayout wodeCuoti;
	private LinearLayout TimingSimulation;
	private LinearLayout CuotiFanKui = null;
	/**
	 * Holds the dialog most recently built by the myTiku, TimingSimulation or wodeCuoti case. Each
	 * such click replaces it with a new one.
	 */
	private UpdateDialog dialog;

	private ImageButton MainPopupmenu = null;

	/**
	 * These labels show "(now/sum)" for each level. Whether the numbers come from the choice
	 * fields or the judge fields depends on radioGroupStr at refresh time.
	 */
	private TextView chujiMemoryRecord;
	private TextView zhongjiMemoryRecord;
	private TextView gaojiMemoryRecord;
	private TextView jishiMemoryRecord;
	private TextView gaojijishiMemoryRecord = null;

	/**
	 * Most query paths replace this with a new DBManager. clear_TimingSimulationRecord uses
	 * whichever instance was stored last.
	 */
	private DBManager dbManager;

	/**
	 * Choice counts per level. Sum is the number of rows with the level tag in choice7. Now is the
	 * number of those rows whose choice9 is not 4. DidNotDoId is column 0 of the first row whose
	 * choice9 is 4, or 0 when there is none.
	 */
	private int choiceSum1;
	private int choiceNow1;
	private int choiceDidNotDoId1;
	private int choiceSum2;
	private int choiceNow2;
	private int choiceDidNotDoId2;
	private int choiceSum3;
	private int choiceNow3;
	private int choiceDidNotDoId3;
	private int choiceSum4;
	private int choiceNow4;
	private int choiceDidNotDoId4;
	private int choiceSum5= 0;
	private int choiceNow5= 0;
	private int choiceDidNotDoId5= 0;

	/**
	 * Judge counts per level, built the same way but from panduandata: judge4 holds the level tag
	 * and judge6 is compared with 4.
	 */
	private int judgeSum1;
	private int judgeNow1;
	private int judgeDidNotDoId1;
	private int judgeSum2;
	private int judgeNow2;
	private int judgeDidNotDoId2;
	private int judgeSum3;
	private int judgeNow3;
	private int judgeDidNotDoId3;
	private int judgeSum4;
	private int judgeNow4;
	private int judgeDidNotDoId4;
	private int judgeSum5= 0;
	private int judgeNow5= 0;
	private int judgeDidNotDoId5= 0;

	private int chujiChoiceFirst;
	private int zhongjiChoiceFirst;
	private int gaojiChoiceFirst;
	private int jishiChoiceFirst;
	private int gaojijishiChoiceFirst= 0;

	private int chujiJudgeFirst;
	private int zhongjiJudgeFirst;
	private int gaojiJudgeFirst;
	private int jishiJudgeFirst;
	private int gaojijishiJudgeFirst= 0;

	private int chujiChoiceOnedata;
	private int zhongjiChoiceOnedata;
	private int gaojiChoiceOnedata;
	private int jishiChoiceOnedata;
	private int gaojijishiChoiceOnedata= 0;

	private int chujiJudgeOnedata;
	private int zhongjiJudgeOnedata;
	private int gaojiJudgeOnedata;
	private int jishiJudgeOnedata;
	private int gaojijishiJudgeOnedata= 0;

	private RadioGroup radioGroup1 = null;
	private int mychoiceDidNotDoId;
	/**
	 * Holds the text of the checked radio button. The literal "选择题" selects the choice table and
	 * choice counts; any other text selects the judge ones.
	 */
	private String radioGroupStr = "选择题";
	/**
	 * read_answerChoiceMode overwrites this during onCreateView and stores "" when the preference
	 * key is absent, so this initial value never survives view creation.
	 */
	private String answerChoiceModeStr = "answerChoiceMode2";
	/**
	 * JudgeRandomStr and ChoiceRandomStr collect the timed-simulation draws as space-separated
	 * numbers, for example "17 3 88 ", including the trailing space.
	 */
	private String JudgeRandomStr;
	private String ChoiceRandomStr = "";
	/**
	 * Every view is looked up before the first count refresh, because
	 * initChoiceAndJudgeDataBaseTotalRecord writes to the five label TextViews and needs those
	 * fields already set.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.navigation, container, false);
		MainPopupmenu = (ImageButton) view.findViewById(R.id.MainPopupmenu);
		chujiMoni = (LinearLayout) view.findViewById(R.id.chujiMoni);
		zhongjiMoni = (LinearLayout) view.findViewById(R.id.zhongjiMoni);
		gaojiMoni = (LinearLayout) view.findViewById(R.id.gaojiMoni);
		jishiMoni = (LinearLayout) view.findViewById(R.id.jishiMoni);
	   gaojijishiMoni = (LinearLayout) view
				.findViewById(R.id.gaojijishiMoni);
		myTiku = (LinearLayout) view.findViewById(R.id.myTiku);
		wodeCuoti = (LinearLayout) view.findViewById(R.id.wodeCuoti);
		TimingSimulation = (LinearLayout) view
				.findViewById(R.id.TimingSimulation);
		CuotiFanKui = (LinearLayout) view.findViewById(R.id.CuotiFanKui);
		radioGroup1 = (RadioGroup) view.findViewById(R.id.radioGroup1);

		// 注册监听器
		MainPopupmenu.setOnClickListener(this);
		chujiMoni.setOnClickListener(this);
		zhongjiMoni.setOnClickListener(this);
		gaojiMoni.setOnClickListener(this);
		jishiMoni.setOnClickListener(this);
		gaojijishiMoni.setOnClickListener(this);
		myTiku.setOnClickListener(this);
		wodeCuoti.setOnClickListener(this);
		TimingSimulation.setOnClickListener(this);
		CuotiFanKui.setOnClickListener(this);

		chujiMemoryRecord = (TextView) view
				.findViewById(R.id.chujiMemoryRecord);
		zhongjiMemoryRecord = (TextView) view
				.findViewById(R.id.zhongjiMemoryRecord);
		gaojiMemoryRecord = (TextView) view
				.findViewById(R.id.gaojiMemoryRecord);
		jishiMemoryRecord = (TextView) view
				.findViewById(R.id.jishiMemoryRecord);
		gaojijishiMemoryRecord = (TextView) view
				.findViewById(R.id.gaojijishiMemoryRecord);

		// Order of the start-up calls: counts and labels are loaded first, then the answer mode is
		// read, then init_choiceDidNotDoId reruns the five total queries. That last step yields
		// the same choiceSum values again.
		initChoiceAndJudgeDataBaseTotalRecord();
		read_answerChoiceMode();

		init_choiceDidNotDoId();

		// 判断是否选择，通过OnCheckedChangeListener接口的onCheckedChanged
		radioGroup1.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			// The handler reads the checked button's text rather than its id. The layout labels
			// must therefore equal "选择题" exactly for the choice branch to be taken. After storing
			// the text it requeries and relabels all five counts.
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				int radioButtonId = group.getCheckedRadioButtonId();
				// 根据ID获取RadioButton的实例
				RadioButton rb = (RadioButton) view
						.findViewById(radioButtonId);
				radioGroupStr = rb.getText().toString();
				initChoiceAndJudgeDataBaseTotalRecord();
			}
		});
		return view;
	}


	/**
	 * Recomputes only choiceSum1 to choiceSum5, using the same five queries and the same no-rows
	 * rule as the first block of initChoiceAndJudgeDataBaseTotalRecord. It sets no DidNotDoId
	 * field.
	 */
	private void init_choiceDidNotDoId() {
		dbManager = new DBManager(getContext());
		int rscount1;
		int rscount2;
		int rscount3;
		int rscount4;
		int rscount5;
		String sql_str1 = "select * from xuanzedata where choice7='chujidata'";
		String sql_str2 = "select * from xuanzedata where choice7='zhongjidata'";
		String sql_str3 = "select * from xuanzedata where choice7='gaojidata'";
		String sql_str4 = "select * from xuanzedata where choice7='jishidata'";
		String sql_str5 = "select * from xuanzedata where choice7='gaojijishi'";

		Cursor mycursor1 = dbManager.query(sql_str1, null);
		Cursor mycursor2 = dbManager.query(sql_str2, null);
		Cursor mycursor3 = dbManager.query(sql_str3, null);
		Cursor mycursor4 = dbManager.query(sql_str4, null);
		Cursor mycursor5 = dbManager.query(sql_str5, null);

		// A level with no rows keeps its previous sum, which is 0 on the first run, and shows a
		// toast. The five checks are independent, so several toasts can be queued at once.
		rscount1 = mycursor1.getCount();
		if (rscount1 > 0) {
			choiceSum1 = rscount1;
		} else {
			Toast.makeText(getContext(), "数据错误", Toast.LENGTH_SHORT).show();
		}
		mycursor1.close();

		rscount2 = mycursor2.getCount();
		if (rscount2 > 0) {
			choiceSum2 = rscount2;
		} else {
			Toast.makeText(getContext(), "数据错误", Toast.LENGTH_SHORT).show();
		}
		mycursor2.close();

		rscount3 = mycursor3.getCount();
		if (rscount3 > 0) {
			choiceSum3 = rscount3;
		} else {
			Toast.makeText(getContext(), "数据错误", Toast.LENGTH_SHORT).show();
		}
		mycursor3.close();

		rscount4 = mycursor4.getCount();
		if (rscount4 > 0) {
			choiceSum4 = rscount4;
		} else {
			Toast.makeText(getContext(), "数据错误", Toast.LENGTH_SHORT).show();
		}
		mycursor4.close();
	
		rscount5 = mycursor5.getCount();
		if (rscount5 > 0) {
			choiceSum5 = rscount5;
		} else {
			Toast.makeText(getContext(), "数据错误", Toast.LENGTH_SHORT).show();
		}
		mycursor5.close();
	}

	private void read_answerChoiceMode() {
		// Reads from the same fluidTestingLocaldata file that the save methods below write to.
		SharedPreferences setting_Class = getActivity()
				.getSharedPreferences("fluidTestingLocaldata", Context.MODE_PRIVATE);
				answerChoiceModeStr = setting_Class.getString(
				"answerChoiceMode", "");			
	}
	
	/**
	 * Runs thirty queries: for each table, five totals, five not-4 counts and five first-row ids
	 * with the value 4. It then writes the labels for the table named by radioGroupStr. Each
	 * cursor is closed right after its count or value is read. Example: 120 chujidata rows, 30 of
	 * them with choice9 = 4, give choiceSum1 = 120, choiceNow1 = 90 and the label "(90/120)".
	 */
	private void initChoiceAndJudgeDataBaseTotalRecord() {
		dbManager = new DBManager(getContext());
		int rscount1;
		int rscount2;
		int rscount3;
		int rscount4;
		int rscount5;
		String sql_str1 = "select * from xuanzedata where choice7='chujidata'";
		String sql_str2 = "select * from xuanzedata where choice7='zhongjidata'";
		String sql_str3 = "select * from xuanzedata where choice7='gaojidata'";
		String sql_str4 = "select * from xuanzedata where choice7='jishidata'";
		String sql_str5 = "select * from xuanzedata where choice7='gaojijishi'";

		Cursor mycursor1 = dbManager.query(sql_str1, null);
		Cursor mycursor2 = dbManager.query(sql_str2, null);
		Cursor mycursor3 = dbManager.query(sql_str3, null);
		Cursor mycursor4 = dbManager.query(sql_str4, null);
		Cursor mycursor5 = dbManager.query(sql_str5, null);

		rscount1 = mycursor1.getCount();
		if (rscount1 > 0) {
			choiceSum1 = rscount1;
		} else {
			Toast.makeText(getContext(), "数据错误", Toast.LENGTH_SHORT).show();
		}
		mycursor1.close();

		rscount2 = mycursor2.getCount();
		if (rscount2 > 0) {
			choiceSum2 = rscount2;
		} else {
			Toast.makeText(getContext(), "数据错误", Toast.LENGTH_SHORT).show();
		}
		mycursor2.close();

		rscount3 = mycursor3.getCount();
		if (rscount3 > 0) {
			choiceSum3 = rscount3;
		} else {
			Toast.makeText(getContext(), "数据错误", Toast.LENGTH_SHORT).show();
		}
		mycursor3.close();

		rscount4 = mycursor4.getCount();
		if (rscount4 > 0) {
			choiceSum4 = rscount4;
		} else {
			Toast.makeText(getContext(), "数据错误", Toast.LENGTH_SHORT).show();
		}
		mycursor4.close();
		
		rscount5 = mycursor5.getCount();
		if (rscount5 > 0) {
			choiceSum5 = rscount5;
		} else {
			Toast.makeText(getContext(), "数据错误", Toast.LENGTH_SHORT).show();
		}
		mycursor5.close();

		// Counts rows whose choice9 is anything other than 4. In SQLite a NULL choice9 matches
		// neither this filter nor the = 4 filter below, so Now plus the = 4 count can come out
		// below Sum.
		String sql_str11 = "select * from xuanzedata where choice7='chujidata' and choice9!=4";
		String sql_str21 = "select * from xuanzedata where choice7='zhongjidata' and choice9!=4";
		String sql_str31 = "select * from xuanzedata where choice7='gaojidata' and choice9!=4";
		String sql_str41 = "select * from xuanzedata where choice7='jishidata' and choice9!=4";
		String sql_str51 = "select * from xuanzedata where choice7='gaojijishi' and choice9!=4";
		Cursor mycursor11 = dbManager.query(sql_str11, null);
		Cursor mycursor21 = dbManager.query(sql_str21, null);
		Cursor mycursor31 = dbManager.query(sql_str31, null);
		Cursor mycursor41 = dbManager.query(sql_str41, null);
		Cursor mycursor51 = dbManager.query(sql_str51, null);

		choiceNow1 = mycursor11.getCount();
		choiceNow2 = mycursor21.getCount();
		choiceNow3 = mycursor31.getCount();
		choiceNow4 = mycursor41.getCount();
		choiceNow5 = mycursor51.getCount();

		mycursor11.close();
		mycursor21.close();
		mycursor31.close();
		mycursor41.close();
		mycursor51.close();

		String sql_str12 = "select * from xuanzedata where choice7='chujidata' and choice9=4";
		String sql_str22 = "select * from xuanzedata where choice7='zhongjidata' and choice9=4";
		String sql_str32 = "select * from xuanzedata where choice7='gaojidata' and choice9=4";
		String sql_str42 = "select * from xuanzedata where choice7='jishidata' and choice9=4";
		String sql_str52 = "select * from xuanzedata where choice7='gaojijishi' and choice9=4";
		Cursor mycursor12 = dbManager.query(sql_str12, null);
		Cursor mycursor22 = dbManager.query(sql_str22, null);
		Cursor mycursor32 = dbManager.query(sql_str32, null);
		Cursor mycursor42 = dbManager.query(sql_str42, null);
		Cursor mycursor52 = dbManager.query(sql_str52, null);

		// moveToFirst returns false on an empty cursor. That is why each read below checks
		// getCount before calling getInt(0).
		mycursor12.moveToFirst();
		mycursor22.moveToFirst();
		mycursor32.moveToFirst();
		mycursor42.moveToFirst();
		mycursor52.moveToFirst();

		// Takes column 0 from the first row whose choice9 equals 4 at each level, or 0 when every
		// row is done. The judge block below does the same with judge6.
		choiceDidNotDoId1 = mycursor12.getCount() > 0 ? mycursor12.getInt(0) : 0;
		choiceDidNotDoId2 = mycursor22.getCount() > 0 ? mycursor22.getInt(0) : 0;
		choiceDidNotDoId3 = mycursor32.getCount() > 0 ? mycursor32.getInt(0) : 0;
		choiceDidNotDoId4 = mycursor42.getCount() > 0 ? mycursor42.getInt(0) : 0;
		choiceDidNotDoId5 = mycursor52.getCount() > 0 ? mycursor52.getInt(0) : 0;

		mycursor12.close();
		mycursor22.close();
		mycursor32.close();
		mycursor42.close();
		mycursor52.close();


		
		// A fresh DBManager is created for the judge queries, and the field now refers to it.
		dbManager = new DBManager(getContext());

		int rscount6;
		int rscount7;
		int rscount8;
		int rscount9;
		int rscount10;

		String sql_str6 = "select * from panduandata where judge4='chujijudgedata'";
		String sql_str7 = "select * from panduandata where judge4='zhongjijudgedata'";
		String sql_str8 = "select * from panduandata where judge4='gaojijudgedata'";
		String sql_str9 = "select * from panduandata where judge4='jishijudgedata'";
		String sql_str10 = "select * from panduandata where judge4='gaojijishijudgedata'";
		Cursor mycursor6 = dbManager.query(sql_str6, null);
		Cursor mycursor7 = dbManager.query(sql_str7, null);
		Cursor mycursor8 = dbManager.query(sql_str8, null);
		Cursor mycursor9 = dbManager.query(sql_str9, null);
		Cursor mycursor10 = dbManager.query(sql_str10, null);

		// Same no-rows rule as the choice totals: the previous judgeSum value stays and a toast is
		// shown.
		rscount6 = mycursor6.getCount();
		if (rscount6 > 0) {
			judgeSum1 = rscount6;
		} else {
			Toast.makeText(getContext(), "数据错误", Toast.LENGTH_SHORT).show();
		}
		rscount7 = mycursor7.getCount();
		if (rscount7 > 0) {
			judgeSum2 = rscount7;
		} else {
			Toast.makeText(getContext(), "数据错误", Toast.LENGTH_SHORT).show();
		}
		rscount8 = mycursor8.getCount();
		if (rscount8 > 0) {
			judgeSum3 = rscount8;
		} else {
			Toast.makeText(getContext(), "数据错误", Toast.LENGTH_SHORT).show();
		}
		rscount9 = mycursor9.getCount();
		if (rscount9 > 0) {
			judgeSum4 = rscount9;
		} else {
			Toast.makeText(getContext(), "数据错误", Toast.LENGTH_SHORT).show();
		}
		rscount10 = mycursor10.getCount();
		if (rscount10 > 0) {
			judgeSum5 = rscount10;
		} else {
			Toast.makeText(getContext(), "数据错误", Toast.LENGTH_SHORT).show();
		}

		mycursor6.close();
		mycursor7.close();
		mycursor8.close();
		mycursor9.close();
		mycursor10.close();

		// Judge counterpart of the choice9 != 4 counts, filtering on judge6 with the same NULL
		// behaviour.
		String sql_judgeNow1 = "select * from panduandata where judge4='chujijudgedata' and judge6!=4";
		String sql_judgeNow2 = "select * from panduandata where judge4='zhongjijudgedata' and judge6!=4";
		String sql_judgeNow3 = "select * from panduandata where judge4='gaojijudgedata' and judge6!=4";
		String sql_judgeNow4 = "select * from panduandata where judge4='jishijudgedata' and judge6!=4";
		String sql_judgeNow5 = "select * from panduandata where judge4='gaojijishijudgedata' and judge6!=4";
		Cursor mycursor_judgeNow1 = dbManager.query(sql_judgeNow1, null);
		Cursor mycursor_judgeNow2 = dbManager.query(sql_judgeNow2, null);
		Cursor mycursor_judgeNow3 = dbManager.query(sql_judgeNow3, null);
		Cursor mycursor_judgeNow4 = dbManager.query(sql_judgeNow4, null);
		Cursor mycursor_judgeNow5 = dbManager.query(sql_judgeNow5, null);

		judgeNow1 = mycursor_judgeNow1.getCount();
		judgeNow2 = mycursor_judgeNow2.getCount();
		judgeNow3 = mycursor_judgeNow3.getCount();
		judgeNow4 = mycursor_judgeNow4.getCount();
		judgeNow5 = mycursor_judgeNow5.getCount();

		mycursor_judgeNow1.close();
		mycursor_judgeNow2.close();
		mycursor_judgeNow3.close();
		mycursor_judgeNow4.close();
		mycursor_judgeNow5.close();

		String sql_judgeDidNotDoId1 = "select * from panduandata where judge4='chujijudgedata' and judge6=4";
		String sql_judgeDidNotDoId2 = "select * from panduandata where judge4='zhongjijudgedata' and judge6=4";
		String sql_judgeDidNotDoId3 = "select * from panduandata where judge4='gaojijudgedata' and judge6=4";
		String sql_judgeDidNotDoId4 = "select * from panduandata where judge4='jishijudgedata' and judge6=4";
		String sql_judgeDidNotDoId5 = "select * from panduandata where judge4='gaojijishijudgedata' and judge6=4";
		Cursor mycursor_judgeDidNotDoId1 = dbManager.query(
				sql_judgeDidNotDoId1, null);
		Cursor mycursor_judgeDidNotDoId2 = dbManager.query(
				sql_judgeDidNotDoId2, null);
		Cursor mycursor_judgeDidNotDoId3 = dbManager.query(
				sql_judgeDidNotDoId3, null);
		Cursor mycursor_judgeDidNotDoId4 = dbManager.query(
				sql_judgeDidNotDoId4, null);
		Cursor mycursor_judgeDidNotDoId5 = dbManager.query(
				sql_judgeDidNotDoId5, null);

		mycursor_judgeDidNotDoId1.moveToFirst();
		mycursor_judgeDidNotDoId2.moveToFirst();
		mycursor_judgeDidNotDoId3.moveToFirst();
		mycursor_judgeDidNotDoId4.moveToFirst();
		mycursor_judgeDidNotDoId5.moveToFirst();

		judgeDidNotDoId1 = mycursor_judgeDidNotDoId1.getCount() > 0 ? mycursor_judgeDidNotDoId1.getInt(0) : 0;
		judgeDidNotDoId2 = mycursor_judgeDidNotDoId2.getCount() > 0 ? mycursor_judgeDidNotDoId2.getInt(0) : 0;
		judgeDidNotDoId3 = mycursor_judgeDidNotDoId3.getCount() > 0 ? mycursor_judgeDidNotDoId3.getInt(0) : 0;
		judgeDidNotDoId4 = mycursor_judgeDidNotDoId4.getCount() > 0 ? mycursor_judgeDidNotDoId4.getInt(0) : 0;
		judgeDidNotDoId5 = mycursor_judgeDidNotDoId5.getCount() > 0 ? mycursor_judgeDidNotDoId5.getInt(0) : 0;

		mycursor_judgeDidNotDoId1.close();
		mycursor_judgeDidNotDoId2.close();
		mycursor_judgeDidNotDoId3.close();
		mycursor_judgeDidNotDoId4.close();
		mycursor_judgeDidNotDoId5.close();

		// Only the label text depends on radioGroupStr. Both the choice and judge fields are
		// refreshed on every call, so a radio switch needs no other state to be ready.
		if (radioGroupStr.equals("选择题")) {
			chujiMemoryRecord.setText("(" + choiceNow1 + "/" + choiceSum1 + ")");
			zhongjiMemoryRecord.setText("(" + choiceNow2 + "/" + choiceSum2
					+ ")");
			gaojiMemoryRecord
					.setText("(" + choiceNow3 + "/" + choiceSum3 + ")");
			jishiMemoryRecord
					.setText("(" + choiceNow4 + "/" + choiceSum4 + ")");
			gaojijishiMemoryRecord.setText("(" + choiceNow5 + "/" + choiceSum5
					+ ")");
		} else {
			chujiMemoryRecord.setText("(" + judgeNow1 + "/" + judgeSum1 + ")");
			zhongjiMemoryRecord.setText("(" + judgeNow2 + "/" + judgeSum2 + ")");
			gaojiMemoryRecord.setText("(" + judgeNow3 + "/" + judgeSum3 + ")");
			jishiMemoryRecord.setText("(" + judgeNow4 + "/" + judgeSum4 + ")");
			gaojijishiMemoryRecord.setText("(" + judgeNow5 + "/" + judgeSum5+ ")");
		}

	}

	// 单击监听器
	@Override
	public void onClick(View v) {

		// Each level case follows the same steps. It picks the fields matching radioGroupStr,
		// stores the mode, the level text and the two counts as strings, then starts practice.
		// Example: in choice mode with choiceNow1 = 90 and choiceSum1 = 120, it stores "选择题",
		// "初级模拟", "90" and "120".
		switch (v.getId()) {
		case R.id.MainPopupmenu:
			Show_PopupMenu(MainPopupmenu);
			break;
		case R.id.chujiMoni:
			if (radioGroupStr.equals("选择题")) {
				String Practice = "选择题";
				String PracticeClass = "初级模拟";
				String PracticeClassNum = choiceNow1 + "";
				String PracticeClassNumTotal = choiceSum1 + "";
				// The values are saved with commit before startActivity, so the write has finished
				// by the time the next activity is launched.
				Save_PracticeClass(Practice, PracticeClass, PracticeClassNum,
						PracticeClassNumTotal);
				Intent intentchji = new Intent(getContext(), practice.class);
				startActivity(intentchji);
			} else {
				String Practice = "判断题";
				String PracticeClass = "初级模拟";
				String PracticeClassNum = judgeNow1 + "";
				String PracticeClassNumTotal = judgeSum1 + "";
				Save_PracticeClass(Practice, PracticeClass, PracticeClassNum,
						PracticeClassNumTotal);
				Intent intentchji = new Intent(getContext(), practice.class);
				startActivity(intentchji);
			}
			break;
		case R.id.zhongjiMoni:
			if (radioGroupStr.equals("选择题")) {
				String Practice = "选择题";
				String PracticeClass = "中级模拟";
				String PracticeClassNum = choiceNow2 + "";
				String PracticeClassNumTotal = choiceSum2 + "";
				Save_PracticeClass(Practice, PracticeClass, PracticeClassNum,
						PracticeClassNumTotal);
				Intent intentchji = new Intent(getContext(), practice.class);
				startActivity(intentchji);
			} else {
				String Practice = "判断题";
				String PracticeClass = "中级模拟";
				String PracticeClassNum = judgeNow2 + "";
				String PracticeClassNumTotal = judgeSum2 + "";
				Save_PracticeClass(Practice, PracticeClass, PracticeClassNum,
						PracticeClassNumTotal);
				Intent intentchji = new Intent(getContext(), practice.class);
				startActivity(intentchji);
			}
			break;
		case R.id.gaojiMoni:
			if (radioGroupStr.equals("选择题")) {
				String Practice = "选择题";
				String PracticeClass = "高级模拟";
				String PracticeClassNum = choiceNow3 + "";
				String PracticeClassNumTotal = choiceSum3 + "";
				Save_PracticeClass(Practice, PracticeClass, PracticeClassNum,
						PracticeClassNumTotal);
				Intent intentchji = new Intent(getContext(), practice.class);
				startActivity(intentchji);
			} else {
				String Practice = "判断题";
				String PracticeClass = "高级模拟";
				String PracticeClassNum = judgeNow3 + "";
				String PracticeClassNumTotal = judgeSum3 + "";
				Save_PracticeClass(Practice, PracticeClass, PracticeClassNum,
						PracticeClassNumTotal);
				Intent intentchji = new Intent(getContext(), practice.class);
				startActivity(intentchji);
			}
			break;
		case R.id.jishiMoni:
			if (radioGroupStr.equals("选择题")) {
				String Practice = "选择题";
				String PracticeClass = "技师模拟";
				String PracticeClassNum = choiceNow4 + "";
				String PracticeClassNumTotal = choiceSum4 + "";
				Save_PracticeClass(Practice, PracticeClass, PracticeClassNum,
						PracticeClassNumTotal);
				Intent intentchji = new Intent(getContext(), practice.class);
				startActivity(intentchji);
			} else {
				String Practice = "判断题";
				String PracticeClass = "技师模拟";
				String PracticeClassNum = judgeNow4 + "";
				String PracticeClassNumTotal = judgeSum4 + "";
				Save_PracticeClass(Practice, PracticeClass, PracticeClassNum,
						PracticeClassNumTotal);
				Intent intentchji = new Intent(getContext(), practice.class);
				startActivity(intentchji);
			}
			break;
		case R.id.gaojijishiMoni:
			if (radioGroupStr.equals("选择题")) {
				String Practice = "选择题";
				String PracticeClass = "高级技师模拟";
				String PracticeClassNum = choiceNow5 + "";
				String PracticeClassNumTotal = choiceSum5 + "";
				Save_PracticeClass(Practice, PracticeClass, PracticeClassNum,
						PracticeClassNumTotal);
				Intent intentchji = new Intent(getContext(), practice.class);
				startActivity(intentchji);
			} else {
				String Practice = "判断题";
				String PracticeClass = "高级技师模拟";
				String PracticeClassNum = judgeNow5 + "";
				String PracticeClassNumTotal = judgeSum5+ "";
				Save_PracticeClass(Practice, PracticeClass, PracticeClassNum,
						PracticeClassNumTotal);
				Intent intentchji = new Intent(getContext(), practice.class);
				startActivity(intentchji);
			}
			break;
		case R.id.myTiku:
			   // UpdateDialog passes the pressed button's label to back. Only "选择题" and "判断题" are
			   // handled; any other label does nothing.
			   dialog = new UpdateDialog(getContext(), new UpdateDialog.OnUpdateDialogListener() {
				@Override
				public void back(String btnname) {
					if (btnname.equals("选择题")) {
							String MyPracticeClass = "choice";
							String MyPracticeClassNum = "1";
							String MyPracticeClassArrayStr = "";
							String MyPracticeClassArraysubscriptStr = "1";
						String sql_str6;
						int rscount6;
						// Selects the choice rows whose choice6 is the string '1'.
						sql_str6 = "select * from xuanzedata where choice6='1'";
						dbManager = new DBManager(getContext());

						Cursor mycursor6 = dbManager.query(sql_str6, null);

						rscount6 = mycursor6.getCount();
						if (rscount6 > 0) {
							mycursor6.moveToFirst();
							// Each row's column 0 is placed in front of the string built so far,
							// so the result is in reverse cursor order. Rows with ids 3, 7 and 9
							// give "9 7 3 ", with a trailing space.
							for (int j = 0; j < rscount6; j++) {
								// 注意顺序
								MyPracticeClassArrayStr = mycursor6
										.getString(0) + " "
										+ MyPracticeClassArrayStr;
								mycursor6.moveToNext();
							}
							// The preferences are saved only when rows exist, with both the number
							// and the subscript set to "1". The started activity also gets the
							// extra "num" with the value "1".
							save_MyPracticeClass(MyPracticeClass,
									MyPracticeClassNum, MyPracticeClassArrayStr,
									MyPracticeClassArraysubscriptStr);
							Intent intentmyTiku = new Intent(getContext(),
									mypractice.class);
							// 传递参数
							intentmyTiku.putExtra("num", "1");
							startActivity(intentmyTiku);
						} else {
							// On the empty path nothing is written to preferences and no activity
							// is started.
							Toast.makeText(getContext(), "题库中没有选择题,请先添加", Toast.LENGTH_SHORT)
									.show();
						}
						mycursor6.close();
					} else if (btnname.equals("判断题")) {
							String MyPracticeClass = "judge";
							String MyPracticeClassNum = "1";
							String MyPracticeClassArrayStr = "";
							String MyPracticeClassArraysubscriptStr = "1";
						String sql_str6;
						int rscount6;
						// Judge counterpart of the list above: it selects panduandata rows whose
						// judge3 is '1' and builds the same reversed string.
						sql_str6 = "select * from panduandata where judge3='1'";
						dbManager = new DBManager(getContext());
						Cursor mycursor6 = dbManager.query(sql_str6, null);
						rscount6 = mycursor6.getCount();
						if (rscount6 > 0) {
							mycursor6.moveToFirst();
							for (int j = 0; j < rscount6; j++) {
								MyPracticeClassArrayStr = mycursor6
										.getString(0) + " "
										+ MyPracticeClassArrayStr;
								mycursor6.moveToNext();
							}
							save_MyPracticeClass(MyPracticeClass,
									MyPracticeClassNum, MyPracticeClassArrayStr,
									MyPracticeClassArraysubscriptStr);
							Intent intentmyTiku = new Intent(getContext(),
									mypractice.class);
							//传递参数
							intentmyTiku.putExtra("num", "1");
							startActivity(intentmyTiku);
						} else {
							Toast.makeText(getContext(), "题库中没有判断题,请先添加",
									Toast.LENGTH_SHORT).show();
						}
						mycursor6.close();
					}

					}
			});

			// Called before show, because Android accepts window feature requests only before the
			// dialog's content is set.
			dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			dialog.show();
			break;
		case R.id.TimingSimulation:
			dialog = new UpdateDialog(getContext(), new UpdateDialog.OnUpdateDialogListener() {
			@Override
			public void back(String btnname) {
				if (btnname.equals("选择题")) {
					String TimingSimulationClass = "choice";
					// Order of steps: store the mode, clear the old timing record through the
					// current dbManager, then write an empty number list with subscript 0 before
					// the real list is built.
					save_TimingSimulationClass(TimingSimulationClass);
					clear_TimingSimulationRecord();
					// Reset so that a second run does not append to the previous list held in the
					// field.
					ChoiceRandomStr = "";
					int Subscript = 0;
					init_choiceRandomArarry(ChoiceRandomStr, Subscript);

					// Numbers are drawn from 1 to the sum of all five level totals, so they span
					// every level at once. That sum must be at least 100, because randomCommon
					// returns null when the range holds fewer values than requested.
					int choiceSumTotal = choiceSum1 + choiceSum2 + choiceSum3
							+ choiceSum4+choiceSum5;
					
					//生成min到max的n个不重复的随机数
					//第一个参数：最小值 第二个参数：最大值 第三个参数：随机数个数
					int[] ints = randomCommon(1,choiceSumTotal,100);	

    				// Appends the draws in order, for example "17 3 88 " with a trailing space.
    				// The list is then stored again with the subscript still 0.
    				for(int i = 0; i < ints.length; i++) {
            		 ChoiceRandomStr = ChoiceRandomStr + ints[i]
						 		 + " "
								 ;
            	   }
    				
    				init_choiceRandomArarry(ChoiceRandomStr, Subscript);
    				
			     Intent intenttimingsimulation = new Intent(getContext(), timingsimulation.class);
				 startActivity(intenttimingsimulation);
				} else if (btnname.equals("判断题")) {
					String TimingSimulationClass = "judge";
					save_TimingSimulationClass(TimingSimulationClass);
					clear_TimingSimulationRecord();

					// Judge counterpart: resets the field, stores an empty list, then draws 100
					// distinct numbers from 1 to the sum of the five judge totals.
					JudgeRandomStr = "";
					int Subscript = 0;
					init_judgeRandomArarry(JudgeRandomStr, Subscript);

					int judgeSum = judgeSum1 + judgeSum2 + judgeSum3
							+ judgeSum4+judgeSum5;
					int[] ints = randomCommon(1,judgeSum,100);	
    				for(int i = 0; i < ints.length; i++) {
            			 JudgeRandomStr = JudgeRandomStr + ints[i]
								 + " ";
              	 }
        				init_judgeRandomArarry(JudgeRandomStr, Subscript);
				    Intent intenttimingsimulation = new Intent(getContext(), timingsimulation.class);
					 startActivity(intenttimingsimulation);
				}
			}
		
    });	
		    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			dialog.show();	 
			break;
		case R.id.wodeCuoti:
		    // The wrong-list class and "1" are saved before the row check. They are therefore
		    // written even when a toast is shown instead of mywrong being started.
		    dialog = new UpdateDialog(getContext(), new UpdateDialog.OnUpdateDialogListener() {
			@Override
			public void back(String btnname) {
				if (btnname.equals("选择题")) {
						   String MyWrongClass = "choice";
							String MyWrongClassNum = "1";
				         save_MyWrongClass(MyWrongClass, MyWrongClassNum);
				
				
					int rscount6;
					// Choice rows are matched on choice8 = 1, while the judge branch compares
					// judge5 with the string '1'.
					String sql_str6 = "select * from xuanzedata where choice8=1";
					dbManager = new DBManager(getContext());
					Cursor mycursor6 = dbManager.query(sql_str6, null);

					rscount6 = mycursor6.getCount();
					if (rscount6 > 0) {
						Intent intentmyTiku = new Intent(getContext(),
								mywrong.class);
						startActivity(intentmyTiku);
					} else {
						Toast.makeText(getContext(), "题库中没有选择题", Toast.LENGTH_SHORT)
								.show();
					}
					mycursor6.close();
				} else if (btnname.equals("判断题")) {
					
						  String MyWrongClass = "judge";
							String MyWrongClassNum = "1";
							
				        save_MyWrongClass(MyWrongClass, MyWrongClassNum);
				
					int rscount6;
					String sql_str6 = "select * from panduandata where judge5='1'";
					dbManager = new DBManager(getContext());

					Cursor mycursor6 = dbManager.query(sql_str6, null);

					rscount6 = mycursor6.getCount();
					if (rscount6 > 0) {
						Intent intentmyTiku = new Intent(getContext(),
								mywrong.class);
						startActivity(intentmyTiku);
					} else {
						Toast.makeText(getContext(), "题库中没有判断题", Toast.LENGTH_SHORT)
								.show();

					}

					mycursor6.close();
				}
			}
});
		    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			dialog.show();
			break;
		case R.id.CuotiFanKui:
			// Opens wrongfankui directly, with no dialog and nothing stored in preferences.
			Intent intenttimingsimulation = new Intent(getContext(), wrongfankui.class);
			startActivity(intenttimingsimulation);
			break;
		default:
			break;
		}
	}

	/**
	 * Anchors a popup to the given view. Settings forwards a click to the activity's settingLayout
	 * view, and Exit asks for confirmation before calling System.exit(0).
	 */
	public void Show_PopupMenu(View view) {
		// 实例化PopupMenu对象
		// view popMenu的anchor点

		PopupMenu popupMenu = new PopupMenu(getContext(), view);
		// 通过MenuInflater添加menu item
		popupMenu.getMenuInflater().inflate(R.menu.main_popupmenu,
				popupMenu.getMenu());
		popupMenu
				.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {

					@Override
					public boolean onMenuItemClick(MenuItem item) {
						// 通过item.getItemId()来分别处理点击事件
						switch (item.getItemId()) {
						case R.id.main_menu_Setting:
							// 与底部"设置"标签相同
							getActivity().findViewById(R.id.settingLayout).performClick();
							break;
						case R.id.main_menu_ExitAPP:
							ExitAPP dialog4=new ExitAPP(getContext(), new ExitAPP.OnExitAPPListener() {
								@Override
								public void back(String btnname1) {
									// Only the "确定" label ends the process; any other button
									// leaves the app running.
									if (btnname1.equals("确定")) {
										System.exit(0);//关闭app
								}
							}
						});
							dialog4.requestWindowFeature(Window.FEATURE_NO_TITLE);
				            dialog4.show();
							break;
						}

						// Returns false, which reports the item as not consumed even after its
						// case has run.
						return false;
					}

				});

		// 显示
		popupMenu.show();
	}

	/**
	 * Writes four strings to fluidTestingLocaldata with commit, which writes synchronously before
	 * returning.
	 */
	private void Save_PracticeClass(String Practice, String PracticeClass,
			String PracticeClassNum, String PracticeClassNumTotal) {

		SharedPreferences PracticeClass_Class = getActivity()
				.getSharedPreferences("fluidTestingLocaldata", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = PracticeClass_Class.edit();
		editor.putString("Practice", Practice);
		editor.putString("PracticeClass", PracticeClass);
		editor.putString("PracticeClassNum", PracticeClassNum);
		editor.putString("PracticeClassNumTotal", PracticeClassNumTotal);
		editor.commit();

	}

	/**
	 * Stores the personal-set class, number, id list and subscript together in one commit.
	 */
	private void save_MyPracticeClass(String myPracticeClass,
			String MyPracticeClassNum, String MyPracticeClassArrayStr,
			String MyPracticeClassArraysubscriptStr) {

		SharedPreferences myPracticeClass_Class = getActivity()
				.getSharedPreferences("fluidTestingLocaldata", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = myPracticeClass_Class.edit();
		editor.putString("MyPracticeClass", myPracticeClass);
		editor.putString("MyPracticeClassNum", MyPracticeClassNum);
		editor.putString("MyPracticeClassArrayStr", MyPracticeClassArrayStr);
		editor.putString("MyPracticeClassArraysubscriptStr",
				MyPracticeClassArraysubscriptStr);
		editor.commit();

	}

	/**
	 * Stores the wrong-list class and number in one commit; no other keys are touched.
	 */
	private void save_MyWrongClass(String MyWrongClass,
			String MyWrongClassNum) {

		SharedPreferences myPracticeClass_Class = getActivity()
				.getSharedPreferences("fluidTestingLocaldata", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = myPracticeClass_Class.edit();
		editor.putString("MyWrongClass", MyWrongClass);
		editor.putString("MyWrongClassNum", MyWrongClassNum);

		
		editor.commit();

	}
	
	/**
	 * Uses the dbManager field as it stands. On the timing path it was last set by onCreateView,
	 * onStart or an earlier query.
	 */
	private void clear_TimingSimulationRecord() {

		dbManager.ClearTimingSimulationRecord();

	}

	/**
	 * Stores the timing mode, "choice" or "judge", under TimingSimulationClass.
	 */
	private void save_TimingSimulationClass(String TimingSimulationClass) {

		SharedPreferences TimingSimulation_Class = getActivity()
				.getSharedPreferences("fluidTestingLocaldata", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = TimingSimulation_Class.edit();
		editor.putString("TimingSimulationClass", TimingSimulationClass);
		editor.commit();

	}

	/**
	 * Stores the list and its subscript, both as strings, in one commit; a Subscript of 0 is
	 * written as "0".
	 */
	private void init_choiceRandomArarry(String choiceRandomStr,
			int Subscript) {

		SharedPreferences initchoiceRandomArarry = getActivity()
				.getSharedPreferences("fluidTestingLocaldata", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = initchoiceRandomArarry.edit();
		editor.putString("initchoiceRandomArarry", choiceRandomStr);
		editor.putString("initchoiceRandomArarrySubscript",
				Subscript + "");
		editor.commit();

	}
	
	/**
	 * Judge counterpart of init_choiceRandomArarry, using the initjudgeRandomArarry keys.
	 */
	private void init_judgeRandomArarry(String judgeRandomStr,
			int Subscript) {

		SharedPreferences initjudgeRandomArarry = getActivity()
				.getSharedPreferences("fluidTestingLocaldata", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = initjudgeRandomArarry.edit();
		editor.putString("initjudgeRandomArarry", judgeRandomStr);
		editor.putString("initjudgeRandomArarrySubscript",
				Subscript + "");
		editor.commit();

	}


	/**
	 * 生成min到max的n个不重复的随机数，范围不足时返回null
	 */
	public static int[] randomCommon(int min, int max, int n){
		int[] result;
		// Accepts only when max >= min and the range holds at least n values. For example, min 1,
		// max 5, n 3 gives a range size of 5, which is at least 3.
		if (n <= max - min + 1 && max >= min) {
			result = new int[n];
			int count = 0;
			// Retries until n distinct values are found, so the loop needs more draws as n
			// approaches the range size.
			while (count < n) {
				// Math.random() returns a value in [0, 1), so the scaled value truncates to 0
				// through max - min, and adding min gives min through max inclusive. For 1 to 5, a
				// draw of 0.999 gives 4 + 1 = 5.
				int num = (int) (Math.random() * (max - min + 1)) + min;
				boolean flag = true;
				// 已取过的数不再放入结果集
				for (int j = 0; j < n; j++) {
					if (num == result[j]) {
						flag = false;
						break;
					}
				}
				if (flag) {
					result[count] = num;
					count++;
				}
			}
		} else {
			result = null;
		}
		return result;

	}
	
	
	@Override
	public void onPause() {
		// The lifecycle overrides log at error level, using the method name as the tag, and
		// otherwise only call the superclass.
		Log.e("onPause", "onPause");
		super.onPause();
	}

	@Override
	public void onResume() {
		Log.e("onResume", "onResume");
		super.onResume();
	}

	@Override
	public void onAttach(Context context) {
		Log.e("onAttach", "onAttach");
		super.onAttach(context);
	}
	
	/**
	 * Requeries the counts before super.onStart, so the labels are refreshed each time the
	 * fragment becomes visible again, such as on return from a started activity.
	 */
	@Override
	public void onStart() {
		Log.e("onStart", "onStart");
		initChoiceAndJudgeDataBaseTotalRecord();
		super.onStart();
	}

	   @Override

	   public void onStop() {

	    Log.e("onStop", "onStop");

	    super.onStop();

	   }
	
}
