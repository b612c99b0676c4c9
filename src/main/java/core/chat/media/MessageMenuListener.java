/*
 * Acts on the menu item picked for the message held by the owning MessageLongClickListener. The
 * position follows the order of the menu labels: 0 copies, 1 forwards and 2 deletes.
 */
package core.chat.media;

import android.content.ClipData;
import android.view.View;
import android.widget.AdapterView;

import cn.norvobex.mm.view.OnFunctionItemClickListener;

import core.chat.manager.MessageCache;
import core.chat.message.Direction;
import core.chat.message.MessageType;
import core.chat.message.TextMessageBody;
import core.ui.ForwardSelectionActivity;

class MessageMenuListener implements OnFunctionItemClickListener {
	final MessageLongClickListener owner;
	
	MessageMenuListener(final MessageLongClickListener owner) {
		this.owner=owner;
	}

	@Override
	public void onFunctionItemClick(AdapterView<?> parent,
			View view, int position, long id) {
		switch (position) {
		case 0:
			// Only text messages are copied; for any other type this item does nothing.
			if (this.owner.message.type == MessageType.TXT) {
				String text=((TextMessageBody)this.owner.message.body).getText();
				ClipData txtClip = ClipData.newPlainText("xqxqxq", text);
				this.owner.clipboard.setPrimaryClip(txtClip);
			}
			break;
		case 1:
			ForwardSelectionActivity.start(this.owner.context,this.owner.message.msgId);
			break;
		case 2:
			// The conversation key is the other party. A message sent from A to B is filed under
			// B, and one received from B is also filed under B.
			String conversationId=this.owner.message.direction==Direction.SEND?
					this.owner.message.toId:this.owner.message.fromId;
			MessageCache.getInstance().getConversation(conversationId).getMessageIds()
						.remove(this.owner.message.msgId);
			// Only the cached id list changes here; refreshing the adapter redraws the chat
			// without the message.
			this.owner.adapter.notifyDataSetChanged();
			break;
		default:
			break;
		}
	}

}
