/*
 * Shows one avatar per user id in an adapter view. Each contact is looked up through
 * SixinServiceUtil, and its avatar URL is loaded with ImageLoader and the contact avatar options.
 * The adapter keeps the caller's list rather than a copy, so changes to it appear after
 * notifyDataSetChanged. Views are recycled through a HeadViewHolder stored as the row tag.
 */
package core.chat.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import cn.norvobex.mm.R;
import cn.norvobex.mm.display.ImageOptions;

import com.nostra13.universalimageloader.core.ImageLoader;

import core.chat.message.SixinContact;
import core.chat.socket.SixinServiceUtil;
import core.chat.utils.SixinLog;

import java.util.List;

public class HeadImageAdapter extends BaseAdapter {

	private Context context;
	private List<String> userIds;

	public HeadImageAdapter(Context context, List<String> userIds) {
		this.context = context;
		this.userIds = userIds;
	}

	@Override
	public int getCount() {
		return userIds.size();
	}

	@Override
	public Object getItem(int position) {
		return userIds.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		HeadViewHolder holder;
		if (convertView == null) {
			convertView = View.inflate(context, R.layout.head_list_item, null);
			holder = new HeadViewHolder();
			holder.avatarView = (ImageView)convertView.findViewById(R.id.head_list_item_iv_head);
			convertView.setTag(holder);
		} else {
			holder = (HeadViewHolder) convertView.getTag();
		}
		String userId = userIds.get(position);
		SixinContact contact = SixinServiceUtil.getInstance(1).getContact(userId);
		ImageLoader.getInstance().displayImage(contact.getTouxiangUrl(), holder.avatarView, ImageOptions.getContactAvatarOptions());
		// Logs on every bind, including the list size, the position, the name and the avatar URL.
		SixinLog.logErrorFor(HeadImageAdapter.class, "HeadImageAdapter" + "  selectId.size()=" + userIds.size() + " position=" + position + "  name=" + contact.getUsername() + "  headUrl=" + contact.getTouxiangUrl());
		return convertView;
	}

	@Override
	public void notifyDataSetChanged() {
		// Only delegates; the base class tells observers to read getCount and getView again.
		super.notifyDataSetChanged();
	}
}
