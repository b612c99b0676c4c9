/*
 * A view tag for a photo tile that caches the tile's ImageView, so a recycled tile skips
 * findViewById.
 */
package cn.norvobex.mm.photo.chatbg;

import android.widget.ImageView;

class ImageHolder {
	
	final PhotoGridAdapter adapter;
	ImageView imageView;
	
	ImageHolder(PhotoGridAdapter adapter){
		this.adapter = adapter;
	}

}
