/*
 * Binds the same contact row layout as group creation but allows at most one selected contact.
 * getView tags each row's checkbox with its contact id and sets the box's state from selectedIds.
 * toggleSelection, called with a tapped row, updates selectedIds and uses that tag to find and
 * uncheck the previously chosen checkbox when it is on screen. Section letter headers appear on
 * the first row of each letter, found by a linear scan.
 */
package core.chat.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import cn.norvobex.mm.R;
import cn.norvobex.mm.contract.SortModel;
import cn.norvobex.mm.display.ImageOptions;
import cn.norvobex.mm.view.ContactCheckBox;

import com.nostra13.universalimageloader.core.ImageLoader;

import core.chat.message.SixinContact;
import core.chat.socket.SixinServiceUtil;

import java.util.List;

public class SelectableContactAdapter extends BaseAdapter {

	private Context context;
	SelectableContactViewHolder holder = null;
	/**
	 * Not copied, and also returned by getSelectedIds; the select branch of toggleSelection leaves
	 * exactly one id in it.
	 */
	private List<String> selectedIds;
	private List<SortModel> contacts; //联系人列表

	protected ImageLoader imageLoader;

	public SelectableContactAdapter(Context context, List<String> selectedIds, List<SortModel> contacts) {
		this.context = context;
		this.selectedIds = selectedIds;
		this.contacts = contacts;
		imageLoader = ImageLoader.getInstance();
	}

	public String getContactId(int position) {
		return contacts.get(position).getContactId();
	}

	public List<String> getSelectedIds() {
		return selectedIds;
	}

	// 单选：选中新联系人时取消之前的选择
	public void toggleSelection(ListView listView, View view, int position) {
		CheckBox checkBox = (CheckBox) view.findViewById(R.id.activity_create_group_chat_item_cb_select);
		// Tapping the selected contact again unchecks it and removes its id.
		if (selectedIds.contains(getContactId(position))) {
			checkBox.setChecked(false);
			selectedIds.remove(getContactId(position));
		} else {
			if (!selectedIds.isEmpty()) {
				// Relies on getView tagging each checkbox with its contact id. If the old row is
				// off screen the lookup returns null, and getView unchecks that box when the row
				// is bound again, because selectedIds no longer holds the id. For example, with
				// [u1] selected, tapping u2 unchecks u1's box and leaves [u2].
				CheckBox oldCheckBox = (CheckBox) listView.findViewWithTag(selectedIds.get(0));
				if (oldCheckBox != null) {
					oldCheckBox.setChecked(false);
				}
			}
			// Clearing before the add keeps one id even if several were passed in.
			selectedIds.clear();
			selectedIds.add(getContactId(position));
			checkBox.setChecked(true);
		}
	}

	//根据position获取分类的首字母的Char ascii值
	public int getSectionLetter(int position) {
		return contacts.get(position).getSortLetters().charAt(0);
	}

	// 返回首字母为section的第一个位置，没有则返回-1
	public int getPositionForSection(int section) {
		// Linear scan on every call; with letters A, A, B, section 66 returns 2.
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
		return getContactId(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = View.inflate(context, R.layout.activity_create_group_chat_item, null);
			holder = new SelectableContactViewHolder(this);
			holder.letterView = (TextView) convertView.findViewById(R.id.activity_create_group_chat_item_tv_letter);
			holder.checkBox = (ContactCheckBox) convertView.findViewById(R.id.activity_create_group_chat_item_cb_select);
			holder.avatarView = (ImageView) convertView.findViewById(R.id.activity_create_group_chat_item_custom_iv_head);
			holder.nameView = (TextView) convertView.findViewById(R.id.activity_create_group_chat_item_tv_name);
			convertView.setTag(holder);
		} else {
			holder = (SelectableContactViewHolder) convertView.getTag();
		}
		String contactUserId = contacts.get(position).getContactId();
		SixinContact contact = SixinServiceUtil.getInstance(1).getContact(contactUserId);
		int section = getSectionLetter(position);
		// Only the first row of a letter group shows the header.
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
			holder.nameView.setText("");
		}
		// The tag is set on every bind, since a recycled checkbox would otherwise carry another
		// contact's id and toggleSelection finds boxes by it.
		holder.checkBox.setTag(contactUserId);
		// Both branches set the state, so a recycled checkbox never keeps the previous row's
		// check.
		if (!selectedIds.contains((String) holder.checkBox.getTag())) {
			holder.checkBox.setChecked(false);
		} else {
			holder.checkBox.setChecked(true);
		}
		return convertView;
	}
}
