/*
 * Acts on a tapped search result according to the user's openverify value. If the value is "1",
 * SendRequestVerifyActivity opens with the user's sysid under the "Friendsysid" extra. Any other
 * value sends a what == 2 message to the activity's handler, with the sysid under "friendId" in
 * its data bundle; ShowSearchHandler's case 2 reads exactly that key to send an add-friend
 * request.
 */
package cn.norvobex.mm.ui;

import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;

import cn.norvobex.mm.bean.FriendUser;
import cn.norvobex.mm.display.IntentLauncher;

class FriendItemClickListener implements AdapterView.OnItemClickListener {
    final ShowSearchFriendActivity activity;

    FriendItemClickListener(ShowSearchFriendActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        // friendAdapter is only set once a search result has arrived, so taps before that are
        // ignored.
        if (activity.friendAdapter != null) {
            //确定验证好友的活动方式
            if (((FriendUser) activity.friendUsers.get(position)).getOpenverify().equals("1")) {
                IntentLauncher.startActivityWithExtra(activity, SendRequestVerifyActivity.class, "Friendsysid", ((FriendUser) activity.friendUsers.get(position)).getSysid());
            } else {
                Message msg = Message.obtain();
                Bundle bundle = new Bundle();
                bundle.putString("friendId", ((FriendUser) activity.friendUsers.get(position)).getSysid());
                msg.setData(bundle);
                msg.what = 2;
                activity.handler.sendMessage(msg);
            }

        }
    }

}
