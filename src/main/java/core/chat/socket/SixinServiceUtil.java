/*
 * Client-side facade over the chat service: bind starts and binds SixinService,
 * SixinServiceConnection fills stub later, and the other methods forward calls to the binder
 * through stub. Until the connection arrives, most calls do nothing or return null, while
 * getGroupList and getFriendList return an empty list. A RemoteException is printed and swallowed
 * rather than passed to the caller, except in login.
 */
package core.chat.socket;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.RemoteException;

import cn.norvobex.mm.display.AppManager;
import core.account.AccountManager;
import core.chat.manager.FriendListMonitor;
import core.chat.message.SixinContact;
import core.chat.message.SixinMessage;
import core.chat.utils.SixinLog;

import java.util.ArrayList;
import java.util.List;

public class SixinServiceUtil {

	static String TAG = "ISixinServiceUtil";
	/**
	 * Set by SixinServiceConnection on connect and cleared by unbind; it is package-private so the
	 * connection can write it.
	 */
	SixinRemote stub = null;
	private SixinCallbackAdapter callback;
	private Intent serviceIntent;
	private static SixinServiceUtil instance;
	private ServiceConnection connection = null;

	private SixinServiceUtil() {
		connection = new SixinServiceConnection(this);
		callback = new SixinCallbackAdapter(this);
	}

	/**
	 * Any value other than 0 reuses the existing instance; 0 always builds a new one with a fresh
	 * connection and callback and replaces the shared instance.
	 */
	public static SixinServiceUtil getInstance(int isServerThread) {
		if (instance == null || isServerThread == 0) {
			instance = new SixinServiceUtil();
		}
		return instance;
	}

	/**
	 * Synchronized on this instance, so it cannot overlap login or the other synchronized queries.
	 */
	public synchronized SixinContact getContact(String contactName) {
		SixinContact user = null;
		try {
			if (stub != null) {
				user = stub.getContact(contactName);
			}
		} catch (RemoteException e) {
			e.printStackTrace();
		}
		return user;
	}

	public void registerCallback() {
		try {
			if (stub != null) {
				SixinLog.logInfoTag(TAG, "准备注册回调");
				stub.registerCallback(callback);
			} else
				SixinLog.logInfoTag(TAG, "注册回调失败：stubService=" + stub);
		} catch (RemoteException e) {
			e.printStackTrace();
		}
	}

	public void bind(Application application) {
		serviceIntent = new Intent(application, SixinService.class);
		// BIND_AUTO_CREATE creates the service if needed; the extra startService keeps it running
		// independently of this binding.
		application.bindService(serviceIntent, connection, Context.BIND_AUTO_CREATE);
		application.startService(serviceIntent);
	}

	public void sendMessage(String from, SixinMessage sixinMessage) {
		SixinLog.logError(TAG, from + " 发送消息：" + sixinMessage);
		try {
			if (stub != null)
				stub.sendMessage(from, sixinMessage);
		} catch (RemoteException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 登录
	 */

	public synchronized void login(String myId, String password) throws RemoteException {
		AccountManager.getInstance(0);
		if (stub == null) {
			SixinLog.logError(TAG, "登录错误，stuService是空的");
		} else {
			// The id and password travel as the two strings of the updateStatus transaction.
			stub.updateStatus(myId, password);
		}
	}

	public void unbind() {
		try {
			FriendListMonitor.getInstance().stopMonitor();
			// Unbinds before it calls disconnect; if stub is null, the resulting exception is
			// caught after the unbind has already happened, and stub stays null.
			AppManager.getInstance().application.unbindService(connection);
			stub.disconnect();
			this.stub = null;
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 添加好友
	 */
	public void addFriend(String friendname) {
		try {
			// Uses setAlias with the fixed type "ADDFRIEND", the same transaction that
			// updateMessage sends with a caller-chosen type.
			if (stub != null)
				stub.setAlias("ADDFRIEND", friendname);
		} catch (RemoteException e) {
			e.printStackTrace();
		}
	}

	public void updateMessage(String type, String content) {
		try {
			if (stub != null)
				stub.setAlias(type, content);
		} catch (Exception e) {
			SixinLog.logError(TAG, "传输update发生异常:" + type + "  content=" + content);
			e.printStackTrace();
		}
	}

	public synchronized List<String> getHistoryList() {
		List<String> historyList = null;
		try {
			if (stub != null) {
				// Forwards to the getOnlineUsers transaction; the size is logged as null when the
				// service returns no list.
				historyList = stub.getOnlineUsers();
				SixinLog.logError(TAG, "historyList.size():" + (historyList == null ? null : historyList.size()));
			}
		} catch (RemoteException e) {
			e.printStackTrace();
		}
		return historyList;
	}

	public synchronized List<String> getRecentContacts() {
		try {
			if (stub != null) {
				// Forwards to the getGroups transaction and returns its list as is.
				return stub.getGroups();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * 获取群列表
	 */
	public synchronized List<String> getGroupList() {
		List<String> groupList = new ArrayList<String>();
		try {
			// There is no stub check here: a null stub throws inside the try, so the empty list
			// created above is returned, and a null list from the service is returned as null.
			groupList = stub.getUnreadMessages();
			SixinLog.logError(TAG, "groupList.size():" + groupList);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return groupList;
	}

	public synchronized List<String> getFriendList() {
		List<String> friendList = new ArrayList<String>();
		try {
			// Forwards to the getBlacklist transaction and follows the same null and exception
			// handling as getGroupList.
			friendList = stub.getBlacklist();
			SixinLog.logError(TAG, "groupList.size():" + friendList);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return friendList;
	}

	public synchronized SixinRemote getStub() {
		return this.stub;
	}

}
