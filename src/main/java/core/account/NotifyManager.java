/*
 * Singleton through which background services pass notices to the UI. onNewMessage,
 * onConnectNotice and onDataNotice each wrap their arguments in NewMessageTask, ConnectStateTask
 * or DataUpdateTask and post the task to the current top activity's UI thread. Screens and
 * adapters register by assigning the public fields or calling the setters, and the tasks read
 * those fields when they run, so a field left set after its screen goes away is still used. When
 * there is no top activity, the notice is dropped; only onNewMessage logs that.
 */
package core.account;

import android.app.Activity;
import android.app.Dialog;

import cn.norvobex.mm.adapter.ContactFriendsAdapter;
import cn.norvobex.mm.adapter.NewFriendAdapter;
import cn.norvobex.mm.adapter.NewFriendAdapter2;
import cn.norvobex.mm.contract.ContactsAdapter;
import cn.norvobex.mm.display.AppManager;
import cn.norvobex.mm.service.FloatWindowService;
import cn.norvobex.mm.ui.ContactPersonDetailActivity2;
import cn.norvobex.mm.ui.GroupDetailActivity;
import cn.norvobex.mm.ui.ShowSearchFriendActivity;

import core.chat.adapter.GroupChatInfoAdapter;
import core.chat.message.SixinMessage;
import core.chat.utils.SixinLog;
import core.ui.ChatActivity;
import core.ui.ChatHistoryFragment;

/**
 * 消息通知管理器，将后台收到的数据通知转达给前台Activity以便刷新数据
 */
public class NotifyManager {

    private static NotifyManager instance;
    /**
     * Shared log tag, also used by all three task classes.
     */
    static String TAG = "SixinNotify";
    public ContactsAdapter contactAdapter;
    public GroupChatInfoAdapter groupAdapter;
    /**
     * Compared with the sender's session id in NewMessageTask to decide whether the open chat
     * refreshes.
     */
    public String currentChatId;

    public NewFriendAdapter2 recentAdapter;
    public NewFriendAdapter pendingAdapter;
    public ChatActivity chatActivity;

    public ContactPersonDetailActivity2 contactDetailActivity;

    public GroupDetailActivity groupDetailActivity;
    public ChatHistoryFragment chatHistoryFragment;

    public ShowSearchFriendActivity searchActivity;

    public ContactFriendsAdapter friendAdapter;
    /**
     * This field is package-private and is assigned only through setLoadingDialog.
     * ConnectStateTask dismisses it on S4 with detail H and on every S5 event.
     */
    Dialog loadingDialog;

    FloatWindowService floatWindowService = null;

    private NotifyManager() {
    }

    /**
     * The instance is created lazily on the first call and returned on every later call.
     */
    public static NotifyManager getInstance() {

        if (instance == null) {
            instance = new NotifyManager();
        }
        return instance;
    }

    public void setLoadingDialog(Dialog loadingDialog) {
        this.loadingDialog = loadingDialog;
    }

    public void setPendingAdapter(NewFriendAdapter pendingAdapter) {
        this.pendingAdapter = pendingAdapter;
    }

    public void setRecentAdapter(NewFriendAdapter2 recentAdapter) {
        this.recentAdapter = recentAdapter;
    }

    public void onNewMessage(String sessionId, SixinMessage message) {

        SixinLog
                .logError(TAG, "前台收到来自后台的新消息：" + sessionId + "  内容是：" + message.toDebugString());
        final Activity topActivity = AppManager.getInstance().getTopActivity();
        // 收到新消息
        if (topActivity != null) {
            // The top activity is passed into the task as well, so its checks run against the
            // activity that posted it.
            topActivity.runOnUiThread(new NewMessageTask(this, message, sessionId, topActivity));

        } else {
            SixinLog.logError(TAG, "无法刷新！！因为当前的AppManager=：" + AppManager.getInstance());
        }
    }

    /**
     * 收到连接状态的变化通知
     */
    public void onConnectNotice(String event, String message) {

        SixinLog.logError(TAG, "前台收到连接通知：" + event + "内容是：" + message);

        // ConnectStateTask takes detail before notice, the opposite of DataUpdateTask's
        // constructor below.
        final String detail = message;
        final String notice = event;

        Activity tt = AppManager.getInstance().getTopActivity();

        if (tt != null) {

            tt.runOnUiThread(new ConnectStateTask(this, detail, notice));
        }
    }

    /**
     * 核心逻辑：分发接收到的其他数据通知，一般代表有新的数据更新，这个时候需要查询最终和刷新界面
     */
    public void onDataNotice(String event, String message) {

        SixinLog
                .logError(TAG, "前台收到数据通知：" + event + "  内容是：" + message);
        final String detail = message;
        final String notice = event;
        final Activity topActivity = AppManager.getInstance().getTopActivity();
        // Without a top activity the data notice is dropped without any log line, unlike
        // onNewMessage.
        if (topActivity != null) {
            topActivity.runOnUiThread(new DataUpdateTask(this, notice, detail));
        }
    }

}
