package core.chat.message;

import android.text.TextUtils;
import android.util.Log;

import cn.norvobex.mm.bean.MediaFile;

import com.lidroid.xutils.db.annotation.Column;
import com.lidroid.xutils.db.annotation.Id;
import com.lidroid.xutils.db.annotation.Table;

import core.chat.analytics.MessageStore;
import core.chat.manager.MessageCache;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Conversation row stored in historyContact_list and keyed by userid. It holds only message IDs;
 * the messages themselves live in MessageCache.
 */
@Table(name = "historyContact_list")
public class SixinConversation {
    /**
     * Null after the no-argument constructor until setMessageIds gets a non-null list. Every
     * method that reads it depends on that.
     */
    private List<String> messageIds;
    @Id(column = "userid")
    private String userid;

    @Column(column = "unreadmsgcount")
    private int unreadMsgCount = 0;

    @Column(column = "username")
    private String userName;

    @Column(column = "touxiangurl")
    private String userTouxiangUrl;

    @Column(column = "mustop")
    private int isMustTop = 0;

    private int saveMsgIndex;

    /**
     * Maps a message's position in messageIds to its position among image messages. It is filled
     * by getImageFiles.
     */
    Map<Integer, Integer> msgIndexMap = new HashMap<Integer, Integer>();
    List<MediaFile> imageFiles = new ArrayList<>();

    public SixinConversation() {

    }

    public SixinConversation(String userId) {
        this.userid = userId;
        if (messageIds == null) {
            messageIds = Collections
                    .synchronizedList(new ArrayList<String>());
        }
    }

    public int getMessageCount() {
        return messageIds.size();
    }

    /**
     * A position past the end logs and returns null. Reading an unread message marks it read and
     * lowers the unread count, which never goes below 0.
     */
    public SixinMessage getMessage(int position) {
        SixinMessage message = null;
        if (position >= messageIds.size()) {
            Log.e("conversation", "outofbound, messages.size:" + messageIds.size());
            return message;
        }
        message = MessageCache.getInstance().getMessage(messageIds.get(position));
        if (message != null && message.unread) {
            message.unread = false;
            if (this.unreadMsgCount > 0) {
                this.unreadMsgCount--;
            }
        }
        return message;
    }

    /**
     * Rebuilds the list when asked or when it is empty. Sent images use the local path and
     * received ones the server URL; imageId is the message position as a string. Every ID must
     * resolve to a cached message, or message.type throws.
     */
    public List<MediaFile> getImageFiles(boolean isRefresh) {
        if (isRefresh || imageFiles.size() <= 0) {
            imageFiles.clear();
            int index = -1;
            for (int i = 0; i < messageIds.size(); i++) {
                SixinMessage message = MessageCache.getInstance().getMessage(messageIds.get(i));
                if (message.type.equals(MessageType.IMAGE)) {
                    index += 1;
                    ImageMessageBody body = (ImageMessageBody) message.body;
                    if (message.direction == Direction.SEND) {
                        if (body.getLocalUrl() != null) {
                            MediaFile imageFile = new MediaFile();
                            imageFile.setImagePath(body.getLocalUrl());
                            imageFile.setImageId(String.valueOf(i));
                            imageFile.setPhoto(true);
                            imageFiles.add(imageFile);
                            msgIndexMap.put(i, index);
                        }
                    } else {//如果是对方发过来的消息，显示服务器的图片
                        if (body.getServerUrl() != null) {
                            MediaFile imageFile = new MediaFile();
                            imageFile.setImagePath(body.getServerUrl());
                            imageFile.setImageId(String.valueOf(i));
                            imageFile.setPhoto(true);
                            imageFiles.add(imageFile);
                            msgIndexMap.put(i, index);
                        }
                    }
                } else if (message.type.equals(MessageType.VIDEO)) {
                }
            }
        }
        return imageFiles;
    }

    /**
     * An empty msgId is ignored. The ID is appended only when cacheMessage returns true, but the
     * unread count rises for any unread received message either way.
     */
    public synchronized void addMessage(SixinMessage message) {
        String msgId = message.msgId;
        if (TextUtils.isEmpty(msgId)) {
            return;
        }

        if (MessageCache.getInstance().cacheMessage(message)) {
            messageIds.add(msgId);
        }

        if (message.direction == Direction.RECEIVE
                && message.unread) {
            this.unreadMsgCount++;
        }
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    /**
     * A null list is ignored and the current one kept. A non-null list is wrapped, not copied, so
     * access that bypasses the wrapper is not synchronized.
     */
    public void setMessageIds(List<String> mesageIds) {
        if (mesageIds != null) {
            this.messageIds = Collections.synchronizedList(mesageIds);
        }
    }

    /**
     * Rebuilds the map when it is empty. A msgIndex with no entry yields null, and unboxing it to
     * int throws NullPointerException.
     */
    public int getImageIndex(int msgIndex) {
        if (msgIndexMap.size() > 0) {
            return msgIndexMap.get(msgIndex);
        } else {
            getImageFiles(true);
            return msgIndexMap.get(msgIndex);
        }
    }

    public List<String> getMessageIds() {
        return messageIds;
    }

    public void setUserTouxiangUrl(String userTouxiangUrl) {
        this.userTouxiangUrl = userTouxiangUrl;
    }

    /**
     * Loads the next 5 older messages, using the current ID count as offset in the "offset,count"
     * limit; with 20 IDs loaded the limit is "20,5". Inserting at index 0 from the last result
     * backwards keeps the returned order: [a,b,c] goes in as c, b, a and ends as [a,b,c,...].
     * Image positions then shift, so the image list is rebuilt.
     */
    public List<SixinMessage> loadHistory() {
        int size = 5;
        String limit = String.format("%s,%s", messageIds.size(), size);
        ArrayList<SixinMessage> messages = MessageStore.getInstance().findAllMessages(getUserId(), limit);
        //cache
        int cacheSize = messages.size();
        for (int i = cacheSize - 1; i >= 0; i--) {
            SixinMessage message = messages.get(i);
            MessageCache.getInstance().cacheMessage(message);
            messageIds.add(0, message.msgId);
        }
        getImageFiles(true);
        return null;
    }

    public void setUnreadMsgCount(int unreadMsgCount) {
        this.unreadMsgCount = unreadMsgCount;
    }

    public int getUnreadMsgCount() {
        return unreadMsgCount;
    }

    public void setSaveMsgIndex(int saveMsgIndex) {
        this.saveMsgIndex = saveMsgIndex;
    }

    /**
     * Returns null for an empty conversation.
     */
    public SixinMessage getLastMessage() {
        if (messageIds.size() == 0) {
            return null;
        }
        return MessageCache.getInstance().getMessage(messageIds.get(messageIds.size() - 1));
    }

    public void setMustTop(int isMustTop) {
        this.isMustTop = isMustTop;
    }

    private void saveInBackground(String id) {
        MessageCache.getInstance().executor.submit(new ConversationRemoveTask(this, id));
    }

    /**
     * Clears the IDs in memory and the unread count first, then runs the removal for this user on
     * MessageCache's executor.
     */
    public void clearMessages() {
        messageIds.clear();
        unreadMsgCount = 0;
        saveInBackground(userid);
    }

    public String getUserId() {

        return userid;
    }

    public String getUserName() {
        return userName;
    }

    public int getMustTop() {
        return isMustTop;
    }

    public String toString() {
        return "SixinConversation [unreadMsgCount=" + unreadMsgCount + ", userid=" + userid + ", userName=" + userName + ", userTouxiangUrl=" + userTouxiangUrl + ", isMustTop=" + isMustTop + ", saveMsgIndex=" + saveMsgIndex + ", messageIds=" + messageIds + "]";
    }

}
