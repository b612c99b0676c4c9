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
        // text. The clear icon is shown only while the field is non-empty.
        host.activity.search(s.toString());
        if (s.length() == 0) {
            host.activity.clearIcon.setVisibility(View.GONE);
        } else {
            host.activity.clearIcon.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }
}
