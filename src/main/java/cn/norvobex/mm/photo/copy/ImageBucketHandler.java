/*
 * Receives a message whose obj is the list of image buckets and stores that list on the grid
 * activity. It then appends the first bucket's images to mediaFiles and passes mediaFiles to the
 * grid adapter.
 */
package cn.norvobex.mm.photo.copy;

import android.os.Handler;
import android.os.Message;

import cn.norvobex.mm.bean.ImageBucket;

import java.util.List;

class ImageBucketHandler extends Handler {
	final QRCodePhotoGridViewActivity activity;

	ImageBucketHandler(QRCodePhotoGridViewActivity activity) {
		this.activity = activity;
	}

	public void handleMessage(Message msg) {
		this.activity.buckets = (List) msg.obj;
		// With an empty list nothing is appended, but the adapter still receives the existing
		// mediaFiles.
		if (!this.activity.buckets.isEmpty()) {
			this.activity.mediaFiles.addAll(((ImageBucket) this.activity.buckets.get(0)).imageList);
		}
		this.activity.adapter.setPhotos(this.activity.mediaFiles);
	}
}
