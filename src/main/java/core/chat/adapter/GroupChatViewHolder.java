/*
 * Caches a group row's avatar, name and member count views as its tag.
 */
package core.chat.adapter;

import android.widget.TextView;

import core.chat.utils.image.SmartImageView;

class GroupChatViewHolder {

	public SmartImageView avatarView;
	public TextView nameView;
	TextView countView;
}
