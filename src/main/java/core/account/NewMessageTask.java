/*
 * Runs on the UI thread for each incoming message after NotifyManager.onNewMessage posts it.
 * Messages from blocked senders are dropped. Every other message is stored in the sender's
 * MessageCache conversation, the sender moves to the top of the contact order, and the home tabs
 * are refreshed. It then surfaces the message in one of three ways: the notify activity when the
 * keyguard is up, a system notification when the app is in the background, or an in-place refresh
 * when the notify or chat screen is on top.
 */
package core.account;

import android.app.Activity;
import android.app.KeyguardManager;
import android.content.Context;

import cn.norvobex.mm.display.IntentLauncher;
import cn.norvobex.mm.display.NotificationHelper;
import cn.norvobex.mm.ui.ChatNotifyActivity;

import core.chat.manager.ContactManager;
import core.chat.manager.MessageCache;
import core.chat.manager.Notifier;
import core.chat.message.SixinMessage;
import core.chat.utils.SixinLog;
import core.ui.ChatActivity;

/**
 * 接收到新消息的处理逻辑
 *
 */
class NewMessageTask implements Runnable {

    private final String userId;
    private final SixinMessage message;
    /**
     * This is the activity that was on top when the task was posted. The keyguard and class checks
     * use it even if another activity has come to the front by the time run executes.
     */
    private final Activity activity;
    final NotifyManager outer;

    NewMessageTask(NotifyManager outer, SixinMessage message, String sessionId,
                       Activity topActivity) {
        this.outer = outer;
        this.message = message;
        this.userId = sessionId;
        this.activity = topActivity;
    }

    @Override
    public void run() {

        SixinLog.logInfoTag(NotifyManager.TAG, "message的状态：" + message.status);

        // The blocked check comes before caching, so a blocked sender's message never reaches
        // MessageCache or the contact order.
        if (ContactManager.getInstance(1).isBlocked(userId)) {
            // 如果是已经在黑名单的用户不做任何响应
            SixinLog.logError(NotifyManager.TAG, "黑名单用户：" + userId);
            return;
        }

        // 存储消息到缓存
        MessageCache.getInstance()
                .getConversation(userId).addMessage(message);
        // 置顶排序
        ContactManager.getInstance(1).moveToTop(userId);

        // 刷新首页
        if (outer.chatHistoryFragment != null) {
            outer.chatHistoryFragment.refreshTabs();
        }

        if (outer.chatActivity == null) {
            // Notifier is called whenever no chat screen is registered, independent of the
            // keyguard and foreground checks below.
            Notifier.getInstance().notifyForState(userId);
        }

        // 核心逻辑：检测应用的状态
        boolean forground = AppContext.isAppInForeground();

        // Class.toString yields "class " plus the fully qualified name, so only exact classes
        // match. A subclass of ChatActivity would fall through every branch.
        String topName = activity.getClass().toString();
        String notifyName = ChatNotifyActivity.class.toString();
        String chatName = ChatActivity.class.toString();

        // 锁屏时打开通知界面
        KeyguardManager km = (KeyguardManager) activity
                .getSystemService(Context.KEYGUARD_SERVICE);
        boolean bl = km.inKeyguardRestrictedInputMode();
        if (bl) {

            AppContext.getInstance().setCurrentSessionId(userId);
            IntentLauncher.startChatNotifyActivity(activity);

        } else { // 第一次判断：应用进入后台
            if (!forground) {

                NotificationHelper.showNotification(activity, userId);
            } else {
                // 第二次判断：在当前的通知提示activity中
                if (notifyName.equals(topName)) {
                    AppContext.getInstance().setCurrentSessionId(userId);
                    AppContext.getInstance().getChatAdapter().notifyDataSetChanged();

                    // 第三次判断：在指定的聊天界面中
                } else if (topName.equals(chatName)) {

                    // The open chat is refreshed only when its id equals the sender's. Messages
                    // for other sessions get no in-screen action here.
                    if (outer.currentChatId != null) {
                        if (outer.currentChatId.equals(userId)) {
                            // 正在和发送者聊天：刷新聊天列表
                            outer.chatActivity.refreshMessages();
                        } else {
                        }
                    }
                }
            }
        }
    }
}
