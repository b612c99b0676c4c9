/*
 * Refreshes the contact list when it receives message 1, and ignores every other message.
 */
package cn.norvobex.mm.fragment;

import android.os.Handler;
import android.os.Message;

class ContactRefreshHandler extends Handler {
	final ContactListFragment fragment;

	ContactRefreshHandler(ContactListFragment fragment) {
		super();
		this.fragment = fragment;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
			case 1:// 通讯录更新
				if (fragment.contactAdapter != null) {
					// Only redraws the rows from the adapter's current data; the adapter itself is
					// not replaced here.
					fragment.contactAdapter.notifyDataSetChanged();
				}

                break;
			default:
				break;
		}
	}
}
