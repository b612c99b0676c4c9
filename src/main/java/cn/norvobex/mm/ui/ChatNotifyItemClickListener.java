/*
 * Opens a chat with the user whose id is at the tapped position in the adapter's userIds list,
 * then finishes the notification screen so that back navigation does not return to it.
 */
package cn.norvobex.mm.ui;

import android.view.View;
import android.widget.AdapterView;

import core.ui.ChatActivity;

class ChatNotifyItemClickListener implements AdapterView.OnItemClickListener {
    final ChatNotifyActivity activity;

    ChatNotifyItemClickListener(ChatNotifyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        ChatActivity.startChat(activity, activity.adapter.userIds.get(position));
        activity.finish();
    }
}
