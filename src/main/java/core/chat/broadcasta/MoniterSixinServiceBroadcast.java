/*
 * Broadcast receiver that, on any broadcast it receives, only logs the receiving context, the
 * intent and the current AppManager instance at error level.
 */
package core.chat.broadcasta;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import cn.norvobex.mm.display.AppManager;

import core.chat.utils.SixinLog;

/**广播服务
 */
public class MoniterSixinServiceBroadcast extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        SixinLog.logErrorDefault("广播接收context=" + context+"   intent="+intent);
        SixinLog.logErrorDefault("广播接收AppManager="+ AppManager.getInstance());
    }
}
