package cn.norvobex.mm.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import core.chat.socket.SixinServiceUtil;

/**
 * View holder of a NewFriendAdapter row; the listener of its 接受 button, which adds the pending
 * requester (sysId) back.
 */
class GroupClickListener implements View.OnClickListener {
	public ImageView avatar;
	public TextView name, content, add, receive, alreadyAdd, waitConfirm, invite;
	public View divider;
	String sysId;
	final NewFriendAdapter owner;

	GroupClickListener(NewFriendAdapter owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View view) {
		SixinServiceUtil.getInstance(1).addFriend(sysId);
	}
}
