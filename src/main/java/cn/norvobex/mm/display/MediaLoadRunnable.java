/*
 * Runs off the main thread to rebuild the loader's album list. It reloads photo buckets when
 * needed, always requeries videos, merges both into one sorted set and posts the resulting bucket
 * list to the handler with what 0. It reads and replaces the MediaLoader's shared fields directly.
 */
package cn.norvobex.mm.display;

import android.os.Handler;

import cn.norvobex.mm.bean.ImageBucket;
import cn.norvobex.mm.bean.MediaFile;

import com.nostra13.universalimageloader.utils.L;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

class MediaLoadRunnable implements Runnable {
	
	final MediaLoader loader;
	final boolean forceRefresh;
	final Handler handler;
	
	MediaLoadRunnable(MediaLoader loader,boolean forceRefresh,
			Handler handler) {
		this.loader = loader;
		this.forceRefresh = forceRefresh;
		this.handler = handler;
	}

    @Override
    public void run() {
        // Equivalent to forceRefresh || !loaded: photos are requeried only on a forced refresh or
        // before the first successful load.
        if (forceRefresh || (!forceRefresh && !loader.loaded)) {
            loader.loadImageBuckets();
        }

        loader.allMedia.clear();

        // A TreeSet orders items by MediaFile's compareTo and drops any that compare equal, so the
        // combined list is sorted and holds no such duplicates.
        Set<MediaFile> allSet = new TreeSet<>();
        for (Map.Entry<String, ImageBucket> entry : loader.buckets.entrySet()) {
            allSet.addAll(entry.getValue().imageList);
        }
        loader.getVideos(true);
        allSet.addAll(loader.videos);
        loader.allMedia.addAll(allSet);
        for (int i = 0;i < loader.allMedia.size() ;i++){

            L.e(loader.TAG,"日期："+loader.allMedia.get(i).getDate());
        }

        List<ImageBucket> tmpList = new ArrayList<>();
        if (loader.allMedia.size() != 0) {
            ImageBucket allPhotosBucket = new ImageBucket();
            allPhotosBucket.bucketName = "图片和视频";
            allPhotosBucket.count = loader.allMedia.size();
            // The bucket holds its own copy of loader.allMedia, so the next run's clear() leaves
            // this bucket intact.
            allPhotosBucket.imageList = new ArrayList<>(loader.allMedia);
            tmpList.add(allPhotosBucket);
        }

        if (loader.videos.size() != 0) {
            ImageBucket allPhotosBucket = new ImageBucket();
            allPhotosBucket.bucketName = "所有视频";
            allPhotosBucket.count = loader.videos.size();
            // Shares loader.videos itself; the next getVideos(true) assigns a new list, so this
            // bucket keeps the old one.
            allPhotosBucket.imageList = loader.videos;
            tmpList.add(allPhotosBucket);
        }
        // Folder buckets follow the two combined buckets in HashMap iteration order, which is
        // unspecified.
        for (Map.Entry<String, ImageBucket> entry : loader.buckets.entrySet()) {
            tmpList.add(entry.getValue());
            L.e(loader.TAG,"tmpList："+entry.getValue());
        }

        loader.sendHandlerMessage(handler,tmpList,0);
    }
}
