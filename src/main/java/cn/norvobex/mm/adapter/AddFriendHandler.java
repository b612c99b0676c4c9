/*
 * Runs when the friend-detail reply arrives and adds the contact, either at once or through a
 * verification request; the message content itself is not read. It first marks the contact as
 * added and redraws the list, so the row shows its waiting state whichever path follows.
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

class AddFriendHandler extends Handler {
    final AddFriendClickListener listener;
    final ContactsInfo info;
    final SixinApi request;

    AddFriendHandler(AddFriendClickListener listener, ContactsInfo info, SixinApi request) {
        this.listener = listener;
        this.info = info;
        this.request = request;
    }

    @Override
    public void handleMessage(Message message) {
        this.info.setIsadd(true);
        this.listener.adapter.notifyDataSetChanged();
        SixinContact contact = ContactManager.getInstance(1).getContact(this.info.getSysid());
        String openVerify = contact.getOpenVerify();
        // Any openVerify value other than "1" adds the friend directly. A null value or "1" falls
        // through to a verification request.
        if(openVerify != null && !openVerify.equals("1")) {
            NotifyManager.getInstance().groupAdapter = null;
            NotifyManager.getInstance().searchActivity = null;
            SixinServiceUtil.getInstance(1).addFriend(contact.getUserid());
            return;
        }

        // The request text is the contact's name followed by a fixed phrase; FriendRequestHandler
        // handles the outcome.
        this.request.applyFriend(this.info.getSysid(), this.info.getName() + "添加你为好友", new FriendRequestHandler(this));
    }
}
