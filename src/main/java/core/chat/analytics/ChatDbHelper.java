package core.chat.analytics;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import core.account.AccountManager;

import core.chat.utils.SixinLog;

/**
 * 
 * 聊天记录的数据库操作辅助类
 */
class ChatDbHelper extends SQLiteOpenHelper {

	private static ChatDbHelper instance;
	private static String instanceDbName;

	private ChatDbHelper(Context context, String username) {
		// The file name comes from the account id at construction time. The username argument
		// plays no part in it.
		super(context, getUserDatabaseName(), null, MessageStore.dbVersion);
	}

	/**
	 * 获取唯一实例
	 */
	public static ChatDbHelper getInstance(Context context) {
		// Created again when the account changes, so each account keeps its own file. The
		// application context keeps this static reference from holding an activity.
		String dbName = getUserDatabaseName();
		if (instance == null || !dbName.equals(instanceDbName)) {
			instanceDbName = dbName;
			instance = new ChatDbHelper(context
					.getApplicationContext(), MessageStore.userId);
		}
		return instance;
	}
	
	public static String getUserDatabaseName() {
		// For example, id "100" gives chat_100.db.
		String dbname = String.format("chat_%s.db",
				AccountManager.getInstance(1)
						.getUserId());
		SixinLog.logError(MessageStore.dbName, "getUserDatabaseName=" + dbname);
		return dbname;
	}

	/**
	 * 创建数据库
	 */
	@Override
	public void onCreate(SQLiteDatabase db) {

	}

	/**
	 * 更新数据库
	 */
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

	}

}
