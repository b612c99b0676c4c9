/*
 * A Runnable that, on whatever thread runs it, deletes the conversation with the stored id through
 * the MessageStore singleton.
 */
package core.chat.message;

import core.chat.analytics.MessageStore;

class ConversationRemoveTask implements Runnable {

	final SixinConversation conversation;
	final String conversationId;

	ConversationRemoveTask(SixinConversation conversation, String conversationId) {
		this.conversation = conversation;
		this.conversationId = conversationId;
	}

	public void run() {
		MessageStore.getInstance()
				.deleteConversation(this.conversationId);
	}
}
