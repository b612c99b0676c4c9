/*
 * Persists the recent-conversation list in a per-account xUtils database. saveConversation takes
 * the live conversation from MessageCache, fills in the contact's name and avatar URL from
 * ContactManager, and writes it; listConversations reads every row back and deleteConversation
 * removes one by its key.
 */
package core.chat.analytics;

import cn.norvobex.mm.application.BaseApplication;

import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.exception.DbException;

import core.chat.manager.ContactManager;
import core.chat.manager.MessageCache;
import core.chat.message.SixinContact;
import core.chat.message.SixinConversation;

import core.account.AccountManager;

import core.chat.utils.SixinLog;

import java.util.ArrayList;
import java.util.List;

/**
 * 会话的 历史时间存储
 * 
 * 
 */
public class ConversationHistoryStore {

	private static ConversationHistoryStore instance;
	private DbUtils dbUtils;

	private static String dbName = "TimeHistoryDB";

	/**
	 * constructor
	 */
	private ConversationHistoryStore() {
		dbUtils = DbUtils.create(BaseApplication.getInstance(),
				getDatabaseName());
		dbUtils.configAllowTransaction(true);
		dbUtils.configDebug(SixinLog.debugEnabled);
	}

	/**
	 * 获取唯一实例
	 */
	public static ConversationHistoryStore getInstance() {
		// Lazily built without locking; the file is fixed by the account active at the first call
		// and is not rebuilt afterwards.
		if (instance == null) {
			instance = new ConversationHistoryStore();
		}
		return instance;
	}

	/**
	 * 
	 * @return the config database name
	 */
	private static String getDatabaseName() {
		String dbname = String.format("chat_timehistory_%s.db",
				AccountManager.getInstance(1)
						.getUserId());
		SixinLog.logErrorDefault("getUserDatabaseName=" + dbname);
		return dbname;
	}

	/**
	 * 获取 所有最近聊天的好友信息
	 */
	public List<SixinConversation> listConversations() {
		List<SixinConversation> conversations = null;
		try {
			conversations = dbUtils
					.findAll(SixinConversation.class);
		} catch (DbException e) {
			e.printStackTrace();
			// On a read failure callers get an empty list instead of the exception.
			conversations = new ArrayList<SixinConversation>();
			SixinLog.logError(dbName, "获取历史聊天联系人的列表出现异常！！！");
		}
		return conversations;
	}

	/**
	 * 保存一个好友的时间和消息信息到数据库
	 */
	public void saveConversation(String with) {
		SixinContact contact;
		try {
			contact = ContactManager.getInstance(1).getContact(with);
			SixinConversation conversation = MessageCache.getInstance()
					.getConversation(with);
			// Only non-null values overwrite the cached conversation, so a contact missing a name
			// or avatar keeps whatever the conversation already had. A null contact or
			// conversation throws into the catch below, and nothing is saved.
			if (contact.getUsername() != null) {
				conversation.setUserName(contact.getUsername());
			}
			if (contact.getTouxiangUrl() != null) {
				conversation.setUserTouxiangUrl(contact.getTouxiangUrl());
			}

			dbUtils.saveOrUpdate(conversation);
			SixinLog.logError(dbName, "保存一个历史聊天联系人成功：" + with);
		} catch (Exception all) {
			SixinLog.logError(dbName, "保存一个历史聊天联系人的信息出现异常！！！");
			all.printStackTrace();
		}
	}

	/**
	 * 删除一个好友的时间和消息信息
	 */
	public void deleteConversation(String who) {
		try {
			// who is used as the primary key value of the conversation row to delete.
			dbUtils.deleteById(SixinConversation.class,
					who);
			SixinLog.logError(dbName, "删除成功:" + who);
		} catch (Exception all) {
			all.printStackTrace();
			SixinLog.logError(dbName, "删除失败：" + who);
		}
	}
}
