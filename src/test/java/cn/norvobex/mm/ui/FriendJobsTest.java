package cn.norvobex.mm.ui;

import static cn.norvobex.mm.TestSupport.clickText;
import static cn.norvobex.mm.TestSupport.friendIds;
import static cn.norvobex.mm.TestSupport.logIn;
import static cn.norvobex.mm.TestSupport.newPhone;
import static cn.norvobex.mm.TestSupport.open;
import static cn.norvobex.mm.TestSupport.text;
import static cn.norvobex.mm.TestSupport.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Environment;
import android.os.Looper;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.zbar.lib.CaptureActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Arrays;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import cn.norvobex.mm.Peer;
import cn.norvobex.mm.R;
import cn.norvobex.mm.TestSupport;
import cn.norvobex.mm.TestSupport.MediaStoreSeed;
import cn.norvobex.mm.TestSupport.WithAccount;
import cn.norvobex.mm.contract.ContactsAdapter;
import cn.norvobex.mm.contract.SortModel;
import cn.norvobex.mm.photo.copy.QRCodePhotoGridViewActivity;
import core.account.AccountManager;
import core.account.NotifyManager;
import core.ui.ChatActivity;

/**
 * Account settings, friends, phone contacts and QR cards through the app's own screens.
 */
@RunWith(RobolectricTestRunner.class)
public class FriendJobsTest extends WithAccount {
	@Before
	public void setUp() {
		MediaStoreSeed.install();
	}

	@After
	public void tearDown() throws Exception {
		// the process ends after the replies in flight, and with it what its screens registered
		// (Robolectric keeps statics and the main looper between tests)
		long end = System.currentTimeMillis() + 500;
		TestSupport.waitUntil("replies in flight", 2000, () -> System.currentTimeMillis() > end);
		for (Class<?> singleton : new Class<?>[] { NotifyManager.class, ContactsAdapter.class }) {
			Field instance = singleton.getDeclaredField("instance");
			instance.setAccessible(true);
			instance.set(null, null);
		}
	}

	@Test
	public void passwordChangedInAccountSecurityThenLogsInWithIt() {
		MainActivity main = logIn(myPhone, "pw123456");
		main.findViewById(R.id.main_tab_me).performClick();
		clickText(main, "设置");
		clickText(open(MySettingMoreActivity.class), "帐号设置");
		clickText(open(MeSettingDetailActivity.class), "帐号安全");
		clickText(open(NumPasSafeActivity.class), "密码安全");
		Activity revise = open(ReviseUserPasswordActivity.class);
		text(revise, R.id.activity_set_password_edt, "wrong1234");
		text(revise, R.id.activity_set_new_password_edt, "newpw&123456");
		revise.findViewById(R.id.submit_button).performClick();
		assertTrue(texts(revise).contains("原密码错误"));
		text(revise, R.id.activity_set_password_edt, "pw123456");
		text(revise, R.id.activity_set_new_password_edt, "newpw&123456");
		revise.findViewById(R.id.submit_button).performClick();
		TestSupport.waitUntil("password changed", 10000, () -> server.store.checkPassword(me, "newpw&123456") && revise.isFinishing());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
		open(LoginActivityEnter.class);
		logIn(myPhone, "newpw&123456");
	}

	@Test
	public void logOutFromTheMoreSettingsDialogReturnsToLoginAndForgetsTheAccount() {
		MainActivity main = logIn(myPhone, "pw123456");
		main.findViewById(R.id.main_tab_me).performClick();
		clickText(main, "设置");
		Activity more = open(MySettingMoreActivity.class);
		clickText(more, "退出");
		ShadowDialog.getLatestDialog().findViewById(R.id.offline_rl).performClick();
		open(LoginActivityEnter.class);
		assertNull(app.getSharedPreferences("sixin", 0).getString(AccountManager.PREF_PHONE_NUMBER, null));
		assertTrue(more.isFinishing());
		// the chat service keeps the process: a new start must not log the old account back in
		build(SplashActivity.class, null);
		open(GuideActivity.class);
	}

	@Test
	public void nextAccountLoggedInAfterLogOutDoesNotSeeTheFormerAccountsChat() throws Exception {
		String bob = server.register(newPhone(), "pw654321", "Bob"), carolPhone = newPhone();
		server.store.befriend(me, bob);
		server.store.befriend(server.register(carolPhone, "pw111111", "Carol"), bob);
		MainActivity main = logIn(myPhone, "pw123456");
		try (Peer peer = new Peer(bob, "pw654321")) {
			ChatActivity.startChat(main, bob);
			Activity chat = open(ChatActivity.class);
			text(chat, R.id.chat_input, "周末见");
			chat.findViewById(R.id.chat_btn_send).performClick();
			TestSupport.waitUntil("Bob gets the text", 10000, () -> peer.received("周末见") && texts(chat).contains("周末见"));
		}
		main.findViewById(R.id.main_tab_me).performClick();
		clickText(main, "设置");
		clickText(open(MySettingMoreActivity.class), "退出");
		ShadowDialog.getLatestDialog().findViewById(R.id.offline_rl).performClick();
		open(LoginActivityEnter.class);
		MainActivity carols = logIn(carolPhone, "pw111111");
		ChatActivity.startChat(carols, bob);
		Activity carolsChat = open(ChatActivity.class);
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(texts(carolsChat).contains("周末见"));
		build(SplashActivity.class, null); // the app opened again reads the chat history back from the store
		ChatActivity.startChat(carols, bob);
		Activity reopened = open(ChatActivity.class);
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(texts(reopened).contains("周末见"));
	}

	@Test
	public void friendRequestShownInNewFriendsIsAcceptedWithReceive() {
		String bob = server.register(newPhone(), "pw", "Bob");
		server.store.apply(bob, me, "我是Bob");
		MainActivity main = logIn(myPhone, "pw123456");
		main.findViewById(R.id.main_tab_contact).performClick();
		assertFalse(texts(main).contains("加载中..."));
		clickText(main, "新的朋友");
		NewFriendsActivity news = open(NewFriendsActivity.class);
		checkPhoneContacts(news);
		ListView requests = (ListView) news.findViewById(R.id.activity_new_friend_lv_new_friends);
		TestSupport.waitUntil("Bob's request listed", 10000, () -> requests.getAdapter().getCount() == 1);
		View row = requests.getAdapter().getView(0, null, requests);
		assertEquals("Bob", ((TextView) row.findViewById(R.id.item_new_friend_tv_name)).getText().toString());
		assertEquals("我是Bob", ((TextView) row.findViewById(R.id.item_new_friend_tv_content)).getText().toString());
		row.findViewById(R.id.item_new_friend_tv_receive).performClick(); // 接受
		TestSupport.waitUntil("friends on the server", 10000, () -> server.store.areFriends(me, bob));
		ListView contacts = (ListView) main.findViewById(R.id.country_lvcountry);
		TestSupport.waitUntil("Bob on the contacts tab", 10000, () -> contacts.getCount() == 2
				&& bob.equals(((SortModel) contacts.getItemAtPosition(1)).getContactId()));
	}

	@Test
	public void friendRenamedAndDeletedFromTheProfileSettings() {
		String bob = server.register(newPhone(), "pw", "Bob");
		server.store.befriend(me, bob);
		ListView contacts = (ListView) logIn(myPhone, "pw123456").findViewById(R.id.country_lvcountry);
		TestSupport.waitUntil("Bob listed", 10000, () -> contacts.getCount() == 2 && bob.equals(((SortModel) contacts.getItemAtPosition(1)).getContactId()));
		contacts.performItemClick(null, 1, 0);
		open(ContactPersonDetailActivity2.class).findViewById(R.id.me_iv_more_detail).performClick();
		ActivitySetPersonDetail settings = open(ActivitySetPersonDetail.class);
		settings.findViewById(R.id.friend_detail_setname).performClick();
		((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.revise_friend_name)).setText("小鲍");
		ShadowDialog.getLatestDialog().findViewById(R.id.sure).performClick();
		TestSupport.waitUntil("remark on the server", 10000, () -> "小鲍".equals(server.store.user(me).friendNames.get(bob)));
		assertEquals("小鲍", settings.rightText.getText().toString());
		settings.findViewById(R.id.delete_friend).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.sure).performClick();
		TestSupport.waitUntil("unfriended on the server", 10000, () -> !server.store.areFriends(me, bob));
		TestSupport.waitUntil("Bob gone from the contacts", 10000, () -> !friendIds().contains(bob));
	}

	@Test
	public void phoneContactsShowWhoUsesTheAppToAddOrInvite() {
		String carolPhone = newPhone(), bobPhone = newPhone();
		String carol = server.register(carolPhone, "pw", "Carol"), bob = server.register(bobPhone, "pw", "Bob");
		server.store.befriend(me, bob);
		MediaStoreSeed.add("phones", Phone.DISPLAY_NAME, "卡罗尔", Phone.NUMBER, carolPhone);
		MediaStoreSeed.add("phones", Phone.DISPLAY_NAME, "丹", Phone.NUMBER, "13012345678");
		MediaStoreSeed.add("phones", Phone.DISPLAY_NAME, "鲍勃", Phone.NUMBER, "+86 " + bobPhone);
		logIn(myPhone, "pw123456");
		ListView menu = (ListView) build(AddFriends.class, null).findViewById(R.id.find_list);
		menu.performItemClick(null, 2, 0); // 手机联系人
		AddPhoneContactActivity phone = open(AddPhoneContactActivity.class);
		checkPhoneContacts(phone);
		ListView rows = (ListView) phone.findViewById(R.id.activity_add_phone_contact_lv);
		assertEquals("卡罗尔 丹 鲍勃", names(rows));
		rows.getAdapter().getView(0, null, rows).findViewById(R.id.item_new_friend_tv_add).performClick();
		TestSupport.waitUntil("Carol added", 10000, () -> server.store.areFriends(me, carol));
		rows.performItemClick(null, 1, 0);
		Intent sms = shadowOf(app).getNextStartedActivity();
		assertEquals("smsto:13012345678", sms.getDataString());
		assertTrue(sms.getStringExtra("sms_body").contains("http://www.download.example"));
	}

	@Test
	public void scanFromAnEmptyAlbumTakesAPhoto() {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		ListView menu = (ListView) build(AddFriends.class, null).findViewById(R.id.find_list);
		menu.performItemClick(null, 1, 0); // 扫一扫
		Activity scan = open(CaptureActivity.class);
		Activity grid = build(QRCodePhotoGridViewActivity.class, shadowOf(scan).getNextStartedActivityForResult().intent);
		GridView pictures = (GridView) grid.findViewById(R.id.gridview);
		pictures.performItemClick(pictures.getAdapter().getView(0, null, pictures), 0, 0); // the only cell: take a photo
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, shadowOf(grid).getNextStartedActivityForResult().intent.getAction());
	}

	@Test
	public void myQrCardIsScannedFromAPickedPicture() throws Exception {
		logIn(myPhone, "pw123456");
		ListView rows = (ListView) build(MeSetActivity.class, null).findViewById(R.id.me_listView);
		rows.performItemClick(null, 3, 0); // 二维码名片
		MyQRCodeActivity card = open(MyQRCodeActivity.class);
		File picture = new File(app.getFilesDir(), "card.png");
		FileOutputStream out = new FileOutputStream(picture);
		card.qrBitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		MediaStoreSeed.add("images", "_id", "1", "bucket_id", "1", "_data", picture.getPath(), "_display_name", "card.png", "title", "card",
				"_size", String.valueOf(picture.length()), "bucket_display_name", "Pictures", "date_modified", 1);
		ListView menu = (ListView) build(AddFriends.class, null).findViewById(R.id.find_list);
		menu.performItemClick(null, 1, 0); // 扫一扫
		Activity scan = open(CaptureActivity.class);
		IntentForResult pick = shadowOf(scan).getNextStartedActivityForResult();
		Activity grid = build(QRCodePhotoGridViewActivity.class, pick.intent);
		GridView pictures = (GridView) grid.findViewById(R.id.gridview);
		TestSupport.waitUntil("album loaded", 10000, () -> pictures.getAdapter().getCount() == 2);
		pictures.performItemClick(pictures.getAdapter().getView(1, null, pictures), 1, 0);
		shadowOf(scan).receiveResult(pick.intent, shadowOf(grid).getResultCode(), shadowOf(grid).getResultIntent());
		assertTrue(texts(scan).contains("http://www.chatapp.example/download/?sixin=" + me));
	}

	@Test
	public void groupQrCardShowsTheGroupFromItsSettings() throws Exception {
		String bob = server.register(newPhone(), "pw", "Bob");
		String group = "g" + server.store.createGroup(me, "周末爬山", Arrays.asList(bob)).id;
		logIn(myPhone, "pw123456");
		Intent chatDetail = new Intent(app, GroupDetailActivity.class).putExtra("toChatUserId", group).putExtra("toChatUsername", "周末爬山");
		build(GroupDetailActivity.class, chatDetail).findViewById(R.id.rl_group_tag).performClick();
		GroupChatQRcodeActivity card = open(GroupChatQRcodeActivity.class);
		assertEquals("周末爬山", card.groupNameView.getText().toString());
		assertEquals("http://www.messenger.example/download/?sixing=" + group, decode(card.qrCodeBitmap));
	}

	private static String decode(Bitmap bitmap) throws Exception {
		int w = bitmap.getWidth(), h = bitmap.getHeight();
		int[] pixels = new int[w * h];
		bitmap.getPixels(pixels, 0, w, 0, 0, w, h);
		return new QRCodeReader().decode(new BinaryBitmap(
				new HybridBinarizer(new RGBLuminanceSource(w, h, pixels)))).getText();
	}

	/** Runs the contacts check (RoundDialogActivity) the screen starts and hands its result back. */
	private void checkPhoneContacts(Activity screen) {
		IntentForResult started = shadowOf(screen).getNextStartedActivityForResult();
		RoundDialogActivity round = build(RoundDialogActivity.class, started.intent);
		TestSupport.waitUntil("contacts checked", 10000, round::isFinishing);
		shadowOf(screen).receiveResult(started.intent, shadowOf(round).getResultCode(), shadowOf(round).getResultIntent());
	}

	private static String names(ListView list) {
		StringBuilder out = new StringBuilder();
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			View row = list.getAdapter().getView(i, null, list);
			out.append(i == 0 ? "" : " ").append(((TextView) row.findViewById(R.id.item_new_friend_tv_name)).getText());
		}
		return out.toString();
	}

	private static <T extends Activity> T build(Class<T> type, Intent intent) {
		return Robolectric.buildActivity(type, intent).setup().get();
	}
}
