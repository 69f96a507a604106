/*
 * Dialog with two buttons that asks which question kind to use. Tapping either button passes that
 * button's fixed label to the OnUpdateDialogListener given at construction, then closes the
 * dialog.
 */
package com.privilia.drillingfluidstestset;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

    class UpdateDialog extends Dialog
    {
        private OnUpdateDialogListener UpdateDialogListener;

        /**
         * One handler serves both buttons and picks the label by view id. A click from any other
         * view neither calls the listener nor dismisses.
         */
        private View.OnClickListener clickListener = new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                switch (v.getId())
                {
                    case R.id.myTikuChoice:
                        UpdateDialogListener.back("选择题");
                        dismiss();
                        break;

                    case R.id.myTikuJudge:
                        UpdateDialogListener.back("判断题");
                        dismiss();
                        break;
                }
            }
        };

        /**
         * The listener is stored as given and called on every button click, so it must be non-null
         * by then.
         */
        public UpdateDialog(Context context, OnUpdateDialogListener UpdateDialogListener)
        {
            super(context);
            this.UpdateDialogListener = UpdateDialogListener;
        }

        @Override
        protected void onCreate(Bundle savedInstanceState)
        {
            super.onCreate(savedInstanceState);
            // The layout must be set before the buttons are looked up, or findViewById has nothing
            // to search.
            setContentView(R.layout.mytikuchoice);

            Button myTikuChoice = (Button) findViewById(R.id.myTikuChoice);
            Button myTikuJudge = (Button) findViewById(R.id.myTikuJudge);
            TextView view = (TextView)findViewById(R.id.myTikuPromptMessage);


            myTikuChoice.setOnClickListener(clickListener);
            myTikuJudge.setOnClickListener(clickListener);
        }

        public interface OnUpdateDialogListener
        {
            void back(String result);
        }
    }
