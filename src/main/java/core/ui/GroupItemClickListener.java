/*
 * Opens the chat for the group clicked in the fragment's group list.
 */
package core.ui;

import android.view.View;
import android.widget.AdapterView;

import core.chat.utils.SixinLog;

class GroupItemClickListener implements AdapterView.OnItemClickListener {
    final ChatHistoryFragment fragment;

    GroupItemClickListener(ChatHistoryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The adapter's item at the clicked position is the group id itself, which is logged and
        // passed as the chat target.
        String groupId = (String) parent.getItemAtPosition(position);
        SixinLog.logErrorDefault("点击的群id=" + groupId);
        ChatActivity.startChat(fragment.getActivity(), groupId);
    }
}
