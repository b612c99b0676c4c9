/*
 * Listens to Universal Image Loader for pager pages that load from local files. When a load
 * succeeds it stores the bitmap as the activity's currentBitmap for the save action; cancel,
 * failure and start are ignored.
 */
package cn.norvobex.mm.photo.copy;

import android.graphics.Bitmap;
import android.view.View;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

class LocalImageLoadListener implements ImageLoadingListener {
	final PhotoPagerAdapter2 adapter;

	LocalImageLoadListener(PhotoPagerAdapter2 adapter) {
		this.adapter = adapter;
	}

	public void onLoadingCancelled(String url, View view) {
	}

	public void onLoadingComplete(String imageUri, View view,
			Bitmap loadedImage) {
		// Shares the same field as HttpImageLoadListener, so the last completed load of either
		// kind wins.
		this.adapter.activity.currentBitmap = loadedImage;
	}

	public void onLoadingFailed(String imageUri, View view,
			FailReason failReason) {
	}

	public void onLoadingStarted(String url, View view) {
	}
}
