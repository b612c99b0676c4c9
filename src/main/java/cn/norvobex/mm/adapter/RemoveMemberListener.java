/*
 * Handles a tap on a member's delete icon: it sends a del_member update with "groupId,memberId"
 * and records the position in pendingDeleteIndex, which GroupUserGridAdapter.notifyDataSetChanged
 * later uses to drop that entry locally.
 */
package cn.norvobex.mm.adapter;

import android.view.View;

import core.chat.socket.SixinServiceUtil;

class RemoveMemberListener implements View.OnClickListener {
    final GroupUserGridAdapter adapter;
    final int position;

    RemoveMemberListener(GroupUserGridAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        String content = adapter.groupId + "," +
                adapter.members.get(position);
        adapter.pendingDeleteIndex = String
                .valueOf(position);

        SixinServiceUtil.getInstance(1)
                .updateMessage("del_member", content);

    }
}
