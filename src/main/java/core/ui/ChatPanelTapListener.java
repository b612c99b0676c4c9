/*
 * On finger-down, hides the more panel, the emoji keyboard and the options view whatever their
 * current visibility.
 */
package core.ui;

import android.view.MotionEvent;
import android.view.View;

class ChatPanelTapListener implements android.view.View.OnTouchListener{
    final ChatActivity activity;

    ChatPanelTapListener(ChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            activity.moreLayout.setVisibility(View.GONE);
            activity.emojiKeyboard.setVisibility(View.GONE);
            activity.moreOptionsView.setVisibility(View.GONE);
        }
        // Returning false lets the view still handle the touch.
        return false;
    }
}
