/*
 * Opens a contact's detail screen when a row of the contact list is tapped, skipping the header
 * row and rows whose contact is not found.
 */
package cn.norvobex.mm.fragment;

import android.view.View;
import android.widget.AdapterView;

import cn.norvobex.mm.contract.SortModel;
import cn.norvobex.mm.display.IntentLauncher;

import core.chat.analytics.ClickCountStore;
import core.chat.manager.ContactManager;
import core.chat.message.SixinContact;
import core.chat.utils.SixinLog;

class FriendItemClickListener implements AdapterView.OnItemClickListener {
	final ContactListFragment fragment;

	FriendItemClickListener(ContactListFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Any tap, including one on the header, hides the letter hint.
        fragment.dialogView.setVisibility(View.GONE);
        // position 0 is the list header
        if (position >= 1) {
            // Position 0 is the header, so contacts start at 1; for example, a tap at position 3
            // gives newPosition 2, which is passed on as the contact's index.
            int newPosition = position - 1;
            // getItemAtPosition takes the raw position, because the ListView's header-wrapping
            // adapter already offsets past the header.
            SortModel friendBean = (SortModel) parent.getItemAtPosition(position);
            SixinLog.logErrorDefault("friendBean=" + friendBean);
            if (friendBean != null) {
                // The contact is looked up by id in ContactManager instance 1; if no contact is
                // found, nothing is recorded or launched.
                SixinContact contact = ContactManager.getInstance(1).getContact(friendBean.getContactId());
                if (contact != null) {
                    ClickCountStore.getInstance().recordContactClick(contact.getUsername());
                    IntentLauncher.startContactPersonDetailWithPosition(fragment.getActivity(), friendBean.getContactId(),
                            true, false, newPosition);
                }
            }
        }
	}
}
