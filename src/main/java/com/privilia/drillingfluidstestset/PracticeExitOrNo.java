/*
 * Asks how to leave level practice with a dialog of three buttons. All three share one click
 * listener, which turns the clicked button's id into a fixed label and passes it to the callback
 * given to the constructor. The caller decides what each label does.
 */
package com.privilia.drillingfluidstestset;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

/**
 * Asks how to leave level practice: "确定" goes home, "错题" opens the wrong-answer book and
 * "取消" stays. The dialog dismisses itself after the listener is called.
 */
class PracticeExitOrNo extends Dialog {

	public interface OnPracticeExitOrNoListener {
		void back(String btnname);
	}

	private OnPracticeExitOrNoListener onPracticeExitOrNoListener;

	/**
	 * An id that is not listed calls no callback, but the dialog is still dismissed.
	 */
	private View.OnClickListener clickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.PracticeExitandSaveYes:
				onPracticeExitOrNoListener.back("确定");
				break;
			case R.id.PracticeToMyWrong:
				onPracticeExitOrNoListener.back("错题");
				break;
			case R.id.PracticeExitandSaveNo:
				onPracticeExitOrNoListener.back("取消");
				break;
			}
			// Dismissing after the callback means anything the callback starts begins while the
			// dialog is still up.
			dismiss();
		}
	};

	public PracticeExitOrNo(Context context, OnPracticeExitOrNoListener onPracticeExitOrNoListener) {
		super(context);
		this.onPracticeExitOrNoListener = onPracticeExitOrNoListener;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The buttons are looked up only after setContentView, because findViewById searches the
		// layout set here.
		setContentView(R.layout.practiceexitorno);

		Button PracticeExitandSaveYes = (Button) findViewById(R.id.PracticeExitandSaveYes);
		Button PracticeToMyWrong = (Button) findViewById(R.id.PracticeToMyWrong);
		Button PracticeExitandSaveNo = (Button) findViewById(R.id.PracticeExitandSaveNo);

		PracticeExitandSaveYes.setOnClickListener(clickListener);
		PracticeToMyWrong.setOnClickListener(clickListener);
		PracticeExitandSaveNo.setOnClickListener(clickListener);
	}
}
