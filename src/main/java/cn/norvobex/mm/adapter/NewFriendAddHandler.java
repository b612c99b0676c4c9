/*
 * Handles the friend-detail reply for the new-friend list: marks the contact as added and
 * refreshes NewFriendAdapter2 so the row shows the waiting label, then follows the contact's
 * open-verify setting from ContactManager.
 */
package cn.norvobex.mm.adapter;

import android.os.Handler;
import android.os.Message;

import cn.norvobex.mm.bean.ContactsInfo;

import cn.norvobex.mm.request.SixinApi;

import core.account.NotifyManager;
import core.chat.manager.ContactManager;
import core.chat.message.SixinContact;
import core.chat.socket.SixinServiceUtil;

class NewFriendAddHandler extends Handler {
	final NewFriendAddClickListener owner;
	final ContactsInfo info;
	final SixinApi client;

	NewFriendAddHandler(NewFriendAddClickListener owner, ContactsInfo info, SixinApi client) {
		this.owner = owner;
		this.info = info;
		this.client = client;
	}

	@Override
	public void handleMessage(Message msg) {
		info.setIsadd(true);
		owner.owner.notifyDataSetChanged();
		SixinContact contact = ContactManager.getInstance(1)
				.getContact(info.getSysid());
		String openVerify = contact.getOpenVerify();
		// Null or "1" sends an application with a message built from the contact's name, answered
		// by NewFriendRequestHandler; any other value clears NotifyManager's activity references
		// and adds the friend directly.
		if (openVerify == null || openVerify.equals("1")) {
			// add friend with validate info.
			client.applyFriend(info.getSysid(), info.getName()  + "添加你为好友",
					new NewFriendRequestHandler(this));

		} else {
			// add friend directly
			NotifyManager.getInstance().contactDetailActivity = null;
			NotifyManager.getInstance().searchActivity = null;
			SixinServiceUtil.getInstance(1).addFriend(
					contact.getUserid());
		}
	}
}
