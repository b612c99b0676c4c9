/*
 * Handles the reply to a check of one phone contact. msg.obj is a map whose lists under
 * isSixinInfos and noSixinInfos are stored as the activity's friendsList and contactList. If
 * friendsList is empty, an SMS composer opens, addressed to the contact's number with a prefilled
 * body. Otherwise the hello list is requested with a SixinCheckHandler, which reads the first
 * entry of friendsList.
 */
package cn.norvobex.mm.ui;

import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;

import cn.norvobex.mm.bean.ContactsInfo;

import java.util.HashMap;
import java.util.List;

class SearchResultHandler extends Handler {
    final SearchFriendActivity activity;
    final ContactsInfo info;

    SearchResultHandler(SearchFriendActivity activity, ContactsInfo contactInfo) {
        this.activity = activity;
        this.info = contactInfo;
    }

    @Override
    public void handleMessage(Message msg) {
        HashMap<String, List<ContactsInfo>> map = (HashMap<String, List<ContactsInfo>>) msg.obj;
        activity.friendsList = map.get("isSixinInfos");
        activity.contactList = map.get("noSixinInfos");
        // The map must contain the isSixinInfos key; a null friendsList would throw here.
        if (activity.friendsList.isEmpty()) {
            // 发送短信进行邀请好友
            String no = info.getNum();
            Intent intent = new Intent(Intent.ACTION_SENDTO,
                    Uri.parse("smsto:" + no));
            intent.putExtra("sms_body", "加入私信吧。。");
            activity.context.startActivity(intent);
        } else {

            activity.dataManager.getHelloList(new SixinCheckHandler(this));
        }
    }
}
