/*
 * Caches one contact row's name and icon plus the four state views (invite button, friend label,
 * add layout, waiting label) that ContactFriendsAdapter toggles for each contact.
 */
package cn.norvobex.mm.adapter;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

class ContactFriendsViewHolder {
	public TextView name;
	public ImageView icon;
	public TextView inviteButton;
	public TextView friendLabel;
	public RelativeLayout addLayout;
	public TextView waitLabel;
	final ContactFriendsAdapter owner;

	ContactFriendsViewHolder(ContactFriendsAdapter owner) {
		this.owner = owner;
	}
}
