/*
 * Opens the contact detail screen for a group member. getView sets it on received group rows whose
 * whosayId is all digits, replacing the sender's listener.
 */
package core.chat.adapter;

import android.view.View;

import cn.norvobex.mm.display.IntentLauncher;

class OpenWhosayListener implements View.OnClickListener {

    OpenWhosayListener(ChatMessageAdapter mAdapter, String whosayId) {
        adapter = mAdapter;
        this.whosayId = whosayId;
    }

    final ChatMessageAdapter adapter;
    final String whosayId;

    @Override
    public void onClick(View v) {
        IntentLauncher.startContactPersonDetailWithPosition(adapter.context, whosayId, true, false, 0);
    }
}
