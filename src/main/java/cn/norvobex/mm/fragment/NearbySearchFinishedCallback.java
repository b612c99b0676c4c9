/*
 * Hides FindFragment2's loading overlay when MapManager signals that a search has ended, which
 * lets touches reach the entries again.
 */
package cn.norvobex.mm.fragment;

import android.view.View;

import cn.norvobex.mm.location.SearchEndCallback;

class NearbySearchFinishedCallback implements SearchEndCallback {
	final FindFragment2 fragment;

	NearbySearchFinishedCallback(FindFragment2 fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onSearchEnd() {
		fragment.loadingLayout.setVisibility(View.GONE);
	}
}
