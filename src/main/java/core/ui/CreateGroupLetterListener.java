/*
 * Scrolls the group-creation contact list to the section of the letter touched on the alphabet
 * index.
 */
package core.ui;

import android.annotation.SuppressLint;

import cn.norvobex.mm.contract.OnLetterChangedListener;

class CreateGroupLetterListener implements OnLetterChangedListener {
    final CreateGroupChatActivity activity;

    CreateGroupLetterListener(CreateGroupChatActivity activity) {
        this.activity = activity;
    }

    @SuppressLint("NewApi")
    @Override
    public void onLetterChanged(String s) {
        // Skips scrolling while the adapter is null; only the first character of s picks the
        // section.
        if (activity.contactAdapter != null) {
            int position = activity.contactAdapter.getPositionForSection(s.charAt(0));
            activity.contactList.setSelection(position);
        }
    }
}
