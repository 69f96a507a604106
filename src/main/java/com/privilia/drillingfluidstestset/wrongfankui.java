/*
 * Shows a feedback form whose back button returns to MainActivity and whose submit button sends
 * the typed feedback by email. The submit path builds a send intent from the two text fields and
 * offers it through an app chooser. It rejects empty feedback with a toast, but the contact field
 * may be blank.
 */
package com.privilia.drillingfluidstestset;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.Toast;

public class wrongfankui extends Activity implements View.OnClickListener {
	private ImageButton WrongFanKuiBackBtn = null;
	private EditText WrongFanKuiContent;
	private EditText WrongFanKuiContactInformation = null;
	private Button WrongFanKuiSubmit = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.wrongfankui);
		initViews();
	}

	private void initViews() {
		WrongFanKuiBackBtn = (ImageButton) findViewById(R.id.WrongFanKuiBackBtn);
		WrongFanKuiContent = (EditText) findViewById(R.id.WrongFanKuiContent);
		WrongFanKuiContactInformation = (EditText) findViewById(R.id.WrongFanKuiContactInformation);
		WrongFanKuiSubmit = (Button) findViewById(R.id.WrongFanKuiSubmit);

		// Both buttons share this activity as their listener, so onClick picks the action by view
		// id, and a new button needs its own case there.
		WrongFanKuiBackBtn.setOnClickListener(this);
		WrongFanKuiSubmit.setOnClickListener(this);
	}

	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.WrongFanKuiBackBtn:
			goMainActivity();
			break;
		case R.id.WrongFanKuiSubmit:
			sendEmail();
			break;
		}
	}

	// 点击返回按钮转跳到 MainActivity
	private void goMainActivity() {
		Intent intent = new Intent(getApplicationContext(), MainActivity.class);
		// finish() is not called, so this form stays beneath MainActivity.
		startActivity(intent);
	}

	// 点击发送按钮将反馈信息发送到邮箱
	private void sendEmail() {
		// isEmpty is true only for zero length, so feedback of only spaces still gets sent.
		if (TextUtils.isEmpty(WrongFanKuiContent.getText())) {
			Toast.makeText(getApplicationContext(), "请输入建议", Toast.LENGTH_SHORT)
					.show();
		} else {
			String content_str = WrongFanKuiContent.getText().toString();
			String cantact_str = WrongFanKuiContactInformation.getText()
					.toString();
			String[] email = { "feedback@mail.example" };
			Intent intent = new Intent(Intent.ACTION_SEND);
			// The rfc822 message type narrows the chooser to apps that handle email.
			intent.setType("message/rfc822");
			intent.putExtra(Intent.EXTRA_EMAIL, email);
			// The contact text goes in both subject and body; when it is blank, the subject ends
			// with "（来自用户：）".
			intent.putExtra(Intent.EXTRA_SUBJECT, "钻井液题库" + "-" + "反馈"
					+ "（来自用户：" + cantact_str + "）");
			intent.putExtra(Intent.EXTRA_TEXT, "\t\t" + content_str + "\n\n\n\t\t"
					+ "我的联系方式：" + cantact_str);
			startActivity(Intent.createChooser(intent, "请选择邮件类应用"));
		}
	}
}
