/*
 * Filters the contact list through the activity's filterContacts on every text change, and hides
 * the list whenever the search box is empty.
 */
package cn.norvobex.mm.ui;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

class SearchTextWatcher implements TextWatcher {
    final SearchFriendTask task;

    SearchTextWatcher(SearchFriendTask task) {
        this.task = task;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before,
                              int count) {
        task.activity.filterContacts(s.toString());

        // An empty box hides the list instead of showing all contacts; for example, deleting the
        // last character sets the list to GONE.
        if (s.length() == 0) {
            task.activity.listView.setVisibility(View.GONE);
        } else {
            task.activity.listView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count,
                                  int after) {
    }

    @Override
    public void afterTextChanged(Editable s) {
    }

}
