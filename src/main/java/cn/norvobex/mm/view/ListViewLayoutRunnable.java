/*
 * Runnable that requests a new layout pass on its HorizontalListView each time it runs.
 */
package cn.norvobex.mm.view;

class ListViewLayoutRunnable implements Runnable {
	ListViewLayoutRunnable(HorizontalListView listview) {
		this.listView = listview;
	}

	public void run() {
		listView.requestLayout();
	}

	final HorizontalListView listView;
}
