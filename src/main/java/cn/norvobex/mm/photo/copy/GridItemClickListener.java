/*
 * Handles taps on the media grid: the first cell starts the camera, and any other cell opens
 * ChatPhotoViewPagerActivity with the tapped position, album index, selected ids and raw-photo
 * flag.
 */
package cn.norvobex.mm.photo.copy;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import cn.norvobex.mm.photo.PhotoPicker;

import core.chat.utils.ChatCacheDirs;

class GridItemClickListener implements AdapterView.OnItemClickListener {
	final ChatPhotoGridViewActivity activity;

    GridItemClickListener(ChatPhotoGridViewActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		if (position == 0) {
			String imgDir = ChatCacheDirs.getInstance().getImageDir().getAbsolutePath();
			// The file name is the current time in milliseconds inside the chat image cache dir,
			// and the full path is kept on the activity.
			activity.currentPhotoPath = imgDir + "/" + System.currentTimeMillis() + ".jpg";
			PhotoPicker.getInstance().takePhoto(activity, "tempUser", activity.currentPhotoPath);
		} else {
			// This is a grid position, not a file index: because of the camera cell, position 3
			// holds file index 2.
			activity.pageIndex = position;
			Intent intent = new Intent(activity, ChatPhotoViewPagerActivity.class);
			Bundle data = new Bundle();
			// 一级相册中的索引
			data.putInt("current_position", activity.pageIndex);
			// 当前相册索引值
			data.putInt("current_album_item", activity.currentAlbumIndex);
			// 当前已选列表
			data.putSerializable("selectedItem", activity.selectedImageIds);
			data.putBoolean("isRawPhoto", activity.rawPhoto);
			intent.putExtras(data);
			activity.startActivityForResult(intent, 100);
		}
	}
}
