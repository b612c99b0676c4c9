/*
 * Singleton that marks cached messages as acknowledged. markAsRead looks the id up in MessageCache
 * and sets isAcked on that object. An empty or null id is only logged, and an id not in the cache
 * is ignored. The service reference is read from AppContext once, when the instance is created.
 */
package core.chat.manager;

import android.text.TextUtils;

import core.account.AppContext;
import core.chat.message.SixinMessage;
import core.chat.socket.SixinService;
import core.chat.utils.SixinLog;

public class ReadReceiptManager {
    public static String ackedStatus = "ACKED";
    private SixinService service;

    private static ReadReceiptManager instance;

    public static synchronized ReadReceiptManager getInstance() {
        if (instance == null) {
            instance = new ReadReceiptManager();
        }
        return instance;
    }

    private ReadReceiptManager() {
        this.service = (AppContext.getInstance()).socketService;
    }

    //将缓存中的消息标记为已确认
    public void markAsRead(String msgId) {
        // TextUtils.isEmpty is true for both null and "".
        if (TextUtils.isEmpty(msgId)) {
            SixinLog.logErrorDefault("msgId不合法：" + msgId);
        } else {
            SixinMessage sixinMessage = MessageCache.getInstance().getMessage(msgId);

            // Messages not in the cache, for example ones older than those loaded at startup, are
            // skipped without a log.
            if (sixinMessage != null) {
                sixinMessage.isAcked = true;
                SixinLog.logErrorDefault("标记为已读sixinMessagemsgId=：" + sixinMessage.msgId + "   sixinMessage=" + sixinMessage.toString());
            }
        }
    }


}
