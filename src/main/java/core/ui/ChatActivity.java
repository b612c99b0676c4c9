package core.ui;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.PowerManager;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.TextView;

import cn.norvobex.mm.R;
import cn.norvobex.mm.application.BaseApplication;
import cn.norvobex.mm.emoji.ui.EmojiEditText;
import cn.norvobex.mm.emoji.ui.EmojiKeyboard;
import cn.norvobex.mm.photo.copy.ChatPhotoGridViewActivity;
import cn.norvobex.mm.ui.ChatDetailActivity;
import cn.norvobex.mm.ui.GroupDetailActivity;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

import core.account.NotifyManager;
import core.chat.adapter.ChatMessageAdapter;
import core.chat.manager.ContactManager;
import core.chat.manager.MessageCache;
import core.chat.message.ImageMessageBody;
import core.chat.message.MessageType;
import core.chat.message.SixinContact;
import core.chat.message.SixinConversation;
import core.chat.message.SixinMessage;
import core.chat.message.TextMessageBody;
import core.chat.message.VoiceMessageBody;

import java.io.File;

/**
 * 聊天界面：单聊（用户id）或群聊（"g"开头的群id）
 */
public class ChatActivity extends XQActivity implements View.OnClickListener, AbsListView.OnScrollListener {

	public static String logTag = "ChatActivity";
	static final String userIdKey = "userId";
	static final int REQUEST_PICTURE = 1;

	@ViewInject(R.id.chat_title)
	private TextView titleText;
	@ViewInject(R.id.chat_list)
	ChatListView chatListView;
	@ViewInject(R.id.chat_input)
	EmojiEditText inputEditText;
	@ViewInject(R.id.chat_press_to_speak)
	View pressToSpeakButton;
	@ViewInject(R.id.chat_btn_voice_mode)
	private View voiceModeButton;
	@ViewInject(R.id.chat_btn_keyboard_mode)
	private View keyboardModeButton;
	@ViewInject(R.id.chat_btn_send)
	private View sendButton;
	@ViewInject(R.id.chat_more_layout)
	View moreLayout;
	@ViewInject(R.id.chat_emoji_keyboard)
	EmojiKeyboard emojiKeyboard;
	@ViewInject(R.id.chat_more_options)
	View moreOptionsView;
	@ViewInject(R.id.chat_recording_container)
	View recordingContainer;
	@ViewInject(R.id.chat_recording_hint)
	TextView recordingHint;
	@ViewInject(R.id.chat_mic_image)
	private ImageView micImage;

	String chatUserId;
	private boolean isGroupChat;
	private ChatMessageAdapter adapter;
	Handler uiHandler = new ChatMessageHandler(this);
	View.OnTouchListener pressTouchListener = new VoiceRecordTouchListener(this);
	VoiceRecorder voiceRecorder = new VoiceRecorder();
	PowerManager.WakeLock wakeLock;
	long lastActionTime;
	int unusedCounter;
	int maxRecordSeconds = 60;
	MotionEvent lastMotionEvent;

	public static void startChat(Context ctx, String chatId) {
		ctx.startActivity(chatIntent(ctx, chatId));
	}

	private static Intent chatIntent(Context ctx, String chatId) {
		Intent intent = new Intent(ctx, ChatActivity.class);
		intent.putExtra(userIdKey, chatId);
		if (!(ctx instanceof android.app.Activity)) {
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}
		return intent;
	}

	/**
	 * 通知栏点击打开与userId的聊天
	 */
	public static PendingIntent getChatPendingIntent(Context ctx, String userId, int notifyId) {
		Intent intent = chatIntent(ctx, userId);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		return PendingIntent.getActivity(ctx, notifyId, intent,
				PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_chat);
		ViewUtils.inject(this);
		chatUserId = getIntent().getStringExtra(userIdKey);
		isGroupChat = chatUserId.startsWith("g");
		NotifyManager.getInstance().chatActivity = this;
		NotifyManager.getInstance().currentChatId = chatUserId;
		SixinContact contact = ContactManager.getInstance(1).getContact(chatUserId);
		titleText.setText(contact != null && contact.getUsername() != null ? contact.getUsername() : chatUserId);
		wakeLock = ((PowerManager) getSystemService(Context.POWER_SERVICE))
				.newWakeLock(PowerManager.SCREEN_DIM_WAKE_LOCK, "sixin:voice");
		adapter = new ChatMessageAdapter(this, chatUserId, isGroupChat);
		chatListView.setAdapter(adapter);
		chatListView.setOnScrollListener(this);
		chatListView.setOnTouchListener(new ChatPanelHideListener(this));
		inputEditText.setOnTouchListener(new ChatPanelTapListener(this));
		emojiKeyboard.setListener(new EmojiInputListener(this));
		pressToSpeakButton.setOnTouchListener(pressTouchListener);
		int[] clickIds = { R.id.chat_back, R.id.chat_detail, R.id.chat_btn_voice_mode, R.id.chat_btn_keyboard_mode,
				R.id.chat_btn_emoji, R.id.chat_btn_more, R.id.chat_btn_send, R.id.chat_btn_camera,
				R.id.chat_btn_album, R.id.chat_btn_video };
		for (int id : clickIds) {
			findViewById(id).setOnClickListener(this);
		}
		MessageCache.getInstance().getConversation(chatUserId).setUnreadMsgCount(0);
		chatListView.setSelection(adapter.getCount() - 1);
	}

	@Override
	protected void onResume() {
		super.onResume();
		showBackground();
		chatListView.refresh();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		MessageCache.getInstance().getConversation(chatUserId).setUnreadMsgCount(0);
		if (NotifyManager.getInstance().chatActivity == this) {
			NotifyManager.getInstance().chatActivity = null;
			NotifyManager.getInstance().currentChatId = null;
		}
	}

	/**
	 * 聊天背景：数字为预置背景的序号，否则为本地图片路径
	 */
	private void showBackground() {
		SixinContact contact = ContactManager.getInstance(1).getContact(chatUserId);
		String url = contact == null ? null : contact.getChagbgurl();
		if (TextUtils.isEmpty(url)) {
			return;
		}
		if (TextUtils.isDigitsOnly(url)) {
			chatListView.setBackgroundResource(BaseApplication.backgroundIds[Integer.parseInt(url)]);
		} else if (new File(url).exists()) {
			chatListView.setBackgroundDrawable(new BitmapDrawable(getResources(), url));
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.chat_back:
			finish();
			break;
		case R.id.chat_detail:
			Intent detail = new Intent(this, isGroupChat ? GroupDetailActivity.class : ChatDetailActivity.class);
			detail.putExtra("toChatUserId", chatUserId);
			if (isGroupChat) {
				detail.putExtra("toChatUsername", titleText.getText().toString());
			}
			startActivity(detail);
			break;
		case R.id.chat_btn_voice_mode:
			hideKeyboard();
			moreLayout.setVisibility(View.GONE);
			inputEditText.setVisibility(View.GONE);
			voiceModeButton.setVisibility(View.GONE);
			keyboardModeButton.setVisibility(View.VISIBLE);
			pressToSpeakButton.setVisibility(View.VISIBLE);
			break;
		case R.id.chat_btn_keyboard_mode:
			inputEditText.setVisibility(View.VISIBLE);
			voiceModeButton.setVisibility(View.VISIBLE);
			keyboardModeButton.setVisibility(View.GONE);
			pressToSpeakButton.setVisibility(View.GONE);
			break;
		case R.id.chat_btn_emoji:
			showPanel(emojiKeyboard, moreOptionsView);
			break;
		case R.id.chat_btn_more:
			showPanel(moreOptionsView, emojiKeyboard);
			break;
		case R.id.chat_btn_send:
			sendText(inputEditText.getText().toString());
			break;
		case R.id.chat_btn_camera:
			startActivityForResult(new Intent(this, ChatPictureActvity.class).putExtra("camera", true), REQUEST_PICTURE);
			break;
		case R.id.chat_btn_album:
			startActivity(new Intent(this, ChatPhotoGridViewActivity.class));
			break;
		case R.id.chat_btn_video:
			startActivity(new Intent(this, RecorderVideoActivity.class));
			break;
		}
	}

	/**
	 * 打开表情或更多面板；再点一次同一按钮则收起
	 */
	private void showPanel(View show, View hide) {
		hideKeyboard();
		boolean open = moreLayout.getVisibility() == View.VISIBLE && show.getVisibility() == View.VISIBLE;
		moreLayout.setVisibility(open ? View.GONE : View.VISIBLE);
		show.setVisibility(open ? View.GONE : View.VISIBLE);
		hide.setVisibility(View.GONE);
	}

	void hideKeyboard() {
		if (getCurrentFocus() != null) {
			((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE))
					.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
		}
	}

	private void sendText(String text) {
		if (TextUtils.isEmpty(text.trim())) {
			return;
		}
		SixinMessage message = SixinMessage.createSend(MessageType.TXT);
		message.body = new TextMessageBody(text);
		addMessage(message);
		inputEditText.setText("");
	}

	void sendVoiceMessage(String path, int seconds) {
		VoiceMessageBody body = new VoiceMessageBody(path, null);
		body.setVoiceLength(seconds);
		SixinMessage message = SixinMessage.createSend(MessageType.VOICE);
		message.body = body;
		addMessage(message);
	}

	/**
	 * 消息加入会话后刷新列表；列表绑定时上传附件并发送
	 */
	private void addMessage(SixinMessage message) {
		message.toId = chatUserId;
		MessageCache.getInstance().getConversation(chatUserId).addMessage(message);
		ContactManager.getInstance(1).moveToTop(chatUserId);
		chatListView.refresh();
	}

	void updateRecordVolumeIcon() {
		micImage.setImageLevel(voiceRecorder.getVolume());
	}

	/**
	 * 消息发送成功后刷新（DataUpdateTask 在后台通知后调用）
	 */
	public void refreshMessages() {
		runOnUiThread(new ChatActivityRunnable(this));
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == REQUEST_PICTURE && resultCode == 301 && data != null) {
			ImageMessageBody body = data.getParcelableExtra(ChatPictureActvity.pictureExtra);
			ImageMessageBody.sendImage(body.getLocalUrl());
			ContactManager.getInstance(1).moveToTop(chatUserId);
			chatListView.refresh();
		}
	}

	/**
	 * 滚到顶部时加载更早的消息
	 */
	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		if (scrollState == SCROLL_STATE_IDLE && view.getFirstVisiblePosition() == 0) {
			SixinConversation conversation = MessageCache.getInstance().getConversation(chatUserId);
			int before = conversation.getMessageCount();
			conversation.loadHistory();
			int loaded = conversation.getMessageCount() - before;
			if (loaded > 0) {
				adapter.refresh();
				chatListView.setSelection(loaded);
			}
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
	}
}
