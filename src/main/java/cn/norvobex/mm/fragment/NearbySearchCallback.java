/*
 * Runs a deferred keyword search once MapManager reports a location, for searches started before
 * any location was cached.
 */
package cn.norvobex.mm.fragment;

import com.amap.api.services.core.LatLonPoint;

import cn.norvobex.mm.location.MapManager;
import cn.norvobex.mm.location.NearbyLocationCallback;
import core.chat.utils.SixinLog;

class NearbySearchCallback implements NearbyLocationCallback {
	final FindFragment2 fragment;
	final String keyword;

	NearbySearchCallback(FindFragment2 fragment, String keyword) {
		this.fragment = fragment;
		this.keyword = keyword;
	}

	@Override
	public void onLocation(LatLonPoint myLocation) {
		SixinLog.logError("NearThingActivity--阿明", "回调成功");
		// The search uses the location MapManager holds when the callback runs, rather than the
		// myLocation argument.
		MapManager.getInstance().searchNearby(
			keyword,
			MapManager.getInstance().getMyLocation(),
			fragment.getActivity()
		);
	}
}
