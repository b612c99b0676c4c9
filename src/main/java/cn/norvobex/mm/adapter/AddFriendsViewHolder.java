/*
 * Caches one add-friends row's icon and two text views so recycled rows skip repeated view
 * lookups.
 */
package cn.norvobex.mm.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class AddFriendsViewHolder {
	public ImageView icon;
	public TextView title;
	public TextView description;
	final AddFriendsAdapter owner;

	AddFriendsViewHolder(AddFriendsAdapter owner) {
		this.owner = owner;
	}
}
