/*
 * Runs when the clear-history action fires. It deletes the stored chat history for the activity's
 * chatUserId, closes the two topmost activities and shows a success toast.
 */
package cn.norvobex.mm.ui;

import cn.norvobex.mm.display.AppManager;
import cn.norvobex.mm.view.ActionListener;

import core.chat.manager.ContactManager;
import core.chat.utils.ToastUtil;

class ClearChatCallback implements ActionListener {
    final ChatDetailActivity activity;

    ClearChatCallback(ChatDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAction() {
        ContactManager.getInstance(1).removeHistory(activity.chatUserId);

        AppManager.getInstance().finishTopActivity();
        AppManager.getInstance().finishTopActivity();
        ToastUtil.show("成功清空聊天记录");
    }
}
