package core.ui;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.norvobex.mm.R;
import cn.norvobex.mm.emoji.ui.EmojiTextView;

import core.chat.adapter.PinnedItem;
import core.chat.manager.ContactManager;
import core.chat.manager.MessageCache;
import core.chat.message.MessageType;
import core.chat.message.SixinContact;
import core.chat.message.SixinConversation;
import core.chat.message.SixinMessage;
import core.chat.message.TextMessageBody;
import core.chat.utils.TimeFormatter;
import core.chat.utils.image.SmartImageView;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 会话列表：历史联系人按最近顺序，置顶的会话排在前面
 */
class ConversationAdapter extends BaseAdapter {
	private final Context context;
	private final List<PinnedItem> items = new ArrayList<PinnedItem>();

	ConversationAdapter(Context context) {
		this.context = context;
		load();
	}

	/**
	 * 从历史联系人重新生成列表
	 */
	void load() {
		items.clear();
		List<PinnedItem> others = new ArrayList<PinnedItem>();
		for (String id : ContactManager.getInstance(1).getHistoryIds()) {
			PinnedItem item = new PinnedItem(0, id);
			if (MessageCache.getInstance().getConversation(id).getMustTop() == 1) {
				items.add(item);
			} else {
				others.add(item);
			}
		}
		items.addAll(others);
		for (int i = 0; i < items.size(); i++) {
			items.get(i).listPosition = i;
		}
	}

	public PinnedItem getPinnedItem(int position) {
		return items.get(position);
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position).userId;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.chat_history_item, parent, false);
		}
		String userId = items.get(position).userId;
		SixinConversation conversation = MessageCache.getInstance().getConversation(userId);
		SixinContact contact = ContactManager.getInstance(1).getContact(userId);
		TextView nameView = (TextView) convertView.findViewById(R.id.chat_history_item_name);
		EmojiTextView messageView = (EmojiTextView) convertView.findViewById(R.id.chat_history_item_message);
		TextView timeView = (TextView) convertView.findViewById(R.id.chat_history_item_time);
		TextView unreadView = (TextView) convertView.findViewById(R.id.chat_history_item_unread);
		SmartImageView avatarView = (SmartImageView) convertView.findViewById(R.id.chat_history_item_avatar);
		nameView.setText(contact != null && contact.getUsername() != null ? contact.getUsername() : userId);
		if (contact != null && contact.getTouxiangUrl() != null) {
			avatarView.setImageUrl(contact.getTouxiangUrl());
		} else {
			avatarView.setImageResource(R.drawable.icon_default);
		}
		SixinMessage last = conversation.getLastMessage();
		messageView.setText(last == null ? "" : describe(last));
		timeView.setText(last == null ? "" : TimeFormatter.formatChatTime(new Date(last.msgTime)));
		int unread = conversation.getUnreadMsgCount();
		unreadView.setVisibility(unread > 0 ? View.VISIBLE : View.GONE);
		unreadView.setText(String.valueOf(unread));
		// 置顶的会话用浅色背景区分
		convertView.setBackgroundColor(conversation.getMustTop() == 1 ? 0xFFF0F0F0 : 0xFFFFFFFF);
		return convertView;
	}

	static String describe(SixinMessage message) {
		if (message.type == MessageType.TXT) {
			return ((TextMessageBody) message.body).getText();
		} else if (message.type == MessageType.IMAGE) {
			return "[图片]";
		} else if (message.type == MessageType.VOICE) {
			return "[语音]";
		} else if (message.type == MessageType.VIDEO) {
			return "[视频]";
		}
		return "";
	}
}
