/*
 * Queries MediaStore for external JPEG and PNG images, sorted by modification time. Each path goes
 * into the activity's selectedPaths, up to 1000, and into albumMap grouped by its parent folder.
 * Message 1 is then sent to scanHandler.
 */
package cn.norvobex.mm.photo;

import android.content.ContentResolver;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.File;
import java.util.ArrayList;

/**
 * 获取SD卡中的图片路径，传到Handler
 *
 */
class MediaScanRunnable implements Runnable {
    final PhotoGridViewActivity activity;

    MediaScanRunnable(PhotoGridViewActivity photoGridView) {
        activity = photoGridView;
    }

    @Override
    public void run() {
        Uri imageUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        ContentResolver cr = activity.getContentResolver();

        Cursor cursor = cr.query(imageUri, null, MediaStore.Images.Media.MIME_TYPE + "=? or "
                + MediaStore.Images.Media.MIME_TYPE + "=?", new String[]{"image/jpeg", "image/png"},
                MediaStore.Images.Media.DATE_MODIFIED);		// 只扫描jpeg,png格式的文件，并按修改时间排序

        while (cursor.moveToNext()) {
            String path = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DATA));
            File file = new File(path).getParentFile();
            String albumPath = file.getAbsolutePath();
            // The cap limits only the flat list; albumMap still gets every path.
            if (activity.selectedPaths.size() < 1000) {
                activity.selectedPaths.add(path);
            }
            // A folder's first image creates its list and later ones append to it, so each list
            // keeps the query's order.
            if (!activity.albumMap.containsKey(albumPath)) {
                ArrayList<String> paths = new ArrayList<String>();
                paths.add(path);
                activity.albumMap.put(albumPath, paths);
            } else {
                activity.albumMap.get(albumPath).add(path);
            }
        }
        cursor.close();

        // Sent after the loop, once both collections are filled.
        activity.scanHandler.sendEmptyMessage(1);
    }
}
