package cn.norvobex.mm.photo.copy;

import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import cn.norvobex.mm.bean.MediaFile;

import cn.norvobex.mm.view.OnFunctionItemClickListener;

import core.chat.utils.ImageFileUtil;

import java.io.IOException;

/**
 * Handles menu choices by index, in the order of the option array: 0 is forward, 1 is save.
 */
class PhotoActionItemListener implements OnFunctionItemClickListener {
	final PhotoLongClickListener parentListener;

	PhotoActionItemListener(PhotoLongClickListener parentListener) {
		this.parentListener = parentListener;
	}

	@Override
	public void onFunctionItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		if(position == 0) {
			Toast.makeText(this.parentListener.adapter.activity, "对不起，转发功能还没实现", Toast.LENGTH_SHORT).show();
		} else if(position == 1) {
			ImageFileUtil imageFileUtil = new ImageFileUtil(this.parentListener.adapter.activity);
			try {
				// Writes the activity's current bitmap, not one looked up by position, under the
				// long-pressed item's path; an IOException is printed and reported with a toast.
				imageFileUtil.saveBitmap(((MediaFile) parentListener.adapter.photoList.get(parentListener.position)).getImagePath(),
						this.parentListener.adapter.activity.currentBitmap);
			} catch (IOException e) {
				e.printStackTrace();
				Toast.makeText(this.parentListener.adapter.activity, "保存失败", Toast.LENGTH_SHORT).show();
			}
		}
	}
}
