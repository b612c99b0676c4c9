/*
 * Handles the result of a say-hello reply request. A what of 1 shows a success toast and reloads
 * the activity's responses; any other value shows a failure toast.
 */
package cn.norvobex.mm.view;

import android.os.Handler;
import android.os.Message;

import core.chat.utils.ToastUtil;

class ReplyHandler extends Handler {
	final SayHelloReplyDialog dialog;
	
	ReplyHandler(SayHelloReplyDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		if (msg.what == 1) {
			// msg.obj must be non-null in both branches, because its text is appended to the
			// toast.
			ToastUtil.show(dialog.activity, "回复成功" + msg.obj.toString());
			dialog.activity.loadResponses();
		} else {
			ToastUtil.show(dialog.activity, "回复失败" + msg.obj.toString());
		}
	}
}
