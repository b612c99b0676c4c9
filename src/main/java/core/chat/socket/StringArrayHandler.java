/*
 * Handler that takes code 888, casts its obj to a String array and passes it to the service's
 * handleReply; it ignores other codes.
 */
package core.chat.socket;

import android.os.Handler;
import android.os.Message;

class StringArrayHandler extends Handler {
	final SixinService service;

	StringArrayHandler(SixinService service) {
		this.service = service;
	}

	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 888: {
			String[] result = (String[]) msg.obj;
			service.handleReply(result);
			break;
		}
		}
	}
}
