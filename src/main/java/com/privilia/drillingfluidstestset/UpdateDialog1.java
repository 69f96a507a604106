/*
 * Two-button confirmation dialog. Each tap reports its button's fixed label to the listener passed
 * at construction, then closes the dialog.
 */
package com.privilia.drillingfluidstestset;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

    class UpdateDialog1 extends Dialog
    {
        private OnUpdateDialogListener1 onUpdateDialogListener1;

        /**
         * dismiss() sits after the switch, so any click reaching this handler closes the dialog,
         * even one from a view id with no case.
         */
        private View.OnClickListener clickListener1 = new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                switch (v.getId())
                {
                    case R.id.delMyTiku:
                        onUpdateDialogListener1.back("清空");
                        break;

                    case R.id.saveMyTiku:
                        onUpdateDialogListener1.back("取消");
                        break;
                }
                dismiss();
            }
        };

        /**
         * The listener must be set before a button is tapped, because both cases call it directly.
         */
        public UpdateDialog1(Context context, OnUpdateDialogListener1 onUpdateDialogListener1)
        {
            super(context);
            this.onUpdateDialogListener1 = onUpdateDialogListener1;
        }

        @Override
        protected void onCreate(Bundle savedInstanceState)
        {
            super.onCreate(savedInstanceState);
            // The layout is set before the lookups below so that both buttons can be found and
            // wired.
            setContentView(R.layout.isdeletedatabase);

            Button delMyTiku = (Button) findViewById(R.id.delMyTiku);
            Button saveMyTiku = (Button) findViewById(R.id.saveMyTiku);

            delMyTiku.setOnClickListener(clickListener1);
            saveMyTiku.setOnClickListener(clickListener1);
        }

        public interface OnUpdateDialogListener1
        {
            void back(String result);
        }
    }
