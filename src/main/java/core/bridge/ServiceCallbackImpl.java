/*
 * Implements the service stub that the front end calls. It answers queries from MessageCache and
 * ContactManager, and sends outgoing messages through the SixinService held by ServiceManager. It
 * turns setAlias key/value pairs into engine requests. registerCallback and disconnect set or
 * clear the ServiceNotifier callback, and the backend reports results to the front end through
 * that callback.
 */
package core.bridge;

import android.text.TextUtils;

import core.account.AccountManager;
import core.chat.constants.ChatKeys;
import core.chat.manager.MessageCache;
import core.chat.message.SixinContact;
import core.chat.message.SixinMessage;
import core.chat.socket.ServiceCallBack;
import core.chat.socket.SixinService;
import core.chat.socket.SixinServiceStub;
import core.chat.utils.SixinLog;

import java.util.ArrayList;
import java.util.List;

class ServiceCallbackImpl extends SixinServiceStub {
    /**
     * Read on every call, so a service bound after construction is still used.
     */
    final ServiceManager serviceManager;

    ServiceCallbackImpl(ServiceManager serviceManager) {
        this.serviceManager = serviceManager;
    }

    @Override
    public SixinMessage getMessage(String refId) {
        return MessageCache.getInstance().getMessage(refId);
    }


    @Override
    public List<String> getOnlineUsers() {
        return new ArrayList();
    }

    /**
     * Returns the cached conversation's message ids only when uid is all digits and extra is null;
     * for example "12345" with null gives the ids, while "g12" or any non-null extra gives an
     * empty list.
     */
    @Override
    public List<String> getHistory(String uid, String extra) {
        List<String> arrayList;
        if (!TextUtils.isDigitsOnly(uid)) {
            arrayList = new ArrayList();
        } else if (extra != null) {
            arrayList = new ArrayList();
        } else {
            arrayList = MessageCache.getInstance().getConversation(uid).getMessageIds();
        }
        return arrayList;
    }

    /**
     * The list getters here each delegate to ContactManager: the friend-id copy, the group list
     * and the contact list, the last two loading on first use.
     */
    @Override
    public List<String> getGroups() {
        return ContactManager.getInstance(1).getFriendList();
    }

    @Override
    public List<String> getUnreadMessages() {
        return ContactManager.getInstance(1).getGroupList();
    }

    @Override
    public List<String> getBlacklist() {
        return ContactManager.getInstance(1).getContactList();
    }

    /*收到发送的sixinMessage,然后调用sixinservice,发送*/
    @Override
    public void sendMessage(String refId, SixinMessage message) {
        SixinLog.logError(ServiceManager.TAG, "收到发送的sixinMessage,然后调用sixinService发送=" + message);
        // A sender id of "0" is replaced with the logged-in user's id before caching. This way
        // both the cached and the queued message carry the real sender. With no bound service, the
        // message is cached but not queued.
        if ("0".equals(message.fromId)) {
            message.fromId = AccountManager.getInstance(1).getUserId();
        }
        MessageCache.getInstance().cacheMessage(message);
        SixinService sixinService = this.serviceManager.getService();
        if (sixinService != null) {
            sixinService.enqueueMessage(message);
        }
    }

    @Override
    public void removeUser(String uid) {
    }

    @Override
    public void updateStatus(String userName, String status) {
        ServiceManager.getEngine().login(userName, status);
    }

    @Override
    public void disconnect() {
        // Without a bound service only the callback is cleared. The callback is cleared before
        // logout, so no further notifications reach the front end.
        SixinService sixinService = serviceManager.service;
        if (sixinService != null) {
            // Set to 1 before logout; setAlias with listKey sets it back to 0 before logging in
            // again.
            sixinService.logoutState = 1;
        }
        ServiceNotifier.getInstance().setCallback(null);
        if (sixinService != null) {
            sixinService.logout();
        }
    }

    /*提供的方法，前台可以调用，后台使用mCallback主动回调前台的mIMessageCallBack*/
    @Override
    public void registerCallback(ServiceCallBack callback) {
        ServiceNotifier.getInstance().setCallback(callback);
    }

    /**
     * Every key is tested by its own if, so all tests run on each call. A null key throws at the
     * first equals. Two-part values are split on "," or ":", and a value without the separator
     * throws ArrayIndexOutOfBoundsException when str[1] is read.
     */
    @Override
    public void setAlias(String key, String value) {
        SixinLog.logInfoTag(ServiceManager.TAG, "后台的updata被调用：" + value + key);
        // Logs in again as the current user, but only when a service is bound.
        if (key.equals(ChatKeys.listKey)) {
            if (serviceManager.service != null) {
                serviceManager.service.logoutState = 0;
                serviceManager.service.login(AccountManager.getInstance(1).getUserId(), null, null);
            }
        }
        if (key.equals(ChatKeys.cidKey)) {
            // Replaces the ContactManager singleton and so empties all contact caches before
            // logging out.
            ContactManager.getInstance(0);
            if (serviceManager.service != null) {
                serviceManager.service.logout();
            }
        }

        if (key.equals("S")) {
            ServiceManager.getEngine().updateProfileField(key, value, null);
        }
        if (key.equals("N")) {
            ServiceManager.getEngine().updateProfileField(key, value, null);
        }
        /*修改头像*/
        if (key.equals("H")) {
            ServiceManager.getEngine().updateProfileField(key, value, null);
            SixinLog.logInfoTag("1--------------------", value);
            // getContact("0") resolves to the logged-in user, so the cached self contact gets the
            // new avatar URL.
            getContact("0").setTouxiangUrl(value);
        }
        /*修改心情*/
        if (key.equals("C")) {
            SixinLog.logInfoTag("1--------------------", value);
            ServiceManager.getEngine().updateSignature(value, null);
        }

        if (key.equals("B")) {
        }
        if (key.equals("A")) {

        }
        /*修改私信号*/
        if (key.equals("sixin_contact_sixinnumber")) {
            String[] str = value.split(",");
            // For a value like "x,123", "123" becomes the contact's number and "x" is the first
            // argument to updateSetting.
            getContact("0").setSixinNum(str[1]);
            ServiceManager.getEngine().updateSetting(str[0], str[1], null);
        }
        /*修改意见反馈*/
        if (key.equals("advise")) {
            ServiceManager.getEngine().submitFeedback(value, null);
        }
        /*创建群聊*/
        if (key.equals("create_group")) {
            String[] str = value.split(":");
            SixinLog.logError(ServiceManager.TAG, "创建群组  凌凌" + "---str[0]=" + str[0] + "  str[1]=" + str[1]);
            ServiceManager.getEngine().createGroup(str[0], str[1], null);
        }
        if (key.equals("join_group")) {
            String[] str = value.split(":");
            SixinLog.logError(ServiceManager.TAG, "加入群组  凌凌" + "---str[0]=" + str[0].replace("g", "") + "  str[1]=" + str[1]);
            // replace strips every 'g' from the group part, not just a leading one.
            ServiceManager.getEngine().inviteToGroup(str[0].replace("g", ""), str[1], null);
        }
        /*添加好友*/
        if (key.equals("ADDFRIEND")) {
            ServiceManager.getEngine().addFriend(value);
        }
        /*获取群组成员*/
        if (key.equals("gpuser")) {
            if (value.startsWith("g")) {
                // The check looks only at the first character, but replace then removes every 'g'
                // in the value.
                value = value.replace("g", "");
            }
            ServiceManager.getEngine().fetchGroupFriends(value, null);
        }
        /*删除群组成员*/
        if (key.equals("del_member")) {
            String[] str = value.split(",");
            SixinLog.logError(ServiceManager.TAG, "删除群成员  晓雨---str[0]=" + str[0].replace("g", "") + "  str[1]=" + str[1]);
            ServiceManager.getEngine().deleteGroupMember(str[0].replace("g", ""), str[1], null);
        }
        /*修改备注名*/
        if (key.equals(ChatKeys.reNameKey)) {
            String[] st = value.split(",");
            ServiceManager.getEngine().renameFriend(st[0], st[1]);
        }
        /*删除好友*/
        if (key.equals(ChatKeys.deleteFriendKey)) {
            // The friend is removed from the local set before the engine fetches the friend's
            // detail.
            ContactManager.getInstance(1).removeFriend(value);
            ServiceManager.getEngine().fetchFriendDetail(value, null);
        }
        if (key.equals(ChatKeys.rgcnKey)) {
            String[] str = value.split(",");
            // The two comma-separated parts are passed to renameGroup in reverse order.
            ServiceManager.getEngine().renameGroup(str[1], str[0], null);
        }
    }

    /*返回联系人信息，"0"为当前登录用户*/
    @Override
    public SixinContact getContact(String key) {
        // Key "0" is swapped for the logged-in user's id, so the self contact is cached under the
        // real id.
        return "0".equals(key) ? ContactManager.getInstance(1).getContact(AccountManager.getInstance(1).getUserId()) : ContactManager.getInstance(1).getContact(key);
    }


}
