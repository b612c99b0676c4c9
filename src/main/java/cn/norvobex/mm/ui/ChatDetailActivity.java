/*
 * Settings screen for one chat. onCreate reads the partner id from the "toChatUserId" extra.
 * setupViews either finishes on an empty id or loads the cached conversation and the contact,
 * shows the avatar and name, mirrors the contact's notify type in the mute switch and wires every
 * control. Clicks open the contact detail, group creation, background or report screens, or a
 * clear-history dialog, and most are logged to ClickCountStore. The switch changes the notify type
 * only in memory; ContactStore persists the contact when the activity is destroyed.
 */
package cn.norvobex.mm.ui;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.norvobex.mm.R;
import cn.norvobex.mm.display.ImageOptions;
import cn.norvobex.mm.display.IntentLauncher;
import cn.norvobex.mm.view.ClearChatDialog;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.utils.L;

import core.chat.analytics.ClickCountStore;
import core.chat.analytics.ContactStore;
import core.chat.manager.ContactManager;
import core.chat.manager.MessageCache;
import core.chat.message.SixinContact;
import core.chat.message.SixinConversation;
import core.chat.utils.image.SmartImageView;
import core.chat.utils.switchbutton.SwitchButton;
import core.ui.CreateGroupChatActivity;

/**
 * 聊天详情
 * 
 */
public class ChatDetailActivity extends BaseActivity implements
		View.OnClickListener, CompoundButton.OnCheckedChangeListener {
	private SixinConversation conversation;
	private SixinContact contact;
	// actionbar左边布局
	@ViewInject(R.id.actionbar_leftll)
	private LinearLayout leftLayout;
	// actionbar左边标题
	@ViewInject(R.id.actionbar_left_title)
	private TextView leftTitle;
	// actionbar标题
	@ViewInject(R.id.actionbar_title)
	private TextView titleView;
	// actionbar送的加号
	@ViewInject(R.id.tv_actionbar_add)
	private TextView addText;
	// actionbar右边的加号
	@ViewInject(R.id.actionbar_add)
	private ImageView addIcon;
	// 头像
	@ViewInject(R.id.activity_chat_detail_iv_head)
	private SmartImageView headImage;
	// 名字
	@ViewInject(R.id.tv_name)
	private TextView nameText;
	// 修改背景
	@ViewInject(R.id.rl_change_chat_bg)
	private RelativeLayout bgLayout;
	// 消息免打扰
	@ViewInject(R.id.activity_chat_detail_btn_unNotify)
	private SwitchButton unNotifySwitch;
	// 清空聊天记录
	@ViewInject(R.id.activity_chat_detail_rl_clearchat)
	private RelativeLayout clearChatLayout;
	// 举报
	@ViewInject(R.id.activity_chat_detail_rl_report)
	private RelativeLayout reportLayout;
	// 添加成员
	@ViewInject(R.id.activity_chat_detail_iv_add)
	private ImageView addMemberIcon;
	/**
	 * Intent extra keys shared with other screens; ChatBGActivity and ChatBGUploadActivity read
	 * the partner id under userIdKey.
	 */
	public static String userIdKey = "userid";
	// 聊天对方的唯一id
	String chatUserId;
	// 表示是否是群聊天
	public static String flagKey = "flag";

	/**
	 * Public static handle to the most recently created instance, assigned in onCreate.
	 */
	public static Activity instance;

	/**
	 * 初始化布局
	 */
	private void setupViews() {
		// With an empty or null id there is nothing to look up, so the screen closes without
		// wiring any listener.
		if (TextUtils.isEmpty(chatUserId)) {
			L.e("不能传一个空的toChatUserId：" + chatUserId);
			finish();
		} else {
			conversation = MessageCache.getInstance().getConversation(
					chatUserId);
			contact = ContactManager.getInstance(1).getContact(
					chatUserId);

			ImageLoader.getInstance().displayImage(contact.getTouxiangUrl(),
					headImage, ImageOptions.getHeadImageOptions());

			if (contact.getUsername() != null) {
				nameText.setText(contact.getUsername());
			}
			leftTitle.setText("聊天详情");

			// Notify type 0 shows the mute switch unchecked; any other value shows it checked.
			if (contact.getNotifytypes() == 0) {
				unNotifySwitch.setChecked(false);
			} else {
				unNotifySwitch.setChecked(true);
			}
			titleView.setVisibility(View.GONE);
			addText.setVisibility(View.GONE);
			addIcon.setVisibility(View.GONE);

			leftLayout.setOnClickListener(this);
			headImage.setOnClickListener(this);
			bgLayout.setOnClickListener(this);
			clearChatLayout.setOnClickListener(this);
			// The switch's state is set above, before this listener is attached, so the initial
			// sync does not trigger onCheckedChanged.
			unNotifySwitch.setOnCheckedChangeListener(this);
			reportLayout.setOnClickListener(this);
			addMemberIcon.setOnClickListener(this);
		}

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.actionbar_leftll:
			finish();
			// The click is still logged after finish(), which only schedules the activity's end.
			ClickCountStore.getInstance().recordChatClick("关闭聊天详情");
			break;
		// 联系人头像
		case R.id.activity_chat_detail_iv_head:
			IntentLauncher.startContactPersonDetailWithPosition(this,
					chatUserId, true, false, 0);
			ClickCountStore.getInstance().recordChatClick("头像");
			break;
		case R.id.activity_chat_detail_iv_add:
			IntentLauncher.startChatDetailWithExtra(this,
					CreateGroupChatActivity.class, "true", chatUserId);
			break;
		case R.id.rl_change_chat_bg:
			IntentLauncher.startChatDetailWithUserId(this, ChatBGActivity.class,
					chatUserId);
			ClickCountStore.getInstance().recordChatClick("更换聊天背景");
			break;
		case R.id.activity_chat_detail_rl_clearchat:
			ClearChatDialog clearChatDialog = new ClearChatDialog(this,
					new ClearChatCallback(this));
			clearChatDialog.show();
			ClickCountStore.getInstance().recordChatClick("清空聊天记录");
			break;
		case R.id.activity_chat_detail_rl_report:
			IntentLauncher.startActivity(this, ReportActivity.class);
			break;

		default:
			break;
		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_chat_detail);
		ViewUtils.inject(this);
		chatUserId = getIntent().getStringExtra("toChatUserId");
		instance = this;

		setupViews();

	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		switch (buttonView.getId()) {
		case R.id.activity_chat_detail_btn_unNotify:
			// Checked stores 3 and unchecked stores 0. setupViews maps 0 back to unchecked and any
			// nonzero value to checked, so the pair round-trips.
			if (isChecked) {
				contact.setNotifytypes(3);
			} else {
				contact.setNotifytypes(0);
			}
			ClickCountStore.getInstance().recordChatClick("消息免打扰");
			break;

		default:
			break;
		}

	}

	@Override
	protected void onDestroy() {
		// The notify-type change from the switch is saved only here, so it reaches the store when
		// the screen is destroyed.
		ContactStore store = ContactStore.getInstance(1);
		store.saveContact(contact);
		super.onDestroy();
	}

}
