/*
 * Handles taps on the photo grid. When the camera tile leads the grid, position 0 starts the
 * camera with a fresh file under photoDir; any other tile toggles its path in selectedPaths and
 * then asks NavigateHandler to open the preview.
 */
package cn.norvobex.mm.photo.chatbg;

import android.util.Log;
import android.view.View;
import android.widget.AdapterView;

import cn.norvobex.mm.photo.PhotoPicker;

class GridItemClickListener implements android.widget.AdapterView.OnItemClickListener
{
	final PhotoGridAdapter adapter;
	
	GridItemClickListener(PhotoGridAdapter adapter){
		this.adapter = adapter;
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		
		if (adapter.activity.cameraMode.get(0) == 0 && position == 0) {
			// The file is named after the current epoch milliseconds, so each shot gets a new
			// name.
			adapter.activity.cameraPath = ChatBGPictureActivity.photoDir + "/"
					+ System.currentTimeMillis() + ".jpg";
			Log.e("cxm", "path============" + adapter.activity.cameraPath);
			PhotoPicker instance = PhotoPicker.getInstance();
			instance.takePhoto(adapter.activity, "tempUser", adapter.activity.cameraPath);

		} else {
			// 选择了哪些图片
			if (adapter.activity.selectedPaths.contains(adapter.getPath(position))) {
				adapter.activity.selectedPaths.remove(adapter.getPath(position));
				adapter.activity.navigateHandler.sendEmptyMessage(0);
			}else{
				adapter.activity.selectedPaths.add(adapter.getPath(position));
				adapter.activity.navigateHandler.sendEmptyMessage(0);
			}

		}

	}

}
