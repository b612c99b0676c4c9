package cn.norvobex.mm.ui;

import android.os.Handler;
import android.os.Message;

/**
 * Handler instance used to handle message which is used to change chat members
 * count.
 * 
 */
class ChatInfoCountHandler extends Handler {

    /** host activity instance. */
    final GroupDetailActivity activity;

    /**
     * Instantiate a ChatInfoCountHandler.
     * 
     * @param act host activity instance.
     */
    ChatInfoCountHandler(GroupDetailActivity act) {
        activity = act;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == 4) {
            // msg.obj must be a non-null Integer. The shown count is num minus 2, floored at zero:
            // 5 shows 3 people, and 0 to 2 show 0.
            int num = (Integer)msg.obj;
            if(num <= 2) {
            	activity.titleText.setText("聊天信息(0人)");
            } else {
                activity.titleText.setText("聊天信息(" + (num - 2) + "人)");
            }
        }
    }
}
