/*
 * Runs on the UI thread after NotifyManager.onConnectNotice posts it, and turns one connection
 * event and its detail string into screen changes. The checks are separate ifs, not an else chain,
 * so a detail equal to ServiceNotifier.SE relaunches LoginActivityEnter whatever the event is, and
 * an event branch can still run after it. Registered screens and adapters are read from the
 * NotifyManager singleton's fields, which stay null until a screen assigns them, so most branches
 * test them first. The password-error dialog reports its button click back through
 * ForgetPasswordListener.
 */
package core.account;

import android.view.View;

import cn.norvobex.mm.display.AppManager;
import cn.norvobex.mm.display.IntentLauncher;
import cn.norvobex.mm.ui.LoginActivityEnter;
import cn.norvobex.mm.view.SecondLoginFailDialog;

import core.bridge.ServiceNotifier;
import core.chat.manager.ContactManager;
import core.chat.manager.FriendListMonitor;
import core.chat.utils.SixinLog;
import core.chat.utils.ToastUtil;

/**
 * 处理连接状态变化的通知
 */
class ConnectStateTask implements Runnable {

    /**
     * The payload that comes with the event. It is compared against ServiceNotifier constants, and
     * for S5 failures it is searched or shown as the toast text.
     */
    final String detail;
    /**
     * The event kind. Each top-level branch below compares it against one ServiceNotifier
     * constant.
     */
    final String event;
    final NotifyManager outer;

    /**
     * The argument order is (outer, detail, event), the reverse of DataUpdateTask's (notice,
     * detail). NotifyManager.onConnectNotice passes them in this order.
     */
    ConnectStateTask(NotifyManager outer, String detail, String event) {
        this.outer = outer;
        this.detail = detail;
        this.event = event;
    }

    @Override
    public void run() {
        // 登录发生异常
        if (ServiceNotifier.SE.equals(detail)) {
            SixinLog.logError(NotifyManager.TAG, "登录发生异常，进入第二次登录界面!!!");
            // The current top activity is handed to IntentLauncher so that LoginActivityEnter is
            // launched from it.
            IntentLauncher.startActivityAndFinish(AppManager.getInstance().getTopActivity(), LoginActivityEnter.class);
        }

        if (ServiceNotifier.S4.equals(event)) {
            SixinLog.logInfoTag(NotifyManager.TAG, "前台的Application=" + AppManager.getInstance().application);
            if (ServiceNotifier.H.equals(detail)) {
                // For event S4 with detail H, the session reload and the update check both run
                // before the loading dialog is dismissed, so the dialog stays up until both calls
                // return.
                AccountManager.getInstance(1).loadUserSession();

                FriendListMonitor.getInstance().checkAppUpdate();
                // loadingDialog is only set through NotifyManager.setLoadingDialog, so it is null
                // until a screen registers one.
                if (outer.loadingDialog != null) {
                    outer.loadingDialog.dismiss();
                }

            }
            if (ServiceNotifier.S.equals(detail)) {
                SixinLog.logError(NotifyManager.TAG, "socket登录成功:" + detail);

                // This hides the same error row that the S2 and S6 branches below make visible.
                if (outer.chatHistoryFragment != null) {
                    // 隐藏错误通知界面
                    outer.chatHistoryFragment.errorItemLayout.setVisibility(View.GONE);
                }
            }

        }


        // 出现故障
        if (ServiceNotifier.S5.equals(event)) {

            // Every S5 failure closes the loading dialog first, whichever message follows.
            if (outer.loadingDialog != null) {
                outer.loadingDialog.dismiss();
            }
            if (ServiceNotifier.S5S.equals(detail)) {

                // A password error gets a dialog offering recovery. Its action is routed to
                // ForgetPasswordListener, which opens ForgetPasswordActivity.
                SecondLoginFailDialog s = new SecondLoginFailDialog(AppManager.getInstance()
                        .getTopActivity(), "登录失败", "密码错误，找回或重置密码吗？", "找回密码",
                        new ForgetPasswordListener(this));

                s.show();
            } else {

                // Any detail that contains "UnknownHost", for example text naming an
                // UnknownHostException, becomes a generic network-failure toast. Every other
                // detail is shown word for word.
                int flag = detail.indexOf("UnknownHost");
                if (flag != -1) {
                    ToastUtil.showLong(AppManager.getInstance().getTopActivity(), "网络故障：请检查网络");

                } else {
                    ToastUtil.showLong(AppManager.getInstance().getTopActivity(), detail);
                }
            }
        }

        //连接失败
        if (ServiceNotifier.S2.equals(event)) {
            SixinLog.logError(NotifyManager.TAG, "socket连接失败");

            if (outer.chatHistoryFragment != null) {
                // A failed socket connection shows the error row with a no-network message until
                // an S4/S dispatch hides it again.
                outer.chatHistoryFragment.errorItemLayout.setVisibility(View.VISIBLE);
                outer.chatHistoryFragment.errorMessageText.setText("世界上最难熬的是没有网络、请检查设置");
            }
        }

        // 登录退出
        if (ServiceNotifier.S6.equals(event)) {
            SixinLog.logError(NotifyManager.TAG, "登录退出:" + detail);
            if (outer.chatHistoryFragment != null) {
                // Logout reuses the same error row, this time with a logged-in-elsewhere message.
                outer.chatHistoryFragment.errorItemLayout.setVisibility(View.VISIBLE);
                outer.chatHistoryFragment.errorMessageText.setText("您的账号已在其他客户端登录");
            }
        }

        // 添加好友成功
        if (ServiceNotifier.A1.equals(event)) {

            // The friend list is requested again before any adapter is notified, so the refresh
            // below draws from the reloaded list.
            ContactManager.getInstance(1).getFriendList(0);
            // the contacts tab shows the new friend at once
            if (outer.contactAdapter != null) {
                outer.contactAdapter.notifyDataSetChanged();
            }

            // The per-screen feedback needs a non-null detail. The list refresh above runs either
            // way.
            if (detail != null) {
                SixinLog.logErrorDefault("添加好友成功:" + detail);
                // Each registered screen gets its own success call. When several screens are
                // registered, contactAdapter is notified once per screen.
                if (outer.contactDetailActivity != null) {
                    outer.contactDetailActivity.addFriendSuccess();

                    outer.contactAdapter.notifyDataSetChanged();

                    SixinLog.logError(NotifyManager.TAG, "friendListAdapter刷新数据1");
                }

                if (outer.searchActivity != null) {
                    outer.searchActivity.showAddFriendSuccess();

                    outer.contactAdapter.notifyDataSetChanged();
                    SixinLog.logError(NotifyManager.TAG, "friendListAdapter刷新数据2");
                }

                if (outer.friendAdapter != null) {
                    outer.friendAdapter.showAddSuccessToast();

                    outer.contactAdapter.notifyDataSetChanged();
                    SixinLog.logError(NotifyManager.TAG, "friendListAdapter刷新数据3");
                }
            }
        }
        //添加好友失败
        if (ServiceNotifier.A2.equals(event)) {
            // One toast is shown for each registered screen, so up to three identical failure
            // toasts can appear.
            if (detail != null) {
                SixinLog.logErrorDefault("添加好友失败:" + detail);
                if (outer.friendAdapter != null) {
                    ToastUtil.show(outer.friendAdapter.context, "添加好友失败:" + detail);
                }
                if (outer.searchActivity != null) {
                    ToastUtil.show(outer.searchActivity, "添加好友失败:" + detail);
                }

                if (outer.contactDetailActivity != null) {
                    ToastUtil.show(outer.contactDetailActivity, "添加好友失败:" + detail);
                }
            }
        }
    }
}
