/*
 * Reports a failed login with a cancel button and a find-password button; find-password calls
 * FindPasswordListener.onFindPassword before closing. Title, content and button text can replace
 * the layout defaults, but only all together. Both buttons dismiss the dialog.
 */
package cn.norvobex.mm.view;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import cn.norvobex.mm.R;

public class SecondLoginFailDialog extends AlertDialog implements
		View.OnClickListener {
	private TextView cancelView;
	private TextView findPasswordView;

	private TextView titleView;
	private TextView contentView;
	private Context context;
	private String title;
	private String content;
	private String buttonText;
	private FindPasswordListener listener;

	public SecondLoginFailDialog(Context context, String title, String content,
			String buttonText, FindPasswordListener listener) {
		super(context, android.R.style.Theme_Dialog);
		this.context = context;
		this.title = title;
		this.content = content;
		this.buttonText = buttonText;
		this.listener = listener;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.dialog_second_login_failue_tv_cancle:
			dismiss();
			break;
		case R.id.dialog_second_login_failue_tv_find_password:
			// The listener is not null-checked.
			listener.onFindPassword();
			dismiss();
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_second_login_failue);
		cancelView = (TextView) findViewById(R.id.dialog_second_login_failue_tv_cancle);
		findPasswordView = (TextView) findViewById(R.id.dialog_second_login_failue_tv_find_password);
		titleView = (TextView) findViewById(R.id.dialog_second_login_failue_tv_title);
		contentView = (TextView) findViewById(R.id.dialog_second_login_failue_tv_content);
		// All three texts must be non-null for any to apply; if one is null, all three keep their
		// layout text.
		if (title != null && content != null && buttonText != null) {
			titleView.setText(title);
			contentView.setText(content);
			findPasswordView.setText(buttonText);
		}
		cancelView.setOnClickListener(this);
		findPasswordView.setOnClickListener(this);
	}
}
