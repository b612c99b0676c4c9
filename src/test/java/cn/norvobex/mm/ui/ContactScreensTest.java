package cn.norvobex.mm.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import cn.norvobex.mm.Host;
import cn.norvobex.mm.R;
import cn.norvobex.mm.TestSupport;
import cn.norvobex.mm.contract.SortModel;
import core.chat.manager.ContactManager;
import core.chat.message.SixinContact;
import core.ui.CreateGroupChatActivity;
import stubserver.StubServer;

/**
 * Contacts, friends and groups (issue 9) through the app's own screens against the stand-in server.
 */
@RunWith(RobolectricTestRunner.class)
public class ContactScreensTest {
	private static int next = (int) (System.nanoTime() % 100000) + 500000;
	private Application app;
	private StubServer server;
	private String me, myPhone;

	@Before
	public void setUp() {
		server = StubServer.start();
		app = RuntimeEnvironment.getApplication();
		myPhone = newPhone();
		me = server.register(myPhone, "pw123456", "Alice");
		Host.bindChatService(app);
	}

	@Test
	public void contactSearchFindsFriendsByPinyinAgainAndAgain() {
		String zhang = server.register(newPhone(), "pw", "张三"), li = server.register(newPhone(), "pw", "李四");
		server.store.befriend(me, zhang);
		server.store.befriend(me, li);
		logIn();
		TestSupport.waitUntil("friends synced", 10000, () -> friendIds().contains(zhang) && friendIds().contains(li));
		ContactSearchActivity search = Robolectric.buildActivity(ContactSearchActivity.class).setup().get();
		TestSupport.waitUntil("contacts loaded", 10000, () -> search.adapter != null);
		EditText filter = (EditText) search.findViewById(R.id.contact_search_filter_et);
		filter.setText("zhang");
		assertEquals("张三", names(search));
		filter.setText("");
		filter.setText("li");
		assertEquals("李四", names(search));
	}

	@Test
	public void friendRequestByPhoneReachesTheOtherAccount() {
		String bobPhone = newPhone();
		String bob = server.register(bobPhone, "pw", "Bob");
		server.store.userByPhone(bobPhone).openverify = "1";
		logIn();
		SearchFriendActivity search = Robolectric.buildActivity(SearchFriendActivity.class).setup().get();
		((EditText) search.findViewById(R.id.search_filter_et)).setText(bobPhone);
		search.findViewById(R.id.ll_search).performClick();
		ShowSearchFriendActivity results = (ShowSearchFriendActivity) open(ShowSearchFriendActivity.class);
		ListView list = (ListView) results.findViewById(R.id.lv_showsarch);
		TestSupport.waitUntil("Bob found", 10000, () -> list.getAdapter() != null && list.getAdapter().getCount() == 1);
		list.performItemClick(null, 0, 0);
		SendRequestVerifyActivity verify = (SendRequestVerifyActivity) open(SendRequestVerifyActivity.class);
		((EditText) verify.findViewById(R.id.request_content)).setText("我是Alice");
		verify.findViewById(R.id.verify_send).performClick();
		TestSupport.waitUntil("request stored for Bob", 10000, () -> server.store.pendingApply(me, bob) != null);
		assertEquals("我是Alice", server.store.pendingApply(me, bob).remark);
	}

	@Test
	public void groupIsCreatedFromPickedFriends() {
		String bob = server.register(newPhone(), "pw", "Bob");
		server.store.befriend(me, bob);
		logIn();
		Intent intent = new Intent(app, CreateGroupChatActivity.class).putExtra("flag", "true");
		CreateGroupChatActivity create = Robolectric.buildActivity(CreateGroupChatActivity.class, intent).setup().get();
		ListView contacts = (ListView) create.findViewById(R.id.activity_create_group_chat_lv_contact_list);
		TestSupport.waitUntil("friends listed", 10000, () -> contacts.getAdapter() != null && contacts.getAdapter().getCount() > 0);
		View row = contacts.getAdapter().getView(0, null, contacts);
		contacts.performItemClick(row, 0, 0);
		create.findViewById(R.id.tv_actionbar_add).performClick();
		TestSupport.waitUntil("group on the server", 10000, () -> !server.store.groupsOf(me).isEmpty());
		assertTrue(server.store.groupMembers(server.store.groupsOf(me).get(0).id).contains(bob));
	}

	private static String newPhone() {
		return "137" + String.format("%08d", next++);
	}

	private static java.util.List<String> friendIds() {
		java.util.List<String> ids = new java.util.ArrayList<String>();
		for (SortModel m : ContactManager.getInstance(1).getFriendList(0)) {
			ids.add(m.getContactId());
		}
		return ids;
	}

	private static String names(ContactSearchActivity search) {
		StringBuilder out = new StringBuilder();
		ListView list = (ListView) search.findViewById(R.id.contact_search_list);
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			out.append(((SixinContact) list.getAdapter().getItem(i)).getUsername());
		}
		return out.toString();
	}

	/** Logs in through the login screen and waits for the main screen. */
	private void logIn() {
		LoginActivityEnter login = Robolectric.buildActivity(LoginActivityEnter.class).setup().get();
		((EditText) login.findViewById(R.id.activity_change_login_number_editview)).setText(myPhone);
		((EditText) login.findViewById(R.id.activity_change_login_password_editview)).setText("pw123456");
		login.findViewById(R.id.login_changed_button).performClick();
		open(MainActivity.class);
	}

	/** Waits until the app starts an activity of the given type and builds it. */
	private Activity open(Class<? extends Activity> type) {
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
}
