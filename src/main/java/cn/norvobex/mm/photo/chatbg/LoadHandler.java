/*
 * Runs on the main thread and swaps a filled adapter into the grid once photos are ready. Message
 * 1 closes the loading dialog and uses allPaths; message 2 closes pendingDialog and uses
 * loadedPaths; any other code is ignored.
 */
package cn.norvobex.mm.photo.chatbg;

import android.os.Handler;
import android.os.Message;

class LoadHandler extends Handler {
	
	final ChatBGPhotoGridViewActivity activity;

	
	LoadHandler(ChatBGPhotoGridViewActivity activity){
		this.activity = activity;
	}


	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);

		switch (msg.what) {
		case 1:
			activity.loadingDialog.dismiss();
			PhotoGridAdapter adapter = new PhotoGridAdapter(activity);
            // setPaths copies the list, so later changes to allPaths do not reach this adapter.
            adapter.setPaths(activity.allPaths);
            activity.gridView.setAdapter(adapter);
			break;
		case 2:
			activity.pendingDialog.dismiss();
			PhotoGridAdapter loadedAdapter = new PhotoGridAdapter(activity);
			loadedAdapter.setPaths(activity.loadedPaths);
            activity.gridView.setAdapter(loadedAdapter);
			break;
		}
	}
}
