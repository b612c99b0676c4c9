/*
 * Handles messages for the friend search screen. what == 1 wraps the activity's friendUsers in a
 * new FriendUserAdapter and sets it on the list. what == 2 reads the "friendId" string from the
 * data bundle, clears two NotifyManager references and sends an add-friend request through
 * SixinServiceUtil. All other codes are ignored.
 */
package cn.norvobex.mm.ui;

import android.os.Handler;
import android.os.Message;

import cn.norvobex.mm.adapter.FriendUserAdapter;

import core.account.NotifyManager;
import core.chat.socket.SixinServiceUtil;

class ShowSearchHandler extends Handler {
    final ShowSearchFriendActivity activity;

    ShowSearchHandler(ShowSearchFriendActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                //通知adapter更新界面
                activity.friendAdapter = new FriendUserAdapter(activity, activity.friendUsers);
                if (activity.friendAdapter != null) {
                    activity.listView.setAdapter(activity.friendAdapter);
                }
                break;

            case 2:
                String friendId = msg.getData().getString("friendId");
                NotifyManager.getInstance().contactDetailActivity = null;
                NotifyManager.getInstance().friendAdapter = null;
                SixinServiceUtil.getInstance(1).addFriend(friendId);
                break;

            default:
                break;
        }
    }
}
