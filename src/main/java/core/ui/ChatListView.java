package core.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

import core.chat.adapter.ChatMessageAdapter;

/**
 * 聊天消息列表：refresh() 重新绑定消息并滚到最后一条
 */
public class ChatListView extends ListView {

	public ChatListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void refresh() {
		if (getAdapter() instanceof ChatMessageAdapter) {
			((ChatMessageAdapter) getAdapter()).refresh();
			setSelection(getAdapter().getCount() - 1);
		}
	}
}
