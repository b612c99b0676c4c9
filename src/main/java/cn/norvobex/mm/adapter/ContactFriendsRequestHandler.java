/*
 * Receives the friend-application result; when msg.obj is true it shows a confirmation toast
 * through the adapter's context, reached via the handler and listener chain, and tells
 * ContactManager to refresh.
 */
package cn.norvobex.mm.adapter;

import android.os.Handler;
import android.os.Message;

import core.chat.manager.ContactManager;
import core.chat.utils.ToastUtil;

class ContactFriendsRequestHandler extends Handler {
	final ContactFriendsAddHandler owner;

	ContactFriendsRequestHandler(ContactFriendsAddHandler owner) {
		this.owner = owner;
	}

	@Override
	public void handleMessage(Message msg) {
		if ((Boolean) msg.obj) {
			ToastUtil.show(owner.owner.owner.context,
					"申请好友验证发送成功");
			ContactManager.getInstance(1).notifyAdapter();
		}
	}
}
