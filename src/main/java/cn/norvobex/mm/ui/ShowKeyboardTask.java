/*
 * Shows the soft keyboard for the search field when the activity's keyboardTimer fires, then
 * cancels that timer so the task does not run again.
 */
package cn.norvobex.mm.ui;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;

import java.util.TimerTask;

class ShowKeyboardTask extends TimerTask {
    final SearchFriendActivity activity;

    ShowKeyboardTask(SearchFriendActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        InputMethodManager inputManager = (InputMethodManager) activity.searchView.getContext().getSystemService(
                Context.INPUT_METHOD_SERVICE);
        // A flags value of 0 requests the keyboard without the implicit or forced options.
        inputManager.showSoftInput(activity.searchView, 0);
        activity.keyboardTimer.cancel();
    }

}
