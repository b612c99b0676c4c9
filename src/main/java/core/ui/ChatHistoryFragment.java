package core.ui;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ListView;
import android.widget.TextView;

import cn.norvobex.mm.R;
import cn.norvobex.mm.qiniu.http.ContactPopupMenu;
import cn.norvobex.mm.ui.MainActivity;

import core.account.NotifyManager;
import core.chat.manager.MessageCache;

/**
 * 消息页：会话列表、"+"菜单、网络错误提示条
 */
public class ChatHistoryFragment extends Fragment {
	/**
	 * 1 表示有未读会话；再次点消息标签时滚到下一个未读会话
	 */
	public int c;
	public boolean unreadVisible;
	public boolean loaded;
	public View popupButton;
	public View errorItemLayout;
	public TextView errorMessageText;
	public InputMethodManager inputMethodManager;
	ConversationAdapter conversationAdapter;
	private ListView conversationList;
	private int lastUnreadPosition = -1;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.fragment_chat_history, container, false);
		inputMethodManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
		popupButton = rootView.findViewById(R.id.chat_history_add);
		errorItemLayout = rootView.findViewById(R.id.chat_history_error_item);
		errorMessageText = (TextView) rootView.findViewById(R.id.chat_history_error_text);
		conversationList = (ListView) rootView.findViewById(R.id.chat_history_list);
		conversationAdapter = new ConversationAdapter(getActivity());
		conversationList.setAdapter(conversationAdapter);
		conversationList.setOnItemClickListener(new ConversationItemClickListener(this));
		conversationList.setOnItemLongClickListener(new ConversationItemLongClickListener(this));
		conversationList.setOnTouchListener(new SoftInputTouchListener(this));
		ContactPopupMenu menu = new ContactPopupMenu(getActivity());
		menu.setOnItemClickListener(new ChatHistoryMenuItemListener(this, menu));
		popupButton.setOnClickListener(new ChatHistoryMenuClickListener(this, menu));
		NotifyManager.getInstance().chatHistoryFragment = this;
		return rootView;
	}

	@Override
	public void onResume() {
		super.onResume();
		refreshTabs();
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		if (NotifyManager.getInstance().chatHistoryFragment == this) {
			NotifyManager.getInstance().chatHistoryFragment = null;
		}
	}

	/**
	 * 重新生成会话列表，并刷新主界面消息标签上的未读数
	 */
	public void refreshTabs() {
		if (conversationAdapter == null) {
			return;
		}
		conversationAdapter.load();
		conversationAdapter.notifyDataSetChanged();
		int unread = 0;
		for (int i = 0; i < conversationAdapter.getCount(); i++) {
			unread += MessageCache.getInstance().getConversation(conversationAdapter.getPinnedItem(i).userId)
					.getUnreadMsgCount();
		}
		c = unread > 0 ? 1 : 0;
		if (getActivity() instanceof MainActivity && ((MainActivity) getActivity()).waterDrop != null) {
			MainActivity main = (MainActivity) getActivity();
			main.waterDrop.setVisibility(unread > 0 ? View.VISIBLE : View.GONE);
			main.waterDrop.setText(String.valueOf(unread));
		}
	}

	/**
	 * 滚到当前位置之后的下一个未读会话（到底后从头找）
	 */
	public void c() {
		int count = conversationAdapter.getCount();
		for (int step = 1; step <= count; step++) {
			int position = (lastUnreadPosition + step) % count;
			if (MessageCache.getInstance().getConversation(conversationAdapter.getPinnedItem(position).userId)
					.getUnreadMsgCount() > 0) {
				lastUnreadPosition = position;
				conversationList.setSelection(position);
				// 还有未读，下次再点继续往下找
				c = 1;
				break;
			}
		}
	}
}
