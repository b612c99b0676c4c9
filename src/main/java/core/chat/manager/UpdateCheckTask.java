/*
 * Runs on the UI thread from checkAppUpdate and asks AccountManager to check for a version update
 * against the top activity. If the check returns false or throws, MainActivity is started in a new
 * task; if it returns true, nothing is started here. Token refresh is switched on after both
 * paths.
 */
package core.chat.manager;

import android.content.Intent;

import cn.norvobex.mm.display.AppManager;
import cn.norvobex.mm.ui.MainActivity;

import core.account.AccountManager;
import core.chat.utils.SixinLog;

//检测app更新
class UpdateCheckTask implements Runnable {
    final  FriendListMonitor monitor;

    UpdateCheckTask(FriendListMonitor monitor) {
        this.monitor = monitor;
    }

    @Override
    public void run() {
        try {
            SixinLog.logInfoTag(monitor.TAG, "检查app更新");
            if (!AccountManager.getInstance(1).checkVersionUpdate(AppManager.getInstance().getTopActivity())) {
                SixinLog.logInfoTag(monitor.TAG, "检查app更新--已是最新版！！！");
                Intent restart = new Intent(AppManager.getInstance().application, MainActivity.class);
                restart.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                AppManager.getInstance().application.startActivity(restart);
            }
        } catch (Exception e) {
            SixinLog.logError(monitor.TAG, "检查更新出错");
            Intent restart = new Intent(AppManager.getInstance().application, MainActivity.class);
            restart.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            AppManager.getInstance().application.startActivity(restart);
            e.printStackTrace();
        }
        // Reached after success and after a caught failure, so token refresh is enabled even when
        // the check fails.
        AccountManager.tokenRefreshEnabled = true;
    }
}
