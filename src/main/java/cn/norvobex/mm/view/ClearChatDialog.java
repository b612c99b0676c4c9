package cn.norvobex.mm.view;

import android.app.Activity;
import android.app.Dialog;

/**
 * Confirm dialog for clearing a chat (or leaving a group); OK runs the action.
 */
public class ClearChatDialog extends ConfirmDialog implements ConfirmListener {
	private ActionListener action;

	public ClearChatDialog(Activity activity, ActionListener action) {
		super(activity, "提示", "确定清空聊天记录吗？", null);
		this.listener = this;
		this.action = action;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	@Override
	public void onPositive(Dialog dialog) {
		action.onAction();
	}

	@Override
	public void onNegative(Dialog dialog) {
	}
}
