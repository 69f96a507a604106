/*
 * Shows three random choice questions in a ViewPager, one page each, where every page has its own
 * layout and view ids. Three ids are drawn from the choice table once, in onCreate. Each page
 * loads its question when it is instantiated and judges the first tap on the spot. The right and
 * wrong totals live in two fields that every page updates. Nothing is written to the database.
 */
package com.privilia.drillingfluidstestset;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

/**
 * A short pager of three random choice questions. The answers stay on this screen and are not
 * saved; the right and wrong counts cover the three pages.
 */
public class simulation extends Activity implements View.OnClickListener {

	/**
	 * The four arrays are parallel and indexed by page position, so all of them must have the same
	 * length as layouts.
	 */
	private static final int[] layouts = {R.layout.simulationcontentviewpager, R.layout.simulationcontentviewpager1, R.layout.simulationcontentviewpager2};
	private static final int[] titles = {R.id.SimulationTitle, R.id.SimulationTitle1, R.id.SimulationTitle2};
	private static final int[] listViews = {R.id.SimulationListView, R.id.SimulationListView1, R.id.SimulationListView2};
	private static final int[] results = {R.id.SimulationResult, R.id.SimulationResult1, R.id.SimulationResult2};

	private ViewPager SimulationViewPager;
	private TextView SimulationCountdownTimer;
	private TextView SimulationDoYes;
	private TextView SimulationDoNo = null;

	private DBManager dbManager;
	private int[] ids;// 三道不同的选择题
	private int RightNum = 0;
	private int WrongNum = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.simulation);

		ImageButton SimulationTopBackBtn = (ImageButton) findViewById(R.id.SimulationTopBackBtn);
		TextView SimulationlastChoiceTest = (TextView) findViewById(R.id.SimulationlastChoiceTest);
		TextView SimulationnextChoiceTest = (TextView) findViewById(R.id.SimulationnextChoiceTest);
		SimulationViewPager = (ViewPager) findViewById(R.id.SimulationViewPager);
		SimulationCountdownTimer = (TextView) findViewById(R.id.SimulationCountdownTimer);
		SimulationDoYes = (TextView) findViewById(R.id.SimulationDoYes);
		SimulationDoNo = (TextView) findViewById(R.id.SimulationDoNo);
		SimulationTopBackBtn.setOnClickListener(this);
		SimulationlastChoiceTest.setOnClickListener(this);
		SimulationnextChoiceTest.setOnClickListener(this);

		dbManager = new DBManager(this);
		Cursor mycursor = dbManager.query("select _id from xuanzedata", null);
		// Only the row count is needed, as the bound for the draw, so the cursor is closed
		// straight away.
		ids = Navigation.randomCommon(1, mycursor.getCount(), layouts.length);
		mycursor.close();

		// 三页都保留，翻页时答案不丢失
		SimulationViewPager.setOffscreenPageLimit(layouts.length - 1);
		SimulationViewPager.setAdapter(new PagerAdapter() {
			@Override
			public int getCount() {
				return layouts.length;
			}

			@Override
			public boolean isViewFromObject(View view, Object object) {
				// The page view itself is the key object returned by instantiateItem.
				return view == object;
			}

			@Override
			public Object instantiateItem(ViewGroup container, int position) {
				View page = getLayoutInflater().inflate(layouts[position], container, false);
				// The question is loaded before addView. Page-local ids are found on the inflated
				// page, because the three layouts use different ids.
				load_Question(page, position);
				container.addView(page);
				return page;
			}

			@Override
			public void destroyItem(ViewGroup container, int position, Object object) {
				container.removeView((View) object);
			}
		});
		SimulationViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				SimulationCountdownTimer.setText("模拟" + (position + 1) + "/" + layouts.length);
			}
		});
		SimulationCountdownTimer.setText("模拟1/" + layouts.length);
		Show_RightOrWrongNum();
	}

	private void load_Question(View page, int position) {
		Cursor mycursor = dbManager.query("select * from xuanzedata where _id=?", new String[]{ids[position] + ""});
		mycursor.moveToFirst();
		// Kept final for the listener, which shows the letter itself, for example "B", when the
		// answer is wrong.
		final String rightAnswers = mycursor.getString(6);
		final int rightAnswersFlag = PracticeContent.ConVert_rightAnswers(true, rightAnswers);
		final String[] choiceContent = PracticeContent.Read_Content(mycursor, true);
		((TextView) page.findViewById(titles[position])).setText("选择题" + (position + 1) + "：" + mycursor.getString(1));
		mycursor.close();

		final ListView listView = (ListView) page.findViewById(listViews[position]);
		final TextView result = (TextView) page.findViewById(results[position]);
		PracticeContent.Load_ListView(listView, choiceContent, -1, rightAnswersFlag);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				PracticeContent.Load_ListView(listView, choiceContent, position, rightAnswersFlag);
				// Disabling the list means each page counts once, so RightNum plus WrongNum never
				// goes above 3.
				listView.setEnabled(false);
				if (position == rightAnswersFlag) {
					result.setText("回答正确");
					RightNum++;
				} else {
					result.setText("回答错误，正确答案是" + rightAnswers);
					WrongNum++;
				}
				Show_RightOrWrongNum();
			}
		});
	}

	private void Show_RightOrWrongNum() {
		SimulationDoYes.setText("正确：" + RightNum);
		SimulationDoNo.setText("错误：" + WrongNum);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.SimulationTopBackBtn:
			// MainActivity is started without finish, so this activity stays on the back stack.
			startActivity(new Intent(getApplicationContext(), MainActivity.class));
			break;
		case R.id.SimulationlastChoiceTest:
			// There is no bound check here, because ViewPager keeps the item within its pages.
			SimulationViewPager.setCurrentItem(SimulationViewPager.getCurrentItem() - 1);
			break;
		case R.id.SimulationnextChoiceTest:
			SimulationViewPager.setCurrentItem(SimulationViewPager.getCurrentItem() + 1);
			break;
		default:
			break;
		}
	}
}
