package core.ui;

import static cn.norvobex.mm.TestSupport.logIn;
import static cn.norvobex.mm.TestSupport.newPhone;
import static cn.norvobex.mm.TestSupport.open;
import static cn.norvobex.mm.TestSupport.started;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import cn.norvobex.mm.Peer;
import cn.norvobex.mm.R;
import cn.norvobex.mm.TestSupport;
import cn.norvobex.mm.TestSupport.WithAccount;
import cn.norvobex.mm.ui.QuickCreateGroup;
import core.account.NotifyManager;
import core.chat.message.ImageMessageBody;

/**
 * Chat screens through the app's own screens against the stand-in server. The peer is a
 * plain socket client of the chat server.
 */
@RunWith(RobolectricTestRunner.class)
public class ChatScreensTest extends WithAccount {
	private String peer;

	@Before
	public void setUp() {
		peer = server.register(newPhone(), "pw654321", "Bob");
		server.store.befriend(me, peer);
	}

	@Test
	public void textSentFromChatScreenReachesPeerAndShowsInConversationList() throws Exception {
		Peer bob = new Peer(peer, "pw654321");
		ChatActivity chat = openChat();
		assertEquals("Bob", ((TextView) chat.findViewById(R.id.chat_title)).getText().toString());
		((EditText) chat.findViewById(R.id.chat_input)).setText("你好 Bob");
		chat.findViewById(R.id.chat_btn_send).performClick();
		TestSupport.waitUntil("peer gets the text", 10000, () -> bob.received("你好■Bob"));
		chat.finish();
		ChatHistoryFragment history = NotifyManager.getInstance().chatHistoryFragment;
		history.refreshTabs();
		assertEquals("你好 Bob", text(rowOf(history, positionOf(history, peer)), R.id.chat_history_item_message));
		bob.close();
	}

	@Test
	public void photoFromCameraIsUploadedAndSent() throws Exception {
		Peer bob = new Peer(peer, "pw654321");
		ChatActivity chat = openChat();
		chat.findViewById(R.id.chat_btn_more).performClick();
		chat.findViewById(R.id.chat_btn_camera).performClick();
		Intent pick = shadowOf(chat).getNextStartedActivityForResult().intent;
		// the device has its SD card; the camera is a device too: the test writes its picture
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		ChatPictureActvity picture = Robolectric.buildActivity(ChatPictureActvity.class, pick).setup().get();
		Intent camera = shadowOf(picture).getNextStartedActivityForResult().intent;
		Uri out = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
		try (FileOutputStream file = new FileOutputStream(out.getPath())) {
			Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, file);
		}
		shadowOf(picture).receiveResult(camera, Activity.RESULT_OK, null);
		picture.findViewById(R.id.activity_picture_tv_thumbnail_img_send).performClick();
		assertEquals(301, shadowOf(picture).getResultCode());
		shadowOf(chat).receiveResult(pick, 301, shadowOf(picture).getResultIntent());
		TestSupport.waitUntil("peer gets the picture", 10000, () -> bob.received("□T□:□I□"));
		// the app sends its own smaller copy of the picture
		ImageMessageBody sent = shadowOf(picture).getResultIntent().getParcelableExtra(ChatPictureActvity.pictureExtra);
		assertArrayEquals(Files.readAllBytes(Paths.get(sent.getLocalUrl())), fetch(sentUrl(bob)));
		bob.close();
	}

	@Test
	public void voiceNoteIsUploadedAndSent() throws Exception {
		Peer bob = new Peer(peer, "pw654321");
		ChatActivity chat = openChat();
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		chat.findViewById(R.id.chat_btn_voice_mode).performClick();
		android.view.View press = chat.findViewById(R.id.chat_press_to_speak);
		// a first press whose gesture the system takes away (e.g. a call comes in)
		press.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
		press.dispatchTouchEvent(MotionEvent.obtain(0, 100, MotionEvent.ACTION_CANCEL, 10, 10, 0));
		press.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
		Thread.sleep(1100);
		// the microphone is a device: the test hands in what it recorded
		try (FileOutputStream file = new FileOutputStream(chat.voiceRecorder.getVoiceFilePath())) {
			file.write("#!AMR\n".getBytes(StandardCharsets.US_ASCII));
		}
		press.dispatchTouchEvent(MotionEvent.obtain(0, 1100, MotionEvent.ACTION_UP, 10, 10, 0));
		TestSupport.waitUntil("peer gets the voice note", 10000, () -> bob.received("□T□:□S□"));
		String url = sentUrl(bob);
		assertTrue(url, url.matches(".*example/sixin_\\d+_\\d+\\.amr")); // without the local path
		assertArrayEquals("#!AMR\n".getBytes(StandardCharsets.US_ASCII), fetch(url));
		assertTrue("the screen may sleep again", !chat.wakeLock.isHeld());
		bob.close();
	}

	@Test
	public void receivedMessageIsListedUnreadAndOpensTheChat() throws Exception {
		logIn(myPhone, "pw123456");
		Peer bob = new Peer(peer, "pw654321");
		bob.send(me, "{\"T\":\"T\",\"U\":\"\",\"C\":\"晚上见\",\"ID\":\"m-1\"}");
		ChatHistoryFragment history = NotifyManager.getInstance().chatHistoryFragment;
		TestSupport.waitUntil("row with the message", 10000, () -> positionOf(history, peer) >= 0
				&& "晚上见".equals(text(rowOf(history, positionOf(history, peer)), R.id.chat_history_item_message)));
		int row = positionOf(history, peer);
		assertEquals("1", text(rowOf(history, row), R.id.chat_history_item_unread));
		ListView list = (ListView) history.getView().findViewById(R.id.chat_history_list);
		list.performItemClick(rowOf(history, row), row, row);
		assertEquals(peer, started(ChatActivity.class).getStringExtra("userId"));
		bob.close();
	}

	@Test
	public void pinnedConversationStaysFirst() throws Exception {
		String carol = server.register(newPhone(), "pw111111", "Carol");
		server.store.befriend(me, carol);
		logIn(myPhone, "pw123456");
		Peer bob = new Peer(peer, "pw654321");
		Peer carolPeer = new Peer(carol, "pw111111");
		ChatHistoryFragment history = NotifyManager.getInstance().chatHistoryFragment;
		bob.send(me, "{\"T\":\"T\",\"U\":\"\",\"C\":\"one\",\"ID\":\"m-b\"}");
		TestSupport.waitUntil("bob's row", 10000, () -> positionOf(history, peer) >= 0);
		carolPeer.send(me, "{\"T\":\"T\",\"U\":\"\",\"C\":\"two\",\"ID\":\"m-c\"}");
		TestSupport.waitUntil("carol's row above bob's", 10000, () -> positionOf(history, carol) >= 0
				&& positionOf(history, carol) < positionOf(history, peer));
		ListView list = (ListView) history.getView().findViewById(R.id.chat_history_list);
		int row = positionOf(history, peer);
		list.getOnItemLongClickListener().onItemLongClick(list, rowOf(history, row), row, row);
		ShadowDialog.getLatestDialog().findViewById(R.id.dialog_sign_read_tv_on_top).performClick();
		assertTrue(positionOf(history, peer) < positionOf(history, carol));
		carolPeer.send(me, "{\"T\":\"T\",\"U\":\"\",\"C\":\"three\",\"ID\":\"m-c2\"}");
		TestSupport.waitUntil("carol's new message", 10000,
				() -> "three".equals(text(rowOf(history, positionOf(history, carol)), R.id.chat_history_item_message)));
		assertTrue(positionOf(history, peer) < positionOf(history, carol));
		bob.close();
		carolPeer.close();
	}

	@Test
	public void plusMenuListsFourRowsAndOpensQuickGroup() {
		logIn(myPhone, "pw123456");
		ChatHistoryFragment history = NotifyManager.getInstance().chatHistoryFragment;
		history.popupButton.performClick();
		android.widget.PopupWindow popup = shadowOf(app).getLatestPopupWindow();
		assertTrue(popup.isShowing());
		ListView rows = (ListView) popup.getContentView().findViewById(R.id.popmenu_listview);
		assertEquals(4, rows.getAdapter().getCount());
		rows.performItemClick(null, 3, 3);
		assertTrue(started(QuickCreateGroup.class) != null);
		assertTrue(!popup.isShowing());
	}

	private ChatActivity openChat() {
		ChatActivity.startChat(logIn(myPhone, "pw123456"), peer);
		return open(ChatActivity.class);
	}

	/** What the URL in the peer's first message serves, fetched from the stand-in server. */
	private static String sentUrl(Peer bob) throws Exception {
		return bob.read("MSG")[5].replaceAll(".*□U□:□([^□]*)□.*", "$1").replace("\\/", "/");
	}

	private static byte[] fetch(String url) throws Exception {
		try (InputStream in = new URL(url).openStream()) {
			return in.readAllBytes();
		}
	}

	private android.view.View rowOf(ChatHistoryFragment history, int position) {
		ListView list = (ListView) history.getView().findViewById(R.id.chat_history_list);
		return history.conversationAdapter.getView(position, null, list);
	}

	static int positionOf(ChatHistoryFragment history, String userId) {
		for (int i = 0; i < history.conversationAdapter.getCount(); i++) {
			if (userId.equals(history.conversationAdapter.getPinnedItem(i).userId)) {
				return i;
			}
		}
		return -1;
	}

	private static String text(android.view.View row, int id) {
		return ((TextView) row.findViewById(id)).getText().toString();
	}
}
