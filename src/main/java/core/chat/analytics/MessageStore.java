/*
 * Stores chat messages in SQLite, one table per conversation named xq<own id>to<peer id>, inside
 * the per-account file opened through ChatDbHelper. Messages are flattened to columns by
 * toContentValues, with enums stored as ordinals and the body as a JSON string, and rebuilt by
 * parseMessage. Reads and writes first call ensureTable, so a table is created on first use, and
 * each table name is built from currentUserId so it follows the active account.
 */
package core.chat.analytics;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import cn.norvobex.mm.application.BaseApplication;

import core.account.AccountManager;

import core.chat.message.DealStatus;
import core.chat.message.Direction;
import core.chat.message.ImageMessageBody;
import core.chat.message.MessageStatus;
import core.chat.message.MessageType;
import core.chat.message.SixinMessage;
import core.chat.message.TextMessageBody;
import core.chat.message.VoiceMessageBody;

import core.chat.utils.SixinLog;

import java.util.ArrayList;

import org.json.JSONObject;

/**
 * 聊天消息存储类，每个帐号有独立的数据库来保存消息
 * 
 */
public class MessageStore {
	private static MessageStore instance;

	/**
	 * Refreshed from the active account each time a table name is built below.
	 */
	static String userId = AccountManager.getInstance(1)
			.getUserId();

	/**
	 * Also updates the shared userId field, which ChatDbHelper reads when it builds a new helper.
	 */
	private static String currentUserId() {
		userId = AccountManager.getInstance(1).getUserId();
		return userId;
	}
	private static Context context = BaseApplication.getInstance();
	/**
	 * Log tag only, also used by ChatDbHelper; the database file itself is named chat_<userId>.db.
	 */
	static String dbName = "SixinChatDB";
	/**
	 * Passed by ChatDbHelper to SQLiteOpenHelper as the schema version.
	 */
	static int dbVersion = 1;
	/**
	 * Column names shared by ensureTable's schema, toContentValues and parseMessage; renaming one
	 * here changes all three, but tables already created keep the old names.
	 */
	private static String fromIdColumn = "fromid";
	private static String toIdColumn = "toid";
	private static String groupWhoSayIdColumn = "groupwhosayid";
	private static String msgDirColumn = "msgdir";
	private static String msgIdColumn = "msgid";
	private static String msgTimeColumn = "msgtime";
	private static String isAckedColumn = "isacked";
	private static String isDeliveredColumn = "isdelivered";
	private static String statusColumn = "status";
	private static String dealStatusColumn = "dealstatus";
	private static String msgBodyColumn = "msgbody";
	private static String unreadColumn = "unread";

	public static MessageStore getInstance() {
		if (instance == null) {
			instance = new MessageStore();
		}
		return instance;
	}

	/**
	 * 从游标中解析一条聊天消息，解析失败时返回null
	 */
	private SixinMessage parseMessage(Cursor cursor) {
		// An unknown or missing TYPE leaves body null, and findAllMessages drops such messages;
		// any JSON or cursor error makes this method return null.
		String bodyString = cursor.getString(cursor
				.getColumnIndex(msgBodyColumn));
		SixinMessage message = new SixinMessage();
		try {
			JSONObject bodyobj = new JSONObject(bodyString);
			String type = bodyobj.optString("TYPE");
			if ("TXT".equals(type)) {
				message.type = MessageType.TXT;
				message.body = new TextMessageBody(bodyobj.getString("content"));
			} else if ("IMAGE".equals(type)) {
				message.type = MessageType.IMAGE;
				String localUrl = bodyobj.optString("localUrl");
				String serverUrl = bodyobj.optString("serverUrl");
				message.body = new ImageMessageBody(localUrl, serverUrl);

			} else if ("VOICE".equals(type)) {
				message.type = MessageType.VOICE;
				String localUrl = bodyobj.optString("localUrl");
				String serverUrl = bodyobj.optString("serverUrl");
				VoiceMessageBody body = new VoiceMessageBody(localUrl,
						serverUrl);
				// 语音需单独赋值
				body.setVoiceLength(bodyobj.getInt("voiceLength"));
				message.body = body;
			}

			message.msgId = cursor.getString(cursor.getColumnIndex(msgIdColumn));
			message.msgTime = cursor.getLong(cursor
					.getColumnIndex(msgTimeColumn));
			// whoSayId有可能为空
			String whoSayId = cursor
					.getString(cursor.getColumnIndex(groupWhoSayIdColumn));
			if (whoSayId != null) {
				message.whosayId = whoSayId;
			}
			String fromId = cursor.getString(cursor
					.getColumnIndex(fromIdColumn));
			String toId = cursor.getString(cursor.getColumnIndex(toIdColumn));
			message.fromId = fromId;
			message.toId = toId;

			// Stored as an ordinal; any value other than SEND's ordinal is read as RECEIVE, so
			// reordering the Direction constants would change the meaning of stored rows.
			int directionIndex = cursor.getInt(cursor
					.getColumnIndex(msgDirColumn));
			if (directionIndex == Direction.SEND.ordinal()) {
				message.direction = Direction.SEND;
			} else {
				message.direction = Direction.RECEIVE;
			}
			// A value matching none of the four ordinals leaves status as it was on the new
			// message object.
			int status = cursor.getInt(cursor.getColumnIndex(statusColumn));
			if (status == MessageStatus.CREATE.ordinal()) {
				message.status = MessageStatus.CREATE;
			} else if (status == MessageStatus.INPROGRESS.ordinal()) {
				message.status = MessageStatus.INPROGRESS;
			} else if (status == MessageStatus.SUCCESS.ordinal()) {
				message.status = MessageStatus.SUCCESS;
			} else if (status == MessageStatus.FAIL.ordinal()) {
				message.status = MessageStatus.FAIL;
			}

			// Any value other than DEALOK's or DEALING's ordinal, including unknown ones, maps to
			// DEALFAIL.
			int dealStatus = cursor.getInt(cursor
					.getColumnIndex(dealStatusColumn));
			if (dealStatus == DealStatus.DEALOK.ordinal()) {
				message.dealStatus = DealStatus.DEALOK;
			} else if (dealStatus == DealStatus.DEALING.ordinal()) {
				message.dealStatus = DealStatus.DEALING;
			} else {
				message.dealStatus = DealStatus.DEALFAIL;
			}

			// Flags are written as 0 or 1 by toContentValues; any nonzero value reads as true.
			if (cursor.getInt(cursor.getColumnIndex(isAckedColumn)) == 0) {
				message.isAcked = false;
			} else {
				message.isAcked = true;
			}

			if (cursor.getInt(cursor.getColumnIndex(isDeliveredColumn)) == 0) {
				message.isDelivered = false;
			} else {
				message.isDelivered = true;
			}

			if (cursor.getInt(cursor.getColumnIndex(unreadColumn)) == 0) {
				message.unread = false;
			} else {
				message.unread = true;
			}
			SixinLog.logError(dbName, "loadMsgFromCursor从数据库读取的"
					+ message.toString());
		} catch (Exception e) {
			SixinLog.logError(dbName, "loadMsgFromCursor has error: " + e);
			e.printStackTrace();
			// One bad row yields null rather than aborting the whole read.
			return null;
		}

		return message;
	}

	/**
	 * 设置聊天记录的相关值
	 */
	private ContentValues toContentValues(SixinMessage message) {
		ContentValues values = new ContentValues();
		values.put(msgIdColumn, message.msgId);
		values.put(msgTimeColumn, message.msgTime);
		if (message.isAcked) {
			values.put(isAckedColumn, 1);
		} else {
			values.put(isAckedColumn, 0);
		}

		if (message.isDelivered) {
			values.put(isDeliveredColumn, 1);
		} else {
			values.put(isDeliveredColumn, 0);
		}
		if (message.unread) {
			values.put(unreadColumn, 1);
		} else {
			values.put(unreadColumn, 0);
		}
		// 消息处理状态
		values.put(dealStatusColumn, message.dealStatus.ordinal());
		values.put(msgDirColumn, message.direction.ordinal());
		values.put(fromIdColumn, message.fromId);
		values.put(toIdColumn, message.toId);
		values.put(groupWhoSayIdColumn, message.whosayId);
		values.put(statusColumn, message.status.ordinal());
		// parseMessage reads this string back with JSONObject and expects a TYPE key of TXT, IMAGE
		// or VOICE, so the body's toString must produce that JSON form.
		String bodyStr = message.body.toString();
		SixinLog.logInfoTag(dbName, "存储的json字符串=" + bodyStr);
		values.put(msgBodyColumn, bodyStr);
		return values;
	}

	/**
	 * 聊天时根据用户id和聊天好友的id查询一个聊天记录表
	 */
	public ArrayList<SixinMessage> findAllMessages(String who,
			String limitmsgnum) {
		ArrayList<SixinMessage> messages = new ArrayList<SixinMessage>();
		// limitmsgnum is "offset,count" and is split into the two bound parameters, e.g. "20,10"
		// skips the 20 newest rows and returns the next 10.
		String table = String.format("xq%sto%s", currentUserId(), who);
		try {
			SQLiteDatabase db = ChatDbHelper.getInstance(context)
					.getWritableDatabase();
			Cursor cursor = null;
			// Creating the table first makes a conversation with no history give an empty list
			// rather than failing on a missing table.
			ensureTable(db, table);
			// 好友id不为空时查询该好友的聊天记录
			if (who != null) {
				// Selects the newest rows by _id, and the loop walks them backwards, so the list
				// ends oldest first. For example, with rows 1..10 and a limit of "0,3", the cursor
				// holds 10,9,8 and the list becomes [8,9,10].
				cursor = db.rawQuery(String.format(
						"select * from %s  order by _id DESC limit ?,?",
						quoteIdentifier(table)), limitmsgnum.split(","));
			}
			if (!cursor.moveToLast()) {
				// 没有聊天记录
				cursor.close();
			} else {
				do {
					SixinMessage msg = parseMessage(cursor);
					// Rows that fail to parse or have an unknown body type are skipped.
					if (msg != null && msg.body != null)
						messages.add(msg);

				} while (cursor.moveToPrevious());// 循环移动到前一个
				if (cursor != null) {
					cursor.close();
				}
			}
		} catch (Exception e) {
			SixinLog.logError(dbName, "findAllMessages  has error!!! ");
			e.printStackTrace();
			// Any failure gives null, not an empty list, so callers must tell the two apart.
			return null;
		}
		return messages;
	}

	/**
	 * 首次聊天时创建一个该好友的聊天记录表
	 */
	public void ensureTable(SQLiteDatabase db, String tab) {

		// sqlite_master lists every table by name, so a count of zero means this conversation has
		// no table yet.
		String sql = "select * from sqlite_master where name=?";
		Cursor cursor = db.rawQuery(sql, new String[] { tab });
		if (cursor.getCount() == 0) {
			// msgid is UNIQUE, which lets saveMessage's replace overwrite an earlier copy of the
			// same message instead of adding a duplicate.
			db.execSQL("CREATE TABLE " + quoteIdentifier(tab)
					+ " (_id integer primary key autoincrement, " + msgIdColumn
					+ " TEXT UNIQUE NOT NULL, " + msgTimeColumn
					+ " INTEGER, " +

					msgDirColumn + " INTEGER, " + isAckedColumn
					+ " INTEGER, " + isDeliveredColumn + " INTEGER, "
					+ statusColumn + " INTEGER, " + dealStatusColumn
					+ " INTEGER, " + unreadColumn + " INTEGER, "
					+ msgBodyColumn + " TEXT NOT NULL, " + fromIdColumn
					+ " TEXT NOT NULL, " + toIdColumn + " TEXT NOT NULL, "
					+ groupWhoSayIdColumn + " TEXT); ");
		}
		cursor.close();
	}

	/**
	 * 将表名作为SQL标识符引用
	 */
	private static String quoteIdentifier(String name) {
		// Wraps the name in double quotes and doubles any inner quote, e.g. a"b becomes "a""b", so
		// ids with odd characters still form one identifier.
		return "\"" + name.replace("\"", "\"\"") + "\"";
	}

	/**
	 * 删除一个好友的聊天记录
	 */
	public void deleteConversation(String who) {
		String table = String.format("xq%sto%s", currentUserId(), who);
		// IF EXISTS makes deleting a conversation with no stored messages a no-op.
		String sql = String.format("DROP TABLE IF EXISTS %s",
				quoteIdentifier(table));
		try {
			SQLiteDatabase db = ChatDbHelper.getInstance(context)
					.getWritableDatabase();
			db.execSQL(sql);
			SixinLog.logErrorDefault("删除聊天记录成功:"+who);
			
		} catch (Exception e) {
			e.printStackTrace();
			SixinLog.logError(dbName, "deleteConversationUnreadrecord has error: "
					+ e);
		}
	}

	/**
	 * 将聊天记录保存到数据库
	 */
	public boolean saveMessage(SixinMessage message) {
		boolean isSucess = false;
		// 发送时fromId是自己的id
		String fromId = message.toId;

		// Picks the peer id for the table name so both directions share one table: user u1 sending
		// to p2 uses toId p2, and receiving from p2 uses fromId p2, both giving xqu1top2.
		if (message.direction.ordinal() == Direction.RECEIVE.ordinal()) {
			// 接收时fromId是好友的id
			fromId = message.fromId;
		}
		String table = String.format("xq%sto%s", currentUserId(), fromId);
		SixinLog.logInfoTag(dbName, "保存单个消息到数据库 ing...: " + table + "");
		SQLiteDatabase db = null;
		try {
			db = ChatDbHelper.getInstance(context).getWritableDatabase();
			ensureTable(db, table);
			// replace deletes any row with the same msgid and inserts a fresh one; since _id is
			// not supplied it gets a new value, so a re-saved message moves to the newest position
			// in findAllMessages' order.
			db.replace(quoteIdentifier(table), null, toContentValues(message));
			isSucess = true;
		} catch (Exception e) {
			SixinLog.logInfoTag(dbName, "保存单个消息到数据库 has error!!!");
			e.printStackTrace();
			isSucess = false;
		}
		// True means no exception was thrown while opening the database, ensuring the table or
		// replacing the row.
		return isSucess;
	}
}
