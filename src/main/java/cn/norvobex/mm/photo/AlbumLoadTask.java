/*
 * Collects the path of every photo in every album into activity.allPaths, then sends message 1 to
 * the UI handler so the grid is rebuilt from those paths. run() stores the AlbumHelper singleton
 * in activity.photoAdapter and initialises it before any album is read.
 */
package cn.norvobex.mm.photo;

import cn.norvobex.mm.photo.album.Album;
import cn.norvobex.mm.photo.album.AlbumHelper;

class AlbumLoadTask implements Runnable {
    final ChangePhotoGridViewActivity activity;

    AlbumLoadTask(ChangePhotoGridViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.photoAdapter = AlbumHelper.getInstance();
        activity.photoAdapter.init(activity);
        for (int i = 0; i < activity.photoAdapter.getAlbumList(false).size(); ++i) {
            for (int j = 0; j < ((Album) activity.photoAdapter.getAlbumList(false).get(i)).photos.size(); ++j) {
                activity.allPaths.add(((Album) activity.photoAdapter.getAlbumList(false).get(i)).photos.get(j).path);
            }
        }
        // Sent only after both loops end, so the handler sees the complete list.
        activity.uiHandler.sendEmptyMessage(1);
    }
}
