package cn.norvobex.mm.ui;

import static cn.norvobex.mm.TestSupport.clickText;
import static cn.norvobex.mm.TestSupport.logIn;
import static cn.norvobex.mm.TestSupport.nextStarted;
import static cn.norvobex.mm.TestSupport.open;
import static cn.norvobex.mm.TestSupport.submitLogIn;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.concurrent.atomic.AtomicBoolean;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

import cn.norvobex.mm.R;
import cn.norvobex.mm.TestSupport;
import cn.norvobex.mm.TestSupport.MediaStoreSeed;
import cn.norvobex.mm.TestSupport.WithAccount;
import cn.norvobex.mm.contract.ServiceOne;
import cn.norvobex.mm.contract.ServiceTwo;
import cn.norvobex.mm.photo.ChangePhotoGridViewActivity;
import cn.norvobex.mm.photo.ChangePictureActivity;
import core.account.AppContext;
import core.chat.manager.ContactManager;
import core.chat.socket.SixinService;
import uk.co.senab.photoview.PhotoView;

/**
 * Me tab: profile edits, photo, terms, update download and the background parts,
 * through the app's own screens and components against the stand-in server.
 */
@RunWith(RobolectricTestRunner.class)
public class ProfileJobsTest extends WithAccount {
	@After
	public void tearDown() {
		server.store.appVersion = "1";
		server.store.versionRemark = "已是最新版本";
		server.store.apkUrl = "http://cdn.messenger.example/sixin.apk";
	}

	@Test
	public void avatarPickedCroppedAndUploadedFromProfile() throws Exception {
		File photo = new File(app.getFilesDir(), "album.jpg");
		Bitmap bitmap = Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888);
		bitmap.eraseColor(0xff22aa66);
		try (FileOutputStream out = new FileOutputStream(photo)) {
			bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
		}
		MediaStoreSeed.install();
		MediaStoreSeed.add("images", "_id", 1, "bucket_display_name", "Camera", "title", "album", "_data", photo.getPath());
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		logIn(myPhone, "pw123456");
		MeSetActivity profile = Robolectric.buildActivity(MeSetActivity.class).setup().get();
		clickText(profile, "修改头像");
		ChangePhotoGridViewActivity grid = open(ChangePhotoGridViewActivity.class);
		GridView cells = (GridView) grid.findViewById(R.id.gridview);
		TestSupport.waitUntil("album shown", 10000, () -> cells.getAdapter().getCount() == 2);
		cells.performItemClick(null, 1, 0);
		ChangePictureActivity clip = (ChangePictureActivity) Robolectric.buildActivity(ChangePictureActivity.class,
				nextStarted(ChangePictureActivity.class)).setup().visible().get();
		clip.findViewById(R.id.sure).performClick();
		open(MeSetActivity.class);
		TestSupport.waitUntil("avatar on server", 15000, () -> server.store.user(me).head.startsWith("http"));
		assertTrue(ContactManager.getInstance(1).getContact("0").getTouxiangUrl().startsWith(server.store.user(me).head));
	}

	@Test
	public void numberSignatureAndGenderEditedInProfileAreSavedOnServer() {
		logIn(myPhone, "pw123456");
		MeSetActivity profile = Robolectric.buildActivity(MeSetActivity.class).setup().get();
		clickText(profile, "私信号");
		ReviseSixinNumber number = open(ReviseSixinNumber.class);
		((EditText) number.findViewById(R.id.my_editText_sixin)).setText("alice2026");
		number.findViewById(R.id.register_actionbar_right).performClick();
		profile.listView.setSelection(6); // scrolled down to the last rows
		clickText(profile, "个性签名");
		ReviseUserSignatrue signature = open(ReviseUserSignatrue.class);
		((EditText) signature.findViewById(R.id.editSignatrue)).setText("今天也要开心");
		signature.findViewById(R.id.tv_actionbar_add).performClick();
		clickText(profile, "性别");
		ShadowDialog.getLatestDialog().findViewById(R.id.female_item).performClick();
		TestSupport.waitUntil("profile saved", 10000, () -> "alice2026".equals(server.store.user(me).sixin)
				&& "今天也要开心".equals(server.store.user(me).remark) && "2".equals(server.store.user(me).sex));
	}

	@Test
	public void myPhotoZoomsOnDoubleTap() {
		logIn(myPhone, "pw123456");
		MeSetActivity profile = Robolectric.buildActivity(MeSetActivity.class).setup().get();
		profile.findViewById(R.id.me_photo_set).performClick();
		MyPhotoActivity full = Robolectric.buildActivity(MyPhotoActivity.class, nextStarted(MyPhotoActivity.class))
				.setup().visible().get();
		PhotoView photo = (PhotoView) full.findViewById(R.id.my_photo);
		float before = scale(photo);
		long t = SystemClock.uptimeMillis();
		for (long at : new long[] { t, t + 100 }) {
			photo.dispatchTouchEvent(MotionEvent.obtain(at, at, MotionEvent.ACTION_DOWN, 100, 100, 0));
			photo.dispatchTouchEvent(MotionEvent.obtain(at, at + 10, MotionEvent.ACTION_UP, 100, 100, 0));
		}
		long end = System.currentTimeMillis() + 5000;
		while (Math.abs(scale(photo) / before - 2) > 0.01f && System.currentTimeMillis() < end) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
			SystemClock.sleep(5);
		}
		assertEquals(2 * before, scale(photo), 0.01f * before);
	}

	@Test
	public void termsPagesAreLoaded() throws Exception {
		MainActivity main = logIn(myPhone, "pw123456");
		main.findViewById(R.id.main_tab_me).performClick();
		clickText(main, "设置");
		clickText(open(MySettingMoreActivity.class), "关于");
		open(AboutSixinActivity.class).findViewById(R.id.user_resign).performClick();
		String page = shadowOf(webView(open(ProtocalWebView.class))).getLastLoadedUrl();
		HttpURLConnection served = (HttpURLConnection) new URL(page).openConnection();
		assertEquals(200, served.getResponseCode());
		assertTrue(new String(served.getInputStream().readAllBytes(), StandardCharsets.UTF_8).contains("使用条款"));
	}

	@Test
	public void newerVersionOfferedAtLoginIsDownloaded() throws Exception {
		byte[] apk = new byte[5000];
		for (int i = 0; i < apk.length; i++) {
			apk[i] = (byte) (i * 31);
		}
		server.store.putFile("sixin.apk", apk, "application/vnd.android.package-archive");
		server.store.appVersion = "2";
		server.store.versionRemark = "新版本：修复若干问题";
		// where the app puts it: a path fixed when the updater class loads (in this JVM, maybe in an earlier test)
		Field apkPath = Class.forName("cn.norvobex.mm.display.AppUpdater").getDeclaredField("apkPath");
		apkPath.setAccessible(true);
		File downloaded = new File((String) apkPath.get(null));
		downloaded.delete();
		// the login reply offers the newer version: the app asks before going on
		submitLogIn(myPhone, "pw123456");
		TestSupport.waitUntil("update offered", 10000, () -> {
			View message = ShadowDialog.getLatestDialog() == null ? null : ShadowDialog.getLatestDialog().findViewById(R.id.message);
			return message instanceof TextView && "新版本：修复若干问题".equals(((TextView) message).getText().toString());
		});
		ShadowDialog.getLatestDialog().findViewById(R.id.positive).performClick();
		TestSupport.waitUntil("apk downloaded", 10000, () -> downloaded.length() == apk.length);
		assertArrayEquals(apk, Files.readAllBytes(downloaded.toPath()));
	}

	@Test
	public void acceptedUpdateWhoseApkIsMissingNeitherCrashesNorInstalls() {
		server.store.appVersion = "2";
		server.store.versionRemark = "新版本：修复若干问题";
		server.store.apkUrl = "http://cdn.messenger.example/sixin-2.apk"; // not on the server: 404
		submitLogIn(myPhone, "pw123456");
		TestSupport.waitUntil("update offered", 10000, () -> ShadowDialog.getLatestDialog() != null
				&& ShadowDialog.getLatestDialog().findViewById(R.id.positive) != null);
		ShadowDialog.getLatestDialog().findViewById(R.id.positive).performClick();
		// the download runs on the app's serial background queue: a task queued after it runs once it is over
		AtomicBoolean over = new AtomicBoolean();
		AsyncTask.SERIAL_EXECUTOR.execute(() -> over.set(true));
		TestSupport.waitUntil("download over", 10000, over::get);
		shadowOf(Looper.getMainLooper()).idle(); // its finish step
		for (Intent started; (started = shadowOf(app).getNextStartedActivity()) != null;) {
			assertNotEquals(Intent.ACTION_VIEW, started.getAction());
		}
	}

	@Test
	public void bootStartsTheKeepAliveServicesInTurn() {
		shadowOf(app).clearStartedServices(); // the app's own start of the chat service
		app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
		Intent one = nextStartedService(ServiceOne.class);
		ServiceOne first = Robolectric.buildService(ServiceOne.class, one).create().startCommand(0, 1).get();
		Robolectric.buildService(ServiceTwo.class, nextStartedService(ServiceTwo.class)).create().startCommand(0, 1);
		nextStartedService(SixinService.class);
		first.onDestroy(); // killed: it starts itself again
		nextStartedService(ServiceOne.class);
	}

	@Test
	public void chatSocketReconnectsWhenWifiComesBack() {
		logIn(myPhone, "pw123456");
		SixinService chat = AppContext.getInstance().socketService;
		TestSupport.waitUntil("socket logged in", 10000, () -> chat.state == 2);
		ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo none = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED,
				ConnectivityManager.TYPE_MOBILE, 0, false, NetworkInfo.State.DISCONNECTED);
		shadowOf(connectivity).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, none);
		shadowOf(connectivity).setNetworkInfo(ConnectivityManager.TYPE_WIFI, none);
		shadowOf(connectivity).setActiveNetworkInfo(null);
		app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
		TestSupport.waitUntil("socket dropped", 5000, () -> chat.state == 0);
		NetworkInfo wifi = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
				ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED);
		shadowOf(connectivity).setNetworkInfo(ConnectivityManager.TYPE_WIFI, wifi);
		shadowOf(connectivity).setActiveNetworkInfo(wifi);
		app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
		TestSupport.waitUntil("socket logged in again", 15000, () -> chat.state == 2);
	}

	private static float scale(PhotoView view) {
		float[] values = new float[9];
		view.getImageMatrix().getValues(values);
		return values[Matrix.MSCALE_X];
	}

	private static WebView webView(Activity activity) {
		return (WebView) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
	}

	private Intent nextStartedService(Class<?> type) {
		Intent[] found = new Intent[1];
		TestSupport.waitUntil(type.getSimpleName() + " started", 10000, () -> {
			Intent intent;
			while ((intent = shadowOf(app).getNextStartedService()) != null) {
				if (intent.getComponent() != null && intent.getComponent().getClassName().equals(type.getName())) {
					found[0] = intent;
					return true;
				}
			}
			return false;
		});
		return found[0];
	}
}
