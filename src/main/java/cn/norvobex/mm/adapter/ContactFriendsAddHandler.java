/*
 * Handles the friend-detail reply: marks the contact as added and refreshes the contacts list so
 * its row shows the waiting label, then either sends a friend application with a verification
 * message or adds the friend directly. The choice follows the contact's open-verify setting as
 * stored in ContactManager.
 */
package cn.norvobex.mm.adapter;

import android.os.Handler;
import android.os.Message;

import cn.norvobex.mm.bean.ContactsInfo;

import cn.norvobex.mm.request.SixinApi;

import core.chat.manager.ContactManager;
import core.chat.message.SixinContact;
import core.account.NotifyManager;
import core.chat.socket.SixinServiceUtil;

class ContactFriendsAddHandler extends Handler {
	final ContactFriendsAddClickListener owner;
	final ContactsInfo info;
	final SixinApi client;

	ContactFriendsAddHandler(ContactFriendsAddClickListener owner, ContactsInfo info, SixinApi client) {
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
		// A null setting or "1" means approval is needed; any other value adds the friend without
		// an application.
		if (openVerify == null || openVerify.equals("1")) {
			// add friend with validate info.
			client.applyFriend(info.getSysid(), info.getName() + "添加你为好友",
					new ContactFriendsRequestHandler(this));
		} else {
			// add friend directly
			NotifyManager.getInstance().contactDetailActivity = null;
			NotifyManager.getInstance().searchActivity = null;
			SixinServiceUtil.getInstance(1).addFriend(
					contact.getUserid());
		}
	}
}
