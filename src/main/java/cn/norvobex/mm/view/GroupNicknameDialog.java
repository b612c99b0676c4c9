/*
 * Follows the same submit flow as GroupNameDialog for a nickname layout: sure passes the typed
 * text to GroupNicknameListener.onSubmit and dismisses only on true, while cancel always
 * dismisses. titleText and tipText are package-visible fields read once in onCreate, so they must
 * be set before the dialog is shown.
 */
package cn.norvobex.mm.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import cn.norvobex.mm.R;

public class GroupNicknameDialog extends Dialog implements View.OnClickListener{
	Context context;
	GroupNicknameListener listener;
	String titleText;
	String tipText;
	private EditText nameEdit;

	public GroupNicknameDialog(Context context, int resId, GroupNicknameListener listener) {
		super(context, resId);
		this.context = context;
		this.listener = listener;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_cancel:
			dismiss();
			break;
		case R.id.tv_sure:
			// Text is passed as typed, without trimming.
			boolean submit = listener.onSubmit(nameEdit.getText().toString());
			if (submit) {
				dismiss();
			}
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_set_groupchat_nickname);
		TextView titleView = (TextView) findViewById(R.id.tv_title);
		TextView tipView = (TextView) findViewById(R.id.tv_tips);
		if (titleText != null) {
			titleView.setText(titleText);
		}
		if (tipText != null) {
			// Unlike GroupNameDialog, the tip fills a separate text view rather than the input
			// hint.
			tipView.setText(tipText);
		}
		TextView sureView = (TextView) findViewById(R.id.tv_sure);
		TextView cancelView = (TextView) findViewById(R.id.tv_cancel);
		nameEdit = (EditText) findViewById(R.id.et_group_chat_nickname);
		sureView.setOnClickListener(this);
		cancelView.setOnClickListener(this);
	}
}
