/*
 * Loads full contact records for the forward-selection screen off the UI thread, then attaches the
 * search watcher once loading completes.
 */
package core.ui;

import android.os.AsyncTask;

import cn.norvobex.mm.contract.SortModel;
import core.chat.message.SixinContact;
import core.chat.socket.SixinServiceUtil;

class ForwardLoadTask extends AsyncTask<Void, Void, Void> {
    final ForwardSelectionActivity activity;

    ForwardLoadTask(ForwardSelectionActivity activity) {
        this.activity = activity;
    }

    @Override
    protected Void doInBackground(Void... params) {
        // Each sorted entry is resolved by id through the service and appended, keeping the order
        // of allContacts.
        for (SortModel model : activity.allContacts) {
            SixinContact contact = SixinServiceUtil.getInstance(1).getContact(model.getContactId());
            activity.contacts.add(contact);
        }
        return null;
    }

    @Override
    protected void onPostExecute(Void result) {
        super.onPostExecute(result);
        activity.searchContent.addTextChangedListener(new ForwardSearchWatcher(this));
    }
}
