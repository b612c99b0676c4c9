package core.chat.socket;

import static cn.norvobex.mm.TestSupport.newPhone;
import static cn.norvobex.mm.TestSupport.started;
import static cn.norvobex.mm.TestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import cn.norvobex.mm.Host;
import cn.norvobex.mm.Peer;
import cn.norvobex.mm.application.BaseApplication;
import cn.norvobex.mm.ui.LoginActivityEnter;
import cn.norvobex.mm.ui.MainActivity;

import core.account.AccountManager;
import core.chat.analytics.MessageStore;
import core.chat.manager.MessageCache;
import core.chat.message.MessageStatus;
import core.chat.message.MessageType;
import core.chat.message.SixinMessage;
import core.chat.message.TextMessageBody;
import core.chat.utils.MessageEncoder;
import core.chat.utils.SixinLog;

import java.lang.reflect.Field;
import java.util.Arrays;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowLog;

import stubserver.ChatSocketServer;
import stubserver.Store;
import stubserver.StubServer;

/** The chat service from the app's start against the stand-in server; the other accounts speak the socket protocol. */
@RunWith(RobolectricTestRunner.class)
public class ChatServiceTest {
	private StubServer server;
	private BaseApplication app;
	private ServiceController<SixinService> chat;

	@Before
	public void setUp() {
		server = StubServer.start();
		app = (BaseApplication) RuntimeEnvironment.getApplication();
		chat = Host.bindChatService(app);
	}

	/** Lets replies still on their way (profile and list requests) arrive within this test, then stops the service. */
	@After
	public void tearDown() throws InterruptedException {
		for (int i = 0; i < 25; i++) {
			shadowOf(android.os.Looper.getMainLooper()).idle();
			Thread.sleep(20);
		}
		chat.destroy();
	}

	@Test
	public void loginGoesFromHttpToTheSocketAndIsReportedToTheUi() {
		String phone = newPhone();
		String me = server.register(phone, "pw123", "甲");
		SixinLog.debugEnabled = true;
		try {
			login(phone, "pw123");
			waitUntil("main screen after the HTTP login", 10000, () -> started(MainActivity.class) != null);
			assertEquals(me, AccountManager.getInstance(1).getUserId());
			waitUntil("socket login shown by the UI", 10000, () -> ShadowLog.getLogsForTag("SixinNotify").stream()
					.anyMatch(l -> l.msg.equals("socket登录成功:" + core.bridge.ServiceNotifier.S)));
			assertEquals(2, chat.get().state);
		} finally {
			SixinLog.debugEnabled = false;
		}
	}

	@Test
	public void aTextMessageTravelsBothWaysAndTheAckMarksItSent() throws Exception {
		String phoneA = newPhone(), phoneB = newPhone();
		String a = server.register(phoneA, "pwA", "甲"), b = server.register(phoneB, "pwB", "乙");
		server.store.befriend(a, b);
		loginAndWait(phoneA, "pwA");
		waitUntil("friend list", 10000, () -> core.bridge.ContactManager.getInstance(1).getFriendList().contains(b));
		try (Peer peer = new Peer(b, "pwB")) {
			SixinMessage sent = text(b, "你好 乙");
			MessageCache.getInstance().sendMessage(b, sent);
			String[] frame = peer.read("MSG");
			assertEquals(Arrays.asList(a, "-", sent.msgId), Arrays.asList(frame[1], frame[2], frame[4]));
			SixinMessage onWire = MessageEncoder.parseMessage(frame[5], SixinMessage.createReceive(MessageType.TXT));
			assertEquals("你好 乙", ((TextMessageBody) onWire.body).getText());
			waitUntil("ack", 10000, () -> sent.status == MessageStatus.SUCCESS);

			SixinMessage reply = text(a, "收到");
			peer.send("MSG 1 " + reply.msgId + " " + a + " " + MessageEncoder.encodeMessage(reply));
			waitUntil("reply in the conversation", 10000,
					() -> MessageCache.getInstance().getConversation(b).getMessageIds().contains(reply.msgId));
			assertEquals("收到", ((TextMessageBody) MessageCache.getInstance().getMessage(reply.msgId).body).getText());
			assertTrue(stored(b, sent.msgId, MessageStatus.SUCCESS));
			assertTrue(stored(b, reply.msgId, null));
		}
	}

	@Test
	public void aGroupMessageReachesTheOtherMembers() throws Exception {
		String phoneA = newPhone(), phoneB = newPhone(), phoneC = newPhone();
		String a = server.register(phoneA, "pwA", "甲"), b = server.register(phoneB, "pwB", "乙"), c = server.register(phoneC, "pwC", "丙");
		Store.Group group = server.store.createGroup(a, "三人行", Arrays.asList(b, c));
		String gid = "g" + group.id;
		loginAndWait(phoneA, "pwA");
		try (Peer pb = new Peer(b, "pwB"); Peer pc = new Peer(c, "pwC")) {
			SixinMessage sent = text(gid, "大家好");
			MessageCache.getInstance().sendMessage(gid, sent);
			for (Peer member : new Peer[] { pb, pc }) {
				String[] frame = member.read("MSG");
				assertEquals(Arrays.asList(gid, a, sent.msgId), Arrays.asList(frame[1], frame[2], frame[4]));
			}
			waitUntil("ack", 10000, () -> sent.status == MessageStatus.SUCCESS);

			SixinMessage fromB = text(gid, "你好");
			pb.send("MSG 1 " + fromB.msgId + " " + gid + " " + MessageEncoder.encodeMessage(fromB));
			assertEquals(fromB.msgId, pc.read("MSG")[4]);
			waitUntil("B's message in the group conversation", 10000,
					() -> MessageCache.getInstance().getConversation(gid).getMessageIds().contains(fromB.msgId));
			assertEquals(b, MessageCache.getInstance().getMessage(fromB.msgId).whosayId);
			// B is no friend of A: A fetched B's profile for the group message, and B's private message comes through
			waitUntil("B's profile", 10000, () -> "乙".equals(core.bridge.ContactManager.getInstance(1).getContact(b).getUsername()));
			SixinMessage privately = text(a, "私聊");
			pb.send("MSG 2 " + privately.msgId + " " + a + " " + MessageEncoder.encodeMessage(privately));
			waitUntil("B's private message", 10000,
					() -> MessageCache.getInstance().getConversation(b).getMessageIds().contains(privately.msgId));
		}
	}

	@Test
	public void aLostConnectionReconnects() throws Exception {
		String phoneA = newPhone(), phoneB = newPhone();
		String a = server.register(phoneA, "pwA", "甲"), b = server.register(phoneB, "pwB", "乙");
		server.store.befriend(a, b);
		loginAndWait(phoneA, "pwA");
		ChatSocketServer socketServer = socketServer();
		socketServer.stop();
		waitUntil("connection lost", 5000, () -> chat.get().state != 2);
		socketServer.start();
		waitUntil("logged in again", 15000, () -> chat.get().state == 2);
		try (Peer peer = new Peer(b, "pwB")) {
			SixinMessage m = text(a, "还在吗");
			peer.send("MSG 1 " + m.msgId + " " + a + " " + MessageEncoder.encodeMessage(m));
			waitUntil("message after reconnect", 10000,
					() -> MessageCache.getInstance().getConversation(b).getMessageIds().contains(m.msgId));
		}
	}

	/** Logs in as the login screen does, with that screen on top to receive the service's notices. */
	private void login(String phone, String password) {
		Robolectric.buildActivity(LoginActivityEnter.class).setup();
		try {
			SixinServiceUtil.getInstance(1).login(phone, password);
		} catch (android.os.RemoteException e) {
			throw new AssertionError(e);
		}
	}

	private void loginAndWait(String phone, String password) {
		login(phone, password);
		waitUntil("socket login", 10000, () -> chat.get().state == 2);
	}

	private static boolean stored(String peer, String msgId, MessageStatus status) {
		for (SixinMessage m : MessageStore.getInstance().findAllMessages(peer, "0,10")) {
			if (m.msgId.equals(msgId) && (status == null || status == m.status)) return true;
		}
		return false;
	}

	private static SixinMessage text(String to, String text) {
		SixinMessage m = SixinMessage.createSend(MessageType.TXT);
		m.body = new TextMessageBody(text);
		m.toId = to;
		return m;
	}

	private ChatSocketServer socketServer() throws ReflectiveOperationException {
		Field f = StubServer.class.getDeclaredField("socket");
		f.setAccessible(true);
		return (ChatSocketServer) f.get(server);
	}
}
