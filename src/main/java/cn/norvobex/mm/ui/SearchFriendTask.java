/*
 * Reads the phone's contacts in the background into the activity's allContacts. When the task
 * completes, it binds them to the list through a LocalContactsAdapter and attaches a
 * SearchTextWatcher, which reaches the activity through this task.
 */
package cn.norvobex.mm.ui;

import java.util.ArrayList;

import cn.norvobex.mm.adapter.LocalContactsAdapter;
import cn.norvobex.mm.contract.IntegerAsyncTask;
import cn.norvobex.mm.display.ContactsUtils;

class SearchFriendTask extends IntegerAsyncTask {
    final SearchFriendActivity activity;

    public SearchFriendTask(SearchFriendActivity activity) {
        this.activity = activity;
    }

    @Override
    protected Integer runInBackground(Integer... params) {
        activity.allContacts = new ArrayList<>();
        // The empty list created just above is replaced at once, so allContacts holds whatever
        // getContacts returns.
        activity.allContacts = ContactsUtils.getContacts(activity.context);
        return 1;
    }

    @Override
    protected void deliverResult(Integer result) {
        super.deliverResult(result);
        if (result == 1) {
            // 将联系人列表展示
            activity.adapter = new LocalContactsAdapter(activity.context, activity.allContacts);
            activity.listView.setAdapter(activity.adapter);

            // 搜索框的内容变化实时监听
            activity.searchView.addTextChangedListener(new SearchTextWatcher(this));
        }
    }

}
