/*
 * Loads the friend list in the background and resolves each entry to its full contact, filling
 * allContacts and contactMap on the activity. deliverResult then receives the returned 1 and uses
 * those lists: it binds the contacts to the list view and attaches an InputTextWatcher to the
 * search box. Item clicks rely on contactMap being filled by that point.
 */
package cn.norvobex.mm.ui;

import cn.norvobex.mm.adapter.SixinContactAdapter;
import cn.norvobex.mm.contract.IntegerAsyncTask;
import cn.norvobex.mm.contract.SortModel;

import core.chat.manager.ContactManager;
import core.chat.message.SixinContact;

class ContactSearchTask extends IntegerAsyncTask {
    final ContactSearchActivity activity;

    public ContactSearchTask(ContactSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    protected Integer runInBackground(Integer... params) {
        activity.contactItems = ContactManager.getInstance(1).getFriendList(0);
        // Each SortModel's contact id is used to fetch the full contact, and the contact's
        // username becomes its key in contactMap.
        for (int i = 0; i < activity.contactItems.size(); i++) {
            // 加了同步锁
            synchronized (this) {
                SortModel sortModel = (SortModel) activity.contactItems.get(i);
                SixinContact bean = ContactManager.getInstance(1).getContact(sortModel.getContactId());
                activity.allContacts.add(bean);
                activity.contactMap.put(bean.getUsername(), sortModel);
            }
        }
        return 1;
    }

    @Override
    protected void deliverResult(Integer result) {
        super.deliverResult(result);
        // runInBackground always returns 1, so this branch is taken whenever the task completes
        // normally.
        if (result == 1) {
            // 将联系人列表展示
            activity.adapter = new SixinContactAdapter(activity, activity.allContacts);
            activity.listView.setAdapter(activity.adapter);
            activity.searchEditText.addTextChangedListener(new InputTextWatcher(this));
        }
    }

}
