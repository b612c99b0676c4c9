/*
 * Shows a list of friend users found by search, each row with an avatar loaded from the user's
 * head URL and the user's name. getView inflates a row only when none is recycled, keeps its views
 * in a FriendUserViewHolder tag and rebinds them for each position; getItem returns the FriendUser
 * at that position.
 */
package cn.norvobex.mm.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.norvobex.mm.R;
import cn.norvobex.mm.bean.FriendUser;

import core.chat.utils.image.SmartImageView;

import java.util.List;

public class FriendUserAdapter extends BaseAdapter {

	private Context context;
	/**
	 * Held as passed rather than copied, so the caller's later changes appear after
	 * notifyDataSetChanged.
	 */
	private List<FriendUser> friends;

	public FriendUserAdapter(Context c, List<FriendUser> friends) {
		this.context = c;
		this.friends = friends;
	}

	@Override
	public int getCount() {
		return this.friends.size();
	}

	@Override
	public Object getItem(int position2) {
		return this.friends.get(position2);
	}

	@Override
	public long getItemId(int arg0) {
		return arg0;
	}

	@Override
	public View getView(int position2, View view, ViewGroup arg2) {
		FriendUserViewHolder holder = null;
		if (view == null) {
			holder = new FriendUserViewHolder(this);
			view = LayoutInflater.from(context).inflate(R.layout.search_list_friend_item, null);
			holder.icon = (SmartImageView) view.findViewById(R.id.search_user_icon);
			holder.name = (TextView) view.findViewById(R.id.search_user_name);
			
			view.setTag(holder);
		} else {
			holder = (FriendUserViewHolder) view.getTag();
		}
		FriendUser friend = this.friends.get(position2);// 拿到当前position的实体类
		//设置头像
		holder.icon.setImageUrl(friend.getHead());
		holder.name.setText(friend.getName());
		
		return view;
	}

}
