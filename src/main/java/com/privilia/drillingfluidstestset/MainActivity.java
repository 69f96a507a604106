/*
 * Main screen: it shows a banner ad, tries an interstitial, runs first-launch database setup
 * through DBHelper along with preference defaults, then builds the bottom tab bar that swaps
 * Navigation and Setting fragments into contentFrame. onCreate must run initViews and set fManager
 * before setChioceItem, because tab switching uses both the views and the fragment manager. A
 * second back press within two seconds ends the process.
 */
package com.privilia.drillingfluidstestset;

import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.database.SQLException;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.DravaRix.drillinghelper.AdListener;
import com.DravaRix.drillinghelper.DravaRixString;
import com.baidu.appx.BDBannerAd;
import com.baidu.appx.BDInterstitialAd;

import java.io.IOException;

public class MainActivity extends FragmentActivity implements View.OnClickListener {

	// 底部切换控件
	private RelativeLayout navigationLayout;
	private RelativeLayout settingLayout;
	private ImageView navigationImage;
	private ImageView settingImage;
	private TextView navigationText;
	private TextView settingText;

	FragmentManager fManager;
	private Navigation navigation;
	private Setting setting;
	
	private BDBannerAd bannerview = null;
	private ViewGroup container = null;
	private BDInterstitialAd interstitialAd = null;
	/**
	 * Records the last tab picked by a click, 0 for navigation and 1 for setting; the startup call
	 * to setChioceItem(0) does not set it.
	 */
	private int fragmentflag = 0;
	// 字体颜色
	private int font = 0xff009cff;
	/**
	 * font colours the selected tab's label and font_dark colours the other one.
	 */
	private int font_dark = 0xff666666;



	// 上一次按返回键的时间
	private long exitTime = 0;
	

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.main);

		// The banner is created once per activity instance, sized with setAdSize(1) and placed in
		// the bannerAD container; onDestroy destroys it and empties that container.
		if (bannerview == null) {
			bannerview = new BDBannerAd(this, DravaRixString.API_KEY, DravaRixString.Banner_ID1);
			bannerview.setAdSize(1);
			bannerview.setAdListener(new AdListener("Banner"));
			container = (ViewGroup) findViewById(R.id.bannerAD);
			container.addView(bannerview);
		}
		
		if (interstitialAd == null) {
			interstitialAd = new BDInterstitialAd(this, DravaRixString.API_KEY, DravaRixString.Insert_ID1);
			interstitialAd.setAdListener(new AdListener("Interstitial"));
		}
		// A load is requested on every onCreate and isLoaded is checked straight after. The
		// interstitial is therefore shown here only if it already reports loaded at that moment;
		// otherwise only the not-ready line is logged.
		interstitialAd.loadAd(); // load ad data
		
		
		// 显示插屏广告
		if (interstitialAd != null && interstitialAd.isLoaded()) {
			Log.e("interstitialAd", "---- interstitialAd start to show ----");
			interstitialAd.showAd(); // show ad
			
		} else {
			Log.e("interstitialAd", "---- interstitialAd is not ready ----");
		}

		
		// The "share" file holds the first-run flag. The editor is taken on every launch but
		// committed only in the first-run branch.
		SharedPreferences sharedPreferences = getSharedPreferences("share", MODE_PRIVATE);
		// 默认为true，isFirstRun不存在时即为首次运行
		boolean isFirstRun = sharedPreferences.getBoolean("isFirstRun", true);
			Editor editor = sharedPreferences.edit();
			if(isFirstRun)
			  
			{
				 DBHelper myDbHelper = new DBHelper(this);
				 /**
				  * 首次运行时复制数据库
				  * */
				 try {
				     // A failed database creation becomes an Error that stops startup. Because
				     // isFirstRun is written only after every step succeeds, the next launch
				     // repeats the whole setup.
				     myDbHelper.createDataBase();
				    } catch (IOException ioe) {
				           throw new Error("Unable to create database");
				    }
				 try {
				          myDbHelper.openDataBase();
				    }  catch (SQLException sqle) {
				          throw sqle;
				    }

				// wrongScanMode, answerChoiceMode and mywrongMode go into the
				// "fluidTestingLocaldata" file and initwrongAutoMyTiku into a file of its own
				// name, so readers elsewhere must open those same file names.
				initwrongAutoMyTiku();

				init_wrongScanMode();
				init_answerChoiceMode();
				init_mywrongMode();
				Toast.makeText(getApplicationContext(), "初始化完毕", Toast.LENGTH_SHORT).show();
				
				editor.putBoolean("isFirstRun", false);
				
			    editor.commit();
			} else{
				Log.d("debug", "程序不是第一次运行");
			}
		// Views and the fragment manager must exist before setChioceItem(0), which restyles the
		// tab views and starts a transaction.
		initViews();
		fManager = getSupportFragmentManager();
		
		setChioceItem(0);


	}
	private void init_mywrongMode () {
		SharedPreferences initmywrongMode = getSharedPreferences("fluidTestingLocaldata", MODE_PRIVATE);
		
		Editor editor = initmywrongMode.edit();
		editor.putString("mywrongMode", "mywrongMode2");
		editor.commit();
	}
	private void init_answerChoiceMode () {
		
		SharedPreferences initwrongScanMode = getSharedPreferences(
				"fluidTestingLocaldata", MODE_PRIVATE);
		Editor editor = initwrongScanMode.edit();
		editor.putString("answerChoiceMode", "answerChoiceMode2");
		editor.commit();
	}
	private void init_wrongScanMode () {
		SharedPreferences initwrongScanMode = getSharedPreferences(
				"fluidTestingLocaldata", MODE_PRIVATE);
		Editor editor = initwrongScanMode.edit();
		editor.putString("wrongScanMode", "wrongScanMode1");
		editor.commit();
	}
	// 默认初始化为Yes
	private void initwrongAutoMyTiku () {
		SharedPreferences initwrongAutoMyTiku = getSharedPreferences(
				"initwrongAutoMyTiku", MODE_PRIVATE);
		Editor editor = initwrongAutoMyTiku.edit();
		editor.putString("initwrongAutoMyTiku", "Yes");
		editor.commit();
	}
	
	private void initViews() {
		navigationLayout = (RelativeLayout) findViewById(R.id.navigationLayout);
		settingLayout = (RelativeLayout) findViewById(R.id.settingLayout);

		
		navigationImage = (ImageView) findViewById(R.id.navigationImage);
		settingImage = (ImageView) findViewById(R.id.settingImage);
		
		navigationText = (TextView) findViewById(R.id.navigationText);
		settingText = (TextView) findViewById(R.id.settingText);

		navigationLayout.setOnClickListener(this);
		settingLayout.setOnClickListener(this);


	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		
		// 该部分是NavigationLayout，对应navigation，是导航
		case R.id.navigationLayout:
			setChioceItem(0);
			fragmentflag = 0;
			break;
		case R.id.settingLayout:
			setChioceItem(1);
			fragmentflag = 1;
			break;

			default:
			break;
		}

	}

	/**
	 * Resets both tabs through clearChioce, hides the currently referenced fragments, then styles
	 * the chosen tab and adds a fresh fragment instance to contentFrame. Each switch adds a new
	 * instance, so earlier ones stay in the fragment manager, hidden when they were replaced. An
	 * index other than 0 or 1 hides both fragments and adds nothing.
	 */
	private void setChioceItem(int index) {

		FragmentTransaction transaction = fManager.beginTransaction();
		clearChioce();
		hideFragments(transaction);
		switch (index) {
		case 0:

			navigationImage.setImageResource(R.drawable.hometab_home_p);
			settingImage.setImageResource(R.drawable.hometab_about);
			
			navigationText.setTextColor(font);
			settingText.setTextColor(font_dark);
			if (navigation == null) {
				navigation = new Navigation();
				transaction.add(R.id.contentFrame, navigation);
				
			} else {
				navigation = new Navigation();
				transaction.add(R.id.contentFrame, navigation);
			}
			break;

		case 1:

			navigationImage.setImageResource(R.drawable.hometab_home);
			settingImage.setImageResource(R.drawable.hometab_about_p);
			navigationText.setTextColor(font_dark);
			settingText.setTextColor(font);
			setting = new Setting();
			if (setting == null) {
				setting = new Setting();
				transaction.add(R.id.contentFrame, setting);
			} else {
				setting = new Setting();
				transaction.add(R.id.contentFrame, setting);
			}
			break;


			
		default:
			break;
		}

		transaction.commit();

	}

	private void hideFragments(FragmentTransaction transaction) {

		if (navigation != null) {
			transaction.hide(navigation);
		}
		if (setting != null) {
			transaction.hide(setting);
		}
	}


	/**
	 * Restores both tab icons to their unselected images and both labels to font; setChioceItem
	 * then restyles the chosen tab and darkens the other.
	 */
	private void clearChioce() {

		navigationImage.setImageResource(R.drawable.hometab_home);
		settingImage.setImageResource(R.drawable.hometab_about);

		navigationText.setTextColor(font);
		settingText.setTextColor(font);


	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean flag = false;

		// Back presses are always consumed. With exitTime 0, a press at 10000 ms shows the toast
		// and stores 10000. A press at 11500 ms then gives a gap of 1500, which is not over 2000,
		// so the activity finishes and System.exit(0) ends the process; a gap of exactly 2000 also
		// exits.
		if (keyCode == KeyEvent.KEYCODE_BACK
				&& event.getAction() == KeyEvent.ACTION_DOWN) {

			// 两秒内再次按返回键则退出
			if ((System.currentTimeMillis() - exitTime) > 2000) {
				Toast.makeText(getApplicationContext(), "再点一次退出应用",
						Toast.LENGTH_SHORT).show();
				exitTime = System.currentTimeMillis();
			} else {
				finish();
				System.exit(0);
			}
			flag = true;
		} else {
			flag = super.onKeyDown(keyCode, event);
		}

		return flag;

	}

	/**
	 * Releases the banner and empties its container before super.onDestroy; container is assigned
	 * only in onCreate's banner block.
	 */
	public void onDestroy() {
		if (bannerview != null) {
			bannerview.destroy();
		}
		container.removeAllViews();
		bannerview = null;
		super.onDestroy();
		
	}



}
