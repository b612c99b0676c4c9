package cn.norvobex.mm.near;

import static cn.norvobex.mm.TestSupport.clickText;
import static cn.norvobex.mm.TestSupport.logIn;
import static cn.norvobex.mm.TestSupport.open;
import static cn.norvobex.mm.TestSupport.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import cn.norvobex.mm.Host;
import cn.norvobex.mm.R;
import cn.norvobex.mm.TestSupport;
import cn.norvobex.mm.ui.MainActivity;
import cn.norvobex.mm.ui.NearPersonActivity;
import cn.norvobex.mm.ui.NearPersonList;
import cn.norvobex.mm.ui.SayHelloDetailActivity;
import cn.norvobex.mm.ui.SayHelloList;
import com.amap.api.location.LocationManagerProxy;
import stubserver.StubServer;

/**
 * Greetings received and my position, from the discover tab against the stand-in server.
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
		SayHelloDetailActivity detail = openGreeting(openGreetings(logIn(myPhone, "pw123456")));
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
	public void greetingIsAcceptedWithTheVerifyButton() {
		server.store.sayHello(bob, me, "一起吃饭吗");
		SayHelloDetailActivity detail = openGreeting(openGreetings(logIn(myPhone, "pw123456")));
		((ListView) detail.findViewById(R.id.listview)).setSelection(1); // scrolled past the photo
		clickText(detail, "个性签名");
		long end = System.currentTimeMillis() + 1000;
		TestSupport.waitUntil("a second", 2000, () -> System.currentTimeMillis() > end);
		assertEquals("the signature row sends nothing", "", server.store.hello(bob, me).handled);
		clickText(detail, "通过验证");
		TestSupport.waitUntil("greeting handled", 10000, () -> "1".equals(server.store.hello(bob, me).handled));
		TestSupport.waitUntil("told", 5000, () -> "处理打招呼成功".equals(ShadowToast.getTextOfLatestToast()));
	}

	@Test
	public void greetingsListIsClearedOnlyWhenConfirmed() {
		server.store.sayHello(bob, me, "一起吃饭吗");
		SayHelloList hellos = openGreetings(logIn(myPhone, "pw123456"));
		TestSupport.waitUntil("Bob's greeting listed", 10000, () -> texts(hellos).contains(bobName));
		hellos.findViewById(R.id.tv_actionbar_add).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.dialog_second_login_failue_tv_cancle).performClick();
		long end = System.currentTimeMillis() + 1000;
		TestSupport.waitUntil("a second", 2000, () -> System.currentTimeMillis() > end);
		assertNotNull("cancel keeps the list", server.store.hello(bob, me));
		hellos.findViewById(R.id.tv_actionbar_add).performClick();
		TextView confirm = (TextView) ShadowDialog.getLatestDialog().findViewById(R.id.dialog_second_login_failue_tv_find_password);
		assertEquals("确定", confirm.getText().toString());
		confirm.performClick();
		TestSupport.waitUntil("cleared", 10000, () -> hellos.findViewById(R.id.activity_near_person_tv_clear).isShown());
		assertTrue(server.store.hellosTo(me).isEmpty());
	}

	@Test
	public void clearingMyPositionLeavesNearbyPeople() {
		MainActivity main = logIn(myPhone, "pw123456");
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
}
