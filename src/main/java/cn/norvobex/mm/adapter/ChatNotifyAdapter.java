/*
 * Lists chat conversations by user id, starting with the current session and appending each new
 * current session when the list is refreshed, with no duplicates. For each row, getView calls
 * loadConversation, which reads the conversation's last message, unread count and contact name
 * into fields of the adapter, and then copies those fields into the row's cached views. Because
 * these fields are shared across rows, loadConversation must run right before they are read for a
 * row.
 */
package cn.norvobex.mm.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.norvobex.mm.R;
import cn.norvobex.mm.jiaobiao.WaterDrop;

import core.account.AppContext;
import core.chat.manager.ContactManager;
import core.chat.manager.MessageCache;
import core.chat.message.MessageType;
import core.chat.message.SixinConversation;
import core.chat.message.SixinMessage;
import core.chat.message.TextMessageBody;
import core.chat.utils.TimeFormatter;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class ChatNotifyAdapter extends BaseAdapter {
	
	/**
	 * Public and mutable; rows appear in the order their session ids were added.
	 */
	public List<String> userIds;
	private int unreadCount;
	private String lastText;
	private String title;
	
	private SixinConversation conversation;
	private SixinMessage message;
	private ChatNotifyViewHolder holder;
	private Activity activity;
	private String currentUserId;
	
	public ChatNotifyAdapter(Activity activity) {
		this.activity = activity;
		//初始化userIds(会话列表中第一条为当前聊天对象)
		this.currentUserId = AppContext.getInstance().getCurrentSessionId();
		
		userIds = new ArrayList<String>();
		userIds.add(this.currentUserId);
		
	}

	@Override
	public int getCount() {
		return userIds.size();
	}

	@Override
	public Object getItem(int position) {
		return userIds.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = View.inflate(activity, R.layout.activity_chat_notify_item, null);
			holder = new ChatNotifyViewHolder();
			holder.titleView = (TextView) convertView.findViewById(R.id.msg_ptr_itemTitle);
			holder.contentView = (TextView) convertView.findViewById(R.id.msg_ptr_itemContent);
			holder.unreadBadge = (WaterDrop) convertView.findViewById(R.id.unread_msg_number);
			holder.timeView = (TextView) convertView.findViewById(R.id.msg_ptr_itemTime);
			convertView.setTag(holder);
		} else {
			holder = (ChatNotifyViewHolder) convertView.getTag();
		}
		// currentUserId is overwritten here with this row's id; notifyDataSetChanged reloads it
		// from the app context before each refresh.
		currentUserId = userIds.get(position);
		
		loadConversation(currentUserId);
		holder.titleView.setText(title);
		holder.contentView.setText(lastText);
		holder.unreadBadge.setText(""+unreadCount);
		// msgTime is passed to Date(long), so it is treated as milliseconds since the epoch.
		holder.timeView.setText(TimeFormatter.formatChatTime(new Date(message.msgTime)));
		return convertView;
	}
	
	private void loadConversation(String userId) {
		conversation = MessageCache.getInstance().getConversation(userId);
		message = conversation.getLastMessage();
		unreadCount = conversation.getUnreadMsgCount();
		// The contact must already be known to ContactManager, since getUsername is called on the
		// lookup result directly.
		title = ContactManager.getInstance(1).getContact(userId).getUsername();
		// Text messages show their own text; image, video and voice messages show a fixed label
		// instead.
		if (message.type == MessageType.TXT) {
			lastText = ((TextMessageBody) message.body).getText();
		} else if (message.type == MessageType.IMAGE) {
			lastText = "[图片]";
		} else if (message.type == MessageType.VIDEO) {
			lastText = "视频";
		} else if (message.type == MessageType.VOICE) {
			lastText = "语音";
		}
	}

	@Override
	public void notifyDataSetChanged() {
		this.currentUserId = AppContext.getInstance().getCurrentSessionId();
		
		// contains keeps one row per session id, and a newly seen session id goes to the end of
		// the list.
		if (!userIds.contains(currentUserId)) {
			userIds.add(currentUserId);
		}
		
		super.notifyDataSetChanged();
	}
	
	
	
}
