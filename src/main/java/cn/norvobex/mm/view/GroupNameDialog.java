/*
 * Collects one line of text and passes it to GroupNameListener.onSubmit when the sure button is
 * tapped. Title and hint come from setters that must run before the dialog is first shown. A
 * replyMode flag replaces the title with a fixed literal in dark gray. The dialog stays open when
 * onSubmit returns false, so the listener can reject input and leave it for correction.
 */
package cn.norvobex.mm.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import cn.norvobex.mm.R;

public class GroupNameDialog extends Dialog implements View.OnClickListener{
	Context context;
	GroupNameListener listener;
	String titleText;
	TextView titleView;
	String tipText;
	private EditText nameEdit;
	
	boolean replyMode = false;

	/**
	 * resId is the theme passed straight to Dialog.
	 */
	public GroupNameDialog(Context context, int resId, GroupNameListener listener) {
		super(context, resId);
		this.context = context;
		this.listener = listener;
	}
	
	public void setTitleText(String titleText) {
		this.titleText = titleText;
	}
	
	public void setTipText(String tipText) {
		this.tipText = tipText;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_cancel:
			dismiss();
			break;
		case R.id.tv_sure:
			// The text is passed as typed, without trimming, so empty input still reaches
			// onSubmit.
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
		setContentView(R.layout.dialog_set_groupchat_name);
		titleView = (TextView) findViewById(R.id.tv_title);
		if (titleView != null && titleText != null) {
			titleView.setText(titleText);
		}
		// Checked after titleText, so replyMode takes precedence when both are set.
		if (titleView != null && replyMode) {
			titleView.setTextColor(Color.rgb(33, 33, 33));
			titleView.setText("回复");
		}
		TextView sureView = (TextView) findViewById(R.id.tv_sure);
		TextView cancelView = (TextView) findViewById(R.id.tv_cancel);
		nameEdit = (EditText) findViewById(R.id.et_group_chat_nickname);
		// The tip becomes the input hint, not a separate label.
		if (tipText != null) {
			nameEdit.setHint(tipText);
		}
		sureView.setOnClickListener(this);
		cancelView.setOnClickListener(this);
	}
}
