/*
 * Main-thread handler that receives the nearby-people query result. On success it replaces itemIds
 * with the list in msg.obj and shows it; on failure it logs and shows a toast. Either way the
 * loading view rl_gif is hidden.
 */
package cn.norvobex.mm.ui;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import core.chat.utils.SixinLog;
import core.chat.utils.ToastUtil;

import java.util.List;

class NearPersonListHandler extends Handler {
    final NearPersonList activity;

    NearPersonListHandler(NearPersonList activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        if (msg.what == 1) {
            // The list must be set before the adapter is created or notified, since the adapter
            // reads itemIds from the activity.
            activity.itemIds = (List) msg.obj;
            if (this.activity.listenerHolder == null) {
                activity.listenerHolder = new NearPersonAdapter(this.activity);
                activity.listView.setAdapter(activity.listenerHolder);
            } else {
                activity.listenerHolder.notifyDataSetChanged();
            }

            activity.rl_gif.setVisibility(View.GONE);
        } else {
            activity.rl_gif.setVisibility(View.GONE);
            SixinLog.logError("NearPersonList--小明", msg.toString());
            ToastUtil.show(activity.getApplicationContext(), "获取附近的人失败");
        }

    }
}
