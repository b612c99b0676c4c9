/*
 * Dispatches contact-import steps by message code. Code 1 starts the server check of which
 * contacts use the messaging service and sends its result to RoundDialogResultHandler. Code 2
 * saves and finishes, and code 3 classifies local contacts.
 */
package cn.norvobex.mm.ui;

import android.os.Handler;
import android.os.Message;

class RoundDialogHandler extends Handler {
    final RoundDialogActivity activity;

    RoundDialogHandler(RoundDialogActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        // 查询是否是私信联网
        if (msg.what == 1) {
            // 启动查询是否开通私信

            activity.dataHelper.checkSixinUsers(activity.contactsInfos,

                    new RoundDialogResultHandler(this));

        }

        if (msg.what == 2) {
            activity.saveAndFinish();
        }

        // 将本地联系人分为 私信,非私信
        if (msg.what == 3) {
            activity.classifyContacts();

        }

    }
}
