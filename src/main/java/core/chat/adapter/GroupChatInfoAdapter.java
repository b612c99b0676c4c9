/*
 * Lists group chats, each row showing an avatar, a name and a member count. The constructor
 * registers the adapter in NotifyManager and takes the first ids from SixinServiceUtil's group
 * list. Each notifyDataSetChanged call replaces them with ContactManager's filtered ids before the
 * list redraws. Each row's group is looked up in ContactManager. A group without its own avatar
 * gets a comma-joined string of up to four member avatar URLs, which is handed to ImageLoader with
 * the group avatar options.
 */
package core.chat.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.norvobex.mm.R;
import cn.norvobex.mm.display.ImageOptions;

import com.nostra13.universalimageloader.core.ImageLoader;

import core.account.NotifyManager;
import core.chat.manager.ContactManager;
import core.chat.message.SixinContact;
import core.chat.socket.SixinServiceUtil;
import core.chat.utils.SixinLog;
import core.chat.utils.image.SmartImageView;

import java.util.List;

public class GroupChatInfoAdapter extends BaseAdapter {

	private Context context;
	private int type;
	/**
	 * Group ids in display order. Positions index into this list, which is swapped only in
	 * notifyDataSetChanged.
	 */
	private List<String> groupIds;

	public GroupChatInfoAdapter(Context context, int type) {
		this.context = context;
		this.type = type;
		// Each new adapter replaces the one previously stored in NotifyManager's groupAdapter
		// field.
		NotifyManager.getInstance().groupAdapter = this;
		groupIds = SixinServiceUtil.getInstance(1).getGroupList();
		SixinLog.logErrorFor(GroupChatInfoAdapter.class, "亮亮亮亮" + "  GroupChatInfoAdapter" + "    groupList===" + groupIds.size());
	}

	@Override
	public int getCount() {
		return groupIds.size();
	}

	@Override
	public Object getItem(int position) {
		return groupIds.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		SixinLog.logErrorFor(GroupChatInfoAdapter.class, " position" + position);

		GroupChatViewHolder holder;
		if (convertView == null) {
			convertView = View.inflate(context, R.layout.activity_group_chat_list_item, null);
			holder = new GroupChatViewHolder();
			holder.avatarView = (SmartImageView) convertView.findViewById(R.id.activity_group_chat_list_item_iv_head);
			holder.nameView = (TextView) convertView.findViewById(R.id.activity_group_chat_list_item_tv_name);
			holder.countView = (TextView) convertView.findViewById(R.id.activity_group_chat_list_item_tv_personNum);
			convertView.setTag(holder);
		} else {
			holder = (GroupChatViewHolder) convertView.getTag();
		}
		String groupId = groupIds.get(position);
		SixinContact contact = ContactManager.getInstance(1).getContact(groupId);
		// TextUtils.isEmpty treats both null and "" as a missing avatar.
		if (TextUtils.isEmpty(contact.getTouxiangUrl())) {
			// 没有群头像时，用最多四个成员头像拼成逗号分隔的地址
			StringBuffer gUrlBuffer = new StringBuffer();
			List<String> groupMembers = contact.getGroupMembers();
			// With zero or one member the avatar view is cleared.
			if (null != groupMembers && groupMembers.size() > 1) {
				int urlCount = 0;
				// Members without an avatar URL are skipped and do not count toward the four.
				for (int i=0; i<groupMembers.size(); i++) {
					SixinContact memberContact = ContactManager.getInstance(1).getContact(groupMembers.get(i));
					if (!TextUtils.isEmpty((memberContact.getTouxiangUrl()))) {
						// urlCount counts URLs appended. With avatars a,b,c,d,e the result
						// is "a,b,c,d". With two members it is "a,b".
						if (urlCount > 0) {
							gUrlBuffer.append(",");
						}
						gUrlBuffer.append(memberContact.getTouxiangUrl());
						if (++urlCount >= 4) {
							break;
						}
					}
				}
				SixinLog.logErrorDefault("gUrlBuffer=" + gUrlBuffer.toString());
				// The joined string is passed as a single URI, with the group avatar options
				// rather than the contact ones.
				ImageLoader.getInstance().displayImage(gUrlBuffer.toString(), holder.avatarView, ImageOptions.getGroupAvatarOptions());
			} else {
				// Cancels any load still pending from the row's previous binding, so it cannot
				// replace the placeholder set next.
				ImageLoader.getInstance().cancelDisplayTask(holder.avatarView);
				holder.avatarView.setImageResource(R.drawable.ph_image);
			}
		} else {
			// 群头像
			holder.avatarView.loadImage(10, 0, contact.getTouxiangUrl());
		}
		holder.nameView.setText(contact.getUsername());
		holder.countView.setVisibility(View.VISIBLE);
		// Shows the count from getUserCount, for example 5 gives "(5人)".
		holder.countView.setText("(" + contact.getUserCount() + "人)");
		return convertView;
	}

	@Override
	public void notifyDataSetChanged() {
		// Reloads the ids before the base call so that getCount and getView read the new list.
		groupIds = ContactManager.getInstance(1).getFilteredIds();
		super.notifyDataSetChanged();
	}
}
