/*
 * Shows new friend entries that come back from RoundDialogActivity, which onCreate starts for a
 * result with request code 98. onActivityResult takes the "noFriends" and "isFriends" lists from
 * the result and records their sizes. It then builds the adapter with noFriends first and
 * registers it with NotifyManager. onItemClick relies on that order to map a row back to its list;
 * until a result arrives there is no adapter and both counts are zero. The action bar leads back,
 * to adding a friend and to the phone contacts page.
 */
package cn.norvobex.mm.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import cn.norvobex.mm.R;
import cn.norvobex.mm.adapter.NewFriendAdapter;
import cn.norvobex.mm.application.BaseApplication;
import cn.norvobex.mm.bean.ContactsInfo;
import cn.norvobex.mm.display.IntentLauncher;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

import core.account.NotifyManager;

import java.util.List;

/**
 * 新的好友
 * 
 */
public class NewFriendsActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener {

	@ViewInject(R.id.actionbar_left_title)
	TextView leftTitle;
	@ViewInject(R.id.actionbar_title)
	TextView title;
	@ViewInject(R.id.actionbar_add)
	ImageView addIcon;
	@ViewInject(R.id.tv_actionbar_add)
	TextView addText;
	@ViewInject(R.id.actionbar_leftll)
	LinearLayout leftLayout;
	@ViewInject(R.id.activity_new_friend_ll_add_phone)
	private LinearLayout add_phone;
	@ViewInject(R.id.activity_new_friend_lv_new_friends)
	private ListView lv;

	private NewFriendAdapter adapter;
	private List<ContactsInfo> isFriends;
    private List<ContactsInfo> noFriends;
    /**
     * Rows before this index belong to noFriends.
     */
    private int noFriendsCount;
	/**
	 * Total row count: noFriends plus isFriends.
	 */
	private int mCount;

    /**
     * 初始化actionbar
     */
	private void viewInitHint() {
		leftTitle.setVisibility(View.VISIBLE);
		leftTitle.setText("通讯录");
		addIcon.setVisibility(View.GONE);
		title.setVisibility(View.VISIBLE);
		title.setText("新的好友");
		addText.setVisibility(View.VISIBLE);
		addText.setText("添加好友");
		addText.setOnClickListener(this);
		leftLayout.setOnClickListener(this);
		add_phone.setOnClickListener(this);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Any other request code, or a cancelled dialog, leaves the list empty.
		if(requestCode==98 && resultCode==Activity.RESULT_OK){
           noFriends=(List<ContactsInfo>)data.getSerializableExtra("noFriends");
           isFriends=(List<ContactsInfo>)data.getSerializableExtra("isFriends");
           noFriendsCount = noFriends.size();
           mCount = noFriends.size()+isFriends.size();

		   adapter = new NewFriendAdapter(this, noFriends,isFriends);
		   lv.setAdapter(adapter);
           NotifyManager.getInstance().setPendingAdapter(adapter);
		   lv.setOnItemClickListener(this);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.actionbar_leftll:
			finish();
			break;

			// 添加好友
			case R.id.tv_actionbar_add:
				Intent intent = new Intent(this, AddFriends.class);
				startActivity(intent);
				break;
	//通讯录
			case R.id.activity_new_friend_ll_add_phone:
				IntentLauncher.startActivity(this, AddPhoneContactActivity.class);
				break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_newfriend);
		ViewUtils.inject(this);
		// The list is filled only when this dialog returns RESULT_OK for code 98.
		Intent dia=new Intent(this, RoundDialogActivity.class);
		startActivityForResult(dia,98);
		viewInitHint();

	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Example with 3 noFriends and 2 isFriends: rows 0 to 2 fetch friend details for
		// noFriends[row]. Rows 3 and 4 open the contact page for isFriends[row - 3]. Any row from
		// 5 on does nothing.
		if (position < noFriendsCount) {
			String noFriendsSysId = noFriends.get(position).getSysid();
			BaseApplication.getSixinApi().getFriendDetail(noFriendsSysId,
					new NewFriendsHandler(this, noFriendsSysId), null);
		} else if (position >= noFriendsCount && position < mCount) {
			IntentLauncher.startContactPersonDetailWithPosition(this, isFriends.get(position-noFriendsCount).getSysid(), true, false, 0);
		}

	}
}
