/*
 * Shows the people who greeted the user once they have loaded. On code 1 it takes the list from
 * the application and builds a new SayHelloAdapter for it, or shows clearText when the list is
 * empty. Failures also show clearText. Toasts appear only when debug logging is enabled.
 */
package cn.norvobex.mm.ui;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import cn.norvobex.mm.application.BaseApplication;
import core.chat.utils.SixinLog;
import core.chat.utils.ToastUtil;

class SayHelloListHandler extends Handler {
    private final SayHelloList activity;

    SayHelloListHandler(SayHelloList activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        if (msg.what == 1) {
            // 获取打招呼的人成功
            activity.persons = BaseApplication.getInstance().getClosePersons();
            if (activity.persons.size() > 0) {
                activity.adapter = new SayHelloAdapter(activity);
                activity.listView.setAdapter(activity.adapter);
                activity.clearText.setVisibility(View.GONE);
            } else {
                activity.clearText.setVisibility(View.VISIBLE);
            }
            if (SixinLog.debugEnabled) {
                ToastUtil.show(activity, "获取打招呼的人成功");
            }
        } else {
            // 获取打招呼人失败
            if (SixinLog.debugEnabled) {
                // In debug mode, msg.obj is shown as the error text.
                ToastUtil.show(activity, msg.obj.toString());
            }
            activity.clearText.setVisibility(View.VISIBLE);
        }
    }
}
