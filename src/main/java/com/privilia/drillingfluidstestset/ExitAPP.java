/*
 * Dialog asking whether to leave the app. Either button passes a fixed label string to the
 * listener given at construction and then closes the dialog, so callers decide what to do by
 * comparing that string.
 */
package com.privilia.drillingfluidstestset;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

class ExitAPP extends Dialog {

	private OnExitAPPListener onExitAPPListener;

	
	public interface OnExitAPPListener {
		public void back(String result);
	}
	
	private View.OnClickListener clickListener3 = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {

			case R.id.ExcitAPPYES:
				// The listener receives exactly this literal, or the one below for the other
				// button, so callers must compare against the same text.
				onExitAPPListener.back("确定");
				break;

			case R.id.ExcitAPPNo:
				onExitAPPListener.back("取消");
				break;
			}
			ExitAPP.this.dismiss();

		}
	};

	public ExitAPP(Context context, OnExitAPPListener onExitAPPListener) {
		super(context);
		this.onExitAPPListener = onExitAPPListener;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.isexitthisapp);
		Button ExcitAPPYES, ExcitAPPNo;

		ExcitAPPYES = (Button) findViewById(R.id.ExcitAPPYES);
		ExcitAPPNo = (Button) findViewById(R.id.ExcitAPPNo);
		
		ExcitAPPYES.setOnClickListener(clickListener3);
		ExcitAPPNo.setOnClickListener(clickListener3);

	}
}
