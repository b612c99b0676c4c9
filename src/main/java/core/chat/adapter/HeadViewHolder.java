/*
 * Caches the avatar view of one head_list_item row as its tag.
 */
package core.chat.adapter;

import android.widget.ImageView;

class HeadViewHolder {

	ImageView avatarView;
}
