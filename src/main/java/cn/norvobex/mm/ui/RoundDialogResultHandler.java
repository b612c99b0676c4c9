/*
 * Receives the result of the messaging-user check started by RoundDialogHandler. On code 1 it
 * stores the isSixinInfos and noSixinInfos lists from the result map on the activity; otherwise it
 * toasts the failure. In both cases it increments the step counter, logs it, and posts 3 so the
 * contacts get classified.
 */
package cn.norvobex.mm.ui;

import android.os.Handler;
import android.os.Message;

import core.chat.utils.SixinLog;
import core.chat.utils.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;

class RoundDialogResultHandler extends Handler {
    private final RoundDialogHandler parent;

    RoundDialogResultHandler(RoundDialogHandler parent) {
        this.parent = parent;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == 1) {
            // 查询成功
            HashMap<String, ArrayList> sayHelloInfoMaps = (HashMap<String, ArrayList>) msg.obj;

            parent.activity.allContacts = sayHelloInfoMaps
                    .get("isSixinInfos");
            parent.activity.noSixinInfos = sayHelloInfoMaps
                    .get("noSixinInfos");
        } else {
            ToastUtil.showWithDuration(parent.activity,"查询是否是私信失败原因:" + msg.obj,0);
        }
        parent.activity.step++;
        SixinLog.logError(parent.activity.TAG,parent.activity.step + "联网查询是否开通私信isSixinUser--:" + msg.obj);
        // 通知分类本地联系人
        parent.activity.handler.sendEmptyMessage(3);
    }
}
