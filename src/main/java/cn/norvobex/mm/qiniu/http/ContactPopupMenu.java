package cn.norvobex.mm.qiniu.http;

import android.content.Context;

import cn.norvobex.mm.R;

/**
 * 聊天/通讯录页的"+"菜单：0 发起群聊，1 添加好友，2 扫一扫，3 面对面建群
 */
public class ContactPopupMenu extends PopMenu {

	public ContactPopupMenu(Context context) {
		super(context, new String[] { "发起群聊", "添加好友", "扫一扫", "面对面建群" },
				new int[] { R.drawable.ic2_chat_detail_add, R.drawable.ic2_add_phone_contact_friends,
						R.drawable.icon_add_friend_scan_icon, R.drawable.group_me_button_before });
	}
}
