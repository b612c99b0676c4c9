/*
 * In-memory cache of messages keyed by message id and conversations keyed by contact id. At
 * startup, loadFromStore fills both from the conversation history store. It registers each
 * conversation's contact with ContactManager and loads that conversation's latest messages.
 * sendMessage and ReadReceiptManager read and write the same message table. clear empties both
 * tables.
 */
package core.chat.manager;

import core.chat.analytics.ConversationHistoryStore;
import core.chat.analytics.MessageStore;
import core.chat.message.MessageStatus;
import core.chat.message.SixinConversation;
import core.chat.message.SixinMessage;
import core.chat.socket.SixinServiceUtil;
import core.chat.utils.SixinLog;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class MessageCache {

    private static MessageCache instance = null;
    private Hashtable<String, SixinMessage> messages;
    private Hashtable<String, SixinConversation> conversations;
    /**
     * Single-thread executor created with the cache and exposed publicly.
     */
    public ExecutorService executor;

    private MessageCache() {
        messages = new Hashtable<String, SixinMessage>();
        conversations = new Hashtable<String, SixinConversation>();
        executor = null;
        if (executor == null)
            executor = Executors.newSingleThreadExecutor();
    }

    public static MessageCache getInstance() {
        if (instance == null) {
            instance = new MessageCache();
        }

        return instance;
    }

    /**
     * Creates and caches an empty conversation on a miss, so it never returns null.
     */
    public synchronized SixinConversation getConversation(String contactId) {
        SixinConversation ret = conversations.get(contactId);
        if (ret == null) {
            ret = new SixinConversation(contactId);
            conversations.put(contactId, ret);
        }

        return ret;
    }

    /**
     * An id is generated only when missing, so resending a message keeps its id and is not cached
     * twice. The status is set on the same object the table holds, so the cached entry also shows
     * INPROGRESS.
     */
    public void sendMessage(String contactId, SixinMessage msg) {
        if (msg.msgId == null) {
            msg.msgId = SixinMessage.generateMsgId();
        }
        cacheMessage(msg);
        msg.status = MessageStatus.INPROGRESS;

        SixinServiceUtil.getInstance(1).sendMessage(contactId, msg);
    }


    /**
     * The first message stored under an id wins; it returns true only when the message was newly
     * added. A null id makes Hashtable throw NullPointerException.
     */
    public synchronized boolean cacheMessage(SixinMessage msg) {
        boolean ret = false;
        String msgId = msg.msgId;
        if (!messages.containsKey(msgId)) {
            messages.put(msgId, msg);
            ret = true;
        }

        return ret;
    }


    public synchronized SixinMessage getMessage(String msgId) {
        return messages.get(msgId);
    }

    public void loadFromStore() {
        List<SixinConversation> conversationList = ConversationHistoryStore.getInstance().listConversations();
        if (conversationList != null) {
            for (SixinConversation conv : conversationList) {
                if (conv != null && conv.getUserId() != null) {
                    ContactManager.getInstance(1).addHistoryContact(conv);
                    ArrayList<SixinMessage> mss = MessageStore.getInstance().findAllMessages(conv.getUserId(), "0,10");
                    //加载最近10条数据
                    if (mss != null) {
                        //将消息加载到缓存
                        ArrayList<String> msgIds = new ArrayList<String>();
                        for (int i = 0; i < mss.size(); i++) {
                            SixinMessage sixinMessage = mss.get(i);
                            msgIds.add(sixinMessage.msgId);
                            // Unlike cacheMessage, this overwrites any message already cached
                            // under the same id.
                            this.messages.put(sixinMessage.msgId, sixinMessage);
                        }
                        //加载最近10条消息记录ids到会话
                        conv.setMessageIds(msgIds);
                        // Set to the number of messages actually loaded, which may be fewer than
                        // ten.
                        conv.setSaveMsgIndex(mss.size());
                        //将历史会话列表加入会话缓存
                        conversations.put(conv.getUserId(), conv);
                    }
                }
            }
        }
    }


    /**
     * Returns false if the conversation is not cached. Its messages stay in the message table and
     * can still be found by id.
     */
    public boolean removeConversation(String contactId) {
        SixinConversation conv = conversations.get(contactId);
        if (conv == null) {
            return false;
        }
        //清空会话中的消息
        conv.clearMessages();
        //从会话缓存中移除
        conversations.remove(contactId);
        SixinLog.logInfo("但是聊天记录是保存的。删除userid的聊天会话："+contactId);
        return true;
    }

    /**
     * Drops every cached message and conversation, so the next account starts without them.
     */
    public void clear() {
        messages.clear();
        conversations.clear();
    }
}
