/*
 * Shows one list of new-friend candidates from three lists in order: registered sixin contacts,
 * unregistered contacts, then local contacts, with each position mapped into one list by offset.
 * The boundaries and total count are computed once in the constructor from the lists' sizes. Sixin
 * rows offer an add button or a waiting label, unregistered rows an invite label, and local rows
 * an already-added label; sixin and local rows also take avatar and name from ContactManager.
 * Tapping add starts the NewFriendAddClickListener request chain.
 */
package cn.norvobex.mm.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.norvobex.mm.R;
import cn.norvobex.mm.bean.ContactsInfo;
import cn.norvobex.mm.display.ImageOptions;

import com.nostra13.universalimageloader.core.ImageLoader;

import core.chat.manager.ContactManager;
import core.chat.message.SixinContact;

import java.util.List;

//--------新的适配器结合了sixin数据库中的联系人 
// 和未注册的联系人和本地联系人-----------------------


public class NewFriendAdapter2 extends BaseAdapter{
	
	Context context;
	List<ContactsInfo> sixinContacts;
	private List<ContactsInfo> unregisteredContacts;
	private List<ContactsInfo> localContacts;
	private int totalCount;
	/**
	 * sixinEnd and unregisteredEnd are exclusive end positions; with list sizes 2, 3 and 4 they
	 * are 2 and 5, and totalCount is 9.
	 */
	private int sixinEnd;
	private int unregisteredEnd;

	public NewFriendAdapter2(Context context, List<ContactsInfo> sixinContacts, List<ContactsInfo> unregisteredContacts, List<ContactsInfo> localContacts) {
		super();
		this.context = context;
		this.localContacts = localContacts;
		this.sixinContacts = sixinContacts;
		this.unregisteredContacts = unregisteredContacts;
		// Sizes are read only here, so later changes in list size are not reflected in getCount or
		// in the row ranges.
		sixinEnd = sixinContacts.size()+0;
		unregisteredEnd = sixinContacts.size()+unregisteredContacts.size();
		totalCount = sixinContacts.size() + unregisteredContacts.size() + localContacts.size();
	}

	@Override
	public int getCount() {
		return totalCount;
	}

	@Override
	public Object getItem(int arg0) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup arg2) {
		NewFriendViewHolder holder = null;
		if (convertView == null) {
			convertView = View.inflate(context, R.layout.activity_new_friend_item, null);
			holder = new NewFriendViewHolder(this);
			holder.headView = (ImageView) convertView
					.findViewById(R.id.item_new_friend_iv_head);
			holder.nameView = (TextView) convertView
					.findViewById(R.id.item_new_friend_tv_name);
			holder.contentView = (TextView) convertView
					.findViewById(R.id.item_new_friend_tv_content);
			holder.addView = (TextView) convertView
					.findViewById(R.id.item_new_friend_tv_add);
			holder.receiveView = (TextView) convertView
					.findViewById(R.id.item_new_friend_tv_receive);
			holder.alreadyAddView = (TextView) convertView
					.findViewById(R.id.item_new_friend_tv_already_add);
			holder.waitConfirmView = (TextView) convertView
					.findViewById(R.id.item_new_friend_tv_wait_confirm);
			holder.inviteView = (TextView) convertView
					.findViewById(R.id.item_new_friend_tv_invite);
			holder.dividerView = convertView
					.findViewById(R.id.item_new_friend_view);
			convertView.setTag(holder);
		} else if(convertView != null && convertView instanceof RelativeLayout){
			holder = (NewFriendViewHolder) convertView.getTag();
		}

		ContactsInfo item = null;
		String sysid = null;

		// Worked mapping with sizes 2, 3 and 4: position 1 is sixin index 1, position 3 is
		// unregistered index 1, and position 6 is local index 1.
		if (position < sixinEnd) {
			item = sixinContacts.get(position);
			sysid = item.getSysid();
			// Each branch sets the visibility of every status view, since a recycled row keeps the
			// state of the row it last showed.
			holder.receiveView.setVisibility(View.GONE);
			holder.alreadyAddView.setVisibility(View.GONE);
			holder.inviteView.setVisibility(View.GONE);
			holder.nameView.setText(sixinContacts.get(position).getName());
			
			// isadd becomes true once NewFriendAddHandler has handled the detail reply, which then
			// shows the waiting label instead of the add button.
			if (!sixinContacts.get(position).isadd) {
				holder.addView.setVisibility(View.VISIBLE);
				holder.waitConfirmView.setVisibility(View.GONE);
				holder.addView.setOnClickListener(new NewFriendAddClickListener(this,position));
			} else {
				holder.addView.setVisibility(View.GONE);
				holder.waitConfirmView.setVisibility(View.VISIBLE);
			}
		} else if (position >= sixinEnd && position < unregisteredEnd) {
			item = unregisteredContacts.get(position-sixinContacts.size());
			sysid = item.getSysid();
			holder.addView.setVisibility(View.GONE);
			holder.waitConfirmView.setVisibility(View.GONE);
			holder.receiveView.setVisibility(View.GONE);
			holder.alreadyAddView.setVisibility(View.GONE);
			holder.inviteView.setVisibility(View.VISIBLE);
			holder.nameView.setText(unregisteredContacts.get(position-sixinContacts.size()).getName());
			// Unregistered rows get fixed content text and a built-in image instead of
			// ContactManager data.
			holder.contentView.setText("私信: 未注册");
			holder.headView.setImageResource(R.drawable.search_net_bg);
			
		} else if (position >= unregisteredEnd && position < totalCount) {
			
			item = localContacts.get(position-sixinContacts.size()-unregisteredContacts.size());
			sysid = item.getSysid();
			holder.addView.setVisibility(View.GONE);
			holder.waitConfirmView.setVisibility(View.GONE);
			holder.receiveView.setVisibility(View.GONE);
			holder.inviteView.setVisibility(View.GONE);
			holder.alreadyAddView.setVisibility(View.VISIBLE);
			holder.nameView.setText(localContacts.get(position-sixinContacts.size()-unregisteredContacts.size()).getName());
			
		}
		
		// Sixin and local rows look up the contact by sysid in ContactManager and overwrite the
		// avatar and content text with its image URL and username.
		if (position < sixinEnd || position >= unregisteredEnd) {
			SixinContact contact = ContactManager.getInstance(1).getContact(sysid);
			ImageLoader.getInstance().displayImage(contact.getTouxiangUrl(),holder.headView, ImageOptions.getDefaultOptions());
			holder.contentView.setText("私信:"+contact.getUsername());
		}
		
		
		
		// Only the first row hides its divider; every other row shows it, including recycled rows.
		if (position == 0) {
			holder.dividerView.setVisibility(View.GONE);
		} else {
			holder.dividerView.setVisibility(View.VISIBLE);
		}
		
 		return convertView;
		
	}
}
