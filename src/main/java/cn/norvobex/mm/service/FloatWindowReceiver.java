/*
 * Reacts to the notify broadcast by clearing all notifications and, for push intents, rebuilding
 * the float window for the sender.
 */
package cn.norvobex.mm.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import cn.norvobex.mm.display.NotificationHelper;
import core.chat.utils.SixinLog;

class FloatWindowReceiver extends BroadcastReceiver {

    private final FloatWindowService service;

    FloatWindowReceiver(FloatWindowService service) {
        this.service = service;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        boolean isFromPush = intent.getBooleanExtra("showToast", false);
        if (NotificationHelper.notificationManager != null) {
            NotificationHelper.notificationManager.cancelAll();
            SixinLog.logErrorFor(FloatWindowService.class, "小林--进入广播接受者了啦啦啦");
        }
        // Hiding first means a window that is already shown is replaced rather than stacked under
        // a new one.
        if (isFromPush) {
            String uid = intent.getStringExtra("userId");
            service.hideFloatWindow();
            service.showFloatWindow(uid);
        }
    }
}
