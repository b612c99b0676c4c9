/*
 * Handles the result of a friend verification request: a true result shows a success toast in the
 * list adapter's context and has ContactManager refresh its adapter.
 */
package cn.norvobex.mm.adapter;

import android.os.Handler;
import android.os.Message;

import core.chat.manager.ContactManager;
import core.chat.utils.ToastUtil;

class FriendRequestHandler extends Handler {
    final AddFriendHandler parent;

    FriendRequestHandler(AddFriendHandler parent) {
        this.parent = parent;
    }

    @Override
    public void handleMessage(Message message) {
        // message.obj is cast to Boolean and unboxed. A false result does nothing.
        if((Boolean)message.obj) {
            ToastUtil.show(this.parent.listener.adapter.context, "申请好友验证发送成功");
            ContactManager.getInstance(1).notifyAdapter();
        }
    }
}
