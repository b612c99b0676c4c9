package cn.norvobex.mm.ui;

import static cn.norvobex.mm.TestSupport.clickText;
import static cn.norvobex.mm.TestSupport.logIn;
import static cn.norvobex.mm.TestSupport.newPhone;
import static cn.norvobex.mm.TestSupport.open;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import cn.norvobex.mm.Peer;
import cn.norvobex.mm.R;
import cn.norvobex.mm.TestSupport;
import cn.norvobex.mm.TestSupport.WithAccount;
import cn.norvobex.mm.jiaobiao.WaterDrop;
import cn.norvobex.mm.service.FloatWindowService;
import core.chat.manager.MessageCache;
import core.ui.ChatActivity;

/**
 * Me tab and background parts through the app's own screens against the stand-in server.
 */
@RunWith(RobolectricTestRunner.class)
public class MeSettingsTest extends WithAccount {
	@Test
	public void nicknameEditedInProfileIsSavedOnServer() {
		logIn(myPhone, "pw123456");
		MeSetActivity profile = Robolectric.buildActivity(MeSetActivity.class).setup().get();
		clickText(profile, "昵称");
		ReviseUserName revise = open(ReviseUserName.class);
		((EditText) revise.findViewById(R.id.edit_user_name)).setText("Alicia");
		revise.findViewById(R.id.tv_actionbar_add).performClick();
		TestSupport.waitUntil("name saved", 10000, () -> "Alicia".equals(server.store.user(me).name));
	}

	@Test
	public void feedbackIsSentFromSettings() {
		logIn(myPhone, "pw123456");
		MySettingMoreActivity settings = Robolectric.buildActivity(MySettingMoreActivity.class).setup().get();
		settings.findViewById(R.id.advise_linearlayout).performClick();
		MeAdviseActivity advise = open(MeAdviseActivity.class);
		((EditText) advise.findViewById(R.id.me_et_advise)).setText("希望加个夜间模式");
		advise.findViewById(R.id.tv_actionbar_add).performClick();
		TestSupport.waitUntil("feedback stored", 10000,
				() -> server.store.feedback.contains(me + ": 希望加个夜间模式"));
		assertEquals("", ((EditText) advise.findViewById(R.id.me_et_advise)).getText().toString());
	}

	@Test
	public void crashOnAnyThreadIsUploaded() throws Exception {
		Thread worker = new Thread(() -> {
			throw new IllegalStateException("boom in worker");
		});
		worker.start();
		worker.join();
		TestSupport.waitUntil("crash log stored", 10000, () -> {
			synchronized (server.store) {
				return server.store.crashLogs.stream().anyMatch(log -> log.contains("boom in worker"));
			}
		});
	}

	@Test
	public void updateCheckInAboutComparesWithTheServersVersion() {
		logIn(myPhone, "pw123456"); // the login reply carries the server's current version (1, as installed)
		AboutSixinActivity about = Robolectric.buildActivity(AboutSixinActivity.class).setup().get();
		about.findViewById(R.id.update_version).performClick();
		assertEquals("当前已是最新版本", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void badgeDraggedAwayExplodesAndGoes() {
		MainActivity main = logIn(myPhone, "pw123456");
		WaterDrop drop = main.waterDrop;
		// what the message tab shows for 3 unread messages
		drop.setText("3");
		drop.setVisibility(View.VISIBLE);
		drop.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
		drop.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, 10, 110, 0));
		drop.dispatchTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_UP, 10, 210, 0));
		assertEquals(View.GONE, drop.getVisibility());
		ViewGroup decor = (ViewGroup) main.getWindow().getDecorView();
		SurfaceView overlay = (SurfaceView) decor.getChildAt(decor.getChildCount() - 1);
		BitmapSurface surface = new BitmapSurface();
		for (SurfaceHolder.Callback callback : shadowOf(overlay).getFakeSurfaceHolder().getCallbacks()) {
			callback.surfaceCreated(surface);
		}
		TestSupport.waitUntil("explosion over", 10000, () -> overlay.getParent() == null);
		assertTrue(surface.frames > 10);
	}

	@Test
	public void pushedNoticeShowsTheFloatingWindowWhichOpensTheChat() throws Exception {
		String bob = server.register(newPhone(), "pw654321", "Bob");
		server.store.befriend(me, bob);
		logIn(myPhone, "pw123456");
		try (Peer peer = new Peer(bob, "pw654321")) {
			peer.send(me, "{\"T\":\"T\",\"U\":\"\",\"C\":\"晚上见\",\"ID\":\"f-1\"}");
			TestSupport.waitUntil("message received", 10000,
					() -> MessageCache.getInstance().getConversation(bob).getLastMessage() != null);
		}
		// the app starts this service at launch; the notice is the broadcast the push sends
		Robolectric.buildService(FloatWindowService.class).create();
		Intent notice = new Intent(FloatWindowService.notifyAction).putExtra("showToast", true).putExtra("userId", bob);
		// delivered on this, the main thread, with no idling in between: the window can't have been hidden yet
		for (BroadcastReceiver receiver : shadowOf(app).getReceiversForIntent(notice)) {
			receiver.onReceive(app, notice);
		}
		ShadowWindowManagerImpl windows = Shadow.extract(app.getSystemService(Context.WINDOW_SERVICE));
		View window = windows.getViews().stream().filter(v -> v.findViewById(R.id.tv_name) != null).findFirst().get();
		assertEquals("晚上见", ((TextView) window.findViewById(R.id.tv_name)).getText().toString());
		window.performClick();
		assertEquals(bob, open(ChatActivity.class).getIntent().getStringExtra("userId"));
		// five seconds on, the main thread takes the window away (this host's clock skips the wait)
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
		assertTrue(windows.getViews().stream().noneMatch(v -> v.findViewById(R.id.tv_name) != null));
	}

	/** The surface Android would give the overlay: frames are drawn on a bitmap. */
	private static final class BitmapSurface implements SurfaceHolder {
		final Bitmap bitmap = Bitmap.createBitmap(320, 480, Bitmap.Config.ARGB_8888);
		volatile int frames;
		public Canvas lockCanvas() { return new Canvas(bitmap); }
		public Canvas lockCanvas(Rect dirty) { return lockCanvas(); }
		public void unlockCanvasAndPost(Canvas canvas) { frames++; }
		public void addCallback(Callback callback) {}
		public void removeCallback(Callback callback) {}
		public boolean isCreating() { return false; }
		public void setType(int type) {}
		public void setFixedSize(int width, int height) {}
		public void setSizeFromLayout() {}
		public void setFormat(int format) {}
		public void setKeepScreenOn(boolean screenOn) {}
		public Rect getSurfaceFrame() { return new Rect(0, 0, 320, 480); }
		public Surface getSurface() { return null; }
	}
}
