/*
 * Forwards a cached message to the first selected contact. It closes the two top activities, then
 * creates an outgoing message with the same type and body and caches it. It appends that message's
 * id to the target conversation and opens the chat with that contact.
 */
package core.ui;

import cn.norvobex.mm.display.AppManager;
import cn.norvobex.mm.view.ForwardListener;
import core.chat.manager.MessageCache;
import core.chat.message.SixinMessage;

class ForwardConfirmListener implements ForwardListener {
    final ForwardSelectionActivity activity;

    ForwardConfirmListener(ForwardSelectionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onForward() {
        if (activity.contactAdapter.getSelectedIds() == null) {
            return;
        }

        // Called twice to pop the two topmost activities before the chat with the target is
        // started.
        AppManager.getInstance().finishTopActivity();
        AppManager.getInstance().finishTopActivity();

        SixinMessage message = MessageCache.getInstance().getMessage(activity.message);
        SixinMessage forwarded = SixinMessage.createSend(message.type);
        forwarded.toId = (String) activity.contactAdapter.getSelectedIds().get(0);
        forwarded.body = message.body;
        MessageCache.getInstance().cacheMessage(forwarded);
        MessageCache.getInstance()
                .getConversation((String) activity.contactAdapter.getSelectedIds().get(0))
                .getMessageIds()
                .add(forwarded.msgId);
        ChatActivity.startChat(activity, (String) activity.contactAdapter.getSelectedIds().get(0));
    }
}
