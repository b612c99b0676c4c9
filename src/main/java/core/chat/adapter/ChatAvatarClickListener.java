/*
 * Click handler for avatars on sent-message rows. Any click opens the contact detail screen
 * through IntentLauncher, using the adapter's context and the fixed id "0".
 */
package core.chat.adapter;

import android.view.View;

import cn.norvobex.mm.display.IntentLauncher;

class ChatAvatarClickListener implements View.OnClickListener {

    ChatAvatarClickListener(ChatMessageAdapter mAdapter) {
        adapter = mAdapter;
    }


    final ChatMessageAdapter adapter;

    @Override
    public void onClick(View v) {
        IntentLauncher.startContactPersonDetailWithPosition(adapter.context, "0", true, false, 0);

    }
}
