/*
 * Stores contact records in a per-account xUtils database and rebuilds them into a table keyed by
 * user id. Group member lists are flattened to their string form on save and split back into a
 * list on load; loading also re-applies blocking through ContactManager for contacts whose notify
 * type is 4.
 */
package core.chat.analytics;

import cn.norvobex.mm.application.BaseApplication;
import cn.norvobex.mm.contract.SortModel;

import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.exception.DbException;

import core.account.AccountManager;

import core.chat.manager.ContactManager;
import core.chat.message.SixinContact;

import core.chat.utils.SixinLog;

import java.util.Arrays;
import java.util.Hashtable;
import java.util.List;

/**
 * 联系人基本信息存储
 * 
 */
public class ContactStore {
	private DbUtils dbUtils;

	private static ContactStore instance;
	private static String dbName = "SixinDB";

	/**
	 * 初始化唯一的实例
	 */
	private ContactStore() {
		dbUtils = DbUtils.create(BaseApplication.getInstance(),
				getDatabaseName());
		dbUtils.configAllowTransaction(true);
		dbUtils.configDebug(SixinLog.debugEnabled);
	}

	/**
	 * 获取实例，num为0时重新创建
	 */
	public static synchronized ContactStore getInstance(int num) {
		// Passing 0 rebuilds the instance so the DbUtils handle is bound to the file of the
		// account active now; any other value reuses the existing one.
		if (instance == null || num == 0) {
			instance = new ContactStore();
		}
		return instance;
	}

	/**
	 * 
	 * @return the config database name
	 */
	public static String getDatabaseName() {
		String dbname = String
				.format("sixin_%s.db", AccountManager.getInstance(
						1).getUserId());
		SixinLog.logInfoTag(dbName, "getUserDatabaseName=" + dbname);
		return dbname;
	}

	/**
	 * 将一个好友的基本信息保存到联系人表中
	 */
	public void saveContact(SixinContact man) {
		try {
			SixinLog.logInfoTag(dbName,
					man.getUsername() + "--即将保存的群成员列表："
							+ man.getGroupMembers());
			if (man.getGroupMembers() != null) {
				// The list's toString form, e.g. [a, b], is what loadContacts later parses back
				// into a list.
				man.setStrGroupMemebers(man.getGroupMembers().toString());
			}
			dbUtils.saveOrUpdate(man);

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 返回保存的联系人信息
	 */
	public Hashtable<String, SixinContact> loadContacts() throws DbException {
		List<SixinContact> list = dbUtils
				.findAll(SixinContact.class);
		Hashtable<String, SixinContact> tmpMap = new Hashtable<String, SixinContact>();
		if (list != null) {
			for (int i = 0; i < list.size(); i++) {
				SixinContact man = list.get(i);
				// Hashtable rejects null keys, so rows without a user id are skipped rather than
				// throwing.
				if (man != null && man.getUserid() != null) {
					// 群组信息的解析
					String membersStr = man.getStrGroupMembers();
					if (membersStr != null) {
						// 修改存储成员
						String inner = membersStr.replace("[", "").replace("]", "");
						man.setGroupMembers(Arrays.asList(inner.isEmpty() ? new String[0]
								: inner.split(",\\s*")));
					}
					// Keyed by user id, so a later row with the same id replaces an earlier one.
					tmpMap.put(man.getUserid(), man);
					// 黑名单好友从数据库中获取
					if (man.getNotifytypes() == 4) {// 4是黑名单标示
						SixinLog.logError(dbName, "添加到黑名单的mContact=" + man);
						ContactManager.getInstance(1).blockFriend(man.getUserid());
					}
				}
			}
		}
		SixinLog.logInfoTag(dbName, "获得本地数据库好友数据=" + tmpMap.size());
		return tmpMap;
	}

	public List<SortModel> findAllContracts() throws DbException {
		List<SortModel> list = dbUtils.findAll(SortModel.class);
		return list;
	}
}
