/*
 * Shows a yes/no dialog that reports the pressed button to a caller-supplied listener as a fixed
 * string, then closes. The constructor stores the listener, and onCreate inflates the layout and
 * gives both buttons one shared click handler.
 */
package com.privilia.drillingfluidstestset;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

/**
 * Dialog asking whether to reset all local data; the choice is passed to the listener.
 * 
 * */

class ResetAllLocalData extends Dialog
{

	public interface OnResetAllLocalDataListener
	{
		void back(String str);
	}

	private OnResetAllLocalDataListener onResetAllLocalDataListener;

	public ResetAllLocalData(Context context, OnResetAllLocalDataListener onResetAllLocalDataListener)
	{
		super(context);
		this.onResetAllLocalDataListener = onResetAllLocalDataListener;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.resetalllocaldata);
		Button resetAllLocalDataYes;
		Button resetAllLocalDataNo;
		resetAllLocalDataYes = (Button) findViewById(R.id.resetAllLocalDataYes);
		resetAllLocalDataNo = (Button) findViewById(R.id.resetAllLocalDataNo);
		resetAllLocalDataYes.setOnClickListener(clickListener3);
		resetAllLocalDataNo.setOnClickListener(clickListener3);
	}

	/**
	 * Tells the buttons apart by view id, sending "重置" for yes and "取消" for no.
	 */
	private View.OnClickListener clickListener3 = new View.OnClickListener()
	{
		@Override
		public void onClick(View v)
		{
			switch (v.getId())
			{
				case R.id.resetAllLocalDataYes:
					onResetAllLocalDataListener.back("重置");
					break;
				case R.id.resetAllLocalDataNo:
					onResetAllLocalDataListener.back("取消");
					break;
				default:
					break;
			}
			// Reached after every branch, including default, so the dialog closes even when
			// nothing is reported.
			dismiss();
		}
	};
}
