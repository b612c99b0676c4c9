/*
 * Caches the letter, checkbox, avatar and name views of one contact row, stored as the row's tag.
 */
package core.chat.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import cn.norvobex.mm.view.ContactCheckBox;

class ContactViewHolder {

	public TextView letterView;
	public ContactCheckBox checkBox;
	public ImageView avatarView;
	public TextView nameView;
}
