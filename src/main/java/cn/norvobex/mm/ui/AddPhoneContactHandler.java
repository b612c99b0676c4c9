/*
 * Opens the contact detail screen for the stored sysId when a message with what == 1 arrives, and
 * ignores any other message.
 */
package cn.norvobex.mm.ui;

import android.os.Handler;
import android.os.Message;

import cn.norvobex.mm.display.IntentLauncher;

class AddPhoneContactHandler extends Handler {
    final AddPhoneContactActivity activity;
    final String sysId;

    /**
     * The sysId is fixed at construction, so each handler serves exactly one contact.
     */
    AddPhoneContactHandler(AddPhoneContactActivity activity, String sysId) {
        this.activity = activity;
        this.sysId = sysId;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == 1) {
            IntentLauncher.startContactPersonDetailWithPosition(activity, sysId, false, false, 0);
        }
    }
}
