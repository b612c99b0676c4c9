/*
 * Caches a sixin contact row's name text, separator line and avatar views so recycled rows skip
 * lookups.
 */
package cn.norvobex.mm.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

class SixinContactViewHolder {
	TextView title;
	View line;
	ImageView icon;
	final SixinContactAdapter adapter;

	SixinContactViewHolder(SixinContactAdapter adapter) {
		this.adapter = adapter;
	}
}
