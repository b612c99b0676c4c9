/*
 * Lists phone contacts in three groups. onCreate starts RoundDialogActivity for a result with
 * request code 99. When it returns RESULT_OK, onActivityResult reads three serialized lists,
 * records the cumulative group boundaries and builds the adapter, which it also registers with
 * NotifyManager. onItemClick maps a list position to a group through those boundaries. Users of
 * the service who are not yet friends trigger a friend-detail request, non-users get an SMS
 * invitation, and existing friends open the contact detail screen.
 */
package cn.norvobex.mm.ui;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import cn.norvobex.mm.R;
import cn.norvobex.mm.adapter.NewFriendAdapter2;
import cn.norvobex.mm.application.BaseApplication;
import cn.norvobex.mm.bean.ContactsInfo;
import cn.norvobex.mm.display.IntentLauncher;
import core.account.NotifyManager;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.ArrayList;
import java.util.List;

/**
 * 通讯录添加联系人
 * 
 * 
 */
@SuppressWarnings("rawtypes")
public class AddPhoneContactActivity extends BaseActivity implements
		View.OnClickListener, AdapterView.OnItemClickListener {

	// actionbar右边的加号
	@ViewInject(R.id.actionbar_add)
	private ImageView addIcon;
	// actionbar左边布局
	@ViewInject(R.id.actionbar_leftll)
	private LinearLayout leftLayout;
	// actionbar标题
	@ViewInject(R.id.actionbar_title)
	private TextView titleView;
	// actionbar左边标题
	@ViewInject(R.id.actionbar_left_title)
	private TextView leftTitle;
	@ViewInject(R.id.tv_actionbar_add)
	private TextView addText;
	// 联系人列表
	@ViewInject(R.id.activity_add_phone_contact_lv)
	private ListView contactListView;

	// 联系人列表适配器
	private NewFriendAdapter2 adapter;

	// 所有联系人的划分
	private int noFriendsEnd, noSixinEnd, friendsEnd;

	private String[][] contactTable;
	// 是私信好友的列表
	private List<ContactsInfo> friendsList = new ArrayList<ContactsInfo>();
	// 手机联系人中是私信，但是不是好友的列表
	private List<ContactsInfo> noFriendsList = new ArrayList<ContactsInfo>();
	// 非私信用户的列表
	private List<ContactsInfo> noSixinList = new ArrayList<ContactsInfo>();

	private void setupViews() {
		addIcon.setVisibility(View.GONE);
		titleView.setVisibility(View.GONE);
		addText.setVisibility(View.GONE);
		leftTitle.setText("通讯录朋友");
		leftLayout.setOnClickListener(this);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// Any other outcome, such as the dialog being cancelled, leaves the lists empty and the
		// adapter unset.
		if (requestCode == 99 && resultCode == Activity.RESULT_OK) {
			noFriendsList = (List<ContactsInfo>) data
					.getSerializableExtra("noFriends");
			friendsList = (List<ContactsInfo>) data
					.getSerializableExtra("isFriends");
			noSixinList = (List<ContactsInfo>) data
					.getSerializableExtra("noSixinInfos");

			// Example: 2 not-yet-friends, 3 non-users and 4 friends give boundaries 2, 5 and 9, so
			// positions 0-1, 2-4 and 5-8 map to the three groups.
			noFriendsEnd = noFriendsList.size();
			noSixinEnd = noFriendsList.size() + noSixinList.size();
			friendsEnd = noFriendsList.size() + noSixinList.size()
					+ friendsList.size();

			adapter = new NewFriendAdapter2(this, noFriendsList, noSixinList,
					friendsList);
			contactListView.setAdapter(adapter);

			NotifyManager.getInstance().setRecentAdapter(adapter);

			// The item listener is attached only here, once the boundaries are known.
			contactListView.setOnItemClickListener(this);

			contactTable = new String[noFriendsEnd][2];
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.actionbar_leftll:
			finish();
			break;
		default:
			break;
		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_add_phone_contact);

		ViewUtils.inject(this);
		// All list setup waits on this request's result; setupViews only configures the action
		// bar, so it can run while the request is pending.
		startActivityForResult(new Intent(this, RoundDialogActivity.class), 99);
		setupViews();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		if (position < noFriendsEnd) {
			final String sysid = noFriendsList.get(position).getSysid();
			BaseApplication.getSixinApi().getFriendDetail(sysid,
					new AddPhoneContactHandler(this, sysid), null);
		}

		else if (position >= noFriendsEnd && position < noSixinEnd) {
			// Subtracting the first group's size turns a list position into an index in
			// noSixinList; with the example sizes, position 3 becomes index 1.
			String phoneNum = noSixinList.get(position - noFriendsList.size())
					.getNum();

			// Drops a leading +86 country code so the SMS goes to the bare local number; other
			// prefixes pass through unchanged.
			if (phoneNum.startsWith("+86")) {
				phoneNum = phoneNum.substring(3);
			}

			Intent intent = new Intent(Intent.ACTION_SENDTO,
					Uri.parse("smsto:" + phoneNum));
			intent.putExtra("sms_body",
					"一起加入私信吧!点击安装私信：http://www.download.example");
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			startActivity(intent);

		}

		else if (position >= noSixinEnd && position < friendsEnd) {
			// position - noSixinEnd indexes the friends group; with the example sizes, position 6
			// becomes index 1.
			IntentLauncher.startContactPersonDetailWithPosition(this,
					friendsList.get(position - noSixinEnd).getSysid(), true,
					false, 0);
		}

	}
}
