/*
 * Handler for the password-reset screen: on any non-zero message code it opens the login entry
 * screen and finishes the host activity, and it ignores code 0.
 */
package cn.norvobex.mm.ui;

import android.os.Handler;
import android.os.Message;

import cn.norvobex.mm.display.IntentLauncher;

class NavigateToLoginHandler extends Handler {

    /**
     * Host activity instance.
     */
    final ForgetPasswordActivity activity;

    /**
     * Instantiate a handler.
     * 
     * @param act the host activity instance.
     */
    NavigateToLoginHandler(ForgetPasswordActivity act) {
        activity = act;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);

        if (msg.what != 0) {
            IntentLauncher.startActivityAndFinish(activity, LoginActivityEnter.class);
        }
    }
}
