/*
 * Shows a copy, forward and delete menu when a chat message is long-pressed. The constructor saves
 * the context, message, adapter and clipboard service. The MessageMenuListener reads these fields
 * through its owner when an item is picked.
 */
package core.chat.media;

import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;
import android.widget.BaseAdapter;

import cn.norvobex.mm.view.FunctionListDialog;
import cn.norvobex.mm.view.OnFunctionItemClickListener;

import core.chat.message.SixinMessage;

public class MessageLongClickListener implements android.view.View.OnLongClickListener{
	Context context;
	SixinMessage message;
	BaseAdapter adapter;
	ClipboardManager clipboard;
	/**
	 * Built with this listener as owner, so the menu handler can reach every field set in the
	 * constructor.
	 */
	OnFunctionItemClickListener listener = new MessageMenuListener(this);
	public MessageLongClickListener(Context context, SixinMessage message, BaseAdapter adapter){
		this.context = context;
		this.message = message;
		this.adapter = adapter;
		clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
	}
	
	@Override
	public boolean onLongClick(View v) {
		new FunctionListDialog(this.context,new String[]
				{"复制","转发","删除"},this.listener).show();
		// Returning true consumes the long press, so no ordinary click follows it.
		return true;
	}

}
