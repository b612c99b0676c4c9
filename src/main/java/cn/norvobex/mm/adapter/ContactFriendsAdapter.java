/*
 * Shows one list built from three contact lists in order: sixin users, then local contacts, then
 * friend contacts, with each position mapped into one list by offset. Each row shows one of three
 * states: an add button or a waiting label for sixin users who are not friends yet, a friend label
 * for existing friends, or an invite button for everyone else. Clicks go to
 * ContactFriendsAddClickListener, which starts the add-friend request chain, or to
 * SmsInviteClickListener, which opens an SMS invite.
 */
package cn.norvobex.mm.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.norvobex.mm.R;
import cn.norvobex.mm.bean.ContactsInfo;

import java.util.List;

public class ContactFriendsAdapter extends BaseAdapter {
	public Context context;
	List<ContactsInfo> sixinContacts;
	private List<ContactsInfo> friendContacts;
	List<ContactsInfo> localContacts;
	/**
	 * Adapter field, so it holds the contact of the most recently built row.
	 */
	ContactsInfo item = null;

	public void showAddSuccessToast() {
		core.chat.utils.ToastUtil.show(context, "添加好友成功");// 显示提示信息
	}

	@Override
	public int getCount() {
		return sixinContacts.size() + localContacts.size()
				+ friendContacts.size();
	}

	@Override
	public Object getItem(int arg0) {
		// Always returns null; a row's contact is resolved by position in getView and in the click
		// listeners instead.
		return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View view, ViewGroup arg2) {
		// Worked offset: with 2 sixin and 3 local contacts, position 4 maps to localContacts index
		// 2 and position 6 to friendContacts index 1.
		if (position < sixinContacts.size()) {
			item = sixinContacts.get(position);
		} else if (position >= sixinContacts.size()
				&& position < sixinContacts.size() + localContacts.size()) {
			item = localContacts.get(position - sixinContacts.size());
		} else {
			item = friendContacts.get(position - sixinContacts.size() - localContacts.size());
		}
		ContactFriendsViewHolder holder = null;
		if (view == null) {

			holder = new ContactFriendsViewHolder(this);
			view = LayoutInflater.from(context).inflate(R.layout.contact_friends_listview_item, null);
			holder.name = (TextView) view.findViewById(R.id.add_friend_name);
			holder.inviteButton = (TextView) view.findViewById(R.id.invite_contact); // 邀请
			holder.icon = (ImageView) view.findViewById(R.id.add_image);
			holder.addLayout = (RelativeLayout) view.findViewById(R.id.add_linearLayout); // 添加控件
			holder.friendLabel = (TextView) view.findViewById(R.id.tv_isfriend);
			holder.waitLabel = (TextView) view.findViewById(R.id.wait_for_confirm);

			view.setTag(holder);
		} else {
			holder = (ContactFriendsViewHolder) view.getTag();
		}
		holder.name.setText(item.getName());

		// Every branch sets the visibility of all four state views, because a recycled row still
		// shows the previous contact's state.
		if (item.isSixinUser()) {
			if (!item.isIsfriends()) {
				// isadd turns true once a request has been sent, switching the row from the add
				// button to the waiting label.
				if (!item.isadd) {
					holder.addLayout.setVisibility(View.VISIBLE);
					holder.waitLabel.setVisibility(View.GONE);
					holder.addLayout.setOnClickListener(new ContactFriendsAddClickListener(this,position));
				}
				if(item.isadd){
					holder.addLayout.setVisibility(View.GONE);
					holder.waitLabel.setVisibility(View.VISIBLE);
				}
				holder.friendLabel.setVisibility(View.GONE);
				holder.inviteButton.setVisibility(View.GONE);
			} else {
				holder.addLayout.setVisibility(View.GONE);
				holder.inviteButton.setVisibility(View.GONE);
				holder.waitLabel.setVisibility(View.GONE);
				holder.friendLabel.setVisibility(View.VISIBLE);
			}
		} else {
			holder.addLayout.setVisibility(View.GONE);
			holder.inviteButton.setVisibility(View.VISIBLE);
			holder.friendLabel.setVisibility(View.GONE);
			holder.waitLabel.setVisibility(View.GONE);
			holder.inviteButton.setOnClickListener(new SmsInviteClickListener(this,position));
		}

		return view;
	}

}
