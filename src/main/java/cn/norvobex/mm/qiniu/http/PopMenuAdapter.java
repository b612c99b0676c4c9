/*
 * Supplies the pop menu's rows from the menu's parallel titles and icons arrays. Each row reuses
 * its inflated view through a PopMenuItemHolder kept in the view's tag.
 */
package cn.norvobex.mm.qiniu.http;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.norvobex.mm.R;

final class PopMenuAdapter extends BaseAdapter {
	final PopMenu menu;

	PopMenuAdapter(PopMenu menu) {
		this.menu = menu;
	}

	/**
	 * The row count follows titles alone, so icons needs at least as many entries or getView fails
	 * on the later rows.
	 */
	public int getCount() {
		return this.menu.titles.length;
	}

	public Object getItem(int position) {
		return this.menu.titles[position];
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		PopMenuItemHolder holder;
		// A row is inflated and its child views looked up only the first time; recycled rows get
		// their holder back from the tag.
		if (convertView == null) {
			holder = new PopMenuItemHolder(this);
			convertView = LayoutInflater.from(this.menu.context).inflate(
					R.layout.popmenu_item, null);
			holder.icon = ((ImageView) convertView
					.findViewById(R.id.popmenu_icon));

			holder.title = ((TextView) convertView
					.findViewById(R.id.popmenu_item_text));

			holder.bottomLine = convertView
					.findViewById(R.id.popmenu_item_view_line);
			holder.topLine = convertView
					.findViewById(R.id.popmenu_item_view_line_top);
			convertView.setTag(holder);
		} else {
			holder = (PopMenuItemHolder) convertView.getTag();
		}

		// only the first item shows the top divider
		if (position == 0)
			holder.topLine.setVisibility(0);
		else {
			holder.topLine.setVisibility(8);
		}

		holder.icon.setImageResource(this.menu.icons[position]);
		holder.title.setText(this.menu.titles[position]);
		return convertView;
	}
}
