/*
 * Opens the detail screen for a tapped search result. It takes the SixinContact at that position,
 * looks up the contact's SortModel in the activity's contactMap by username, and passes that
 * model's contact id on.
 */
package cn.norvobex.mm.ui;

import android.view.View;
import android.widget.AdapterView;

import cn.norvobex.mm.contract.SortModel;
import cn.norvobex.mm.display.IntentLauncher;

import core.chat.message.SixinContact;
import core.chat.utils.SixinLog;

class ContactSearchItemClickListener implements AdapterView.OnItemClickListener {
    final ContactSearchActivity activity;

    ContactSearchItemClickListener(ContactSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        SixinContact bean = (SixinContact) parent
                .getItemAtPosition(position);
        if (bean != null) {
            SixinLog.logInfoTag("bean=", bean.getUsername());
        }
        // Taps do nothing while contactMap is still empty, that is, before ContactSearchTask has
        // filled it.
        if (bean != null && activity.contactMap.size() > 0) {
            IntentLauncher.startContactPersonDetailWithPosition(activity, ((SortModel) activity.contactMap.get(bean.getUsername())).getContactId(), true, false, position - 1);
        }
    }
}
