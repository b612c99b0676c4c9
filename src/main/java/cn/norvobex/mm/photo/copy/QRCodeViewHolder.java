/*
 * Keeps one photo cell's thumbnail and video-icon views for QRCodePhotoGridAdapter's reuse.
 */
package cn.norvobex.mm.photo.copy;

import android.widget.ImageView;

class QRCodeViewHolder {
	ImageView thumbnail;
	ImageView videoIcon;
	final QRCodePhotoGridAdapter adapter;

	QRCodeViewHolder(QRCodePhotoGridAdapter adapter) {
		this.adapter = adapter;
	}
}
