/*
 * Checks the activity's loggedIn flag and, while it is false, re-posts a message through
 * activity.handler every 500 ms. Once the flag is true, a saved token and user id lead to a login
 * through SixinServiceUtil when the network is available, and to LoginActivityEnter when it is
 * not. If either saved value is empty, LoginActivityEnter opens and the splash finishes.
 */
package cn.norvobex.mm.ui;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import cn.norvobex.mm.display.IntentLauncher;
import cn.norvobex.mm.display.NetworkUtils;

import core.chat.socket.SixinServiceUtil;
import core.chat.utils.SixinLog;

class SplashHandler extends Handler {
    final SplashActivity activity;

    SplashHandler(SplashActivity activity2) {
        activity = activity2;
    }

    @Override
    public void handleMessage(Message msg) {
        if (activity.loggedIn) {
            if (!TextUtils.isEmpty(activity.savedToken) && !TextUtils.isEmpty(activity.savedUserId)) {
                SixinLog.logInfo("引导页--->正在跳转到主界面");
                if (NetworkUtils.isNetworkAvailable(activity)) {
                    try {
                        // Exceptions from login are only printed, and no screen is opened in this
                        // branch.
                        SixinServiceUtil.getInstance(1).login(activity.savedUserId, activity.savedToken);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    // Unlike the branch below, this one leaves the splash activity running.
                    IntentLauncher.startActivity(activity, LoginActivityEnter.class);
                }
            } else {
                IntentLauncher.startActivityAndFinish(activity, LoginActivityEnter.class);
            }
        } else {
            SixinLog.logInfo("DB数据未初始化完成，等待0.5秒" );
            activity.handler.sendEmptyMessageDelayed(0, 500);
        }
    }
}
