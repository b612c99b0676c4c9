/*
 * Tags the camera cell in QRCodePhotoGridAdapter; it holds no views, only its adapter.
 */
package cn.norvobex.mm.photo.copy;

class TakePhotoViewHolder2 {
	final QRCodePhotoGridAdapter adapter;

	TakePhotoViewHolder2(QRCodePhotoGridAdapter adapter) {
		this.adapter = adapter;
	}
}
