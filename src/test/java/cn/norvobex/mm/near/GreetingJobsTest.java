package cn.norvobex.mm.near;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import cn.norvobex.mm.AppHost;
import cn.norvobex.mm.Host;
import cn.norvobex.mm.R;
import cn.norvobex.mm.TestSupport;
import cn.norvobex.mm.ui.LoginActivityEnter;
import cn.norvobex.mm.ui.MainActivity;
import cn.norvobex.mm.ui.NearPersonActivity;
import cn.norvobex.mm.ui.NearPersonList;
import cn.norvobex.mm.ui.SayHelloDetailActivity;
import cn.norvobex.mm.ui.SayHelloList;
import com.amap.api.location.LocationManagerProxy;
import stubserver.StubServer;

/**
 * Greetings received and my position (issue 10), from the discover tab against the stand-in server.
 */
@RunWith(RobolectricTestRunner.class)
public class GreetingJobsTest {
	private static int next = (int) (System.nanoTime() % 100000) + 50000;
	private Application app;
	private StubServer server;
	private String me, bob, myPhone, bobName;

	@Before
	public void setUp() {
		server = StubServer.start();
		app = RuntimeEnvironment.getApplication();
		myPhone = "133" + String.format("%08d", next++);
		me = server.register(myPhone, "pw123456", "Alice");
		bobName = "Bob" + next;
		bob = server.register("132" + String.format("%08d", next++), "pw654321", bobName);
		LocationManagerProxy.setFixedLocation(20 + (next % 1000) * 0.05, 111);
		Host.bindChatService(app);
	}

	@Test
	public void greetingIsRepliedToAndHandled() {
		server.store.sayHello(bob, me, "一起吃饭吗");
		SayHelloDetailActivity detail = openGreeting(openGreetings(logIn()));
		detail.findViewById(R.id.avtivity_say_hello_detail_btn_response).performClick();
		Dialog reply = ShadowDialog.getLatestDialog();
		((EditText) reply.findViewById(R.id.dialog_response_say_hello_et_content)).setText("好啊，七点见");
		reply.findViewById(R.id.dialog_response_say_hello_tv_send).performClick();
		TestSupport.waitUntil("reply listed", 10000, () -> texts(detail).contains("我：好啊，七点见"));
		assertEquals("好啊，七点见", server.store.hello(bob, me).reply);
		// "详情" asks whether to blacklist the sender; sending handles the greeting with 2
		detail.findViewById(R.id.me_iv_more_detail).performClick();
		Dialog blacklist = ShadowDialog.getLatestDialog();
		assertEquals("是否加入黑名单？", ((TextView) blacklist.findViewById(R.id.dialog_response_say_hello_tv_title)).getText().toString());
		blacklist.findViewById(R.id.dialog_response_say_hello_tv_send).performClick();
		TestSupport.waitUntil("greeting handled", 10000, () -> "2".equals(server.store.hello(bob, me).handled));
		TestSupport.waitUntil("told", 5000, () -> "处理打招呼成功".equals(ShadowToast.getTextOfLatestToast()));
	}

	@Test
	public void greetingsListIsClearedOnlyWhenConfirmed() {
		server.store.sayHello(bob, me, "一起吃饭吗");
		SayHelloList hellos = openGreetings(logIn());
		TestSupport.waitUntil("Bob's greeting listed", 10000, () -> texts(hellos).contains(bobName));
		hellos.findViewById(R.id.tv_actionbar_add).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.dialog_second_login_failue_tv_cancle).performClick();
		long end = System.currentTimeMillis() + 1000;
		TestSupport.waitUntil("a second", 2000, () -> System.currentTimeMillis() > end);
		assertNotNull("cancel keeps the list", server.store.hello(bob, me));
		hellos.findViewById(R.id.tv_actionbar_add).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.dialog_second_login_failue_tv_find_password).performClick();
		TestSupport.waitUntil("cleared", 10000, () -> hellos.findViewById(R.id.activity_near_person_tv_clear).isShown());
		assertTrue(server.store.hellosTo(me).isEmpty());
	}

	@Test
	public void clearingMyPositionLeavesNearbyPeople() {
		MainActivity main = logIn();
		main.findViewById(R.id.fragment_find2_tv_near_person).performClick();
		NearPersonList list = open(NearPersonList.class);
		list.findViewById(R.id.actionbar_add).performClick();
		shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.select_popwindow_tv_clear_address).performClick();
		assertTrue(list.isFinishing());
		assertFalse(shadowOf(app).getLatestPopupWindow().isShowing());
	}

	/** Discover tab → greetings count → the list of greetings received. */
	private SayHelloList openGreetings(MainActivity main) {
		main.findViewById(R.id.fragment_find2_tv_near_person).performClick();
		NearPersonActivity greeted = open(NearPersonActivity.class);
		TestSupport.waitUntil("count shown", 10000, () -> texts(greeted).contains("你收到1条新的打招呼"));
		greeted.findViewById(R.id.activity_near_person_ll).performClick();
		return open(SayHelloList.class);
	}

	private SayHelloDetailActivity openGreeting(SayHelloList hellos) {
		clickText(hellos, bobName);
		SayHelloDetailActivity detail = open(SayHelloDetailActivity.class);
		TestSupport.waitUntil("greeting shown", 10000, () -> texts(detail).contains(bobName + "：一起吃饭吗"));
		return detail;
	}

	private MainActivity logIn() {
		LoginActivityEnter login = Robolectric.buildActivity(LoginActivityEnter.class).setup().get();
		((EditText) login.findViewById(R.id.activity_change_login_number_editview)).setText(myPhone);
		((EditText) login.findViewById(R.id.activity_change_login_password_editview)).setText("pw123456");
		login.findViewById(R.id.login_changed_button).performClick();
		return open(MainActivity.class);
	}

	/** Waits until the app starts an activity of the given type and builds it. */
	private <T extends Activity> T open(Class<T> type) {
		Intent[] found = new Intent[1];
		TestSupport.waitUntil(type.getSimpleName() + " started", 15000, () -> {
			Intent intent;
			while ((intent = shadowOf(app).getNextStartedActivity()) != null) {
				if (intent.getComponent() != null && intent.getComponent().getClassName().equals(type.getName())) {
					found[0] = intent;
					return true;
				}
			}
			return false;
		});
		return Robolectric.buildActivity(type, found[0]).setup().get();
	}

	private static List<String> texts(Activity activity) {
		return AppHost.texts(activity.getWindow().getDecorView(), new ArrayList<String>());
	}

	/** Taps the shown text as a user would: the tap lands on its row or its clickable parent. */
	private static void clickText(Activity activity, String text) {
		TestSupport.waitUntil("\"" + text + "\" shown", 5000, () -> texts(activity).contains(text));
		View view = find(activity.getWindow().getDecorView(), text);
		while (!(view.getParent() instanceof AdapterView) && !view.isClickable()) {
			view = (View) view.getParent();
		}
		if (view.getParent() instanceof AdapterView) {
			AdapterView<?> list = (AdapterView<?>) view.getParent();
			int position = list.getPositionForView(view);
			list.performItemClick(view, position, list.getItemIdAtPosition(position));
		} else {
			view.performClick();
		}
	}

	private static View find(View view, String text) {
		if (view instanceof TextView && view.isShown() && text.equals(((TextView) view).getText().toString())) {
			return view;
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				View found = find(((ViewGroup) view).getChildAt(i), text);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}
}
