/*
 * Feeds a list view of letter-sorted contacts, where each row shows a section letter, an avatar, a
 * name and a check state. Rows come from the SortModel list, and names and avatar URLs are looked
 * up per row through SixinServiceUtil. The check state comes from selectedIds and, when groupId is
 * set, from the members of that existing group. Views are recycled through a ContactViewHolder
 * stored as the row's tag.
 */
package core.chat.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.norvobex.mm.R;
import cn.norvobex.mm.contract.SortModel;
import cn.norvobex.mm.display.ImageOptions;
import cn.norvobex.mm.view.ContactCheckBox;

import com.nostra13.universalimageloader.core.ImageLoader;

import core.chat.manager.ContactManager;
import core.chat.message.SixinContact;
import core.chat.socket.SixinServiceUtil;

import java.util.List;

public class CreateGroupChatAdapter extends BaseAdapter {

	private Context context;
	ContactViewHolder holder = null;
	/**
	 * Contact ids shown as checked; the adapter reads the caller's list directly and does not copy
	 * it.
	 */
	private List<String> selectedIds;
	private List<SortModel> contacts; //联系人列表
	/**
	 * Null when no existing group is given; otherwise that group's members are shown checked.
	 */
	private String groupId;

	protected ImageLoader imageLoader;

	public CreateGroupChatAdapter(Context context, List<String> selectedIds, List<SortModel> contacts, String groupId) {
		this.context = context;
		this.selectedIds = selectedIds;
		this.contacts = contacts;
		this.groupId = groupId;
		imageLoader = ImageLoader.getInstance();
	}

	//根据position获取分类的首字母的Char ascii值
	public int getSectionLetter(int position) {
		return contacts.get(position).getSortLetters().charAt(0);
	}

	// 返回首字母为section的第一个位置，没有则返回-1
	public int getPositionForSection(int section) {
		// Linear scan on every call, so each getView costs time proportional to the list. With
		// sort letters A, A, B, section 66 returns 2.
		for (int i = 0; i < getCount(); i++) {
			String sortStr = contacts.get(i).getSortLetters();
			char firstChar = sortStr.toUpperCase().charAt(0);
			if (firstChar == section) {
				return i;
			}
		}
		return -1;
	}

	@Override
	public int getCount() {
		return contacts.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the contact id string, not the SortModel itself.
		return contacts.get(position).getContactId();
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = View.inflate(context, R.layout.activity_create_group_chat_item, null);
			holder = new ContactViewHolder();
			holder.letterView = (TextView) convertView.findViewById(R.id.activity_create_group_chat_item_tv_letter);
			holder.checkBox = (ContactCheckBox) convertView.findViewById(R.id.activity_create_group_chat_item_cb_select);
			holder.avatarView = (ImageView) convertView.findViewById(R.id.activity_create_group_chat_item_custom_iv_head);
			holder.nameView = (TextView) convertView.findViewById(R.id.activity_create_group_chat_item_tv_name);
			convertView.setTag(holder);
		} else {
			holder = (ContactViewHolder) convertView.getTag();
		}
		String contactUserId = contacts.get(position).getContactId();
		SixinContact contact = SixinServiceUtil.getInstance(1).getContact(contactUserId);
		int section = getSectionLetter(position);
		// Only the first row of each letter group shows the header: with A, A, B, rows 0 and 2
		// show it and row 1 hides it.
		if (position == getPositionForSection(section)) {
			holder.letterView.setVisibility(View.VISIBLE);
			holder.letterView.setText(contacts.get(position).getSortLetters());
		} else {
			holder.letterView.setVisibility(View.GONE);
		}
		imageLoader.displayImage(contact.getTouxiangUrl(), holder.avatarView, ImageOptions.getContactAvatarOptions());
		if (contact.getUsername() != null) {
			holder.nameView.setText(contact.getUsername());
		} else {
			// Clears text that a recycled row may still hold.
			holder.nameView.setText("");
		}
		// The state is set in both branches because a recycled view keeps the previous row's check
		// state.
		if (selectedIds.contains(contactUserId)) {
			holder.checkBox.setChecked(true);
		} else {
			holder.checkBox.setChecked(false);
		}
		if (groupId != null) {
			SixinContact groupContact = ContactManager.getInstance(1).getContact(groupId);
			// Runs after the selectedIds check, so existing members appear checked even when they
			// are absent from selectedIds.
			if (groupContact.getGroupMembers().contains(contactUserId)) {
				holder.checkBox.setChecked(true);
			}
		}
		return convertView;
	}
}
