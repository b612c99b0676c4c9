package cn.norvobex.mm.ui;

import static cn.norvobex.mm.TestSupport.clickText;
import static cn.norvobex.mm.TestSupport.friendIds;
import static cn.norvobex.mm.TestSupport.logIn;
import static cn.norvobex.mm.TestSupport.newPhone;
import static cn.norvobex.mm.TestSupport.open;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import java.lang.reflect.Field;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import cn.norvobex.mm.R;
import cn.norvobex.mm.TestSupport;
import cn.norvobex.mm.TestSupport.MediaStoreSeed;
import cn.norvobex.mm.TestSupport.WithAccount;
import core.chat.message.SixinContact;
import core.chat.utils.ToastUtil;
import core.ui.CreateGroupChatActivity;

/**
 * Contacts, friends and groups through the app's own screens against the stand-in server.
 */
@RunWith(RobolectricTestRunner.class)
public class ContactScreensTest extends WithAccount {
	@Test
	public void contactSearchFindsFriendsByPinyinAgainAndAgain() {
		String zhang = server.register(newPhone(), "pw", "张三"), li = server.register(newPhone(), "pw", "李四");
		server.store.befriend(me, zhang);
		server.store.befriend(me, li);
		MainActivity main = logIn(myPhone, "pw123456");
		TestSupport.waitUntil("friends synced", 10000, () -> friendIds().contains(zhang) && friendIds().contains(li));
		main.findViewById(R.id.main_tab_contact).performClick();
		clickText(main, "搜索");
		ContactSearchActivity search = open(ContactSearchActivity.class);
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
		logIn(myPhone, "pw123456");
		SearchFriendActivity search = Robolectric.buildActivity(SearchFriendActivity.class).setup().get();
		((EditText) search.findViewById(R.id.search_filter_et)).setText(bobPhone);
		search.findViewById(R.id.ll_search).performClick();
		ShowSearchFriendActivity results = open(ShowSearchFriendActivity.class);
		ListView list = (ListView) results.findViewById(R.id.lv_showsarch);
		TestSupport.waitUntil("Bob found", 10000, () -> list.getAdapter() != null && list.getAdapter().getCount() == 1);
		list.performItemClick(null, 0, 0);
		SendRequestVerifyActivity verify = open(SendRequestVerifyActivity.class);
		((EditText) verify.findViewById(R.id.request_content)).setText("我是Alice");
		verify.findViewById(R.id.verify_send).performClick();
		TestSupport.waitUntil("request stored for Bob", 10000, () -> server.store.pendingApply(me, bob) != null);
		assertEquals("我是Alice", server.store.pendingApply(me, bob).remark);
	}

	@Test
	public void searchingAPhoneWithNoAccountSaysSo() throws Exception {
		String danPhone = newPhone();
		MediaStoreSeed.install();
		MediaStoreSeed.add("phones", Phone.DISPLAY_NAME, "丹", Phone.NUMBER, danPhone);
		logIn(myPhone, "pw123456");
		Field shown = ToastUtil.class.getDeclaredField("toast"); // a new process has shown no toast yet
		shown.setAccessible(true);
		shown.set(null, null);
		SearchFriendActivity search = Robolectric.buildActivity(SearchFriendActivity.class).setup().get();
		TestSupport.waitUntil("phone contacts loaded", 10000, () -> search.adapter != null);
		((EditText) search.findViewById(R.id.search_filter_et)).setText(danPhone);
		search.findViewById(R.id.ll_search).performClick();
		open(ShowSearchFriendActivity.class);
		TestSupport.waitUntil("no result told", 10000, () -> "无搜索结果！".equals(ShadowToast.getTextOfLatestToast()));
		clickText(search, "丹"); // the matching phone contact: invite by SMS
		Intent[] sms = new Intent[1];
		TestSupport.waitUntil("SMS invite", 10000, () -> (sms[0] = shadowOf(app).getNextStartedActivity()) != null);
		assertEquals("smsto:" + danPhone, sms[0].getDataString());
	}

	@Test
	public void groupIsCreatedFromPickedFriends() {
		String bob = server.register(newPhone(), "pw", "Bob");
		server.store.befriend(me, bob);
		logIn(myPhone, "pw123456");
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

	private static String names(ContactSearchActivity search) {
		StringBuilder out = new StringBuilder();
		ListView list = (ListView) search.findViewById(R.id.contact_search_list);
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			out.append(((SixinContact) list.getAdapter().getItem(i)).getUsername());
		}
		return out.toString();
	}
}
