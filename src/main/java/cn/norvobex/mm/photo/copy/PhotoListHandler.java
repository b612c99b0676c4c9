/*
 * Receives the loaded album list and fills ChatPhotoViewPagerActivity's pager. It stores the
 * buckets and the current album's files. Depending on the mode, it then sets selectedMedia to
 * either the whole album or only the files whose ids are selected, and marks those files selected.
 * It installs a new PhotoPagerAdapter over that list and calls refreshUi. In preview mode only
 * albumBuckets and allMedia change.
 */
package cn.norvobex.mm.photo.copy;

import android.os.Handler;
import android.os.Message;

import cn.norvobex.mm.bean.ImageBucket;
import cn.norvobex.mm.bean.MediaFile;

import core.chat.utils.SixinLog;

import java.util.ArrayList;
import java.util.List;

class PhotoListHandler extends Handler {
	final ChatPhotoViewPagerActivity activity;
	PhotoListHandler(ChatPhotoViewPagerActivity activity){
		this.activity = activity;
	}

	@SuppressWarnings("unchecked")
	public void handleMessage(Message msg) {
		activity.albumBuckets = (List<ImageBucket>) msg.obj;
		// albumItemPosition must be a valid index into the bucket list, or get throws.
		activity.allMedia = activity.albumBuckets.get(activity.albumItemPosition).imageList;

            //不是原图，且非预览模式
            if (!activity.rawPhoto && !activity.previewMode) {
                // Browse mode: the pager shows the whole album. Selected ids are marked on their
                // files before the adapter is built. getMediaById must return a file for every id.
                activity.selectedMedia.clear();
                // The same selectedMedia list object is refilled here, whereas the branch below
                // replaces it with a new list.
                activity.selectedMedia.addAll(activity.albumBuckets.get(activity.albumItemPosition).imageList);
                for (int i = 0; i < activity.selectedImageIds.size(); i++) {
                    String id = activity.selectedImageIds.get(i);
                    activity.imageManager.getMediaById(id).setSelected(true);
                }
                activity.pagerAdapter = new PhotoPagerAdapter(activity,activity.selectedMedia);
                activity.viewPager.setAdapter(activity.pagerAdapter);
                activity.refreshUi();
            } else if (!activity.previewMode) {//已经在viewpager界面选中了。
                SixinLog.logError("TAG", "preview_selected");
                ArrayList<MediaFile> list = new ArrayList<MediaFile>();

                for (int j = 0; j < activity.selectedImageIds.size(); j++) {
                    String id = activity.selectedImageIds.get(j);
                    if (activity.imageManager.getMediaById(id).isPhoto()) {
                        MediaFile mediaFile1 = activity.imageManager.getMediaById(id);
                        mediaFile1.setSelected(true);
                        list.add(mediaFile1);
                    } else {
                        MediaFile mediaFile1 = activity.imageManager.getMediaById(id);
                        mediaFile1.setSelected(true);
                        list.add(mediaFile1);
                    }
                }
                // selectedMedia must be the pager's list, since PhotoPageChangeListener indexes it
                // by page position.
                activity.selectedMedia = list;
                activity.pagerAdapter = new PhotoPagerAdapter(activity,list);
                activity.viewPager.setAdapter(activity.pagerAdapter);
                activity.refreshUi();
            }
	}
}
