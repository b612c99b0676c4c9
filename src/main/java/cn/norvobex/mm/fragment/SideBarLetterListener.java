/*
 * Jumps the contact list to the section for the letter picked on the side bar, and takes the
 * header row out or puts it back to match.
 */
package cn.norvobex.mm.fragment;

import android.util.Log;

import cn.norvobex.mm.contract.OnLetterChangedListener;

class SideBarLetterListener implements OnLetterChangedListener {
	final ContactListFragment fragment;

	SideBarLetterListener(ContactListFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onLetterChanged(String s) {
        if (fragment.contactAdapter != null) {
            // Only the first character of s is used; getPositionForSection returns the adapter
            // position of that section, and -1 marks a letter with no section.
            int section = fragment.contactAdapter.getPositionForSection(s
                    .charAt(0));

            char s0 = s.charAt(0);

            Log.i("haha", section + "===" + s0);
            // No section for the top entry: restore the header and scroll to the top
            if (section == -1 && s0 == '是') {
            	fragment.contactListView.removeHeaderView(fragment.headerView);
            	fragment.contactListView.addHeaderView(fragment.headerView);
            	fragment.contactListView.setSelectionFromTop(0, 0);
            	fragment.headerRemoved = false;
            } else {
            	// Any other letter, including one whose section is -1, removes the header, passes
            	// the section straight to setSelection and sets headerRemoved for
            	// ContactScrollListener.
            	fragment.contactListView.removeHeaderView(fragment.headerView);
            	fragment.contactListView.setSelection(section);
            	fragment.headerRemoved = true;
            }
        }
	}
}
