/*
 * Long-click handler for picture views that always returns false, so the long press stays
 * unconsumed.
 */
package core.chat.adapter;

import android.view.View;

class ConsumeLongClickListener implements View.OnLongClickListener {

    ConsumeLongClickListener(ChatMessageAdapter mAdapter) {
        adapter = mAdapter;
    }

    final ChatMessageAdapter adapter;

    @Override
    public boolean onLongClick(View v) {
        return false;
    }
}
