/*
 * Each message decrements maxAttempts and reposts message 0 one second later. When the count is
 * zero, it opens the login screen and finishes the activity.
 */
package cn.norvobex.mm.ui;

import android.os.Handler;
import android.os.Message;

import cn.norvobex.mm.display.IntentLauncher;

class LogoutCountdownHandler extends Handler {
    private final ReviseUserPasswordActivity activity;

    LogoutCountdownHandler(ReviseUserPasswordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        // With maxAttempts 3, three reposts follow a second apart, and the fourth message opens
        // login.
        if (activity.maxAttempts > 0) {
            activity.maxAttempts--;

            Message message = activity.handler.obtainMessage(0);
            activity.handler.sendMessageDelayed(message, 1000);
        } else {
            IntentLauncher.startActivity(activity, LoginActivityEnter.class);
            activity.finish();
        }
    }
}
