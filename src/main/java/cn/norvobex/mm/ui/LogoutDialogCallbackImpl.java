/*
 * Handles the two choices of the exit dialog on the more-settings screen. Going offline clears the
 * stored sysid, closes the tracked activities, logs the account out and opens the log-in entry
 * screen. Exiting stops the friend-list monitor, unbinds the chat service and ends the process.
 */
package cn.norvobex.mm.ui;

import android.app.Dialog;
import android.content.Context;

import cn.norvobex.mm.application.BaseApplication;
import cn.norvobex.mm.display.AppManager;
import cn.norvobex.mm.display.IntentLauncher;

import core.chat.manager.FriendListMonitor;
import core.chat.socket.SixinServiceUtil;
import core.account.AccountManager;

class LogoutDialogCallbackImpl implements ExitDialogCallback {
    final MySettingMoreActivity activity;

    LogoutDialogCallbackImpl(MySettingMoreActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onOfflineClick(Dialog dialog) {
        dialog.dismiss();
        BaseApplication baseApplication = BaseApplication.getInstance();
        baseApplication.setSysid("");
        AppManager.getInstance().finishAllActivities();
        AccountManager.getInstance(1).logout();

        IntentLauncher.startActivity(activity,LoginActivityEnter.class);
        AppManager.getInstance().finishAllActivities();

    }

    @Override
    public void onExitClick(Dialog dialog) {
        dialog.dismiss();
        FriendListMonitor.getInstance().stopMonitor();
        SixinServiceUtil.getInstance(1).unbind();
        AppManager.getInstance().exitApp((Context) activity);
        // Ends the whole process, so the monitor stop, unbind and exitApp calls above must come
        // first.
        System.exit(0);
    }
}
