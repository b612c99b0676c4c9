/*
 * Handles taps on the photo grid. In selection mode 0, the first cell starts the camera with a new
 * file path built from the current millisecond time. Any other cell adds or removes that photo's
 * path in the activity's pendingPaths, then sends message 0 to albumHandler.
 */
package cn.norvobex.mm.photo;

import android.util.Log;
import android.view.View;
import android.widget.AdapterView;

class GridItemClickListener2 implements AdapterView.OnItemClickListener {
	final PhotoGridAdapter2 adapter;

	GridItemClickListener2(PhotoGridAdapter2 adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		if (adapter.activity.selectionModes.get(0) == 0 && position == 0) {
			adapter.activity.tempPhotoPath = ClipPictureActivity.photoDir + "/" + System.currentTimeMillis() + ".jpg";
			Log.e("cxm", "path============" + adapter.activity.tempPhotoPath);
			PhotoPicker.getInstance().takePhoto(adapter.activity, "tempUser", adapter.activity.tempPhotoPath);
		} else {
			// getPath allows for the camera cell, so in mode 0 position 3 maps to the third stored
			// path (index 2).
			String pic = adapter.getPath(position);

			if (adapter.activity.pendingPaths.contains(pic)) {
				adapter.activity.pendingPaths.remove(adapter.getPath(position));
				adapter.activity.albumHandler.sendEmptyMessage(0);
			} else {
				adapter.activity.pendingPaths.add(adapter.getPath(position));
				adapter.activity.albumHandler.sendEmptyMessage(0);
			}
		}
	}

}
