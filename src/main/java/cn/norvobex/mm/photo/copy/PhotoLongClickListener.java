/*
 * Opens a two-item action dialog when a pager photo is long-pressed. It keeps the page position so
 * the chosen action finds that photo's path.
 */
package cn.norvobex.mm.photo.copy;

import android.view.View;

import cn.norvobex.mm.view.FunctionListDialog;

class PhotoLongClickListener implements View.OnLongClickListener {
	final int position;
	final PhotoPagerAdapter2 adapter;

	PhotoLongClickListener(PhotoPagerAdapter2 adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	public boolean onLongClick(View v) {
		new FunctionListDialog(this.adapter.activity,  new String[]{"转发", "保存"},  
				new PhotoActionItemListener(this)).show();
		// Returning true marks the long press as handled.
		return true;
	}
}
