/*
 * Runs when deletion of a group is confirmed on the group detail screen. It removes the group
 * through ContactManager's block call, refreshes the group list if one is registered, and confirms
 * with a toast.
 */
package cn.norvobex.mm.ui;

import cn.norvobex.mm.display.AppManager;
import cn.norvobex.mm.view.ActionListener;

import core.chat.manager.ContactManager;
import core.chat.utils.ToastUtil;
import core.account.NotifyManager;

class GroupDeleteCallback implements ActionListener {
    final GroupDetailActivity activity;

    GroupDeleteCallback(GroupDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAction() {
        ContactManager contactManager;
        contactManager = ContactManager.getInstance(1);
        contactManager.blockFriend(this.activity.groupId);
        if (NotifyManager.getInstance().groupAdapter != null) {
            NotifyManager.getInstance().groupAdapter.notifyDataSetChanged();
        }
        ToastUtil.show(this.activity, "已删除！");
        // Two pops close the two topmost activities that AppManager tracks.
        AppManager.getInstance().finishTopActivity();
        AppManager.getInstance().finishTopActivity();
    }
}
