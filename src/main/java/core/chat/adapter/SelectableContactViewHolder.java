/*
 * Caches the views of one selectable contact row and keeps a reference to the adapter that created
 * it.
 */
package core.chat.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import cn.norvobex.mm.view.ContactCheckBox;

class SelectableContactViewHolder {

	public TextView letterView;
	public ContactCheckBox checkBox;
	public ImageView avatarView;
	public TextView nameView;

	final SelectableContactAdapter owner;

	SelectableContactViewHolder(SelectableContactAdapter owner) {
		this.owner = owner;
	}
}
