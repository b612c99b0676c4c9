/*
 * Shows a per-item menu with not-read, on-top and delete options; each reports to SignReadListener
 * and then closes the dialog. The views exist only after onCreate, so the text setters work only
 * once the dialog has been shown, and before that they do nothing. Each setter ignores null and
 * trims its text.
 */
package cn.norvobex.mm.view;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import cn.norvobex.mm.R;
import core.chat.utils.SixinLog;

public class SignReadDialog extends AlertDialog implements View.OnClickListener {
	private TextView notReadView;
	private TextView onTopView;
	private TextView deleteView;

	private TextView nameView;
	private Context context;
	private SignReadListener listener;

	public SignReadDialog(Context context, SignReadListener listener) {
		super(context, android.R.style.Theme_Dialog);
		this.context = context;
		this.listener = listener;
	}

	private void bindViews() {
		nameView = (TextView) findViewById(R.id.dialog_sign_read_tv_name);
		notReadView = (TextView) findViewById(R.id.dialog_sign_read_tv_not_read);
		onTopView = (TextView) findViewById(R.id.dialog_sign_read_tv_on_top);
		deleteView = (TextView) findViewById(R.id.dialog_sign_read_tv_delete);
		notReadView.setOnClickListener(this);
		onTopView.setOnClickListener(this);
		deleteView.setOnClickListener(this);
	}

	public void setName(String name) {
		// Also writes the name to the error log through SixinLog.
		if (nameView != null && name != null) {
			SixinLog.logErrorDefault("name=" + name);
			nameView.setText(name.trim());
		}
	}

	public void setNotReadText(String text) {
		// Guarded by nameView, which bindViews assigns together with the other views, so it
		// signals that binding has happened.
		if (nameView != null && text != null) {
			notReadView.setText(text.trim());
		}
	}

	public void setOnTopText(String text) {
		if (nameView != null && text != null) {
			onTopView.setText(text.trim());
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.dialog_sign_read_tv_not_read:
			// The listener is not null-checked.
			listener.onNotRead();
			dismiss();
			break;
		case R.id.dialog_sign_read_tv_on_top:
			listener.onTop();
			dismiss();
			break;
		case R.id.dialog_sign_read_tv_delete:
			listener.onDelete();
			dismiss();
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_sign_read);
		bindViews();
	}
}
