/*
 * Caches one pop menu row's child views so getView does not search for them again.
 */
package cn.norvobex.mm.qiniu.http;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

class PopMenuItemHolder {
	public ImageView icon;
	public TextView title;
	public View bottomLine;
	public View topLine;
	final PopMenuAdapter adapter;

	PopMenuItemHolder(PopMenuAdapter adapter) {
		this.adapter = adapter;
	}
}
