package cn.norvobex.mm.ui;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

/**
 * ContactSearchTask's input text watcher implementation.
 */
class InputTextWatcher implements TextWatcher {
    final ContactSearchTask host;

    /**
     * Instantiate an input text watcher.
     * 
     * @param act the host ContactSearchTask instance.
     */
    InputTextWatcher(ContactSearchTask act) {
        host = act;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Every change, including clearing the field, re-runs the search with the full current
        // text. The result list is shown only while the field is non-empty.
        host.activity.filterContacts(s.toString());
        if (s.length() == 0) {
            host.activity.listView.setVisibility(View.GONE);
        } else {
            host.activity.listView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }
}
