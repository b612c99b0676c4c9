/*
 * Holds a grid cell's image view on the cell's tag, so reused cells skip the lookup.
 */
package cn.norvobex.mm.photo;

import android.widget.ImageView;

class GridViewHolder {
	final PhotoGridAdapter2 adapter;
	ImageView imageView;

	GridViewHolder(PhotoGridAdapter2 adapter) {
		this.adapter = adapter;
	}
}
