/*
 * Settings screen for one friend. onCreate reads the friend's name and id from the launching
 * intent, looks up the contact, shows the name and sets the block switch from the contact
 * manager's current state. Toggling the switch blocks or unblocks the friend. Clicks open a rename
 * dialog or a delete confirmation dialog, or close the screen. On destroy, the contact looked up
 * at creation is written back through the contact store.
 */
package cn.norvobex.mm.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;

import cn.norvobex.mm.R;
import cn.norvobex.mm.view.ReviseDialog;
import core.chat.analytics.ContactStore;
import core.chat.manager.ContactManager;
import core.chat.message.SixinContact;
import core.chat.utils.switchbutton.SwitchButton;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

/**
 * 对个人详情的设置
 * 
 */
public class ActivitySetPersonDetail extends BaseActivity implements
		CompoundButton.OnCheckedChangeListener {
	private String friendName;
	String friendId;
	private int position;


	@ViewInject(R.id.text_right)
	TextView rightText;

	@OnClick({ 2131165629, 2131165904, 2131165906, 2131165907, 2131165909,
			2131165903 })
	public void onClick(View v) {
		if (v.getId() == R.id.friend_detail_setname) {
			ReviseDialog reviseDialog = new ReviseDialog(this, this.friendName,
					null, new ReviseFriendNameCallback(this));
			reviseDialog.show();
		}
		if (v.getId() == R.id.delete_friend) {
			ReviseDialog dialog = new ReviseDialog(this, null,
					"删除该好友后，同时删除该好友的聊天记录", new DetailDialogCallback(this));
			dialog.show();
		}
		if (v.getId() == R.id.return_left) {
			finish();
		}
		if (v.getId() == R.id.txt_detail) {
			finish();
		}

	}

	@ViewInject(R.id.join_black)
	private SwitchButton blackSwitch;
	// 聊天对象
	SixinContact contact;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.the_friend_detail_set);
		ViewUtils.inject(this);
		Intent intent = getIntent();
		friendName = intent.getStringExtra("name");
		friendId = intent.getStringExtra("id");
		contact = ContactManager.getInstance(1).getContact(friendId);
		// -1 is the fallback when the intent carries no position extra.
		position = intent.getIntExtra("position", -1);

		rightText.setText(friendName);
		// The checked state is set before the listener is attached, so this initial sync does not
		// call blockFriend or unblockFriend.
		blackSwitch
				.setChecked(ContactManager.getInstance(1).isBlocked(friendId));
		blackSwitch.setOnCheckedChangeListener(this);
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		if (buttonView.getId() == R.id.join_black) {
			if (isChecked) {
				ContactManager.getInstance(1).blockFriend(friendId);
			} else {
				ContactManager.getInstance(1).unblockFriend(friendId);
			}
		}
	}

	@Override
	protected void onDestroy() {
		// Persists whatever state the contact object holds at the moment the screen closes.
		ContactStore store = ContactStore.getInstance(1);
		store.saveContact(contact);
		super.onDestroy();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the first key-down of a back press finishes the screen; auto-repeat events, whose
		// repeat count is above zero, fall through to the default handling.
		if ((keyCode == KeyEvent.KEYCODE_BACK)
				&& (event.getRepeatCount() == 0)) {
			finish();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
	
}
