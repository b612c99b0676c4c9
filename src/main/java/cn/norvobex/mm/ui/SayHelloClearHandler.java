/*
 * Reacts to the result of clearing the greeting list. Both outcomes make clearText visible, and
 * only a failure (any code other than 1) also shows a toast.
 */
package cn.norvobex.mm.ui;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import core.chat.utils.ToastUtil;

class SayHelloClearHandler extends Handler {

    private final SayHelloList activity;

    SayHelloClearHandler(SayHelloList activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        if (msg.what == 1) {
            // 清空成功
            activity.clearText.setVisibility(View.VISIBLE);
        } else {
            // 清空失败
            ToastUtil.show(activity.getApplicationContext(), "清空打招呼列表失败");
            activity.clearText.setVisibility(View.VISIBLE);
        }
    }
}
