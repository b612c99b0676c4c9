/*
 * On any touch, collapses the chat's more panel together with its emoji keyboard and options view
 * if the panel is showing, then hides the soft keyboard.
 */
package core.ui;

import android.view.MotionEvent;
import android.view.View;

class ChatPanelHideListener implements View.OnTouchListener {
        final ChatActivity activity;

        ChatPanelHideListener(ChatActivity activity) {
            this.activity = activity;
        }

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            if (activity.moreLayout.getVisibility() == View.VISIBLE) {
                activity.moreLayout.setVisibility(View.GONE);
                activity.emojiKeyboard.setVisibility(View.GONE);
                activity.moreOptionsView.setVisibility(View.GONE);
            }
            activity.hideKeyboard();
            // Returning false leaves the event to the touched view.
            return false;
        }
}
