/*
 * Asks the user to confirm forwarding to a contact, showing that contact's avatar and name, and
 * calls ForwardListener.onForward when confirmed. The target comes from setUserId, which has to be
 * called before the dialog is first shown because onCreate reads it once. Contact data comes from
 * ContactManager, and the avatar is loaded through Universal Image Loader with the shared avatar
 * options.
 */
package cn.norvobex.mm.view;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.norvobex.mm.R;
import cn.norvobex.mm.display.ImageOptions;

import com.nostra13.universalimageloader.core.ImageLoader;

import core.chat.manager.ContactManager;
import core.chat.message.SixinContact;

public class ForwardConfirmDialog extends AlertDialog implements View.OnClickListener {
	Context context;
	private String userId;
	
	ForwardListener listener;

	public ForwardConfirmDialog(Context context, ForwardListener listener) {
		super(context, R.style.CustomProgressDialog);
		this.context = context;
		this.listener = listener;
	}
	
	/**
	 * Has no effect on a dialog that is already created; onCreate is the only reader.
	 */
	public void setUserId(String userId) {
		this.userId = userId;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_cancel:
			dismiss();
			break;
		case R.id.tv_sure:
			// The listener is called before dismiss and is not null-checked.
			listener.onForward();
			dismiss();
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_forward_confirm);
		ImageView imageView = (ImageView) findViewById(R.id.iv_head_iamge);
		TextView textView = (TextView) findViewById(R.id.tv_name);
		// With no user id, the header keeps the layout's default image and text.
		if (!TextUtils.isEmpty(userId)) {
			// The returned contact is used without a null check, so the id must resolve to a known
			// contact.
			SixinContact contact = ContactManager.getInstance(1).getContact(userId);
			if (!TextUtils.isEmpty(contact.getTouxiangUrl())) {
				ImageLoader instance = ImageLoader.getInstance();
				instance.displayImage(contact.getTouxiangUrl(), imageView, ImageOptions.getAvatarOptions());
			}
			if (!TextUtils.isEmpty(contact.getUsername())) {
				textView.setText(contact.getUsername());
			}
		}
		TextView sureView = (TextView) findViewById(R.id.tv_sure);
		TextView cancelView = (TextView) findViewById(R.id.tv_cancel);
		sureView.setOnClickListener(this);
		cancelView.setOnClickListener(this);
	}
	
	
}
