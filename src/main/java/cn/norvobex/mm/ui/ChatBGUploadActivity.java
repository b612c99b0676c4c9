/*
 * Grid screen for picking one of the bundled chat backgrounds. onCreate injects the layout, reads
 * the chat partner's id and loads that contact. setupViews then sets the title and attaches a
 * ChatBgAdapter and an item-click listener to the grid. The adapter and the listener are both
 * constructed with this activity.
 */
package cn.norvobex.mm.ui;

import android.os.Bundle;
import android.widget.GridView;
import android.widget.TextView;

import cn.norvobex.mm.R;
import core.chat.manager.ContactManager;
import core.chat.message.SixinContact;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_chat_background_upload)
public class ChatBGUploadActivity extends BaseActivity {
	// GridView适配器
	ChatBgAdapter adapter;
	@ViewInject(R.id.chat2_tv_title)
	private TextView titleView;
	@ViewInject(R.id.chat2_tv_letf)
	private TextView leftText;
	@ViewInject(R.id.gridview_changebg)
	private GridView gridView;

	SixinContact contact;

	private String userId;

	// 默认背景
	Integer[] backgroundIds = new Integer[] { R.drawable.ic2_bg1,
			R.drawable.ic2_bg2, R.drawable.ic2_bg3, R.drawable.ic2_bg4,
			R.drawable.ic2_bg5, R.drawable.ic2_bg6, R.drawable.ic2_bg7,
			R.drawable.ic2_bg8, R.drawable.ic2_bg9, };

	/**
	 * 设置的布局
	 */
	private void setupViews() {
		titleView.setText("设置聊天背景");
		leftText.setOnClickListener(new CloseClickListener(this));
		adapter = new ChatBgAdapter(this);
		gridView.setAdapter(adapter);
		gridView.setOnItemClickListener(new ChatBgItemClickListener(this));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ViewUtils.inject(this);
		userId = getIntent().getStringExtra(ChatDetailActivity.userIdKey);
		// The contact lookup happens before setupViews, so the field is filled by the time the
		// grid and its listener exist.
		contact = ContactManager.getInstance(1).getContact(userId);
		setupViews();
	}

}
