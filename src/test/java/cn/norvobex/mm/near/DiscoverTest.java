package cn.norvobex.mm.near;

import static cn.norvobex.mm.TestSupport.clickText;
import static cn.norvobex.mm.TestSupport.logIn;
import static cn.norvobex.mm.TestSupport.open;
import static cn.norvobex.mm.TestSupport.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSensor;

import cn.norvobex.mm.Host;
import cn.norvobex.mm.R;
import cn.norvobex.mm.TestSupport;
import cn.norvobex.mm.near.ui.AddLifeMarkActivity;
import cn.norvobex.mm.near.ui.ListViewActivity;
import cn.norvobex.mm.near.ui.NearThingActivity;
import cn.norvobex.mm.near.ui.WalkByNearActivity;
import cn.norvobex.mm.ui.MainActivity;
import cn.norvobex.mm.ui.NearPersonDetail;
import cn.norvobex.mm.ui.NearPersonList;
import cn.norvobex.mm.ui.SayHelloActivity;
import com.amap.api.location.LocationManagerProxy;
import stubserver.Store;
import core.chat.manager.ContactManager;
import stubserver.StubServer;

/**
 * Discover tab through the app's own screens against the stand-in server and the
 * location/POI stand-ins (fixed position near Tiananmen).
 */
@RunWith(RobolectricTestRunner.class)
public class DiscoverTest {
	private static int next = (int) (System.nanoTime() % 100000);
	private Application app;
	private StubServer server;
	private String me, bob, myPhone, bobPhone, bobName;

	@Before
	public void setUp() {
		server = StubServer.start();
		app = RuntimeEnvironment.getApplication();
		myPhone = "137" + String.format("%08d", next++);
		bobPhone = "136" + String.format("%08d", next++);
		me = server.register(myPhone, "pw123456", "Alice");
		bobName = "Bob" + next;
		bob = server.register(bobPhone, "pw654321", bobName);
		// the device is at a spot of its own for each test; Bob last reported a position 150 m north
		double latitude = 20 + (next % 1000) * 0.05;
		LocationManagerProxy.setFixedLocation(latitude, 110);
		server.store.user(bob).la = latitude + 0.00135;
		server.store.user(bob).lo = 110;
		Host.bindChatService(app);
	}

	@Test
	public void nearbyPeopleListShowsAnotherUserWithDistance() {
		NearPersonList list = openNearbyPeople(logIn(myPhone, "pw123456"));
		TestSupport.waitUntil("Bob listed", 10000, () -> texts(list).contains(bobName));
		assertTrue(texts(list).contains("150.0米以内"));
	}

	@Test
	public void filteringNearbyPeopleByGenderLeavesTheOthersOut() {
		Store.User carol = server.store.createUser("135" + String.format("%08d", next++), "pw", "Carol", "2", "");
		carol.la = server.store.user(bob).la;
		carol.lo = 110;
		NearPersonList list = openNearbyPeople(logIn(myPhone, "pw123456"));
		TestSupport.waitUntil("Bob listed", 10000, () -> texts(list).contains(bobName));
		list.findViewById(R.id.actionbar_add).performClick();
		shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.select_popwindow_tv_female).performClick();
		TestSupport.waitUntil("only women listed", 10000, () -> texts(list).contains("Carol") && !texts(list).contains(bobName));
	}

	@Test
	public void greetingSentFromNearbyDetailReachesTheOtherAccount() {
		NearPersonList list = openNearbyPeople(logIn(myPhone, "pw123456"));
		TestSupport.waitUntil("Bob listed", 10000, () -> texts(list).contains(bobName));
		// listing only men stores the server's "1" (his fetched details may hold 男)
		list.findViewById(R.id.actionbar_add).performClick();
		shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.select_popwindow_tv_male).performClick();
		TestSupport.waitUntil("men listed", 10000, () -> "1".equals(ContactManager.getInstance(1).getContact(bob).getSex()));
		clickText(list, bobName);
		NearPersonDetail detail = open(NearPersonDetail.class);
		assertEquals(R.drawable.ic2_me_icon_boy, shadowOf(((ImageView) detail.findViewById(R.id.me_iv_gender)).getDrawable()).getCreatedFromResId());
		clickText(detail, "打招呼");
		SayHelloActivity hello = open(SayHelloActivity.class);
		((EditText) hello.findViewById(R.id.activity_say_hello_et_content)).setText("你好，我是 Alice");
		hello.findViewById(R.id.tv_actionbar_add).performClick();
		TestSupport.waitUntil("greeting sent", 10000, hello::isFinishing);
		assertEquals("你好，我是 Alice", server.store.hello(me, bob).text);
	}

	@Test
	public void keywordSearchShowsNearbyPlacesOnCardsAndInTheList() {
		LocationManagerProxy.setFixedLocation(39.9087, 116.3975);
		shadowOf((SensorManager) app.getSystemService(Context.SENSOR_SERVICE))
				.addSensor(ShadowSensor.newInstance(Sensor.TYPE_GYROSCOPE));
		NearThingActivity things = Robolectric.buildActivity(NearThingActivity.class).setup().get();
		clickText(things, "美食");
		WalkByNearActivity walk = open(WalkByNearActivity.class);
		assertTrue(texts(walk).contains("附近的美食"));
		walk.findViewById(R.id.tv_actionbar_add).performClick();
		Intent listIntent = shadowOf(walk).getNextStartedActivityForResult().intent;
		ListViewActivity list = Robolectric.buildActivity(ListViewActivity.class, listIntent).setup().get();
		ListView rows = (ListView) list.findViewById(R.id.near_list_lv);
		TestSupport.waitUntil("rows laid out", 5000, () -> rows.getChildCount() == 2);
		// nearest first: the stand-in's two places tagged 美食 within 1500 m
		assertEquals("前门烤鸭店", ((TextView) rows.getChildAt(0).findViewById(R.id.name)).getText().toString());
		rows.performItemClick(rows.getChildAt(1), 1, 1);
		shadowOf(walk).receiveResult(listIntent, shadowOf(list).getResultCode(), shadowOf(list).getResultIntent());
		assertEquals(View.VISIBLE, walk.findViewById(R.id.walk_by_detail).getVisibility());
		assertEquals(((TextView) rows.getChildAt(1).findViewById(R.id.name)).getText().toString(),
				((TextView) walk.findViewById(R.id.walk_by_detail_name)).getText().toString());
	}

	@Test
	public void choosingLifeMarksChangesTheServicesGrid() {
		NearThingActivity things = Robolectric.buildActivity(NearThingActivity.class).setup().get();
		clickText(things, "更多");
		Intent addIntent = shadowOf(things).getNextStartedActivityForResult().intent;
		AddLifeMarkActivity add = Robolectric.buildActivity(AddLifeMarkActivity.class, addIntent).setup().get();
		clickText(add, "快餐");
		add.findViewById(R.id.tv_actionbar_add).performClick();
		assertEquals(Activity.RESULT_OK, shadowOf(add).getResultCode());
		shadowOf(things).receiveResult(addIntent, shadowOf(add).getResultCode(), shadowOf(add).getResultIntent());
		TestSupport.waitUntil("grid relaid", 5000, () -> !texts(things).contains("快餐"));
		assertTrue(texts(things).contains("美食"));
		assertFalse(texts(Robolectric.buildActivity(NearThingActivity.class).setup().get()).contains("快餐"));
	}

	/** From the discover tab: the greetings list is empty, so the app opens the nearby people list. */
	private NearPersonList openNearbyPeople(MainActivity main) {
		main.findViewById(R.id.fragment_find2_tv_near_person).performClick();
		return open(NearPersonList.class);
	}
}
