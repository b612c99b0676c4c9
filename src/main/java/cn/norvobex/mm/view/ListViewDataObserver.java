/*
 * Relays adapter notifications to a HorizontalListView. A change sets its adapterChanged flag
 * while holding the view's lock, and an invalidation calls resetAndRelayout. Both then redraw the
 * view and request layout.
 */
package cn.norvobex.mm.view;

import android.database.DataSetObserver;

class ListViewDataObserver extends DataSetObserver {
	ListViewDataObserver(HorizontalListView listview) {
		this.listView = listview;
	}

	public void onChanged() {
		synchronized (listView) {
			listView.adapterChanged = true;
		}
		listView.invalidate();
		listView.requestLayout();
	}

	public void onInvalidated() {
		listView.resetAndRelayout();
		listView.invalidate();
		listView.requestLayout();
	}

	final HorizontalListView listView;
}
