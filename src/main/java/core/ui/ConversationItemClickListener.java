/*
 * Opens a chat with the user of the conversation row tapped in the history list, and refuses to
 * open one with the signed-in user. A click count is recorded for every tapped row not of type 1.
 */
package core.ui;

import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import core.account.AccountManager;
import core.chat.adapter.PinnedItem;
import core.chat.analytics.ClickCountStore;

class ConversationItemClickListener implements AdapterView.OnItemClickListener{
        final ChatHistoryFragment fragment;

        ConversationItemClickListener(ChatHistoryFragment fragment) {
            this.fragment=fragment;
        }

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            PinnedItem item= fragment.conversationAdapter.getPinnedItem(position);
            // Rows of type 1 are skipped, with no chat and no click count.
            if(item.type ==1)
                return;
            String touser= item.userId;
            String myUserName= AccountManager.getInstance(1).getUserId();
            // When the row's user id matches the account's own id, a long toast is shown instead
            // of a chat.
            if(touser.equals(myUserName))
                Toast.makeText(fragment.getActivity(), "不能和自己聊天", Toast.LENGTH_LONG).show();
            else
            {
                ChatActivity.startChat(fragment.getActivity(), touser);
            }
            ClickCountStore.getInstance().recordChatClick("聊天item");
        }
    }
