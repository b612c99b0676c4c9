/*
 * Handles a click on a phone contact's add button by requesting that user's friend detail.
 * AddFriendHandler receives the reply, and a new API client is created for each click.
 */
package cn.norvobex.mm.adapter;

import android.view.View;

import cn.norvobex.mm.bean.ContactsInfo;
import cn.norvobex.mm.request.HttpApiClient;
import cn.norvobex.mm.request.SixinApi;

class AddFriendClickListener implements View.OnClickListener {
    final NewFriendAdapter adapter;
    final int position;

    AddFriendClickListener(NewFriendAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        SixinApi api = new HttpApiClient();
        // position indexes phoneContacts directly. NewFriendAdapter attaches this listener only to
        // rows below its phone count.
        ContactsInfo info = this.adapter.phoneContacts.get(this.position);
        api.getFriendDetail(info.getSysid(), new AddFriendHandler(this, info, api), null);
    }
}
