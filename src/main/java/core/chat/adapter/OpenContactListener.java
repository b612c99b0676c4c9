/*
 * Opens the contact detail screen for the id given at construction, using the adapter's context.
 * getView attaches it to received-message avatars with the sender contact's user id.
 */
package core.chat.adapter;

import android.view.View;

import cn.norvobex.mm.display.IntentLauncher;

class OpenContactListener implements View.OnClickListener {

    OpenContactListener(ChatMessageAdapter mAdapter, String userId) {
        adapter = mAdapter;
        this.contactId = userId;
    }

    final ChatMessageAdapter adapter;
    final String contactId;

    @Override
    public void onClick(View v) {
        IntentLauncher.startContactPersonDetailWithPosition(adapter.context, contactId, true, false, 0);
    }
}
