/*
 * Starts adding a friend from a contacts row: fetches friend details for the sixin contact at the
 * stored position and hands the reply to ContactFriendsAddHandler, which receives this listener,
 * the contact and the same client.
 */
package cn.norvobex.mm.adapter;

import android.view.View;

import cn.norvobex.mm.bean.ContactsInfo;

import cn.norvobex.mm.request.HttpApiClient;
import cn.norvobex.mm.request.SixinApi;

class ContactFriendsAddClickListener implements View.OnClickListener {
	final ContactFriendsAdapter owner;
	final int position;

	ContactFriendsAddClickListener(ContactFriendsAdapter owner, int position) {
		this.owner = owner;
		this.position = position;
	}

	@Override
	public void onClick(View view) {
		SixinApi client = new HttpApiClient();
		ContactsInfo info = owner.sixinContacts.get(position);
		client.getFriendDetail(info.getSysid(), new ContactFriendsAddHandler(this,info,client), null);
	}
}
