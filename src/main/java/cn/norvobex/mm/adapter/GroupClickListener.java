package cn.norvobex.mm.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * View holder of a NewFriendAdapter row.
 */
class GroupClickListener {
	public ImageView avatar;
	public TextView name, content, add, receive, alreadyAdd, waitConfirm, invite;
	public View divider;
	final NewFriendAdapter owner;

	GroupClickListener(NewFriendAdapter owner) {
		this.owner = owner;
	}
}
