/*
 * Handler bound to one contact id for the new-friends screen. A message with what 1 opens that
 * contact's detail screen, and every other message is ignored.
 */
package cn.norvobex.mm.ui;

import android.os.Handler;
import android.os.Message;

import cn.norvobex.mm.display.IntentLauncher;

class NewFriendsHandler extends Handler {
    final NewFriendsActivity activity;
    final String contactId;

    NewFriendsHandler(NewFriendsActivity activity, String contactId) {
        this.activity = activity;
        this.contactId = contactId;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == 1) {
            IntentLauncher.startContactPersonDetailWithPosition(this.activity, this.contactId, false, false, 0);
        }
    }
}
