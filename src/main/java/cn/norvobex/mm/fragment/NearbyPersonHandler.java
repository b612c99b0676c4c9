/*
 * Receives the result of the nearby-people request and opens the next screen. On success (what ==
 * 1), it copies BaseApplication's close-person list into the fragment and opens NearPersonActivity
 * if that list has entries, or NearPersonList if it is empty. Any other result is logged and also
 * opens NearPersonList.
 */
package cn.norvobex.mm.fragment;

import android.os.Handler;
import android.os.Message;

import cn.norvobex.mm.application.BaseApplication;
import cn.norvobex.mm.display.IntentLauncher;
import cn.norvobex.mm.ui.NearPersonActivity;
import cn.norvobex.mm.ui.NearPersonList;
import core.chat.utils.SixinLog;

class NearbyPersonHandler extends Handler {
	final FindFragment2 fragment;

	NearbyPersonHandler(FindFragment2 fragment) {
		super();
		this.fragment = fragment;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		if (msg.what == 1) {
			// Stored on the fragment as well as used here, so FindFragment2 keeps the last list
			// received.
			fragment.nearbyPersons = BaseApplication.getInstance().getClosePersons();
			if (fragment.nearbyPersons.size() > 0) {
				IntentLauncher.startActivity(fragment.getActivity(), NearPersonActivity.class);
			} else {
				IntentLauncher.startActivity(fragment.getActivity(), NearPersonList.class);
			}
		} else {
			SixinLog.logError("FindFragment2--获取打招呼列表失败", msg.toString());
			IntentLauncher.startActivity(fragment.getActivity(), NearPersonList.class);
		}
	}
}
