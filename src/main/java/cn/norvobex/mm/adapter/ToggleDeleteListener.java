/*
 * Flips the adapter's deleteMode when the last grid cell is tapped, so false shows every member's
 * delete icon and true hides them, then calls notifyDataSetChanged to redraw the cells and counts
 * the click.
 */
package cn.norvobex.mm.adapter;

import android.view.View;

import core.chat.analytics.ClickCountStore;

class ToggleDeleteListener implements View.OnClickListener {
    final GroupUserGridAdapter adapter;

    ToggleDeleteListener(GroupUserGridAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        if (adapter.deleteMode) {
            adapter.deleteMode = false;
            adapter.notifyDataSetChanged();
        } else {
            adapter.deleteMode = true;
            adapter.notifyDataSetChanged();
        }
        ClickCountStore.getInstance().recordChatClick("删除群成员");

    }
}
