/*
 * Opens the contact detail screen for sysId once a message with what == 1 arrives; other messages
 * are ignored. The screen is started from the SearchFriendActivity reached through
 * SixinCheckHandler and its parent SearchResultHandler.
 */
package cn.norvobex.mm.ui;

import android.os.Handler;
import android.os.Message;

import cn.norvobex.mm.display.IntentLauncher;

class OpenChatHandler extends Handler {
    final SixinCheckHandler parent;
    final String sysId;

    OpenChatHandler(SixinCheckHandler parent, String sysId) {
        this.parent = parent;
        this.sysId = sysId;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == 1) {
            IntentLauncher.startContactPersonDetailWithPosition(parent.parent.activity, sysId, true, false, 0);
        }
    }
}
