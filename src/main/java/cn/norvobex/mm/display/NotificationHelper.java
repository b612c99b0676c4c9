/*
 * Posts a chat notification for one user id. The title is the contact's username, and the text
 * comes from the conversation's last message: its text, or an image placeholder. The notification
 * id is the position of the user id in the shared static userIds list, so a later message from the
 * same user reuses that id. Posting with the same id replaces that user's earlier notification
 * instead of adding another.
 */
package cn.norvobex.mm.display;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;

import cn.norvobex.mm.R;

import core.chat.manager.MessageCache;
import core.chat.message.MessageType;
import core.chat.message.SixinConversation;
import core.chat.message.SixinMessage;
import core.chat.message.TextMessageBody;
import core.chat.socket.SixinService;
import core.chat.socket.SixinServiceUtil;
import core.chat.utils.SixinLog;
import core.ui.ChatActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 构建通知类
 *
 * @FileName NotificationHelper
 */
public class NotificationHelper {

    /**
     * 通知管理
     */
    public static NotificationManager notificationManager;

    /**
     * 通知id
     */
    public static int notyId;

    /**
     * Text of the last message. For message types other than TXT or IMAGE it keeps the value from
     * the previous call.
     */
    private static String notContext;

    /**
     * 当前会话
     */
    private static SixinConversation contact;

    /**
     * 联系人id
     */
    public static List<String> userIds = new ArrayList<String>();


    @SuppressLint("NewApi")
    public static void showNotification(Context context, String userid) {

        notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification.Builder builder = new Notification.Builder(context);
        String notificationTitle = SixinServiceUtil.getInstance(1).getContact(userid).getUsername();
        contact = MessageCache.getInstance().getConversation(userid);

        // The conversation must exist in MessageCache and have a last message, since both are
        // dereferenced.
        SixinMessage lastMsg = contact.getLastMessage();
        if (lastMsg.type == MessageType.TXT){
            TextMessageBody body = (TextMessageBody) lastMsg.body;
            notContext = body.getText();
        } else if (lastMsg.type == MessageType.IMAGE){
            notContext = "[图片]";
        }
        // Ids are list positions: the first user seen gets 0, the second 1, and a repeat of the
        // first gets 0 again. This method only ever adds to the list.
        if (userIds.contains(userid)) {
            notyId = userIds.indexOf(userid);
            SixinLog.logErrorFor(SixinService.class, "indexOf=" + userIds.indexOf(userid) + " userid=" + userid);

        } else {
            userIds.add(userid);
            notyId = userIds.size() - 1;
        }

        builder.setContentTitle(notificationTitle);
        builder.setContentText(notContext);
        // The same notyId is handed to ChatActivity's pending intent and used for notify below.
        builder.setContentIntent(ChatActivity.getChatPendingIntent(context, userid, notyId));
        builder.setTicker(notificationTitle + ":" + notContext);// 设置显示内容，显示的值
        builder.setSmallIcon(R.drawable.icon_notify);
        // Auto-cancel removes the notification when the user taps it.
        builder.setAutoCancel(true);
        Notification noty = builder.build();
        notificationManager.notify(notyId, noty);

    }
}
