/*
 * Tag for the camera cell, holding only its adapter and caching no views.
 */
package cn.norvobex.mm.photo;

class TakePhotoViewHolder {
	final PhotoGridAdapter2 adapter;

	TakePhotoViewHolder(PhotoGridAdapter2 adapter) {
		this.adapter = adapter;
	}
}
