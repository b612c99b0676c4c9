/*
 * On message 0, opens ChatBGPictureActivity with the activity's selectedPaths as pic_paths and
 * back set to true, then finishes the grid; any other code is ignored.
 */
package cn.norvobex.mm.photo.chatbg;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

class NavigateHandler extends Handler {
	
	final ChatBGPhotoGridViewActivity activity;
	
	NavigateHandler(ChatBGPhotoGridViewActivity activity){
		this.activity = activity;
	}


	@Override
	public void handleMessage(Message msg) {

		switch (msg.what) {
		case 0:
			Intent intent = new Intent(activity, ChatBGPictureActivity.class);
			Bundle bundle = new Bundle();
		 
			 // The preview displays the last entry of this list and saves its first entry as the
			 // background.
			 bundle.putStringArrayList("pic_paths", activity.selectedPaths);
			bundle.putBoolean("back",true);
			intent.putExtras(bundle);
			activity.startActivity(intent);
			activity.finish();
			break;
		}
	}
}
