/*
 * Empties SearchActivity's search box when clicked; any text watcher on that field sees the change
 * as a normal edit.
 */
package cn.norvobex.mm.ui;

import android.view.View;

class ClearTextClickListener implements View.OnClickListener {
    final SearchActivity activity;

    ClearTextClickListener(SearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.searchEdit.setText("");
    }
}
