/*
 * Reports the outcome of answering a greeting with a toast. Code 1 means it was handled and any
 * other code means it failed; nothing else on screen changes.
 */
package cn.norvobex.mm.ui;

import android.os.Handler;
import android.os.Message;

import core.chat.utils.ToastUtil;

class SayHelloDetailResultHandler extends Handler {
    private final SayHelloDetailActivity activity;

    SayHelloDetailResultHandler(SayHelloDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        if (msg.what == 1) {
            // 处理打招呼成功
            ToastUtil.show(activity.getApplicationContext(), "处理打招呼成功");

        } else {
            // 处理打招呼失败
            ToastUtil.show(activity.getApplicationContext(), "处理打招呼失败");
        }
    }
}
