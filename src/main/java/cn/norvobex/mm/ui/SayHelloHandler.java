/*
 * Receives the result of one accept request. A what == 1 reply marks the person at the stored
 * position as identified and refreshes the list, which hides that row's accept button; any other
 * code shows a failure toast.
 */
package cn.norvobex.mm.ui;

import android.os.Handler;
import android.os.Message;

import cn.norvobex.mm.bean.ClosePerson;

import core.chat.utils.ToastUtil;

class SayHelloHandler extends Handler {
    final SayHelloAdapter adapter;
    final int position;

    SayHelloHandler(SayHelloAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        if (msg.what == 1) {
            ((ClosePerson) adapter.list.persons.get(position)).setIdentify(true);
            adapter.notifyDataSetChanged();
        } else {
            ToastUtil.show(adapter.list.getApplicationContext(), "处理打招呼失败");
        }
    }
}
