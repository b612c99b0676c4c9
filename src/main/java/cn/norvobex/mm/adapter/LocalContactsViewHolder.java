/*
 * Caches a local-contact row's name, phone and icon views for reuse across recycled rows.
 */
package cn.norvobex.mm.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class LocalContactsViewHolder {
	TextView name, phone;
	ImageView icon;
	final LocalContactsAdapter owner;

	LocalContactsViewHolder(LocalContactsAdapter owner) {
		this.owner = owner;
	}
}
