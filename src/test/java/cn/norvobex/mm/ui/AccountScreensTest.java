package cn.norvobex.mm.ui;

import static cn.norvobex.mm.TestSupport.logIn;
import static cn.norvobex.mm.TestSupport.newPhone;
import static cn.norvobex.mm.TestSupport.nextStarted;
import static cn.norvobex.mm.TestSupport.open;
import static cn.norvobex.mm.TestSupport.submitLogIn;
import static cn.norvobex.mm.TestSupport.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.os.Looper;
import android.widget.GridView;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import cn.norvobex.mm.Host;
import cn.norvobex.mm.R;
import cn.norvobex.mm.TestSupport;
import cn.norvobex.mm.TestSupport.MediaStoreSeed;
import cn.norvobex.mm.photo.ClipPictureActivity;
import cn.norvobex.mm.photo.PhotoGridViewActivity;
import core.account.AccountManager;
import stubserver.StubServer;

/**
 * Start, sign-up, log-in through the app's own screens against the stand-in server.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountScreensTest {
	private Application app;
	private StubServer server;
	private String phone;

	@Before
	public void setUp() {
		server = StubServer.start();
		app = RuntimeEnvironment.getApplication();
		phone = newPhone();
		Host.bindChatService(app);
	}

	@Test
	public void splashWithNothingStoredShowsTheGuide() {
		AccountManager.getInstance(0); // a fresh process: no account held in memory either
		Robolectric.buildActivity(SplashActivity.class).setup();
		assertEquals(GuideActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void splashWithStoredAccountLogsInToMain() {
		server.register(phone, "pw123456", "Alice");
		logIn(phone, "pw123456");
		AccountManager.getInstance(0); // a new process: the account comes back from storage
		Robolectric.buildActivity(SplashActivity.class).setup();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		open(MainActivity.class);
	}

	@Test
	public void registerWithSmsCodeNicknameAndCroppedAvatarLandsOnMain() throws Exception {
		RegisterInputPhoneActivity input = Robolectric.buildActivity(RegisterInputPhoneActivity.class).setup().get();
		text(input, R.id.activity_register_input_phone_et_input_phone, phone);
		input.findViewById(R.id.activity_register_input_phone_btn_send_identifing_code).performClick();
		TestSupport.waitUntil("number confirm dialog", 10000, () -> ShadowDialog.getLatestDialog() != null);
		ShadowDialog.getLatestDialog().findViewById(R.id.dialog_second_login_failue_tv_find_password).performClick();
		TestSupport.waitUntil("SMS code", 10000, () -> server.smsCode(phone) != null);
		text(input, R.id.activity_register_input_phone_et_input_identifing_code, server.smsCode(phone));
		text(input, R.id.activity_register_input_phone_et_password, "pw123456");
		input.findViewById(R.id.activity_register_input_phone_btn_register).performClick();
		RegisterActivityName name = open(RegisterActivityName.class);
		text(name, R.id.activity_register_name_et_input_name, "小明");
		// the album lists the picture on mounted storage; the grid's pick hands it to the crop screen
		File picture = new File(app.getFilesDir(), "pick.jpg");
		Bitmap bitmap = Bitmap.createBitmap(400, 400, Bitmap.Config.ARGB_8888);
		bitmap.eraseColor(0xff3366cc);
		FileOutputStream out = new FileOutputStream(picture);
		bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
		out.close();
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		MediaStoreSeed.install();
		MediaStoreSeed.add("images", "_id", "1", "bucket_id", "1", "_data", picture.getPath(), "_display_name", "pick.jpg", "title", "pick",
				"_size", String.valueOf(picture.length()), "bucket_display_name", "Pictures", "date_modified", 1);
		name.findViewById(R.id.activity_register_name_avater_icon).performClick();
		GridView pictures = (GridView) open(PhotoGridViewActivity.class).findViewById(R.id.gridview);
		TestSupport.waitUntil("album loaded", 10000, () -> pictures.getAdapter().getCount() == 2);
		pictures.performItemClick(pictures.getAdapter().getView(1, null, pictures), 1, 0);
		ClipPictureActivity clip = Robolectric.buildActivity(ClipPictureActivity.class, nextStarted(ClipPictureActivity.class)).setup().visible().get();
		clip.findViewById(R.id.sure).performClick();
		name = open(RegisterActivityName.class);
		BitmapFactory.Options cropped = new BitmapFactory.Options();
		cropped.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(name.getIntent().getStringExtra("paths"), cropped);
		assertTrue(cropped.outWidth > 0 && cropped.outWidth == cropped.outHeight);
		TestSupport.waitUntil("avatar uploaded", 10000,
				() -> !app.getSharedPreferences("imageUrl", 0).getString("img", "").isEmpty());
		name.findViewById(R.id.tv_actionbar_add).performClick();
		open(MainActivity.class);
		assertFalse(app.getSharedPreferences("imageUrl", 0).getAll().containsValue("pw123456"));
		assertEquals("小明", server.store.userByPhone(phone).name);
		assertTrue(server.store.userByPhone(phone).head.startsWith("http"));
	}

	@Test
	public void logInWithPhoneAndPasswordLandsOnMainWithFourTabs() {
		server.register(phone, "pw123456", "Alice");
		MainActivity main = logIn(phone, "pw123456");
		assertEquals(4, ((android.support.v4.view.ViewPager) main.findViewById(R.id.main_viewpager)).getAdapter().getCount());
	}

	@Test
	public void wrongPasswordIsToldByTheApp() {
		server.register(phone, "pw123456", "Alice");
		submitLogIn(phone, "wrong999");
		TestSupport.waitUntil("login failure message", 10000, () -> "登录失败：账号或密码错误".equals(ShadowToast.getTextOfLatestToast()));
	}

	@Test
	public void forgottenPasswordIsResetWithSmsCodeThenLogsIn() {
		server.register(phone, "old12345", "Alice");
		ForgetPasswordActivity forget = Robolectric.buildActivity(ForgetPasswordActivity.class).setup().get();
		text(forget, R.id.activity_forget_password_et_phone_number, phone);
		forget.findViewById(R.id.activity_forget_password_btn_get_identifing_code).performClick();
		TestSupport.waitUntil("SMS code", 10000, () -> server.smsCode(phone) != null);
		text(forget, R.id.activity_forget_password_et_input_identifing_code, server.smsCode(phone));
		text(forget, R.id.activity_forget_password_et_new_password, "new12345");
		forget.findViewById(R.id.complete_reset_password).performClick();
		TestSupport.waitUntil("reset done", 10000, forget::isFinishing);
		shadowOf(app).clearNextStartedActivities();
		AccountManager.getInstance(0); // the app opened again holds the new password but no phone yet
		Robolectric.buildActivity(SplashActivity.class).setup();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		nextStarted(LoginActivityEnter.class);
		logIn(phone, "new12345");
	}
}
