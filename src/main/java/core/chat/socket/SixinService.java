package core.chat.socket;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;

import cn.norvobex.mm.netstate.NetworkStateReceiver;

import core.account.AccountManager;
import core.account.AppContext;
import core.bridge.ContactManager;
import core.bridge.ServiceManager;
import core.bridge.ServiceNotifier;
import core.chat.analytics.MessageStore;
import core.chat.manager.ReadReceiptManager;
import core.chat.message.CMDMessageBody;
import core.chat.message.MessageStatus;
import core.chat.message.MessageType;
import core.chat.message.SixinMessage;
import core.chat.utils.MessageEncoder;
import core.chat.utils.SixinLog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * 聊天进程的后台服务：维持socket长连接、登录、按顺序发送消息并等待ACK、接收消息交给前台，断线后重连。
 * 网络操作都在worker线程中进行，服务器的回复经StringArrayHandler(888)回到主线程处理。
 */
public class SixinService extends Service implements SocketCallback {
	static String TAG = "SixinService";
	public static int loginAttempts = 1;
	public static int sequence = 1;
	/** 0 已登录，1 已退出登录 */
	public int logoutState = 0;
	/** socket登录状态：0 未登录，1 登录中，2 已登录 */
	public volatile int state = 0;
	boolean sending = false;
	/** 待发送的消息，队首是正在等待ACK的那条 */
	LinkedList<Object> pendingCommands = new LinkedList<Object>();
	/** 正在获取资料的陌生人/群的id */
	Set<String> pendingUserIds = Collections.synchronizedSet(new HashSet<String>());
	Handler eventHandler;
	SixinServiceHandler handler;
	StringArrayHandler replyHandler;
	SocketClient socketClient;
	ScheduledExecutorService worker;
	private NetworkChangeListener networkListener;
	private String userId;
	private String password;
	/** 等待发送者资料时暂存的消息，按会话id存放 */
	private Hashtable<String, List<SixinMessage>> heldMessages = new Hashtable<String, List<SixinMessage>>();

	@Override
	public void onCreate() {
		super.onCreate();
		ServiceManager.getInstance(1).setService(this);
		AppContext.getInstance().socketService = this;
		handler = new SixinServiceHandler(this);
		replyHandler = new StringArrayHandler(this);
		eventHandler = new SocketMessageHandler();
		worker = Executors.newSingleThreadScheduledExecutor();
		socketClient = new SocketClient(this, replyHandler);
		worker.scheduleWithFixedDelay(socketClient, 30, 30, TimeUnit.SECONDS);
		networkListener = new NetworkChangeListener(this);
		NetworkStateReceiver.registerListener(networkListener);
	}

	@Override
	public IBinder onBind(Intent intent) {
		return ServiceManager.getInstance(1).getCallback();
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		return START_STICKY;
	}

	@Override
	public void onDestroy() {
		NetworkStateReceiver.unregisterListener(networkListener);
		socketClient.close();
		worker.shutdownNow();
		super.onDestroy();
	}

	/**
	 * 连接服务器并登录；为空的参数取AccountManager中保存的值。已在登录中或已登录时不重复连接。
	 * 被踢下线后不会自动重连，直到再次登录。
	 */
	public boolean login(String userId, String password, String name) {
		this.userId = userId != null ? userId : AccountManager.getInstance(1).getUserId();
		this.password = password != null ? password : AccountManager.getInstance(1).getPassword();
		logoutState = 0;
		if (state == 0) {
			state = 1;
			worker.execute(new ConnectServerTask(this));
		}
		return true;
	}

	public void logout() {
		socketClient.send("LOGOUT", null);
		resetState("logout");
	}

	public void enqueueMessage(SixinMessage message) {
		synchronized (this) {
			pendingCommands.add(message);
		}
		worker.execute(new ServiceInitTask(this));
	}

	/**
	 * 已登录且没有等待ACK的消息时发出队首消息，10秒内没有ACK则由112标记失败。
	 */
	synchronized void sendNextCommand() {
		if (sending || state != 2 || pendingCommands.isEmpty()) {
			return;
		}
		SixinMessage m = (SixinMessage) pendingCommands.getFirst();
		sending = socketClient.send("MSG", m.msgId + " " + m.toId + " " + MessageEncoder.encodeMessage(m));
		if (sending) {
			handler.sendEmptyMessageDelayed(112, 10000);
		}
	}

	/**
	 * 处理服务器的一帧回复（主线程）。
	 */
	void handleReply(String[] reply) {
		String command = reply[0];
		if ("LOGIN_OK".equals(command)) {
			onLoginChanged(true);
		} else if ("LOGIN_FAIL".equals(command)) {
			onLoginChanged(false);
		} else if ("ACK".equals(command) && reply.length > 2) {
			SixinMessage sent = null;
			synchronized (this) {
				if (!pendingCommands.isEmpty() && reply[2].equals(((SixinMessage) pendingCommands.getFirst()).msgId)) {
					handler.removeMessages(112);
					sent = (SixinMessage) pendingCommands.removeFirst();
					sending = false;
				}
			}
			if (sent != null) {
				sent.status = MessageStatus.SUCCESS;
				MessageStore.getInstance().saveMessage(sent);
				ServiceNotifier.getInstance().notifyChatStatus(ServiceNotifier.M0_OK, sent.msgId);
				worker.execute(new ServiceInitTask(this));
			}
		} else if ("MSG".equals(command) && reply.length > 5) {
			SixinMessage m = SixinMessage.createReceive(MessageType.TXT);
			m.msgId = reply[4];
			MessageEncoder.parseMessage(reply[5], m);
			m.fromId = reply[1];
			m.whosayId = "-".equals(reply[2]) ? null : reply[2];
			m.msgTime = Long.parseLong(reply[3]);
			if (m.fromId.startsWith("g")) {
				onChatMessage(m.fromId, null, m, m.whosayId);
			} else {
				dealChatMessage(m.fromId, m, null);
			}
		} else if ("KICK".equals(command)) {
			// 账号在别处登录，不再自动重连
			logoutState = 1;
			resetState("kick");
			ServiceNotifier.getInstance().notifyS6(command);
		}
	}

	/**
	 * 私聊消息。发送者不是好友时先获取其资料，成功后(message为null)再把暂存的消息交给前台。
	 */
	void dealChatMessage(String peerId, SixinMessage message, String whosayId) {
		if (message != null) {
			hold(peerId, message);
			if (!ContactManager.getInstance(1).getFriendList().contains(peerId)) {
				if (pendingUserIds.add(peerId)) {
					ServiceManager.getEngine().checkFriendStatus(peerId, new ChatMessageCallback(this, peerId));
				}
				return;
			}
		}
		pendingUserIds.remove(peerId);
		deliver(peerId);
	}

	/**
	 * 群消息。说话人未知时获取其资料；群未知时先加载群资料，成功后(message为null)再交给前台。
	 */
	void onChatMessage(String groupId, String result, SixinMessage message, String whosayId) {
		if (whosayId != null && !ContactManager.getInstance(1).getFriendList().contains(whosayId)
				&& pendingUserIds.add(whosayId)) {
			ServiceManager.getEngine().checkFriendStatus(whosayId, new GroupMessageCallback(this, whosayId));
		}
		if (message != null) {
			hold(groupId, message);
			if (!ContactManager.getInstance(1).getGroupList().contains(groupId)) {
				if (pendingUserIds.add(groupId)) {
					ServiceManager.getEngine().loadGroupDetail(groupId.substring(1), new ContactCallback(this, groupId));
				}
				return;
			}
		}
		pendingUserIds.remove(groupId);
		deliver(groupId);
	}

	private void hold(String sessionId, SixinMessage message) {
		List<SixinMessage> list = heldMessages.get(sessionId);
		if (list == null) {
			list = new ArrayList<SixinMessage>();
			heldMessages.put(sessionId, list);
		}
		list.add(message);
	}

	/** 保存暂存的消息并通知前台；已读回执(CMD ACKED)只标记对应的消息 */
	private void deliver(String sessionId) {
		List<SixinMessage> list = heldMessages.remove(sessionId);
		if (list == null) {
			return;
		}
		for (SixinMessage m : list) {
			if (m.type == MessageType.CMD && ReadReceiptManager.ackedStatus.equals(((CMDMessageBody) m.body).getCmd())) {
				ReadReceiptManager.getInstance().markAsRead(((CMDMessageBody) m.body).getMsgId());
				continue;
			}
			MessageStore.getInstance().saveMessage(m);
			ServiceNotifier.getInstance().notifyMessage(sessionId, m);
		}
	}

	/**
	 * MESSAGE_FAIL：队首消息发送超时，保存失败状态并通知前台，然后发下一条；其他内容原样通知前台。
	 */
	void sendMessageToMainService(String what) {
		if ("MESSAGE_FAIL".equals(what)) {
			SixinMessage failed;
			synchronized (this) {
				failed = (SixinMessage) pendingCommands.removeFirst();
				sending = false;
			}
			MessageStore.getInstance().saveMessage(failed);
			ServiceNotifier.getInstance().notifyChatStatus(ServiceNotifier.M0_FAIL, failed.msgId);
			worker.execute(new ServiceInitTask(this));
		} else {
			ServiceNotifier.getInstance().notifyRaw(what);
		}
	}

	/**
	 * 断开socket，回到未登录状态；待发送的消息保留到重新登录后再发。
	 */
	void resetState(String reason) {
		SixinLog.logError(TAG, "重置连接状态：" + reason);
		socketClient.close();
		state = 0;
		synchronized (this) {
			sending = false;
		}
		handler.removeMessages(112);
		handler.sendEmptyMessage(1);
	}

	/**
	 * 未退出登录时按loginAttempts递增的间隔重连，最多10次。
	 */
	void scheduleReconnect() {
		if (logoutState == 0 && state == 0 && userId != null && loginAttempts <= 10) {
			state = 1;
			worker.schedule(new ConnectServerTask(this), loginAttempts * 2L, TimeUnit.SECONDS);
		}
	}

	/** 连接成功（worker线程）：发送登录帧 */
	@Override
	public void onConnected() {
		socketClient.send("LOGIN", userId + " " + password);
		handler.sendEmptyMessage(111);
	}

	/** 连接失败（worker线程） */
	@Override
	public void onDisconnected() {
		state = 0;
		ServiceNotifier.getInstance().notifyServiceReady();
		loginAttempts++;
		scheduleReconnect();
	}

	/** 连接中断（读线程） */
	@Override
	public void onConnectionChanged(boolean isConnected) {
		if (!isConnected) {
			resetState("connection lost");
			ServiceNotifier.getInstance().notifyServiceReady();
			scheduleReconnect();
		}
	}

	@Override
	public void onLoginChanged(boolean isLogin) {
		if (isLogin) {
			state = 2;
			loginAttempts = 1;
			ServiceNotifier.getInstance().notifyLoginSuccess(ServiceNotifier.S);
			worker.execute(new ServiceInitTask(this));
		} else {
			resetState("login fail");
			ServiceNotifier.getInstance().notifySixinInfo(ServiceNotifier.S5S);
			handler.sendEmptyMessage(1111);
		}
	}
}
