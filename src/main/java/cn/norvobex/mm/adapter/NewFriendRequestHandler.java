/*
 * Takes the friend-application result; if msg.obj is true, shows a success toast using the
 * adapter's context and asks ContactManager to refresh.
 */
package cn.norvobex.mm.adapter;

import android.os.Handler;
import android.os.Message;

import core.chat.manager.ContactManager;
import core.chat.utils.ToastUtil;

class NewFriendRequestHandler extends Handler {
	final NewFriendAddHandler owner;

	NewFriendRequestHandler(NewFriendAddHandler owner) {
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
