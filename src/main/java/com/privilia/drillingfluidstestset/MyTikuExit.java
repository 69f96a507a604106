/*
 * A two-button confirmation dialog that passes the button's fixed string to the listener given at
 * construction and then closes itself, so the caller learns the choice only through back().
 */
package com.privilia.drillingfluidstestset;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

class MyTikuExit extends Dialog {

    public interface OnMyTikuExitListener {
        void back(String answer);
    }

    /**
     * Must be non-null: onClick calls it without a check on every button press.
     */
    private OnMyTikuExitListener onMyTikuExitListener;

    public MyTikuExit(Context context, OnMyTikuExitListener onMyTikuExitListener) {
        super(context);
        this.onMyTikuExitListener = onMyTikuExitListener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mytikuexit);

        Button MyTiKuExitYes = (Button) findViewById(R.id.MyTiKuExitYes);
        Button MyTiKuExitNo = (Button) findViewById(R.id.MyTiKuExitNo);
        MyTiKuExitYes.setOnClickListener(clickListener3);
        MyTiKuExitNo.setOnClickListener(clickListener3);
    }

    /**
     * One listener serves both buttons and tells them apart by view id; dismiss() runs after the
     * switch, so the dialog closes once back() has returned, whichever button was pressed.
     */
    private View.OnClickListener clickListener3 = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.MyTiKuExitYes:
                    onMyTikuExitListener.back("确定");
                    break;
                case R.id.MyTiKuExitNo:
                    onMyTikuExitListener.back("取消");
                    break;
            }
            MyTikuExit.this.dismiss();
        }
    };
}
