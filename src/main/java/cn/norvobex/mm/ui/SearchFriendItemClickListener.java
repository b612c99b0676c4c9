/*
 * Turns a tap on the contact list into an addContact call on SearchFriendActivity.
 */
package cn.norvobex.mm.ui;

import android.view.View;
import android.widget.AdapterView;

import cn.norvobex.mm.bean.ContactsInfo;

class SearchFriendItemClickListener implements AdapterView.OnItemClickListener {
    final SearchFriendActivity activity;

    SearchFriendItemClickListener(SearchFriendActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // 第一列是添加手机联系人
        if (activity.adapter != null && position != 0) {
            // While the filtered list has entries, indexes refer to it; a null or empty filtered
            // list means indexes refer to allContacts.
            if (activity.filtered != null && activity.filtered.size() != 0) {
                // 此情况为数据为收索状态的
                ContactsInfo contactInfo = activity.filtered.get(position - 1);
                activity.addContact(contactInfo);
            } else {
                ContactsInfo contactInfo = (ContactsInfo) activity.allContacts.get(position - 1);
                activity.addContact(contactInfo);
            }
        }
    }
}
