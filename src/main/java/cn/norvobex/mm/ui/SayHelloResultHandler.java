/*
 * Reports the outcome of sending a greeting. Code 1 toasts success and closes the screen; any
 * other code toasts failure and leaves the screen open.
 */
package cn.norvobex.mm.ui;

import android.os.Handler;
import android.os.Message;

import core.chat.utils.ToastUtil;

class SayHelloResultHandler extends Handler {
    private final SayHelloActivity activity;

    SayHelloResultHandler(SayHelloActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        if (msg.what == 1) {
            // 发送打招呼成功
            ToastUtil.show(activity, "打招呼成功");
            activity.finish();
        } else {
            // 发送打招呼失败
            ToastUtil.show(activity, "打招呼失败");
        }
    }
}
