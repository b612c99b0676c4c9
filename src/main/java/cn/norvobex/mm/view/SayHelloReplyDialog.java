/*
 * Lets the user type a reply to a say-hello message, or answer a plain prompt, and then sends or
 * reports it. The two constructors set up two modes. With a SendListener, the send button only
 * calls onSend. With a user id, it posts the trimmed text through acceptFriend on the app's API,
 * and ReplyHandler reports the outcome back through the hosting activity. onCreate wires the
 * buttons, hides the input area when there is no user id, and keeps the send button and clear icon
 * in step with the text.
 */
package cn.norvobex.mm.view;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.norvobex.mm.R;
import cn.norvobex.mm.application.BaseApplication;
import cn.norvobex.mm.ui.SayHelloDetailActivity;

public class SayHelloReplyDialog extends AlertDialog implements View.OnClickListener {
	private TextView cancelView;
	private TextView sendView;
	private EditText contentEdit;
	ImageView deleteView;
	private RelativeLayout rootLayout;
	public int mode;

	private TextView titleView;
	SayHelloDetailActivity activity;
	private SendListener callback;
	private String userId;
	
	private String content;

	/**
	 * The context must be a SayHelloDetailActivity, since it is cast to one here and ReplyHandler
	 * later calls it.
	 */
	public SayHelloReplyDialog(Activity context, SendListener callback) {
		super(context, R.style.CustomDialog);
		this.activity = (SayHelloDetailActivity) context;
		this.callback = callback;
	}
	
	public SayHelloReplyDialog(Activity context, String userId) {
		super(context, R.style.CustomDialog);
		this.activity = (SayHelloDetailActivity) context;
		this.userId = userId;
	}
	
	/**
	 * The text is trimmed before sending, so input of only spaces sends an empty string.
	 */
	private void sendReply() {
		content = contentEdit.getText().toString().trim();
		BaseApplication.getSixinApi().acceptFriend(userId, content, new ReplyHandler(this));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.dialog_response_say_hello_tv_cancle:
			dismiss();
			break;
		case R.id.dialog_response_say_hello_tv_send:
			// The callback takes priority; the user-id request runs only when no callback was
			// given.
			if (callback != null) {
				callback.onSend();
			} else {
				sendReply();
			}
			// Closes at once, before any request finishes; the result arrives later through
			// ReplyHandler.
			dismiss();
			break;
		case R.id.dialog_response_say_hello_iv_dele:
			// Clearing the text fires the watcher, which disables send and hides this icon.
			contentEdit.setText("");
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_response_say_hello);
		// Clearing these two flags lets the window take focus and show the soft keyboard for the
		// text field.
		getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
				| WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
		cancelView = (TextView) findViewById(R.id.dialog_response_say_hello_tv_cancle);
		sendView = (TextView) findViewById(R.id.dialog_response_say_hello_tv_send);
		contentEdit = (EditText) findViewById(R.id.dialog_response_say_hello_et_content);
		deleteView = (ImageView) findViewById(R.id.dialog_response_say_hello_iv_dele);
		rootLayout = (RelativeLayout) findViewById(R.id.dialog_response_say_hello_rl);
		titleView = (TextView) findViewById(R.id.dialog_response_say_hello_tv_title);
		cancelView.setOnClickListener(this);
		sendView.setOnClickListener(this);
		deleteView.setOnClickListener(this);
		// In callback mode userId is null, so the input area is hidden and the title becomes a
		// fixed question.
		if (TextUtils.isEmpty(userId)) {
			rootLayout.setVisibility(View.GONE);
			titleView.setText("是否加入黑名单？");
		}
		contentEdit.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				// Runs only on edits, so the layout sets the send button and icon state until the
				// first change.
				if (TextUtils.isEmpty(s.toString())) {
					sendView.setEnabled(false);
					sendView.setTextColor(SayHelloReplyDialog.this.getContext()
							.getResources().getColor(R.color.txt_color_black));
					deleteView.setVisibility(View.GONE);
				} else {
					sendView.setEnabled(true);
					sendView.setTextColor(SayHelloReplyDialog.this.getContext()
							.getResources().getColor(R.color.green));
					deleteView.setVisibility(View.VISIBLE);
				}
			}
		});
	}
}
