/*
 * Handles the read, pin and delete actions from a conversation's long-click menu. The read and pin
 * actions toggle a flag on the conversation, refresh the host fragment's tabs and then save the
 * conversation by id. Delete removes the history from the contact manager and from the store
 * before refreshing, so the tabs reload without that conversation.
 */
package core.ui;

import cn.norvobex.mm.view.SignReadListener;
import core.chat.analytics.ConversationHistoryStore;
import core.chat.manager.ContactManager;
import core.chat.message.SixinConversation;

class ConversationActionListener implements SignReadListener {
    final ConversationItemLongClickListener host;
    final SixinConversation conversation;
    final String conversationId;

    ConversationActionListener(ConversationItemLongClickListener host,
                               SixinConversation conversation,
                               String conversationId) {
        this.host = host;
        this.conversation = conversation;
        this.conversationId = conversationId;
    }

    @Override
    public void onNotRead() {
        // Toggles the read state: any positive unread count becomes 0, and 0 becomes 1 so the item
        // shows as unread.
        int unread = conversation.getUnreadMsgCount();
        if (unread > 0) {
            conversation.setUnreadMsgCount(0);
        } else {
            conversation.setUnreadMsgCount(1);
        }
        host.fragment.refreshTabs();
        ConversationHistoryStore.getInstance().saveConversation(conversationId);
    }

    @Override
    public void onTop() {
        int top = conversation.getMustTop();
        if (top == 1) {
            conversation.setMustTop(0);
        } else {
            conversation.setMustTop(1);
        }
        host.fragment.refreshTabs();
        ConversationHistoryStore.getInstance().saveConversation(conversationId);
    }

    @Override
    public void onDelete() {
        ContactManager.getInstance(1).removeHistory(conversationId);
        ConversationHistoryStore.getInstance().deleteConversation(conversationId);
        host.fragment.refreshTabs();
    }
}
