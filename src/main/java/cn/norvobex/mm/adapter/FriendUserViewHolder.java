/*
 * Caches a search-result row's avatar image view and name text so recycled rows skip view lookups.
 */
package cn.norvobex.mm.adapter;

import android.widget.TextView;

import core.chat.utils.image.SmartImageView;

class FriendUserViewHolder {
	public SmartImageView icon;
	public TextView name;
	final FriendUserAdapter owner;

	FriendUserViewHolder(FriendUserAdapter owner) {
		this.owner = owner;
	}
}
