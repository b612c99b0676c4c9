/*
 * Handles taps in the QR-code photo grid. The camera cell at position 0 starts a capture into a
 * new file under photoDir. Any other cell returns that photo's path to the caller and closes the
 * activity.
 */
package cn.norvobex.mm.photo.copy;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import cn.norvobex.mm.photo.PhotoPicker;

import com.zbar.lib.CaptureActivity;

class QRCodeItemClickListener implements AdapterView.OnItemClickListener {
	final QRCodePhotoGridAdapter adapter;

	QRCodeItemClickListener(QRCodePhotoGridAdapter adapter) {
		this.adapter = adapter;
	}

	public void onItemClick(AdapterView<?> av, View v, int position, long id) {
		if(position == 0) {
			// The path is stored on the activity before capture starts, so it is still known when
			// the camera result comes back.
			adapter.activity.picPath = QRCodeClipPictureActivity.photoDir + "/" + System.currentTimeMillis() + ".jpg";
			PhotoPicker.getInstance().takePhoto(adapter.activity, "tempUser", adapter.activity.picPath);
			return;
		} 
			Intent i = new Intent(adapter.activity, CaptureActivity.class);
			// getMedia shifts past the camera cell, so position 3 returns photos[2].
			i.putExtra("pic_paths", adapter.getMedia(position).getImagePath());
			// -1 is Activity.RESULT_OK; the caller reads the path from the pic_paths extra.
			adapter.activity.setResult(-1, i);
			adapter.activity.finish();
	}
}
