/*
 * Holds the front end's contact data: a table of contact records keyed by user id, the sorted
 * friend list shown in the contacts view, the ordered ids that have conversation history, and the
 * blocked and filtered ids. init fills these from local stores. It runs MessageCache.loadFromStore
 * first, which calls back into addHistoryContact, then loads friends, then the contacts table.
 * After that, getContact and the friend-list methods fall back to the remote service through
 * SixinServiceUtil when local data is missing. Removing, blocking and reordering contacts also
 * update the conversation history store and MessageCache.
 */
package core.chat.manager;

import cn.norvobex.mm.contract.ContactsAdapter;
import cn.norvobex.mm.contract.SortModel;
import cn.norvobex.mm.contract.SortModelComparator;

import core.account.NotifyManager;
import core.chat.analytics.ConversationHistoryStore;
import core.chat.analytics.ContactStore;
import core.chat.constants.ChatKeys;
import core.chat.message.SixinContact;
import core.chat.message.SixinConversation;
import core.chat.socket.SixinServiceUtil;
import core.chat.utils.SixinLog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Hashtable;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 前端联系人数据管理
 */
public class ContactManager {

    private static ContactManager instance;
    public static String TAG = "SixinContactInfoManager";

    /**
     * Any value other than 0 returns the existing instance, creating it on first use. A value of 0
     * always builds a new, empty manager and drops all cached state. For example, getInstance(0)
     * followed by getInstance(1) gives the same fresh object.
     */
    public static ContactManager getInstance( int reset) {
        if (instance == null || reset == 0) {
            instance = new ContactManager();
        }
        return instance;
    }

    private List<SortModel> friendList;
    public boolean initialized = false;
    private Hashtable<String, SixinContact> contacts;
    private CopyOnWriteArrayList<String> historyIds;
    /**
     * Holds the ids left after setFilteredIds removes blocked ones; it starts as an empty list,
     * not null.
     */
    private List<String> filteredIds = new ArrayList<>();

    private CopyOnWriteArrayList<String> blockedIds;

    private List<String> friendIds;
    private ContactsAdapter friendAdapter;//好友列表的适配器

    private ContactManager() {
        contacts = new Hashtable<String, SixinContact>();
        historyIds = new CopyOnWriteArrayList<>();
        blockedIds = new CopyOnWriteArrayList<>();
    }

    /**
     * Replaces the whole contacts table with what the store returns; an exception thrown by the
     * store leaves the previous table in place. Because init calls this last, entries added
     * earlier by addHistoryContact are replaced by the store's table.
     */
    private void loadContacts() {
        try {
            contacts = ContactStore.getInstance(1).loadContacts();
            SixinLog.logInfoTag(TAG, "初始化数联系人信息：" + contacts.size());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public List<String> getFriendIds(){
        return friendIds;
    }

    /**
     * Overwrites any cached record for the conversation's user id with one built from its name and
     * id. It appends the id to the history list, so calling it twice for one id lists that id
     * twice.
     */
    public void addHistoryContact(SixinConversation conv) {
        SixinContact contact = new SixinContact(conv.getUserName(), conv.getUserId());
        contacts.put(conv.getUserId(), contact);
        historyIds.add(contact.getUserid());
        SixinLog.logInfoTag(TAG, "加载历史联系人数据:" + conv);

    }

    /**
     * Steps in order: tell the service to delete the friend, drop the conversation history,
     * rebuild the friend list from the service's recent contacts without this id, then refresh the
     * contacts adapter if one is registered.
     */
    public void removeFriend(String contactUserId) {
        SixinServiceUtil.getInstance(1).updateMessage(ChatKeys.deleteFriendKey,contactUserId);
        ContactManager.getInstance(1).removeHistory(contactUserId);
        //好友列表注销
        List<String> fList = SixinServiceUtil.getInstance(1).getRecentContacts();
        // If the service returns no list, the friend list is not rebuilt here, and only the
        // removal below applies.
        if(fList!=null){
            fList.remove(contactUserId);
            setFriendList(fList);
        }
        if (this.friendList != null) {
            // Runs on the list setFriendList just built, if any. It removes an entry equal to a
            // SortModel made from the id.
            this.friendList.remove(new SortModel(contactUserId));
        }
        if(NotifyManager.getInstance().contactAdapter!=null){
            NotifyManager.getInstance().contactAdapter.notifyDataSetChanged();
        }
    }

    public void setFriendIds(List<String> fids) {
        friendIds = fids;
    }

    /**
     * Never returns null: it tries the table, then the remote service, then falls back to an
     * id-only contact, and caches whichever it got.
     */
    public synchronized SixinContact getContact(String contactId) {
        SixinContact contact = contacts.get(contactId);
        if (contact == null) {
            contact = SixinServiceUtil.getInstance(1).getContact(contactId);
            if (contact == null) {
                contact = new SixinContact(null, contactId);
            }
            contacts.put(contactId, contact);
        } else if(contact.getUsername()==null){
            SixinContact remote = SixinServiceUtil.getInstance(1).getContact(contactId);
            if (remote != null && remote.getUsername() != null) {
                contacts.put(contactId, remote);
                contact = remote;
            }
        }
        return contact;
    }

    /**
     * update为0时从后台重新获取通讯录并更新好友列表
     */
    public List<SortModel> getFriendList(int update) {
        // With update 0 and a non-null remote list, it returns a freshly built list. Otherwise, or
        // if that throws, it returns the cached list, creating an empty one if there is none.
        try {
            if ( update == 0) {
                List<String> fids = SixinServiceUtil.getInstance(1).getRecentContacts();
                if (fids != null) {
                    SixinLog.logError(TAG,"更新前台通讯录好友数据");
                    //初始化通讯录
                    return ContactManager.getInstance(1).setFriendList(fids);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (friendList == null) {
            friendList = new ArrayList<>();
        }

        return friendList;
    }

    /**
     * Resolves each id through getContact and shows the note name if set, else the username. Ids
     * with neither are left out. For example, ids a, b, c where b has no names give two sorted
     * entries. A null list sets the friend list to null.
     */
    public List<SortModel> setFriendList(List<String> fids) {
        if (fids != null) {
            SixinLog.logErrorDefault("--setFriendList-=="+fids.size());
            List<SortModel> temps = new ArrayList<>();
            for (String userid : fids) {
                SixinContact contact = ContactManager.getInstance(1).getContact(userid);
                if (contact.getNoteName() != null) {
                    temps.add(SortModel.createSortModel(userid, contact.getNoteName()));
                }else if(contact.getUsername()!=null){
                    temps.add(SortModel.createSortModel(userid,contact.getUsername()));
                }
            }
            SixinLog.logError(TAG,"friendSortModels.size():"+temps.size());

            Collections.sort(temps,new SortModelComparator());
            friendList = temps;
        } else {
            friendList = null;
        }
        return friendList;
    }


    /**
     * Any exception during loading clears the history ids and the contacts table.
     */
    public synchronized void init() {
        SixinLog.logInfoTag(TAG,"正在初始化联系人数据");
        try {
            MessageCache.getInstance().loadFromStore();
            //加载联系人基本信息
            loadFriendsFromDb();
            loadContacts();

        } catch (Exception e) {
            clearAll("初始化发送异常");
            e.printStackTrace();
        }
    }

    /**
     * Returns the live list, so callers see later additions and removals.
     */
    public CopyOnWriteArrayList<String> getHistoryIds() {
        SixinLog.logInfoTag(TAG, "历史联系人列表"+historyIds);
        return this.historyIds;
    }

    /**
     * Keeps the cached record when the service returns nothing or a contact without a username.
     */
    public synchronized void refreshContact(String contactId) {
        SixinContact contact = SixinServiceUtil.getInstance(1).getContact(contactId);
        if (contact != null && contact.getUsername() != null) {
            contacts.put(contactId, contact);
        }
        SixinLog.logError(TAG,"更新前台联系人数据。由后台通知后更新调用。");
    }

    /**
     * Works on a copy of the input and drops blocked ids. The i-- after a removal makes the
     * element that shifted into slot i get checked too. For example, with x and y blocked, [x, y,
     * z] leaves [z].
     */
    public void setFilteredIds(List<String> ids) {
        List<String> curFilters = new ArrayList<>(ids);
        if (curFilters != null) {
            for (int i = 0; i < curFilters.size(); i++) {
                String id = curFilters.get(i);
                if (isBlocked(id)) {
                    curFilters.remove(i);
                    i--;
                }
            }
            filteredIds = curFilters;
        }
    }

    public void notifyAdapter() {
        if (this.friendAdapter != null) {
            this.friendAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Removes the id from the history list, deletes its entry in the conversation history store,
     * and drops the in-memory conversation.
     */
    public void removeHistory(String contactId) {
        historyIds.remove(contactId);
        ConversationHistoryStore.getInstance().deleteConversation(contactId);
        MessageCache.getInstance().removeConversation(contactId);

    }

    /**
     * 在初始化的数据的时候调用
     */
    public void loadFriendsFromDb() {
        // A null result from the store keeps the current friend list.
        try {
            List<SortModel> sortModels = ContactStore.getInstance(1).findAllContracts();
            if (sortModels != null) {
                friendList = sortModels;
                SixinLog.logInfoTag(TAG, "初始化好友列表数据--成功：" + sortModels.size());
            }
        } catch (Exception e) {
            SixinLog.logError(TAG, "初始化" + "initFriendListFromDB--失败");
            e.printStackTrace();
        }
    }

    /**
     * Only the history ids and the contacts table are emptied; the friend, blocked and filtered
     * lists are kept.
     */
    public void clearAll(String reason) {
        SixinLog.logErrorDefault("执行清空所有的联系人数据,原因："+reason);
        //清空前端会话界面
        if (historyIds == null) {
            historyIds = new CopyOnWriteArrayList<>();
        } else {
            historyIds.clear();
        }
        if (contacts == null) {
            contacts = new Hashtable<>();
        } else {
            this.contacts.clear();
        }
    }

    //当前联系人位于第一个

    public synchronized String moveToTop(String contactId) {
        if (contactId != null) {
            historyIds.remove(contactId);
            historyIds.add(0, contactId);
            //移动数据库记录
            ConversationHistoryStore.getInstance().saveConversation(contactId);
        }
        return contactId;
    }


    public List<String> getFilteredIds() {
        return filteredIds;
    }

    /**
     * Iterates over a copy, so a concurrent replacement or edit of the friend list does not
     * disturb the loop.
     */
    public boolean isFriend(final String userId) {
        if (friendList != null) {
            List<SortModel> fids = new ArrayList<>(friendList);
            for (SortModel sortModel : fids) {
                if (sortModel.getContactId().equals(userId)) {
                    return true;
                }
            }
        }
        return false;
    }



    public boolean isBlocked(String userId) {
        return blockedIds.contains(userId);
    }

    /**
     * Re-filters the current filtered ids so the blocked id drops out, then removes its history.
     * Notify type 4 falls into Notifier's default branch, so the contact makes no sound or
     * vibration.
     */
    public void blockFriend(String userId) {
        blockedIds.add(userId);
        this.setFilteredIds(filteredIds);
        //取消会话展示
        ContactManager.getInstance(1).removeHistory(userId);
        getContact(userId).setNotifytypes(4);
    }

    /**
     * Sets notify type 0, which is sound plus vibration, whatever the type was before blocking.
     * The id is not restored to the filtered ids or the history.
     */
    public void unblockFriend(String userId) {
        blockedIds.remove(userId);
        getContact(userId).setNotifytypes(0);
    }
}
