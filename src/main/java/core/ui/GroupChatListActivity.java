/*
 * Shows the group list through GroupChatInfoAdapter and opens a chat for the tapped group. The
 * "isContactList" int extra becomes mode, which is passed to the adapter and picks the left title:
 * 1 gives "群聊", 2 gives "选择一个群", any other value keeps the layout's text. onStart refreshes the
 * adapter so group changes made on other screens show on return.
 */
package core.ui;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import cn.norvobex.mm.R;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

import core.chat.adapter.GroupChatInfoAdapter;
import core.chat.utils.SixinLog;

public class GroupChatListActivity extends XQActivity implements
		View.OnClickListener, AdapterView.OnItemClickListener {

	@ViewInject(R.id.actionbar_add)
	private ImageView addImage;

	@ViewInject(R.id.actionbar_leftll)
	private LinearLayout leftLayout;

	@ViewInject(R.id.actionbar_title)
	private TextView titleText;

	@ViewInject(R.id.actionbar_left_title)
	private TextView leftTitleText;

	@ViewInject(R.id.activity_group_chat_list_lv_group_list)
	private ListView groupList;

	private GroupChatInfoAdapter groupAdapter;

	/**
	 * Defaults to 0 when the extra is absent, leaving the title untouched.
	 */
	private int mode = 0; // 是通讯录页面点击的群列表还是聊天页面

	private void initViews() {

		addImage.setVisibility(View.GONE);
		titleText.setVisibility(View.GONE);
		if (mode == 1) {
			leftTitleText.setText("群聊");
		}else if(mode==2){
			leftTitleText.setText("选择一个群");
		}
		leftLayout.setOnClickListener(this);
		groupList.setOnItemClickListener(this);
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
		setContentView(R.layout.activity_group_chat_list);
		ViewUtils.inject(this);
		// Read before building the adapter and calling initViews, since both depend on it.
		mode = getIntent().getIntExtra("isContactList", 0);
		groupAdapter = new GroupChatInfoAdapter(this,mode);
		groupList.setAdapter(groupAdapter);
		initViews();

	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int pos, long rowId) {
		// Items are group ids as Strings; the chat opens the same way in every mode.
		String groupId = (String) parent.getItemAtPosition(pos);
		SixinLog.logErrorDefault("点击的群id=" + groupId);
		ChatActivity.startChat(this, groupId);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			finish();
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onStart() {
		super.onStart();
		// The adapter is only null before onCreate has built it, so the check guards that case.
		if(groupAdapter!=null){
			groupAdapter.notifyDataSetChanged();
		}
	}
}
