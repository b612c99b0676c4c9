package core.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.KeyguardManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.os.Environment;
import android.os.Looper;
import android.os.Vibrator;
import android.support.v4.view.ViewPager;
import android.text.Spanned;
import android.text.style.DynamicDrawableSpan;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.VideoView;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;

import cn.norvobex.mm.Peer;
import cn.norvobex.mm.R;
import cn.norvobex.mm.TestSupport;
import cn.norvobex.mm.TestSupport.MediaStoreSeed;
import cn.norvobex.mm.TestSupport.WithAccount;
import cn.norvobex.mm.photo.chatbg.ChatBGPhotoGridViewActivity;
import cn.norvobex.mm.photo.copy.ChatPhotoGridViewActivity;
import cn.norvobex.mm.photo.copy.ChatPhotoViewPagerActivity;
import cn.norvobex.mm.photo.copy.PersonalPhotoGridViewActivity;
import cn.norvobex.mm.photo.copy.PersonalPhotoViewPagerActivity;
import cn.norvobex.mm.ui.ChatBGActivity;
import cn.norvobex.mm.ui.ChatBGUploadActivity;
import cn.norvobex.mm.ui.ChatDetailActivity;
import cn.norvobex.mm.ui.ChatNotifyActivity;
import cn.norvobex.mm.ui.MainActivity;
import cn.norvobex.mm.ui.ReportActivity;

import core.account.NotifyManager;
import core.chat.manager.MessageCache;
import core.chat.media.VoicePlayClickListener;
import stubserver.Store;

/**
 * The remaining chat jobs, through the app's own screens against the stand-in server.
 * The other account is a plain socket client (Peer).
 */
@RunWith(RobolectricTestRunner.class)
public class ChatJobsTest extends WithAccount {
	private String peer;
	private Peer bob;
	private final List<ActivityController<? extends Activity>> screens = new ArrayList<>();

	@Before
	public void setUp() throws Exception {
		// each test is a fresh start of the app, but the app's statics outlive a Robolectric test
		NotifyManager.getInstance().chatActivity = null;
		peer = server.register(TestSupport.newPhone(), "pw654321", "Bob");
		server.store.befriend(me, peer);
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		bob = new Peer(peer, "pw654321");
		MediaStoreSeed.install();
	}

	@After
	public void tearDown() throws Exception {
		bob.close();
	}

	@Test
	public void emojiFromKeyboardIsSentAndShown() throws Exception {
		ChatActivity chat = openChat();
		chat.findViewById(R.id.chat_btn_emoji).performClick();
		assertTrue(chat.emojiKeyboard.isShown());
		shadowOf(Looper.getMainLooper()).idle();
		GridView page = (GridView) ((ViewGroup) chat.emojiKeyboard.findViewById(R.id.child_pager)).getChildAt(0);
		((EditText) chat.findViewById(R.id.chat_input)).setText("hi");
		chat.inputEditText.setSelection(2);
		page.performItemClick(page.getAdapter().getView(0, null, page), 0, 0);
		assertEquals("hi[微笑]", chat.inputEditText.getText().toString());
		chat.findViewById(R.id.chat_btn_send).performClick();
		TestSupport.waitUntil("peer gets the emoji", 10000, () -> bob.received("hi[微笑]"));
		TextView shown = (TextView) lastRow(chat).findViewById(R.id.tv_chatcontent);
		assertEquals("hi[微笑]", shown.getText().toString());
		assertEquals(1, ((Spanned) shown.getText()).getSpans(0, shown.length(), DynamicDrawableSpan.class).length);
	}

	@Test
	public void albumPhotoIsPreviewedUploadedAndSent() throws Exception {
		File photo = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "Camera/album1.jpg");
		writeJpeg(photo);
		MediaStoreSeed.add("images", "_id", 7, "_data", photo.getPath(), "bucket_id", "1", "bucket_display_name", "Camera",
				"_display_name", "album1.jpg", "title", "album1", "_size", photo.length(), "date_modified", 1700000000);
		ChatActivity chat = openChat();
		chat.findViewById(R.id.chat_btn_more).performClick();
		chat.findViewById(R.id.chat_btn_album).performClick();
		ChatPhotoGridViewActivity grid = (ChatPhotoGridViewActivity) open(ChatPhotoGridViewActivity.class);
		GridView cells = (GridView) grid.findViewById(R.id.gridview);
		TestSupport.waitUntil("album loaded", 10000, () -> cells.getAdapter().getCount() == 2);
		cells.performItemClick(null, 1, 1);
		Intent pick = shadowOf(grid).getNextStartedActivityForResult().intent;
		ChatPhotoViewPagerActivity pager = (ChatPhotoViewPagerActivity) build(ChatPhotoViewPagerActivity.class, pick);
		TestSupport.waitUntil("pager shows the photo", 10000,
				() -> "1/1".equals(((TextView) pager.findViewById(R.id.tv_position)).getText().toString()));
		pager.findViewById(R.id.cb_select).performClick();
		assertEquals("1/5发送", ((TextView) pager.findViewById(R.id.btn_send)).getText().toString());
		pager.findViewById(R.id.btn_send).performClick();
		assertTrue(pager.isFinishing() && grid.isFinishing());
		closeFinished();
		TestSupport.waitUntil("peer gets the uploaded picture", 10000, () -> bob.received("□T□:□I□,□U□:□http:\\/\\/cdn."));
	}

	@Test
	public void shortVideoIsRecordedUploadedAndSent() throws Exception {
		Field files = Store.class.getDeclaredField("files");
		files.setAccessible(true);
		int stored = ((Map<?, ?>) files.get(server.store)).size();
		ChatActivity chat = openChat();
		chat.findViewById(R.id.chat_btn_more).performClick();
		chat.findViewById(R.id.chat_btn_video).performClick();
		RecorderVideoActivity recorder = (RecorderVideoActivity) open(RecorderVideoActivity.class);
		// the system creates the preview surface
		recorder.surfaceCreated(recorder.surfaceView);
		View button = recorder.findViewById(R.id.chat_recorder_video_start);
		button.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
		// camera and video decoder are devices: the test hands in what they recorded and decode
		writeJpeg(new File(recorder.outputPath));
		ShadowMediaMetadataRetriever.addMetadata(recorder.outputPath, MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH, "320");
		ShadowMediaMetadataRetriever.addMetadata(recorder.outputPath, MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT, "240");
		ShadowMediaMetadataRetriever.addMetadata(recorder.outputPath, MediaMetadataRetriever.METADATA_KEY_DURATION, "3000");
		ShadowMediaMetadataRetriever.addFrame(recorder.outputPath, 1500000, Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888));
		button.dispatchTouchEvent(MotionEvent.obtain(0, 3000, MotionEvent.ACTION_UP, 10, 10, 0));
		TestSupport.waitUntil("scanned and sent", 10000, recorder::isFinishing);
		closeFinished();
		TestSupport.waitUntil("peer gets the uploaded video", 15000, () -> bob.received("□T□:□V□,□U□:□http:\\/\\/cdn."));
		Thread.sleep(2000);
		assertEquals("the video and its thumbnail, once each", stored + 2, ((Map<?, ?>) files.get(server.store)).size());
	}

	@Test
	public void receivedPictureVoiceAndVideoShowPlayAndBrowse() throws Exception {
		File jpeg = File.createTempFile("pic", ".jpg");
		writeJpeg(jpeg);
		server.store.putFile("pic1.jpg", Files.readAllBytes(jpeg.toPath()), "image/jpeg");
		server.store.putFile("voice1.mp3", new byte[] { 'I', 'D', '3', 4, 0 }, "audio/mpeg");
		server.store.putFile("video1.mp4", new byte[] { 0, 0, 0, 24, 'f', 't', 'y', 'p' }, "video/mp4");
		ChatActivity chat = openChat();
		foreground(chat);
		String cdn = "http://cdn.messenger.example/";
		bob.send(me, "{\"T\":\"I\",\"U\":\"" + cdn + "pic1.jpg\",\"ID\":\"r-1\"}");
		bob.send(me, "{\"T\":\"S\",\"U\":\"" + cdn + "voice1.mp3\",\"L\":\"3\",\"ID\":\"r-2\"}");
		bob.send(me, "{\"T\":\"V\",\"U\":\"" + cdn + "video1.mp4\",\"I\":\"" + cdn + "pic1.jpg\",\"L\":\"5\",\"ID\":\"r-3\"}");
		ListView list = chat.chatListView;
		TestSupport.waitUntil("three rows shown", 10000, () -> list.getChildCount() == 3);
		ImageView picture = (ImageView) list.getChildAt(0).findViewById(R.id.iv_sendPicture);
		TestSupport.waitUntil("picture shown", 10000, () -> picture.getDrawable() != null);
		assertEquals("3”", ((TextView) list.getChildAt(1).findViewById(R.id.tv_length)).getText().toString());
		list.getChildAt(1).findViewById(R.id.chat_voice_contetn_bg).performClick();
		TestSupport.waitUntil("voice plays", 10000, () -> VoicePlayClickListener.isPlaying);
		list.getChildAt(2).findViewById(R.id.chatting_click_area).performClick();
		TestSupport.waitUntil("video downloaded", 10000, () -> list.getChildAt(2).findViewById(R.id.chatting_content_video).isShown());
		list.getChildAt(2).findViewById(R.id.chatting_click_area).performClick();
		ChatShowActivity show = (ChatShowActivity) open(ChatShowActivity.class);
		VideoView video = (VideoView) show.findViewById(R.id.chat_show_video_videoview);
		assertTrue(new File(shadowOf(video).getVideoPath()).length() == 8 && video.isPlaying());
		picture.performClick();
		PersonalPhotoViewPagerActivity photos = (PersonalPhotoViewPagerActivity) open(PersonalPhotoViewPagerActivity.class);
		assertEquals(1, ((ViewPager) photos.findViewById(R.id.viewpager)).getAdapter().getCount());
		photos.findViewById(R.id.btn_spread).performClick();
		Activity grid = open(PersonalPhotoGridViewActivity.class);
		assertEquals(1, ((GridView) grid.findViewById(R.id.gridview)).getAdapter().getCount());
	}

	@Test
	public void receivedVoiceWhoseDownloadFailedIsDownloadedAgainOnNextTap() throws Exception {
		ChatActivity chat = openChat();
		foreground(chat);
		bob.send(me, "{\"T\":\"S\",\"U\":\"http://cdn.messenger.example/voice2.mp3\",\"L\":\"2\",\"ID\":\"r-4\"}");
		ListView list = chat.chatListView;
		TestSupport.waitUntil("the voice shown", 10000, () -> list.getChildCount() == 1);
		// the sender's upload has not finished: the file server answers 404
		list.getChildAt(0).findViewById(R.id.chat_voice_contetn_bg).performClick();
		TestSupport.waitUntil("download over", 10000,
				() -> list.getChildAt(0).findViewById(R.id.chat_receive_pb).getVisibility() == View.GONE);
		server.store.putFile("voice2.mp3", new byte[] { 'I', 'D', '3', 4, 0 }, "audio/mpeg");
		list.getChildAt(0).findViewById(R.id.chat_voice_contetn_bg).performClick();
		TestSupport.waitUntil("voice plays", 10000, () -> VoicePlayClickListener.isPlaying);
	}

	@Test
	public void messageIsCopiedAndForwardedToAnotherFriend() throws Exception {
		String carol = server.register(TestSupport.newPhone(), "pw111111", "Carol");
		server.store.befriend(me, carol);
		Peer carolPeer = new Peer(carol, "pw111111");
		ChatActivity chat = openChat();
		foreground(chat);
		bob.send(me, "{\"T\":\"T\",\"U\":\"\",\"C\":\"see you at 8\",\"ID\":\"m-f\"}");
		ListView list = chat.chatListView;
		TestSupport.waitUntil("the message shown", 10000, () -> list.getChildCount() == 1);
		View text = list.getChildAt(0).findViewById(R.id.tv_chatcontent);
		text.performLongClick();
		pickFunction(0);
		ClipboardManager clipboard = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
		assertEquals("see you at 8", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
		text.performLongClick();
		pickFunction(1);
		ForwardSelectionActivity forward = (ForwardSelectionActivity) open(ForwardSelectionActivity.class);
		int[] row = { -1 };
		TestSupport.waitUntil("Carol listed", 10000, () -> {
			for (int i = 0; i < forward.contactAdapter.getCount(); i++) {
				if (carol.equals(forward.contactAdapter.getItem(i))) {
					row[0] = i;
				}
			}
			return row[0] >= 0;
		});
		forward.contactList.performItemClick(forward.contactAdapter.getView(row[0], null, forward.contactList), row[0], row[0]);
		forward.findViewById(R.id.tv_actionbar_add).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.tv_sure).performClick();
		ChatActivity carolChat = (ChatActivity) open(ChatActivity.class);
		assertEquals(carol, carolChat.chatUserId);
		TestSupport.waitUntil("Carol gets the forwarded text", 10000, () -> carolPeer.received("see■you■at■8"));
		carolPeer.close();
	}

	@Test
	public void conversationMarkedUnreadReadAndDeleted() throws Exception {
		logIn();
		ChatHistoryFragment history = NotifyManager.getInstance().chatHistoryFragment;
		bob.send(me, "{\"T\":\"T\",\"U\":\"\",\"C\":\"hello\",\"ID\":\"m-u\"}");
		TestSupport.waitUntil("Bob's row", 10000, () -> rowOf(history, peer) != null);
		assertTrue(rowOf(history, peer).findViewById(R.id.chat_history_item_unread).getVisibility() == View.VISIBLE);
		longPress(history, R.id.dialog_sign_read_tv_not_read);
		assertTrue(rowOf(history, peer).findViewById(R.id.chat_history_item_unread).getVisibility() == View.GONE);
		longPress(history, R.id.dialog_sign_read_tv_not_read);
		assertEquals("1", ((TextView) rowOf(history, peer).findViewById(R.id.chat_history_item_unread)).getText().toString());
		longPress(history, R.id.dialog_sign_read_tv_delete);
		assertTrue(rowOf(history, peer) == null);
	}

	@Test
	public void chatSettingsSetBackgroundReportClearHistoryAndMute() throws Exception {
		ChatActivity chat = openChat();
		foreground(chat);
		bob.send(me, "{\"T\":\"T\",\"U\":\"\",\"C\":\"one\",\"ID\":\"m-s1\"}");
		TestSupport.waitUntil("the message shown", 10000, () -> chat.chatListView.getChildCount() == 1);
		chat.findViewById(R.id.chat_detail).performClick();
		ChatDetailActivity detail = (ChatDetailActivity) open(ChatDetailActivity.class);
		detail.findViewById(R.id.rl_change_chat_bg).performClick();
		Activity backgrounds = open(ChatBGActivity.class);
		// the album offers the camera cell and both photos
		MediaStoreSeed.add("images", "_id", 1, "_data", "/sdcard/DCIM/a.jpg", "bucket_display_name", "Camera");
		MediaStoreSeed.add("images", "_id", 2, "_data", "/sdcard/DCIM/b.jpg", "bucket_display_name", "Camera");
		backgrounds.findViewById(R.id.rl_local_change_bg).performClick();
		Activity grid = open(ChatBGPhotoGridViewActivity.class);
		GridView album = (GridView) grid.findViewById(R.id.gridview);
		TestSupport.waitUntil("album loaded", 10000, () -> album.getAdapter().getCount() == 3);
		grid.findViewById(R.id.rl_return).performClick();
		backgrounds.findViewById(R.id.rl_upload_change_bg).performClick();
		GridView presets = (GridView) open(ChatBGUploadActivity.class).findViewById(R.id.gridview_changebg);
		presets.performItemClick(presets.getAdapter().getView(2, null, presets), 2, 2);
		assertTrue(detail.isFinishing());
		closeFinished();
		assertEquals(R.drawable.ic2_big_bg3, shadowOf(chat.chatListView.getBackground()).getCreatedFromResId());
		chat.findViewById(R.id.chat_detail).performClick();
		detail = (ChatDetailActivity) open(ChatDetailActivity.class);
		detail.findViewById(R.id.activity_chat_detail_rl_report).performClick();
		ReportActivity report = (ReportActivity) open(ReportActivity.class);
		ListView reasons = (ListView) report.findViewById(R.id.activity_report_lv);
		reasons.performItemClick(reasons.getAdapter().getView(0, null, reasons), 0, 0);
		report.findViewById(R.id.activity_report_btn_ok).performClick();
		assertTrue(report.isFinishing());
		closeFinished();
		CompoundButton mute = (CompoundButton) detail.findViewById(R.id.activity_chat_detail_btn_unNotify);
		mute.performClick();
		assertTrue(mute.isChecked());
		detail.findViewById(R.id.activity_chat_detail_rl_clearchat).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.positive).performClick();
		assertTrue(detail.isFinishing() && chat.isFinishing());
		closeFinished();
		assertEquals(0, MessageCache.getInstance().getConversation(peer).getMessageCount());
		// muted: a new message neither sounds nor vibrates
		bob.send(me, "{\"T\":\"T\",\"U\":\"\",\"C\":\"two\",\"ID\":\"m-s2\"}");
		TestSupport.waitUntil("the message arrives", 10000,
				() -> MessageCache.getInstance().getConversation(peer).getMessageCount() == 1);
		Thread.sleep(300);
		assertTrue(shadowOf((Vibrator) app.getSystemService(Context.VIBRATOR_SERVICE)).getPattern() == null);
	}

	@Test
	public void messageWhileElsewhereShowsNotificationAndLockScreenPopup() throws Exception {
		logIn();
		// the user went to the home screen
		ActivityManager.RunningTaskInfo home = new ActivityManager.RunningTaskInfo();
		home.topActivity = new ComponentName("com.android.launcher3", "com.android.launcher3.Launcher");
		shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE))
				.setTasks(Collections.singletonList(home));
		bob.send(me, "{\"T\":\"T\",\"U\":\"\",\"C\":\"在吗\",\"ID\":\"m-n1\"}");
		NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
		TestSupport.waitUntil("notification", 10000, () -> shadowOf(notifications).getAllNotifications().size() == 1);
		Notification shown = shadowOf(notifications).getAllNotifications().get(0);
		assertEquals("Bob", shown.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
		assertEquals("在吗", shown.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
		assertEquals(peer, shadowOf(shown.contentIntent).getSavedIntent().getStringExtra("userId"));
		TestSupport.waitUntil("vibrates", 5000,
				() -> shadowOf((Vibrator) app.getSystemService(Context.VIBRATOR_SERVICE)).getPattern() != null);
		// the screen is locked
		shadowOf((KeyguardManager) app.getSystemService(Context.KEYGUARD_SERVICE)).setinRestrictedInputMode(true);
		bob.send(me, "{\"T\":\"T\",\"U\":\"\",\"C\":\"晚安\",\"ID\":\"m-n2\"}");
		ChatNotifyActivity popup = (ChatNotifyActivity) open(ChatNotifyActivity.class);
		ListView rows = (ListView) popup.findViewById(R.id.activity_chat_info_list);
		View row = rows.getAdapter().getView(0, null, rows);
		assertEquals("晚安", ((TextView) row.findViewById(R.id.msg_ptr_itemContent)).getText().toString());
		rows.performItemClick(row, 0, 0);
		assertEquals(peer, TestSupport.started(ChatActivity.class).getStringExtra("userId"));
	}

	private void longPress(ChatHistoryFragment history, int item) {
		ListView list = (ListView) history.getView().findViewById(R.id.chat_history_list);
		int position = ChatScreensTest.positionOf(history, peer);
		list.getOnItemLongClickListener().onItemLongClick(list, rowOf(history, peer), position, position);
		ShadowDialog.getLatestDialog().findViewById(item).performClick();
	}

	private static View rowOf(ChatHistoryFragment history, String userId) {
		int position = ChatScreensTest.positionOf(history, userId);
		return position < 0 ? null : history.conversationAdapter.getView(position, null,
				(ListView) history.getView().findViewById(R.id.chat_history_list));
	}

	private static void pickFunction(int position) {
		ListView items = (ListView) ShadowDialog.getLatestDialog().findViewById(R.id.lv_functions);
		items.performItemClick(items.getAdapter().getView(position, null, items), position, position);
	}

	/** What Android reports while the given screen of the app is on top. */
	private static void foreground(Activity top) {
		ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
		task.topActivity = top.getComponentName();
		shadowOf((ActivityManager) top.getSystemService(Context.ACTIVITY_SERVICE))
				.setTasks(Collections.singletonList(task));
	}

	private ChatActivity openChat() {
		MainActivity main = logIn();
		ChatActivity.startChat(main, peer);
		return (ChatActivity) open(ChatActivity.class);
	}

	private static View lastRow(ChatActivity chat) {
		ListView list = chat.chatListView;
		TestSupport.waitUntil("rows laid out", 5000, () -> list.getChildCount() > 0
				&& list.getLastVisiblePosition() == list.getAdapter().getCount() - 1);
		return list.getChildAt(list.getChildCount() - 1);
	}

	private static void writeJpeg(File file) throws Exception {
		file.getParentFile().mkdirs();
		try (FileOutputStream out = new FileOutputStream(file)) {
			Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
		}
	}

	/** Logs in through the login screen and returns the main screen the app opens. */
	private MainActivity logIn() {
		TestSupport.submitLogIn(myPhone, "pw123456");
		return (MainActivity) open(MainActivity.class);
	}

	/** Waits until the app starts an activity of the given type and builds it. */
	private Activity open(Class<? extends Activity> type) {
		return build(type, TestSupport.nextStarted(type));
	}

	private Activity build(Class<? extends Activity> type, Intent intent) {
		ActivityController<? extends Activity> screen = Robolectric.buildActivity(type, intent).setup();
		screens.add(screen);
		return screen.get();
	}

	/** Android destroys finished screens and resumes the one they uncover: done here for what the test opened. */
	private void closeFinished() {
		ActivityController<? extends Activity> uncovered = null;
		for (ActivityController<? extends Activity> screen : screens) {
			if (screen.get().isFinishing() && !screen.get().isDestroyed()) {
				screen.pause().stop().destroy();
			} else if (!screen.get().isFinishing()) {
				uncovered = screen;
			}
		}
		if (uncovered != null) {
			uncovered.pause().resume();
		}
		shadowOf(Looper.getMainLooper()).idle();
	}
}
