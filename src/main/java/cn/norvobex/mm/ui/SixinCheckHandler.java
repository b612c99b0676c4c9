/*
 * Decides how to open the first contact in the activity's friendsList once what == 1 arrives. If
 * that sysid is among the friends returned by getFriendList(1), the detail screen opens directly.
 * Otherwise getFriendDetail is requested with an OpenChatHandler, which opens the screen when that
 * request succeeds.
 */
package cn.norvobex.mm.ui;

import android.os.Handler;
import android.os.Message;

import cn.norvobex.mm.contract.SortModel;
import cn.norvobex.mm.display.IntentLauncher;

import core.chat.manager.ContactManager;

import java.util.List;

class SixinCheckHandler extends Handler {
    final SearchResultHandler parent;

    SixinCheckHandler(SearchResultHandler parent) {
        this.parent = parent;
    }

    @Override
    public void handleMessage(Message msg) {
        // friendsList has at least one entry here, because SearchResultHandler creates this
        // handler only when friendsList is non-empty.
        String sysId = parent.activity.friendsList.get(0).getSysid();
        if (msg.what == 1) {
            List<SortModel> contactList = ContactManager.getInstance(1).getFriendList(1);
            // 没有好友时直接获取该联系人
            if (contactList.isEmpty()) {
                parent.activity.dataManager.getFriendDetail(sysId, new OpenChatHandler(this, sysId), null);
            }
            for (int i = 0; i < contactList.size(); i++) {
                if (sysId.equals(contactList.get(i).getContactId())) {
                    IntentLauncher.startContactPersonDetailWithPosition(parent.activity, sysId, false, false, 0);
                    break;
                }
                // Reaching the last index without a match means the sysid is not a friend. For
                // example, with three friends and no match, the fetch starts when i == 2.
                if (i == contactList.size() - 1) {
                    parent.activity.dataManager.getFriendDetail(sysId, new OpenChatHandler(this, sysId), null);
                }
            }
        }
    }
}
