/*
 * Rebuilds the activity's photo grid on the UI thread when a message arrives, always swapping in a
 * fresh PhotoGridAdapter instead of updating the current one.
 */
package cn.norvobex.mm.photo;

import android.os.Handler;
import android.os.Message;

class AlbumGridHandler extends Handler {
    final ChangePhotoGridViewActivity activity;

    AlbumGridHandler(ChangePhotoGridViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            // Message 1 is what AlbumLoadTask sends after filling allPaths, so the grid then shows
            // every collected photo.
            case 1:
                PhotoGridAdapter adapter = new PhotoGridAdapter(activity);
                adapter.setPaths(activity.allPaths);
                activity.gridView.setAdapter(adapter);
                break;

            case 2:
                // Message 2 also ends the loading dialog and shows pendingPaths instead.
                activity.progressDialog.dismiss();
                adapter = new PhotoGridAdapter(activity);
                adapter.setPaths(activity.pendingPaths);
                activity.gridView.setAdapter(adapter);
                break;

        }

    }

}
