package cn.norvobex.mm.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * View holder of a NewFriendAdapter2 row.
 */
class NewFriendViewHolder {
	public ImageView headView;
	public TextView nameView, contentView, addView, receiveView, alreadyAddView, waitConfirmView, inviteView;
	public View dividerView;
	final NewFriendAdapter2 owner;

	NewFriendViewHolder(NewFriendAdapter2 owner) {
		this.owner = owner;
	}
}
