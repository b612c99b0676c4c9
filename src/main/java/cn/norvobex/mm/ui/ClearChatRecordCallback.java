package cn.norvobex.mm.ui;

import cn.norvobex.mm.view.ActionListener;
import core.chat.manager.MessageCache;
import core.chat.utils.ToastUtil;

/**
 * this class is used to handle the confirm action of clearing chat records.
 * 
 */
class ClearChatRecordCallback implements ActionListener {

    /** host activity instance. */
    final GroupDetailActivity activity;

    /**
     * Instantiate a ClearChatRecordCallback instance.
     * 
     * @param act the host activity instance.
     */
    ClearChatRecordCallback(GroupDetailActivity act) {
        activity = act;
    }

    @Override
    public void onAction() {
        // This removes the whole conversation for this group from the message cache, then shows a
        // toast to confirm it.
        MessageCache.getInstance().removeConversation(activity.groupId);
        ToastUtil.show(activity, "已清空聊天记录");
    }
}
