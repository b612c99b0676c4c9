/*
 * Lets the user pick friends from a searchable, letter-indexed contact list and then either create
 * a new group or add them to an existing one. onCreate reads "groupId" and a friend id, copies
 * allContacts into filteredContacts, builds the adapters in initViews and starts
 * CreateGroupLoadTask. Row taps edit selectedFriends, the list shared by the contact adapter and
 * the head strip, so both refresh from it. Confirm joins the selected ids into memberIds and sends
 * "join_group" when a groupId was given, otherwise "create_group", through SixinServiceUtil.
 */
package core.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import cn.norvobex.mm.R;
import cn.norvobex.mm.contract.ContactHelper;
import cn.norvobex.mm.contract.SideBar;
import cn.norvobex.mm.contract.SortModel;
import cn.norvobex.mm.display.IntentLauncher;
import cn.norvobex.mm.ui.BaseActivity;
import cn.norvobex.mm.ui.ChatDetailActivity;
import cn.norvobex.mm.ui.QuickCreateGroup;
import cn.norvobex.mm.view.HorizontalListView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.nostra13.universalimageloader.utils.L;

import core.chat.adapter.CreateGroupChatAdapter;
import core.chat.adapter.HeadImageAdapter;
import core.chat.manager.ContactManager;
import core.chat.message.SixinContact;
import core.chat.socket.SixinServiceUtil;
import core.chat.utils.ToastUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class CreateGroupChatActivity extends BaseActivity implements
		View.OnClickListener, AdapterView.OnItemClickListener {

	@ViewInject(R.id.actionbar_add)
	private ImageView addImage;

	@ViewInject(R.id.actionbar_leftll)
	private LinearLayout leftLayout;

	@ViewInject(R.id.actionbar_title)
	private TextView titleText;

	@ViewInject(R.id.actionbar_left_title)
	private TextView leftTitleText;

	@ViewInject(R.id.tv_actionbar_add)
	TextView addText;

	@ViewInject(R.id.return_img)
	private ImageView returnImage;

	@ViewInject(R.id.activity_create_group_chat_iv_search)
	private ImageView searchImage;

	@ViewInject(R.id.activity_create_group_chat_et_search_content)
	EditText searchContent;

	@ViewInject(R.id.activity_create_group_chat_tv_select_group)
	private TextView selectGroupText;

	@ViewInject(R.id.activity_create_group_chat_tv_quick_create_group)
	private TextView quickCreateText;

	/** contact list listview */
	@ViewInject(R.id.activity_create_group_chat_lv_contact_list)
	ListView contactList;

	/** contact list side bar */
	@ViewInject(R.id.activity_create_group_chat_contact_side_bar)
	private SideBar sideBar;
	
	/**
	 * Horizontal strip of the selected friends, fed by headAdapter over selectedFriends; shown
	 * once anything is selected.
	 */
	@ViewInject(R.id.hlv_head)
	private HorizontalListView headList;

	/** adapter for contact list */
	CreateGroupChatAdapter contactAdapter;

	/** 存储选择好友的名字，用作群名 */
	private StringBuffer nameBuffer;
	private HeadImageAdapter headAdapter;

	/**
	 * Needs ViewUtils.inject to have run and filteredContacts, groupId and friendId to be set,
	 * since these go straight into the adapters.
	 */
	private void initViews() {

		addImage.setVisibility(View.GONE);
		titleText.setVisibility(View.VISIBLE);
		titleText.setText("发起群聊");
		addText.setVisibility(View.VISIBLE);
		leftTitleText.setText("取消");
		addText.setText("确定");
		addText.setTextColor(getResources().getColor(
				R.color.create_group_chat_confirm));
		addText.setTextSize(16);
		leftLayout.setOnClickListener(this);
		addText.setOnClickListener(this);
		returnImage.setVisibility(View.GONE);
		// 顶部推荐列表
		View headView = View.inflate(this,
				R.layout.activity_create_group_chat_head, null);
		// This second injection binds selectGroupText and quickCreateText from the header layout,
		// so their listeners can only be set after it.
		ViewUtils.inject(this, headView);
		selectGroupText.setOnClickListener(this);
		quickCreateText.setOnClickListener(this);

		 // The friend id from the launching screen starts preselected, so it shows as checked and
		 // in the head strip.
		 if (!TextUtils.isEmpty(friendId)) {
		 selectedFriends.add(friendId);
		 }

		contactAdapter = new CreateGroupChatAdapter(this, selectedFriends,
				filteredContacts, groupId);
		contactList.setAdapter(contactAdapter);
		contactList.setOnItemClickListener(this);
		sideBar.setOnLetterChangedListener(new CreateGroupLetterListener(this));
		if (headAdapter == null) {
			headAdapter = new HeadImageAdapter(getApplicationContext(), selectedFriends);
			headList.setListAdapter(headAdapter);
		}
	}

	/**
	 * The list object the contact adapter displays; filterContacts clears and refills this same
	 * instance so notifyDataSetChanged sees the change.
	 */
	List<SortModel> filteredContacts;
	private String groupId;
	private String friendId;
	private ContactHelper contactHelper;

	String memberIds = "";
	/**
	 * Selected friend ids, shared by contactAdapter, headAdapter, onItemClick and the confirm
	 * action.
	 */
	List<String> selectedFriends = Collections
			.synchronizedList(new ArrayList<String>());
	// 存储所有好友的联系人数据，即使向群组中添加好友，在这里仍然要显示出来
	List<SortModel> allContacts = ContactManager.getInstance(
			1).getFriendList(1); // 存储所有好友的联系人数据

	/**
	 * Keeps a row when s occurs in the username or its pinyin, e.g. "lic" matches "Alice"; an
	 * empty s matches every name. Index i walks contacts but adds allContacts.get(i), so both
	 * lists must be in the same order and allContacts at least as long.
	 */
	final void filterContacts(String s) {
		filteredContacts.clear();
		for (int i = 0; i < contacts.size(); i++) {
			String name = contacts.get(i).getUsername();
			if (name.indexOf(s.toString()) != -1
					|| contactHelper.getPinyin(name).contains(s.toString())) {
				filteredContacts.add(allContacts.get(i));
			}
		}
		contactAdapter.notifyDataSetChanged();
	}

	List<SixinContact> contacts = new ArrayList<SixinContact>();

	private void loadContacts() {
		CreateGroupLoadTask loadTask = new CreateGroupLoadTask(this);
		loadTask.execute();
	}

	/**
	 * Sends "groupId:memberIds", e.g. "g1:u1,u2".
	 */
	private void joinGroup() {
		SixinServiceUtil.getInstance(1).updateMessage(
				"join_group", groupId + ":" + memberIds);
	}

	/**
	 * The name is cut to 11 characters: "AliceBobCarol" (13) becomes "AliceBobCar", sent as
	 * "AliceBobCar:u1,u2".
	 */
	private void createGroup() {
		String groupName = "";
		if (nameBuffer.length() > 11) {
			groupName = nameBuffer.toString().substring(0, 11);
		} else {
			groupName = nameBuffer.toString();
		}
		L.e("小林创建群：" + groupName);
		SixinServiceUtil
				.getInstance(1)
				.updateMessage("create_group", groupName + ":" + memberIds);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.actionbar_leftll:
			finish();
			break;
		case R.id.tv_actionbar_add:

			// List.toString gives "[u1, u2]"; stripping brackets and spaces leaves "u1,u2".
			memberIds = selectedFriends.toString().replace("[", "")
					.replace("]", "").replaceAll(" ", ""); // 获取选中的成员列表
			// The check is on string length, not member count: an empty selection ("") or a single
			// id of four characters or fewer is rejected.
			if (memberIds.length() < 5) {
				ToastUtil.show(this, "选中的群成员少于1人！");
				return;
			}
			nameBuffer = new StringBuffer();
			// Usernames are concatenated with no separator to form the group name.
			for (String id : selectedFriends) {
				SixinContact contact = ContactManager.getInstance(
						1).getContact(id);
				nameBuffer.append(contact.getUsername());
			}

			if (groupId != null) {
				joinGroup();
			} else {
				createGroup();
			}

			break;
			// Opens the group list with contact flag 2.
			case R.id.activity_create_group_chat_tv_select_group:
				IntentLauncher.startActivityWithContactFlag(2, this, GroupChatListActivity.class);
				break;
			case R.id.activity_create_group_chat_tv_quick_create_group:
				IntentLauncher.startActivity(this, QuickCreateGroup.class);
				break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_create_group_chat);
		ViewUtils.inject(this);

		Intent intent = getIntent();
		groupId = intent.getStringExtra("groupId");
		friendId = intent.getStringExtra(ChatDetailActivity.userIdKey);

		filteredContacts = new ArrayList<>();
		filteredContacts.addAll(allContacts);
		contactHelper = ContactHelper.getInstance();
		initViews();
		loadContacts();
	}

	@Override
	public void onItemClick(AdapterView<?> adapter, View v, int pos, long id) {
		// Adapter items are friend ids as Strings; the "flag" extra decides below whether group
		// membership is checked.
		String friendId = (String) adapter.getItemAtPosition(pos);
		String flag = getIntent().getStringExtra("flag");

		Log.i("friendId", friendId + ":::" + flag);

		// Tapping a selected id deselects it; an empty selection brings back the search icon and
		// hides the head strip.
		if (selectedFriends.contains(friendId)) {
			selectedFriends.remove(friendId);
			if(selectedFriends.size()==0){
				searchImage.setVisibility(View.VISIBLE);
				headList.setVisibility(View.GONE);
			}
		} else {
			// For an existing group without flag "true", the loop compares only the entries before
			// the last two of the member list; a match shows a toast and leaves the selection
			// unchanged. Without a groupId, an id is added only when flag is "true".
			if (groupId != null) {
				ContactManager contactManager = ContactManager.getInstance(1);
				SixinContact contact = contactManager.getContact(groupId);
				List<String> friendlist = contact.getGroupMembers();
				L.e(CreateGroupChatActivity.class.toString(),"小林--friendlist=="+friendlist);
				if (friendlist != null) {
					boolean isFriend = false;
					if(!"true".equals(flag)){
					for (int i = 0; i < friendlist.size() -2; i++) {
						if (friendlist.get(i).equals(friendId)) {
							isFriend = true;
							break;
						}
					}
					if (isFriend) {
						ToastUtil.show(this, "此好友已添加");
					}else{
						selectedFriends.add(friendId);
					}
					}
				}
			}
			
			// Flag "true" adds the id without the membership check; the block above is skipped in
			// that case, so it is added once.
			if("true".equals(flag)){
				Log.i("friendId", friendId);
				selectedFriends.add(friendId);
			}
			searchImage.setVisibility(View.GONE);
			headList.setVisibility(View.VISIBLE);
		}

		runOnUiThread(new ConfirmButtonUpdater(this));
		contactAdapter.notifyDataSetChanged();
		headAdapter.notifyDataSetChanged();
		// Scrolls the strip to its last head; with an empty selection this passes -1.
		headList.setSelection(headAdapter.getCount() - 1);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			finish();
		}
		return super.onKeyDown(keyCode, event);
	}

}
