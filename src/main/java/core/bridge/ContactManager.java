/*
 * Caches contacts by id and keeps the friend, group and contact id lists that the service callback
 * serves. A contact lookup that misses first stores a new contact and then asks the engine to load
 * its details. The group and contact lists are created empty on the first request, and that
 * request also starts a load through the engine. Calling getInstance with flag 0 replaces the
 * singleton, which discards every cache.
 */
package core.bridge;

import core.chat.message.SixinContact;
import core.chat.utils.SixinLog;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.List;

/**
 * Process-wide cache of contacts plus friend, group and contact id lists; every accessor
 * is synchronized on this instance.
 */
public class ContactManager {
    /**
     * The single shared instance, which getInstance replaces whenever it is called with flag 0.
     */
    private static ContactManager instance;
    /**
     * Contacts keyed by id; this class adds entries on a lookup miss and never removes them.
     */
    private Hashtable<String, SixinContact> contactCache = new Hashtable();
    private List<String> contactList;//所有联系人
    /**
     * Friend ids. Being a set, a repeated addFriend keeps a single entry.
     */
    private HashSet<String> friendSet = new HashSet();
    /**
     * Null until the first getGroupList call.
     */
    private List<String> groupList;

    /**
     * Flag 0 always builds a fresh manager and drops the old caches (setAlias does this for
     * cidKey); any other flag reuses the instance, creating one only if none exists.
     */
    public static ContactManager getInstance(int flag) {
        if (instance == null || flag == 0) {
            instance = new ContactManager();
        }
        return instance;
    }

    private ContactManager() {
    }

    /**
     * The new contact is stored before the engine call, so a repeated lookup returns the same
     * object and starts no second load. A key starting with "g" is treated as a group: replace
     * removes every 'g', so "g105" becomes "105". A null key throws here, because Hashtable
     * rejects null keys.
     */
    public synchronized SixinContact getContact(String key) {
        SixinContact c = (SixinContact) this.contactCache.get(key);
        if (c == null) {
            c = new SixinContact(null, key);
            this.contactCache.put(key, c);
            if (key.startsWith("g")) {
                ServiceManager.getEngine().loadGroupDetail(key.replace("g", "").trim(), null);
            } else {
                ServiceManager.getEngine().checkFriendStatus(key.trim(), null);
            }
        }
        return c;
    }

    public synchronized List<String> getFriendList() {
        // Returns a copy, so callers never see later addFriend or removeFriend changes, and its
        // order follows HashSet iteration.
        List<String> mFriendList = new ArrayList(this.friendSet);
        SixinLog.logInfoTag("IContactInfoManager", friendSet.size()+"=friendSet后台通讯录的好友列表数量mFriendList==" + mFriendList.size());
        return mFriendList;
    }

    /**
     * The first call returns a new empty list and starts loadGroupList; later calls return that
     * same list object without reloading.
     */
    public synchronized List<String> getGroupList() {
        if (groupList == null) {
            groupList = new ArrayList();
            ServiceManager.getEngine().loadGroupList(null);
        }
        return groupList;
    }

    public synchronized void addFriend(String id) {
        this.friendSet.add(id);
    }

    /**
     * Same pattern as getGroupList: the first call starts loadProfile, and later calls return the
     * same list.
     */
    public synchronized List<String> getContactList() {
        if (contactList == null) {
            contactList = new ArrayList();
            ServiceManager.getEngine().loadProfile();
        }
        return contactList;
    }

    /**
     * Removing an absent id changes nothing but is still logged.
     */
    public synchronized void removeFriend(String contactId) {
        friendSet.remove(contactId);
        SixinLog.logInfoTag("IContactInfoManager", "删除好友成功");
    }



}
