/*
 * Keeps one grid cell's thumbnail and play-icon views so PhotoGridAdapter can reuse them.
 */
package cn.norvobex.mm.photo.copy;

import android.widget.ImageView;

class PhotoGridViewHolder {
	ImageView thumbnail;
	ImageView videoIcon;
	final PhotoGridAdapter adapter;

	PhotoGridViewHolder(PhotoGridAdapter adapter) {
		this.adapter = adapter;
	}

}
