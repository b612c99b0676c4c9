/*
 * Handles taps on the photo grid. When the first selection mode is 0, position 0 is the camera
 * cell and starts a capture into a timestamped JPEG under ClipPictureActivity.photoDir; any other
 * tap toggles that photo's path in selectedPaths.
 */
package cn.norvobex.mm.photo;

import android.util.Log;
import android.view.View;
import android.widget.AdapterView;

class GridItemClickListener implements AdapterView.OnItemClickListener {

    final PhotoGridAdapter adapter;

    GridItemClickListener(PhotoGridAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view,
                            int position, long id) {
        if (adapter.activity.selectedIndexes.get(0) == 0 && position == 0) {
            // The millisecond timestamp gives each capture its own file name.
            adapter.activity.cameraPhotoPath = ClipPictureActivity.photoDir + "/" + System.currentTimeMillis() + ".jpg";
            Log.e("cxm", "path============" + adapter.activity.cameraPhotoPath);
            PhotoPicker.getInstance().takePhoto(adapter.activity, "tempUser", adapter.activity.cameraPhotoPath);

        }
        else {
            // getPath already subtracts one for the camera cell, so the position maps to the right
            // photo.
            if (adapter.activity.selectedPaths.contains(adapter.getPath(position))) {
                adapter.activity.selectedPaths.remove(adapter.getPath(position));
                // Both branches send message 0, so imageHandler is told after every toggle.
                adapter.activity.imageHandler.sendEmptyMessage(0);
            } else {
                adapter.activity.selectedPaths.add(adapter.getPath(position));
                adapter.activity.imageHandler.sendEmptyMessage(0);
            }
        }
    }
}
