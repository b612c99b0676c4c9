/*
 * Hides the soft keyboard when the chat history view is touched, and sets the fragment's loaded
 * flag while a touch is down.
 */
package core.ui;

import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;

class SoftInputTouchListener implements View.OnTouchListener {
    final ChatHistoryFragment fragment;

    SoftInputTouchListener(ChatHistoryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Hides only if the soft input mode isn't the hidden state and a view holds focus,
                // whose window token is needed.
                if (fragment.getActivity().getWindow().getAttributes().softInputMode != WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN
                        && fragment.getActivity().getCurrentFocus() != null) {
                    fragment.inputMethodManager.hideSoftInputFromWindow(
                            fragment.getActivity().getCurrentFocus().getWindowToken(),
                            InputMethodManager.HIDE_NOT_ALWAYS);
                }
                fragment.loaded = true;
                break;

            case MotionEvent.ACTION_UP:
                fragment.loaded = false;
                break;
        }
        // Returning false leaves the event for the view's own handling.
        return false;
    }
}
