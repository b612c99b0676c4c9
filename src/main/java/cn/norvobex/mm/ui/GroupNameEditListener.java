package cn.norvobex.mm.ui;

import android.text.TextUtils;

import cn.norvobex.mm.view.GroupNameListener;
import core.chat.constants.ChatKeys;
import core.chat.socket.SixinServiceUtil;
import core.chat.utils.ToastUtil;

/**
 * this class is used to handle user's group name edit operation.
 * 
 */
class GroupNameEditListener implements GroupNameListener {

    /** host activity instance. */
    final GroupDetailActivity activity;

    /**
     * Instantiate a GroupNameEditListener.
     * 
     * @param act the host activity instance.
     */
    GroupNameEditListener(GroupDetailActivity act) {
        activity = act;
    }

    @Override
    public boolean onSubmit(String name) {
        // An empty or null name is rejected with a toast and false, and nothing is sent.
        if (TextUtils.isEmpty(name)) {
            ToastUtil.show(activity, "群名称不能为空");
            return false;
        }

        // The update value is "name,groupId": name A and id 42 give "A,42". The title changes
        // locally before the update is sent.
        String value = String.format("%s,%s", name, activity.groupId);
        activity.chatNameText.setText(name);

        SixinServiceUtil.getInstance(1).updateMessage(ChatKeys.rgcnKey,
                value);
        return true;
    }
}
