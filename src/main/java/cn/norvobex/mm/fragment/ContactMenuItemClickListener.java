/*
 * Handles taps on the contact popup menu rows. Position 0 opens group-chat creation with the extra
 * "flag" set to "true", position 1 opens add-friends, and position 2 opens the scanner. Each of
 * these first records a click count under its label and then dismisses the menu.
 */
package cn.norvobex.mm.fragment;

import android.view.View;
import android.widget.AdapterView;

import cn.norvobex.mm.qiniu.http.ContactPopupMenu;
import cn.norvobex.mm.display.IntentLauncher;
import cn.norvobex.mm.ui.AddFriends;

import com.zbar.lib.CaptureActivity;

import core.chat.analytics.ClickCountStore;
import core.ui.CreateGroupChatActivity;

class ContactMenuItemClickListener implements AdapterView.OnItemClickListener {
	final ContactListFragment fragment;
	final ContactPopupMenu popupMenu;

	ContactMenuItemClickListener(
		ContactListFragment fragment,
		ContactPopupMenu popupMenu
	) {
		this.fragment = fragment;
		this.popupMenu = popupMenu;
	}


	@Override
	public void onItemClick(AdapterView<?> parent, View view,
            int position, long id) {
        // The three checks are independent; any position other than 0, 1 or 2 matches none of
        // them, so nothing is launched and the menu stays open.
        if (position == 0) {// 发起群聊
            ClickCountStore.getInstance().recordContactClick("发起群聊");
            IntentLauncher.startActivityWithExtra(fragment.getActivity(), CreateGroupChatActivity.class, "flag", "true");
            popupMenu.dismiss();
        }
        if (position == 1) {// 添加好友
            ClickCountStore.getInstance().recordContactClick("添加好友");
            AddFriends.launch(fragment.getActivity());
            popupMenu.dismiss();
        }
        if (position == 2) {// 扫一扫
            ClickCountStore.getInstance().recordContactClick("扫一扫");
            IntentLauncher.startActivity(fragment.getActivity(), CaptureActivity.class);
            popupMenu.dismiss();
        }
    }
}
