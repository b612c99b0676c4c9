/*
 * A Handler that switches on msg.what. The only case singled out is 0x01 with a non-null obj;
 * every other value falls to default.
 */
package core.chat.socket;

import android.os.Handler;
import android.os.Message;

class SocketMessageHandler extends Handler {
	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
			case 0x01:
				if (msg.obj != null) {
				}
				break;
			default:
				break;
		}
	}
}
