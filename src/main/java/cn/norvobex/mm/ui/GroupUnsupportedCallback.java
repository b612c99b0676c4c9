/*
 * Answers a group nickname submit only with a toast saying the function is not implemented yet,
 * and returns true without using the text.
 */
package cn.norvobex.mm.ui;

import cn.norvobex.mm.view.GroupNicknameListener;

import core.chat.utils.ToastUtil;

class GroupUnsupportedCallback implements GroupNicknameListener {
    final GroupDetailActivity activity;

    GroupUnsupportedCallback(GroupDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onSubmit(String text) {
        ToastUtil.show(this.activity, "对不起，该功能还没实现");
        return true;
    }
}
