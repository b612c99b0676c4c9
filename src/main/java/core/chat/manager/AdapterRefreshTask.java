/*
 * Runnable that FriendSyncTask posts to the UI thread so the contacts adapter can redraw there; it
 * only calls notifyDataSetChanged.
 */
package core.chat.manager;

import android.widget.BaseAdapter;

class AdapterRefreshTask implements Runnable {
    final FriendSyncTask sync;
    final BaseAdapter adapter;

    AdapterRefreshTask(FriendSyncTask sync, BaseAdapter adapter) {
        this.sync = sync;
        this.adapter = adapter;
    }

    @Override
    public void run() {
        adapter.notifyDataSetChanged();
    }
}
