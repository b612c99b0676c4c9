package cn.norvobex.mm.adapter;

import android.util.Log;
import android.view.View;

import cn.norvobex.mm.display.IntentLauncher;
import core.chat.analytics.ClickCountStore;
import core.chat.manager.ContactManager;
import core.ui.CreateGroupChatActivity;

/**
 * Click on the add cell: counts the click and opens CreateGroupChatActivity with the adapter's group id.
 */
class AddMemberListener implements View.OnClickListener {
    final GroupUserGridAdapter adapter;

    AddMemberListener(GroupUserGridAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        ClickCountStore.getInstance().recordChatClick("添加群成员");
        Log.i("add", "添加" + ContactManager.getInstance(1));
        IntentLauncher.startActivityWithGroupId(adapter.activity, CreateGroupChatActivity.class, adapter.groupId);

    }
}
