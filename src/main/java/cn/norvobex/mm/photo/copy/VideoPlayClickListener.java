package cn.norvobex.mm.photo.copy;

import android.view.View;

import core.chat.utils.SixinLog;

/**
 * Reads adapter.currentMedia when clicked, not when the button was bound.
 */
class VideoPlayClickListener implements View.OnClickListener {
	
    final PhotoPagerAdapter adapter;
    
	VideoPlayClickListener(PhotoPagerAdapter adapter){
    	this.adapter = adapter;
    }


	@Override
	public void onClick(View v) {
		SixinLog.logInfoTag("TAG", "播放视频");
		//播放视频
        adapter.activity.playVideo("file:///"+adapter.currentMedia.getImagePath());
	}

}
