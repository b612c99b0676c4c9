package cn.norvobex.mm.photo.copy;

import android.os.Handler;
import android.os.Message;

import cn.norvobex.mm.bean.ImageBucket;

import java.util.List;

class ChatPhotoGridHandler extends Handler {

	final ChatPhotoGridViewActivity activity;

	ChatPhotoGridHandler(ChatPhotoGridViewActivity activity) {
		this.activity = activity;
	}

	@SuppressWarnings("unchecked")
	public void handleMessage(Message msg) {
		// msg.obj must be a List<ImageBucket>. With no album at currentAlbumIndex, mediaFiles
		// stays as it was.
		activity.albumBuckets = (List<ImageBucket>) msg.obj;
		if (activity.currentAlbumIndex < activity.albumBuckets.size()) {
			activity.mediaFiles = activity.albumBuckets.get(activity.currentAlbumIndex).imageList;
		}
		// mediaFiles is replaced before onMediaLoaded so the callback sees the new album.
		activity.onMediaLoaded();
		activity.imageManager.getMediaById("v4628");
	}
}
