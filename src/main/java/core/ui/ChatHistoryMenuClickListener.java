/*
 * Opens the chat-history popup menu when its button is clicked. Each click sets the fragment's
 * unreadVisible flag and rotates the popup button, which stays turned while the menu is shown.
 */
package core.ui;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import cn.norvobex.mm.R;
import cn.norvobex.mm.qiniu.http.ContactPopupMenu;

class ChatHistoryMenuClickListener implements View.OnClickListener{
        Animation rotateAnimation;
        final ContactPopupMenu popup;
        final ChatHistoryFragment fragment;

        ChatHistoryMenuClickListener(ChatHistoryFragment fragment,ContactPopupMenu popup) {
            this.fragment=fragment;
            this.popup=popup;
            rotateAnimation= AnimationUtils.loadAnimation(fragment.getActivity(), R.anim.rotate_to);
        }

        @Override
        public void onClick(View v) {
            fragment.unreadVisible=true;
            // Fill-after keeps the button at its rotated end position until the menu item listener
            // plays the reverse animation.
            rotateAnimation.setFillAfter(true);
            fragment.popupButton.startAnimation(rotateAnimation);
            popup.showAsDropDown(v);
            // The button is handed to the popup as its arrow view after the menu is shown.
            popup.setArrowView(fragment.popupButton);
        }
    }
