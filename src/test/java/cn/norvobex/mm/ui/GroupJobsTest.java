package cn.norvobex.mm.ui;

import static cn.norvobex.mm.TestSupport.clickText;
import static cn.norvobex.mm.TestSupport.logIn;
import static cn.norvobex.mm.TestSupport.newPhone;
import static cn.norvobex.mm.TestSupport.open;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.Checkable;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import cn.norvobex.mm.R;
import cn.norvobex.mm.TestSupport;
import cn.norvobex.mm.TestSupport.WithAccount;
import core.chat.manager.ContactManager;
import core.chat.manager.MessageCache;
import core.ui.ChatActivity;
import core.ui.CreateGroupChatActivity;
import core.ui.GroupChatListActivity;

/**
 * Group jobs from the app's start through its own screens against the stand-in server.
 */
@RunWith(RobolectricTestRunner.class)
public class GroupJobsTest extends WithAccount {
	private String bob, gid;

	@Before
	public void setUp() {
		bob = server.register(newPhone(), "pw", "Bob");
		server.store.befriend(me, bob);
		gid = server.store.createGroup(me, "周末爬山", Arrays.asList(bob)).id;
	}

	@Test
	public void quickCreateTakesTheFourDigitCode() {
		CreateGroupChatActivity create = newGroupScreen();
		create.findViewById(R.id.activity_create_group_chat_tv_quick_create_group).performClick();
		QuickCreateGroup quick = open(QuickCreateGroup.class);
		((EditText) quick.findViewById(R.id.activity_quick_create_group_et_1)).setText("12");
		assertEquals(View.INVISIBLE, quick.findViewById(R.id.activity_quick_create_group_iv_2).getVisibility());
		assertEquals(View.VISIBLE, quick.findViewById(R.id.activity_quick_create_group_iv_3).getVisibility());
	}

	@Test
	public void groupListShowsMyGroupsAndOpensTheGroupChat() {
		newGroupScreen().findViewById(R.id.activity_create_group_chat_tv_select_group).performClick();
		GroupChatListActivity groups = open(GroupChatListActivity.class);
		ListView list = (ListView) groups.findViewById(R.id.activity_group_chat_list_lv_group_list);
		TestSupport.waitUntil("group listed", 10000, () -> list.getAdapter().getCount() == 1
				&& "周末爬山".equals(ContactManager.getInstance(1).getContact("g" + gid).getUsername()));
		View row = list.getAdapter().getView(0, null, list);
		assertEquals("(2人)", ((TextView) row.findViewById(R.id.activity_group_chat_list_item_tv_personNum)).getText().toString());
		list.performItemClick(row, 0, 0);
		ChatActivity chat = open(ChatActivity.class);
		assertEquals("g" + gid, chat.getIntent().getStringExtra("userId"));
	}

	@Test
	public void contactsGroupRowListsMyGroups() {
		MainActivity main = logIn(myPhone, "pw123456");
		main.findViewById(R.id.main_tab_contact).performClick();
		clickText(main, "群聊");
		GroupChatListActivity groups = open(GroupChatListActivity.class);
		assertTrue(TestSupport.texts(groups).contains("群聊"));
		ListView list = (ListView) groups.findViewById(R.id.activity_group_chat_list_lv_group_list);
		TestSupport.waitUntil("group listed", 10000, () -> list.getAdapter().getCount() == 1);
		assertEquals("g" + gid, list.getAdapter().getItem(0));
	}

	@Test
	public void detailShowsMembersAndTheGroupSize() {
		GroupDetailActivity detail = openDetail();
		assertEquals("周末爬山", detail.chatNameText.getText().toString());
		assertEquals("聊天信息(2人)", detail.titleText.getText().toString());
		GridView grid = (GridView) detail.findViewById(R.id.grid_image_group);
		assertEquals("Bob", ((TextView) grid.getAdapter().getView(1, null, grid).findViewById(R.id.group_user_name)).getText().toString());
		detail.findViewById(R.id.rl_group_size).performClick();
		GroupSizeActivity size = open(GroupSizeActivity.class);
		assertEquals("Alice", ((TextView) size.findViewById(R.id.activity_group_size_tv_name)).getText().toString());
		assertEquals("本群为百人群", ((TextView) size.findViewById(R.id.activity_group_size_tv_size)).getText().toString());
	}

	@Test
	public void memberIsInvitedFromTheDetailScreen() {
		String carol = server.register(newPhone(), "pw", "Carol");
		server.store.befriend(me, carol);
		GroupDetailActivity detail = openDetail();
		GridView grid = (GridView) detail.findViewById(R.id.grid_image_group);
		grid.getAdapter().getView(2, null, grid).findViewById(R.id.group_user).performClick();
		CreateGroupChatActivity pick = open(CreateGroupChatActivity.class);
		ListView contacts = (ListView) pick.findViewById(R.id.activity_create_group_chat_lv_contact_list);
		int[] at = { -1 };
		TestSupport.waitUntil("Carol listed", 10000, () -> {
			for (int k = 0; k < contacts.getAdapter().getCount(); k++) {
				at[0] = carol.equals(contacts.getAdapter().getItem(k)) ? k : at[0];
			}
			return at[0] >= 0;
		});
		contacts.performItemClick(contacts.getAdapter().getView(at[0], null, contacts), at[0], at[0]);
		pick.findViewById(R.id.tv_actionbar_add).performClick();
		TestSupport.waitUntil("Carol in the group", 10000, () -> server.store.groupMembers(gid).contains(carol));
	}

	@Test
	public void memberIsRemovedFromTheDetailScreen() {
		ChatActivity chat = openChat();
		GroupDetailActivity detail = detailOf(chat);
		GridView grid = (GridView) detail.findViewById(R.id.grid_image_group);
		grid.getAdapter().getView(3, null, grid).findViewById(R.id.group_user).performClick();
		grid.getAdapter().getView(1, null, grid).findViewById(R.id.delete_icon).performClick();
		TestSupport.waitUntil("Bob removed", 10000, () -> !server.store.groupMembers(gid).contains(bob));
		TestSupport.waitUntil("count shown", 10000, () -> "聊天信息(1人)".equals(detail.titleText.getText().toString()));
		List<String> shown = ContactManager.getInstance(1).getContact("g" + gid).getGroupMembers();
		detail.findViewById(R.id.chat2_tv_letf).performClick();
		chat.findViewById(R.id.chat_detail).performClick();
		GroupDetailActivity again = open(GroupDetailActivity.class);
		TestSupport.waitUntil("members fetched", 10000, () -> ContactManager.getInstance(1).getContact("g" + gid).getGroupMembers() != shown);
		assertEquals("聊天信息(1人)", again.titleText.getText().toString());
		assertEquals(3, ((GridView) again.findViewById(R.id.grid_image_group)).getAdapter().getCount());
	}

	@Test
	public void renameShowsAndReachesTheServer() {
		GroupDetailActivity detail = openDetail();
		detail.findViewById(R.id.rl_group_name).performClick();
		Dialog dialog = ShadowDialog.getLatestDialog();
		((EditText) dialog.findViewById(R.id.et_group_chat_nickname)).setText("周日爬山");
		dialog.findViewById(R.id.tv_sure).performClick();
		assertEquals("周日爬山", detail.chatNameText.getText().toString());
		TestSupport.waitUntil("name on the server", 10000, () -> "周日爬山".equals(server.store.group(gid).name));
	}

	@Test
	public void switchesAreKeptWithTheGroup() {
		GroupDetailActivity detail = openDetail();
		detail.findViewById(R.id.activity_group_detail_btn_unNotify).performClick();
		detail.findViewById(R.id.activity_group_detail_btn_isshow).performClick();
		detail.findViewById(R.id.activity_group_detail_btn_istop).performClick();
		GroupDetailActivity again = Robolectric.buildActivity(GroupDetailActivity.class, detail.getIntent()).setup().get();
		assertTrue(((Checkable) again.findViewById(R.id.activity_group_detail_btn_unNotify)).isChecked());
		assertTrue(((Checkable) again.findViewById(R.id.activity_group_detail_btn_isshow)).isChecked());
		assertTrue(((Checkable) again.findViewById(R.id.activity_group_detail_btn_istop)).isChecked());
	}

	@Test
	public void clearHistoryEmptiesTheGroupChat() {
		ChatActivity chat = openChat();
		((EditText) chat.findViewById(R.id.chat_input)).setText("周六见");
		chat.findViewById(R.id.chat_btn_send).performClick();
		assertEquals(1, MessageCache.getInstance().getConversation("g" + gid).getMessageIds().size());
		GroupDetailActivity detail = detailOf(chat);
		detail.findViewById(R.id.rl_group_chat_clear).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.positive).performClick();
		assertTrue(MessageCache.getInstance().getConversation("g" + gid).getMessageIds().isEmpty());
	}

	@Test
	public void leavingTheGroupHidesIt() {
		GroupDetailActivity detail = openDetail();
		detail.findViewById(R.id.rl_group_delete_exit).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.positive).performClick();
		assertTrue(detail.isFinishing());
		assertFalse(ContactManager.getInstance(1).getFilteredIds().contains("g" + gid));
		assertEquals(4, ContactManager.getInstance(1).getContact("g" + gid).getNotifytypes());
	}

	/** Logs in and opens the group's chat as the group list does. */
	private ChatActivity openChat() {
		logIn(myPhone, "pw123456");
		TestSupport.waitUntil("group known", 10000,
				() -> "周末爬山".equals(ContactManager.getInstance(1).getContact("g" + gid).getUsername()));
		ChatActivity.startChat(app, "g" + gid);
		return open(ChatActivity.class);
	}

	/** Opens the group's settings from its chat and waits for the members. */
	private GroupDetailActivity detailOf(ChatActivity chat) {
		chat.findViewById(R.id.chat_detail).performClick();
		GroupDetailActivity detail = open(GroupDetailActivity.class);
		TestSupport.waitUntil("members shown", 10000, () -> "聊天信息(2人)".equals(detail.titleText.getText().toString()));
		return detail;
	}

	private GroupDetailActivity openDetail() {
		return detailOf(openChat());
	}

	private CreateGroupChatActivity newGroupScreen() {
		logIn(myPhone, "pw123456");
		Intent intent = new Intent(app, CreateGroupChatActivity.class).putExtra("flag", "true");
		return Robolectric.buildActivity(CreateGroupChatActivity.class, intent).setup().get();
	}
}
