/*
 * Shows a group chat's settings screen. onCreate reads the group id and name from the launching
 * intent. Each onStart loads the group contact and conversation, sets the three switches from
 * their stored flags, fills the member grid and asks the service to update the group's users.
 * Switch changes write straight into those shared objects, and onDestroy saves the contact through
 * ContactStore. Row clicks open dialogs or other screens and record a click label in
 * ClickCountStore. The instance is published in a static field and in NotifyManager, and both are
 * cleared on destroy only while they still point to it.
 */
package cn.norvobex.mm.ui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.GridView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.norvobex.mm.R;
import cn.norvobex.mm.adapter.GroupUserGridAdapter;
import cn.norvobex.mm.display.IntentLauncher;
import cn.norvobex.mm.display.QrCodeUtils;
import cn.norvobex.mm.view.ClearChatDialog;
import cn.norvobex.mm.view.GroupNameDialog;
import cn.norvobex.mm.view.GroupNicknameDialog;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

import core.account.NotifyManager;
import core.chat.analytics.ClickCountStore;
import core.chat.analytics.ContactStore;
import core.chat.manager.ContactManager;
import core.chat.manager.MessageCache;
import core.chat.message.SixinContact;
import core.chat.message.SixinConversation;
import core.chat.socket.SixinServiceUtil;
import core.chat.utils.SixinLog;
import core.chat.utils.image.SmartImageView;
import core.chat.utils.switchbutton.SwitchButton;

import java.util.ArrayList;
import java.util.List;

public class GroupDetailActivity extends BaseActivity  implements View.OnClickListener,CompoundButton.OnCheckedChangeListener{
	@ViewInject(R.id.rl_group_name)private RelativeLayout groupNameLayout;
	@ViewInject(R.id.rl_group_my_name)private RelativeLayout myNameLayout;
	@ViewInject(R.id.rl_group_find_content)private RelativeLayout findContentLayout;
	@ViewInject(R.id.rl_group_chat_clear)private RelativeLayout chatClearLayout;
	@ViewInject(R.id.rl_group_change_chatbg)RelativeLayout changeChatBgLayout;
	@ViewInject(R.id.rl_group_save_contacts)private RelativeLayout saveContactsLayout;
	@ViewInject(R.id.rl_group_size)private RelativeLayout groupSizeLayout;
	@ViewInject(R.id.rl_group_tag)private RelativeLayout tagLayout;
	@ViewInject(R.id.rl_group_tag_img)private SmartImageView tagImage;
	@ViewInject(R.id.tv_group_chat_name)TextView chatNameText;
	@ViewInject(R.id.rl_group_top_chat)private RelativeLayout topChatLayout;
	@ViewInject(R.id.rl_group_delete_exit)private Button deleteExitButton;
	@ViewInject(R.id.grid_image_group)private GridView imageGrid;
	@ViewInject(R.id.chat2_tv_letf)private TextView leftText;
	@ViewInject(R.id.chat2_tv_title)TextView titleText;
	@ViewInject(R.id.activity_group_detail_btn_istop) private SwitchButton topSwitch;
	@ViewInject(R.id.activity_group_detail_btn_unNotify) private SwitchButton unNotifySwitch;
	@ViewInject(R.id.activity_group_detail_btn_isshow) private SwitchButton showMembersSwitch;
	@ViewInject(R.id.activity_group_detail_rl_report) private RelativeLayout reportLayout;
	/**
	 * Holds the most recently created instance; cleared when that instance is destroyed.
	 */
	public static Activity currentActivity;
	/**
	 * Set from the "toChatUserId" extra in onCreate, before onStart runs initData; every lookup
	 * and click handler finds the group by this id.
	 */
	String groupId;
	private String groupName;
	/**
	 * Shared contact whose flags the switches edit in place; refreshMemberInfo replaces it with a
	 * fresh lookup, and onDestroy saves whichever object it holds then.
	 */
	private SixinContact groupContact;
	private List<String> memberIds = new ArrayList<String>();
	private SixinConversation conversation;
	GroupUserGridAdapter memberAdapter;
	/**
	 * Handed to the member adapter in initData; ChatInfoCountHandler receives this activity.
	 */
	Handler handler = new ChatInfoCountHandler(this);
	/**
	 * Runs on every onStart, so the contact and conversation are re-read and the switches reset
	 * from stored values whenever the screen becomes visible.
	 */
	private void initData() {
		titleText.setVisibility(View.GONE);
		groupContact = ContactManager.getInstance(1).getContact(groupId);
		conversation = MessageCache.getInstance().getConversation(groupId);	
		chatNameText.setText(groupName);
		reportLayout.setOnClickListener(this);
		// On the first start the check listeners are attached only afterwards by bindListeners, so
		// these setChecked calls do not reach onCheckedChanged there.
		if (conversation.getMustTop()==1) {
			topSwitch.setChecked(true);
		} else {
			topSwitch.setChecked(false);
		}
		// Only notify type 3 shows the switch on; any other stored value shows it off, and turning
		// it off writes 0.
		if (groupContact.getNotifytypes()==3) {
			unNotifySwitch.setChecked(true);
		} else {
			unNotifySwitch.setChecked(false);
		}
		if (groupContact.getMembersname()==1) {
			showMembersSwitch.setChecked(true);
		} else {
			showMembersSwitch.setChecked(false);
		}
		QrCodeUtils qrcodeUtils = new QrCodeUtils();
		// Draws a 64 by 64 QR code of the fixed text into tagImage.
		qrcodeUtils.showQrCode("sixinChatGroup", 64,64, tagImage);
		memberAdapter = new GroupUserGridAdapter(this, groupId);
		// Registers this screen with NotifyManager; the field is reset in onDestroy.
		NotifyManager.getInstance().groupDetailActivity = this;
		memberAdapter.setHandler(handler);
		imageGrid.setAdapter(memberAdapter);
		imageGrid.setSelector(new ColorDrawable(Color.TRANSPARENT));
		imageGrid.setOnItemClickListener(new MemberClickListener(this));
		// Must follow the adapter creation above, because refreshMemberInfo calls
		// notifyDataSetChanged on memberAdapter.
		refreshMemberInfo();
		SixinServiceUtil.getInstance(1).updateMessage("gpuser", groupId);
	}
	private void bindListeners() {
		groupNameLayout.setOnClickListener(this);
		chatClearLayout.setOnClickListener(this);
		findContentLayout.setOnClickListener(this);
		saveContactsLayout.setOnClickListener(this);
		groupSizeLayout.setOnClickListener(this);
		tagLayout.setOnClickListener(this);
		tagImage.setOnClickListener(this);
		topChatLayout.setOnClickListener(this);
		deleteExitButton.setOnClickListener(this);
		myNameLayout.setOnClickListener(this);
		leftText.setOnClickListener(this);
		changeChatBgLayout.setOnClickListener(this);
		topSwitch.setOnCheckedChangeListener(this);
		unNotifySwitch.setOnCheckedChangeListener(this);
		showMembersSwitch.setOnCheckedChangeListener(this);
	}
	/**
	 * Redraws the grid, re-reads the group contact and sets the title count to the member list
	 * size minus two, so a list of 7 entries shows 5.
	 */
	public void refreshMemberInfo() {
		memberAdapter.notifyDataSetChanged();
		groupContact = ContactManager.getInstance(1).getContact(groupId);	
		leftText.setText("返回");
		// the member list holds two extra entries that are not members
		titleText.setText("聊天信息("+(groupContact.getGroupMembers().size()-2)+"人)");
	}

	@Override
	public void onCheckedChanged(CompoundButton arg0, boolean arg1) {
		// Checked maps to 1 (or 3 for mute) and unchecked to 0 on the in-memory objects; nothing
		// is saved here, and only groupContact is saved, in onDestroy.
		switch (arg0.getId()) {
		case R.id.activity_group_detail_btn_isshow:
			if (arg1) {
				groupContact.setMembersname(1);
			} else {
				groupContact.setMembersname(0);
			}
			ClickCountStore.getInstance().recordChatClick("显示群成员");
			break;
		case R.id.activity_group_detail_btn_istop:
			if (arg1) {
				conversation.setMustTop(1);
			} else {
				conversation.setMustTop(0);
			}
			ClickCountStore.getInstance().recordChatClick("群置顶聊天");
			break;
		case R.id.activity_group_detail_btn_unNotify:
			if (arg1) {
				groupContact.setNotifytypes(3);
			} else {
				groupContact.setNotifytypes(0);
			}
			ClickCountStore.getInstance().recordChatClick("群消息免打扰");
			break;
		default:
			break;
		}
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.rl_group_name:
			GroupNameDialog groupNameDialog = new GroupNameDialog(GroupDetailActivity.this,R.style.RoundDialogStyle, new GroupNameEditListener(this));
			groupNameDialog.setTitleText("群昵称");
			groupNameDialog.setTipText("设置群昵称");
			groupNameDialog.show();
			ClickCountStore.getInstance().recordChatClick("群聊名称");
			break;
		case R.id.rl_group_tag:
			Intent intent = new Intent(this,GroupChatQRcodeActivity.class);
			intent.putExtra("groupId", groupId);
			startActivity(intent);
			ClickCountStore.getInstance().recordChatClick("群二维码");
			break;
		case R.id.rl_group_size:
			// Looks up the group, then its owner's contact, for the name and head URL; max users
			// above 1000 picks the thousand-member text, so exactly 1000 picks the hundred-member
			// one.
			SixinContact contact = ContactManager.getInstance(1).getContact(groupId);
			SixinContact creatorContact = ContactManager.getInstance(1).getContact(contact.getOwner());
			String creatorName = creatorContact.getUsername();
			String creatorHead = creatorContact.getTouxiangUrl();
			SixinLog.logError("GroupDetailActivity--小林", "creatorHead="+creatorHead);
			String sizeStr = contact.getMaxUsers() > 1000 ? "本群为千人群" : "本群为百人群";
			
			IntentLauncher.startActivityWithGroupInfo(this, GroupSizeActivity.class, creatorName, creatorHead, sizeStr);
			
			ClickCountStore.getInstance().recordChatClick("群聊大小");
			break;
		case R.id.rl_group_my_name:
			GroupNicknameDialog groupNick = new GroupNicknameDialog(GroupDetailActivity.this, R.style.RoundDialogStyle, new GroupUnsupportedCallback(this));
			groupNick.show();
			ClickCountStore.getInstance().recordChatClick("我的群昵称");
			break;

		// Only records the click.
		case R.id.rl_group_save_contacts:
			ClickCountStore.getInstance().recordChatClick("群保存到通讯录");
			break;
		
		case R.id.rl_group_change_chatbg:
			IntentLauncher.startChatDetailWithUserId(GroupDetailActivity.this, ChatBGActivity.class, groupId);
			ClickCountStore.getInstance().recordChatClick("群更换聊天背景");
			break;
		case R.id.rl_group_chat_clear:
			ClearChatDialog clear = new ClearChatDialog(GroupDetailActivity.this, new ClearChatRecordCallback(this));
			clear.show();
			ClickCountStore.getInstance().recordChatClick("群清空聊天记录");
			break;
		case R.id.activity_group_detail_rl_report:
			IntentLauncher.startActivity(GroupDetailActivity.this, ReportActivity.class);
			break;
		case R.id.rl_group_delete_exit:
			// Reuses the clear-chat dialog with a different message and a callback for deleting
			// and leaving.
			ClearChatDialog deleteDialog = new ClearChatDialog(GroupDetailActivity.this, new GroupDeleteCallback(this));
			deleteDialog.setMessage("删除并退出之后，将不再接收此群聊信息");
			deleteDialog.show();
			ClickCountStore.getInstance().recordChatClick("群删除并退出");
			break;
		// The back text closes the screen before the click is recorded.
		case R.id.chat2_tv_letf:
			finish();
			ClickCountStore.getInstance().recordChatClick("关闭群聊天详情");
		default:
			break;
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_group_detail);
		// Fills the @ViewInject fields; every later view access depends on this running first.
		ViewUtils.inject(this);	
		currentActivity = this;
		Intent intent = getIntent();
		groupId =intent.getStringExtra("toChatUserId");
		groupName = intent.getStringExtra("toChatUsername");
	}
	
	@Override
	protected void onDestroy() {
		// Saves the contact before references are dropped, so switch edits made on this screen are
		// stored.
		ContactStore.getInstance(1).saveContact(groupContact);
		// Cleared only if still pointing at this instance, so a newer screen that registered
		// itself keeps its entry.
		if (NotifyManager.getInstance().groupDetailActivity == this) {
			NotifyManager.getInstance().groupDetailActivity = null;
		}
		if (currentActivity == this) {
			currentActivity = null;
		}
		super.onDestroy();
	}

	@Override
	protected void onStart() {
		super.onStart();
		// initData must run before bindListeners, because the listeners use the objects it loads.
		initData();
		bindListeners();
	}

	
	
}
