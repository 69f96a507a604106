/*
 * Shows a splash screen for three seconds and then opens MainActivity. A Timer task does the jump,
 * and a Handler ticker rewrites the countdown label on each whole second of uptime with the
 * seconds left. Tapping the label, or destroying the activity, cancels both. initViews must run
 * before Show_CountDown, because the ticker writes to countdownText at once.
 */
package com.privilia.drillingfluidstestset;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import java.util.Timer;
import java.util.TimerTask;

public class welcom extends Activity {

	// 跳过按钮
	private TextView countdownText = null;
	// 倒计时结束时间
	long startTime = 0;

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 把标题去掉
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.welcom);
		// Keep this order: the ticker's first run happens inside Show_CountDown and needs
		// countdownText already found, or it throws a NullPointerException.
		initViews();
		Show_CountDown();
		// 在3秒以后转跳到 mainActivity
		final Intent it = new Intent(this, MainActivity.class);
		timer = new Timer();
		TimerTask task = new TimerTask() {
			@Override
			public void run() {

				startActivity(it); // 执行
				finish();
			}
		};
		// The 3000 ms delay matches the deadline Show_CountDown sets, so the label reaches about
		// zero as the jump fires.
		timer.schedule(task, 3000); // 3秒后
		countdownText.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// 已手动跳过，取消定时跳转
				timer.cancel();
				Intent intent = new Intent(getApplicationContext(),
						MainActivity.class);

				startActivity(intent);
				stepTimeHandler.removeCallbacks(mTicker);
				finish();
			}
		});

	}

	private void Show_CountDown() {
		countdownText.setText("03秒跳过");
		stepTimeHandler = new Handler();
		// The countdown deadline is 3 s ahead, when the automatic jump fires.
		startTime = System.currentTimeMillis() + 3000;
		Log.e("startTime", "" + startTime);
		mTicker = new Runnable() {
			public void run() {
				// Seconds are truncated: with 2400 ms left the label reads "02".
				String wucha_var = showTimeCount(startTime
						- System.currentTimeMillis());
				countdownText.setText(wucha_var + "秒跳过");
				long now = SystemClock.uptimeMillis();

				Log.e("Now", "" + now);
				// Rounds up to the next whole second of uptime, e.g. now=12345 gives next=13000,
				// and now=13000 gives 14000, so the ticker never re-posts at the current instant.
				long next = now + (1000 - now % 1000);

				Log.e("next", "" + next);
				stepTimeHandler.postAtTime(mTicker, next);
			}
		};
		mTicker.run();
	}

	private void initViews() {
		countdownText = (Button) findViewById(R.id.countdownText);
	}

	private Handler stepTimeHandler;
	private Runnable mTicker;
	private Timer timer;

	/**
	 * Splits the milliseconds into hours, minutes and seconds but returns only the two-digit
	 * seconds part; 360000000 ms (100 hours) or more yields "00:00:00".
	 */
	public String showTimeCount(long time) {
		String wucha = "";
		if (time >= 360000000) {
			wucha = "00:00:00";

		} else {
			long hour = time / (60 * 60 * 1000);
			String strhour = ("0" + hour);
			// Prefixing "0" and keeping the last two characters pads to two digits: 5 gives "05",
			// and 12 gives "012" then "12".
			strhour = strhour.substring(strhour.length() - 2, strhour.length());
			long minue = (time - hour * 60 * 60 * 1000) / (60 * 1000);
			String strminue = ("0" + minue);
			strminue = strminue.substring(strminue.length() - 2,
					strminue.length());
			long second = (time - hour * 60 * 60 * 1000 - minue * 60 * 1000) / 1000;
			String strsecond = ("0" + second);
			strsecond = strsecond.substring(strsecond.length() - 2,
					strsecond.length());

			wucha = strsecond;
		}
		return wucha;
	}

	protected void onDestroy() {
		// Stops the ticker from re-posting itself and the jump from firing after the activity is gone.
		stepTimeHandler.removeCallbacks(mTicker);
		timer.cancel();
		super.onDestroy();

	}

}
