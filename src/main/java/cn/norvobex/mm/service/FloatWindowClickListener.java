/*
 * Opens the chat with the float window's contact on the top activity when it is tapped, then
 * removes the window.
 */
package cn.norvobex.mm.service;

import android.view.View;

import cn.norvobex.mm.display.AppManager;
import core.ui.ChatActivity;

class FloatWindowClickListener implements View.OnClickListener {

    private final FloatWindowService service;

    FloatWindowClickListener(FloatWindowService service) {
        this.service = service;
    }

    @Override
    public void onClick(View v) {
        ChatActivity.startChat(AppManager.getInstance().getTopActivity(), service.contactId);
        service.hideFloatWindow();
    }
}
