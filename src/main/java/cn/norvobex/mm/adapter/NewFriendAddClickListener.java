/*
 * Starts adding the sixin contact at the stored position: requests its friend details and passes
 * the reply to NewFriendAddHandler along with this listener, the contact and the same client.
 */
package cn.norvobex.mm.adapter;

import android.view.View;

import cn.norvobex.mm.bean.ContactsInfo;

import cn.norvobex.mm.request.HttpApiClient;
import cn.norvobex.mm.request.SixinApi;

class NewFriendAddClickListener implements View.OnClickListener {
	final NewFriendAdapter2 owner;
	final int position;

	NewFriendAddClickListener(NewFriendAdapter2 owner, int position) {
		this.owner = owner;
		this.position = position;
	}

	@Override
	public void onClick(View view) {
		SixinApi client = new HttpApiClient();
		ContactsInfo info = owner.sixinContacts.get(position);
		client.getFriendDetail(info.getSysid(), new NewFriendAddHandler(this,info,client), null);
	}
}
