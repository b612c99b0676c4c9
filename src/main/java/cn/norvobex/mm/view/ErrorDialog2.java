/*
 * Displays an error message with either a single confirm button or a two-button row, chosen by the
 * constructor flag. onCreate inflates the layout, sets the message if one was given and makes
 * exactly one of the two button sets visible. The two row buttons get click handling only in
 * two-button mode. Clicks go to onClick, which forwards confirm-type clicks to the optional
 * ErrorListener and then closes the dialog.
 */
package cn.norvobex.mm.view;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.norvobex.mm.R;

public class ErrorDialog2 extends AlertDialog implements View.OnClickListener {
	private TextView contentView;
	private TextView confirmView;
	private LinearLayout container;
	private TextView cancelView;
	private TextView findPasswordView;

	private String message;
	private Context context;
	private ErrorListener listener;
	
	private boolean twoButtonMode = false;

	/**
	 * Single-button form: there is no listener, so any click only dismisses.
	 */
	public ErrorDialog2(Context context, String message) {
		super(context, android.R.style.Theme_Dialog);
		this.context = context;
		this.message = message;
	}
	
	public ErrorDialog2(Context context, String message, boolean twoButtonMode, ErrorListener listener) {
		super(context, android.R.style.Theme_Dialog);
		this.context = context;
		this.message = message;
		this.twoButtonMode = twoButtonMode;
		this.listener = listener;
	}

	/**
	 * A null listener and the cancel button are skipped. The dialog dismisses on every click.
	 */
	@Override
	public void onClick(View v) {
		if (listener != null && v != cancelView) {
			listener.onConfirm();
		}
		dismiss();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_error);
		contentView = (TextView) findViewById(R.id.dialog_error_tv_content);
		confirmView = (TextView) findViewById(R.id.dialog_error_tv_confirm);
		container = (LinearLayout) findViewById(R.id.dialog_error_ll);
		// The two-button row uses the same view ids as the second-login-failure layout.
		cancelView = (TextView) findViewById(R.id.dialog_second_login_failue_tv_cancle);
		findPasswordView = (TextView) findViewById(R.id.dialog_second_login_failue_tv_find_password);
		confirmView.setOnClickListener(this);
		if (message != null) {
			contentView.setText(message);
		}
		// In two-button mode the find-password button is the one that triggers onConfirm, since
		// onClick excludes only the cancel view.
		if (twoButtonMode) {
			container.setVisibility(View.VISIBLE);
			confirmView.setVisibility(View.GONE);
			cancelView.setOnClickListener(this);
			findPasswordView.setOnClickListener(this);
		} else {
			container.setVisibility(View.GONE);
			confirmView.setVisibility(View.VISIBLE);
		}
	}
}
