/*
 * Runs on the background thread that loadPhotos starts and copies every photo path of every album
 * into the activity's allPaths in album order. When done, it posts message 1 so the grid is built
 * on the main thread.
 */
package cn.norvobex.mm.photo.chatbg;

import cn.norvobex.mm.photo.album.AlbumHelper;

/**
 * 在后台线程中收集所有相册图片的路径
 */
class LoadPhotosTask implements Runnable {
	
	final ChatBGPhotoGridViewActivity activity;
	
	LoadPhotosTask(ChatBGPhotoGridViewActivity activity){
		this.activity = activity;
	}

	@Override
	public void run() {
	 
		activity.albumManager = AlbumHelper.getInstance();
        activity.albumManager.init(activity);
        for(int i = 0;i<activity.albumManager.getAlbumList(false).size();i++){
        	for(int j = 0;j<activity.albumManager.getAlbumList(false).get(i).photos.size();j++){
        		activity.allPaths.add(activity.albumManager.getAlbumList(false).get(i).photos.get(j).path);
        	}
        }
		// This is sent only after both loops finish, so LoadHandler sees the complete list.
		activity.loadHandler.sendEmptyMessage(1);
	}
}
