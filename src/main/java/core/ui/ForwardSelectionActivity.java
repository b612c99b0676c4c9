/*
 * Lets the user pick contacts to forward a message to, reusing the group-creation layout. start
 * packs the message under "msg"; onCreate reads it, copies allContacts into filteredContacts,
 * wires the adapters in initViews and starts ForwardLoadTask. Row taps go to
 * SelectableContactAdapter.toggleSelection, and confirm opens ForwardConfirmDialog for the first
 * selected id, with ForwardConfirmListener handling the outcome.
 */
package core.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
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
import cn.norvobex.mm.ui.BaseActivity;
import cn.norvobex.mm.view.ForwardConfirmDialog;
import cn.norvobex.mm.view.HorizontalListView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

import core.chat.adapter.HeadImageAdapter;
import core.chat.adapter.SelectableContactAdapter;
import core.chat.manager.ContactManager;
import core.chat.message.SixinContact;
import core.chat.utils.ToastUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ForwardSelectionActivity extends BaseActivity implements
		View.OnClickListener, AdapterView.OnItemClickListener {

	public static String messageExtra = "msg";
	@ViewInject(R.id.actionbar_add)
	private ImageView addImage;

	@ViewInject(R.id.actionbar_leftll)
	private LinearLayout leftLayout;

	@ViewInject(R.id.actionbar_title)
	private TextView titleText;

	@ViewInject(R.id.actionbar_left_title)
	private TextView leftTitleText;

	@ViewInject(R.id.tv_actionbar_add)
	private TextView confirmText;

	@ViewInject(R.id.return_img)
	private ImageView returnImage;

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

	@ViewInject(R.id.hlv_head)
	private HorizontalListView headList;

	/** adapter for contact list */
	SelectableContactAdapter contactAdapter;
	private HeadImageAdapter headAdapter;

	/**
	 * Stores the text under messageExtra, the key onCreate reads back.
	 */
	public static void start(Context context, String message) {
		Intent intent = new Intent(context, ForwardSelectionActivity.class);
		intent.putExtra(messageExtra, message);
		context.startActivity(intent);
	}

	/**
	 * Unlike group creation, the left title is hidden, the return image shown and nothing is
	 * preselected.
	 */
	private void initViews() {

		addImage.setVisibility(View.GONE);
		titleText.setVisibility(View.VISIBLE);
		titleText.setText("选择转发对象");
		confirmText.setVisibility(View.VISIBLE);
		leftTitleText.setVisibility(View.GONE);
		confirmText.setText("确定");
		confirmText.setTextColor(getResources().getColor(
				R.color.create_group_chat_confirm));
		confirmText.setTextSize(16);
		leftLayout.setOnClickListener(this);
		confirmText.setOnClickListener(this);
		returnImage.setVisibility(View.VISIBLE);
		// 顶部推荐列表
		View headView = View.inflate(this,
				R.layout.activity_create_group_chat_head, null);
		// Binds selectGroupText and quickCreateText from the header layout before their listeners
		// are set.
		ViewUtils.inject(this, headView);
		selectGroupText.setOnClickListener(this);
		quickCreateText.setOnClickListener(this);

		// contactAdapter and headAdapter receive the same selectedIds list.
		contactAdapter = new SelectableContactAdapter(this, selectedIds,
				filteredContacts);
		contactList.setAdapter(contactAdapter);
		contactList.setOnItemClickListener(this);
		sideBar.setOnLetterChangedListener(new ForwardLetterListener(this));
		if (headAdapter == null) {
			headAdapter = new HeadImageAdapter(getApplicationContext(),
					selectedIds);
			headList.setListAdapter(headAdapter);
		}
	}

	List<SortModel> filteredContacts;
	/**
	 * Text to forward; null if the activity was started without the "msg" extra.
	 */
	String message;
	private ContactHelper contactHelper;

	private List<String> selectedIds = Collections
			.synchronizedList(new ArrayList<String>());
	// 存储所有好友的联系人数据，即使向群组中添加好友，在这里仍然要显示出来
	List<SortModel> allContacts = ContactManager.getInstance(
			1).getFriendList(1); // 存储所有好友的联系人数据

	/**
	 * Keeps a row when s occurs in the username or its pinyin; an empty s keeps all. It indexes
	 * contacts but adds from allContacts, so both must share order and length.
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
		ForwardLoadTask loadTask = new ForwardLoadTask(this);
		loadTask.execute();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.actionbar_leftll:
			finish();
			break;
		case R.id.tv_actionbar_add:
			// The selection is read from the adapter, not from the selectedIds field.
			if (contactAdapter.getSelectedIds().size() <= 0) {
				ToastUtil.show(this, "请选择好友");
				return;
			}
			ForwardConfirmDialog dialog = new ForwardConfirmDialog(this,
					new ForwardConfirmListener(this));
			// Only the first selected id goes to the dialog, even when several are selected.
			dialog.setUserId((String) contactAdapter.getSelectedIds().get(0));
			dialog.show();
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
		message = getIntent().getStringExtra(messageExtra);

		filteredContacts = new ArrayList<>();
		filteredContacts.addAll(allContacts);
		contactHelper = ContactHelper.getInstance();
		initViews();
		loadContacts();
	}

	@Override
	public void onItemClick(AdapterView<?> adapter, View v, int pos, long id) {
		String friendId = (String) adapter.getItemAtPosition(pos);
		// Selection state and the row's look are updated by the adapter.
		contactAdapter.toggleSelection(contactList, v, pos);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			finish();
		}
		return super.onKeyDown(keyCode, event);
	}

}
