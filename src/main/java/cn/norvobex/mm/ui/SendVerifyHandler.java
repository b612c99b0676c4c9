/*
 * Receives the outcome of a verification request as a Boolean in msg.obj. True shows a "sent"
 * toast and closes the screen; false leaves the screen open with no message.
 */
package cn.norvobex.mm.ui;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

class SendVerifyHandler extends Handler {
    final SendRequestVerifyActivity activity;

    SendVerifyHandler(SendRequestVerifyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        boolean result = (Boolean) msg.obj;
        if (result) {
            Toast.makeText(activity.getApplicationContext(), "已发送", Toast.LENGTH_SHORT)
                    .show();
            activity.finish();
        }
    }
}
