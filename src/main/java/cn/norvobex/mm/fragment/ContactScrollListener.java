/*
 * On every scroll-state change, hides the letter hint and puts back the list header if the side
 * bar took it out, keeping headerRemoved in step.
 */
package cn.norvobex.mm.fragment;

import android.view.View;
import android.widget.AbsListView;

class ContactScrollListener implements AbsListView.OnScrollListener {
	final ContactListFragment fragment;

	ContactScrollListener(ContactListFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
        fragment.dialogView.setVisibility(View.GONE);

        if (fragment.headerRemoved) {
        	// The header is re-added only while the flag is set, so scrolling again does not add a
        	// second copy.
        	fragment.contactListView.addHeaderView(fragment.headerView);
        	fragment.headerRemoved = false;
        }
        fragment.contactListView.invalidate();
    }

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
            int visibleItemCount, int totalItemCount) {
	}
}
