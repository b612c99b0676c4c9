/*
 * Runnable that, when run, refreshes the chat activity's message list view and holds no other
 * state.
 */
package core.ui;

class ChatActivityRunnable implements Runnable{
        final ChatActivity activity;

        ChatActivityRunnable(ChatActivity activity) {
            this.activity = activity;
        }

        @Override
        public void run() {
            activity.chatListView.refresh();
        }
    }
