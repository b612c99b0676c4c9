/*
 * Handles taps on the rows of the chat-history popup menu. For positions 0 to 3, the listener
 * clears the fragment's unreadVisible flag, launches a screen, dismisses the menu and plays the
 * reverse rotation on the popup button. The first three rows also record a click count under a
 * fixed label. Any other position does nothing, so the menu stays open and the button stays
 * rotated.
 */
package core.ui;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;

import cn.norvobex.mm.R;
import cn.norvobex.mm.display.IntentLauncher;
import cn.norvobex.mm.qiniu.http.ContactPopupMenu;
import cn.norvobex.mm.ui.AddFriends;
import cn.norvobex.mm.ui.QuickCreateGroup;

import com.zbar.lib.CaptureActivity;

import core.chat.analytics.ClickCountStore;

class ChatHistoryMenuItemListener implements AdapterView.OnItemClickListener{
        final ChatHistoryFragment fragment;
        final ContactPopupMenu popup;


        ChatHistoryMenuItemListener(ChatHistoryFragment fragment,ContactPopupMenu popup) {
            this.fragment=fragment;
            this.popup=popup;
        }

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // A new animation is loaded on every tap. Fill-after holds the button at the end of
            // the animation, which undoes the rotation started by the click listener.
            Animation animation= AnimationUtils.loadAnimation(fragment.getActivity(), R.anim.rotate_from);
            animation.setFillAfter(true);
            if(position==0)
            {
                fragment.unreadVisible=false;
                // Position 0 opens group creation and passes the extra "flag" with the string
                // value "true".
                IntentLauncher.startActivityWithExtra(fragment.getActivity(), CreateGroupChatActivity.class,"flag","true");
                popup.dismissMenu();
                fragment.popupButton.startAnimation(animation);
                ClickCountStore.getInstance().recordChatClick("发起群聊");
            }
            if(position==1)
            {
                fragment.unreadVisible=false;
                AddFriends.launch(fragment.getActivity());
                popup.dismissMenu();
                fragment.popupButton.startAnimation(animation);
                ClickCountStore.getInstance().recordChatClick("添加好友");
            }
            if(position==2)
            {
                fragment.unreadVisible=false;
                // Position 2 opens the code-scanning capture screen.
                IntentLauncher.startActivity(fragment.getActivity(), CaptureActivity.class);
                popup.dismissMenu();
                fragment.popupButton.startAnimation(animation);
                ClickCountStore.getInstance().recordChatClick("扫一扫");
            }
            // Unlike the other rows, position 3 records no click count.
            if(position==3)
            {
                fragment.unreadVisible=false;
                IntentLauncher.startActivity(fragment.getActivity(), QuickCreateGroup.class);
                popup.dismissMenu();
                fragment.popupButton.startAnimation(animation);
            }
        }
    }
