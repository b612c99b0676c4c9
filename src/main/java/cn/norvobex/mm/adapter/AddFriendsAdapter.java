/*
 * Supplies a fixed two-row list for the add-friends screen, with each row built from three
 * parallel arrays of icon, title and description indexed by row position. getView inflates a row
 * only when none is recycled, caches its child views in an AddFriendsViewHolder stored as the view
 * tag, and refills them for every position.
 */
package cn.norvobex.mm.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.norvobex.mm.R;

public class AddFriendsAdapter extends BaseAdapter {

	private Context context;
	/**
	 * titles drives getCount, so descriptions and icons must hold at least as many entries or
	 * getView will index past their ends.
	 */
	private String[] titles = { "扫一扫", "手机联系人" };
	private String[] descriptions = { "扫描二维码名片", "邀请或添加通讯录中的朋友" };

	private int[] icons = { R.drawable.icon_add_friend_scan_icon,
			R.drawable.ic2_add_phone_contact_friends };

	public AddFriendsAdapter(Context c) {
		this.context = c;
	}

	@Override
	public int getCount() {
		return titles.length;
	}

	@Override
	public Object getItem(int position2) {
		return this.titles[position2];
	}

	@Override
	public long getItemId(int arg0) {
		return arg0;
	}

	@Override
	public View getView(int position2, View view, ViewGroup arg2) {
		AddFriendsViewHolder holder = null;
		if (view == null) {
			holder = new AddFriendsViewHolder(this);
			view = LayoutInflater.from(context).inflate(R.layout.addfriends_list_item, null);

			holder.icon = (ImageView) view.findViewById(R.id.add_friend_icon);
			holder.title = (TextView) view.findViewById(R.id.add_friend_item_name);
			holder.description = (TextView) view
					.findViewById(R.id.add_frirend_item_buttom);

			view.setTag(holder);
		} else {
			holder = (AddFriendsViewHolder) view.getTag();
		}

		// A recycled row still shows the content of its previous position, so all three views are
		// set again on every call.
		holder.icon.setImageResource(this.icons[position2]);
		holder.title.setText(this.titles[position2]);
		holder.description.setText(this.descriptions[position2]);

		return view;
	}

}
