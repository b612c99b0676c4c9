/*
 * Group click listener that always returns true, so taps on group headers in NumPasSafeActivity's
 * expandable list are consumed and never expand or collapse groups.
 */
package cn.norvobex.mm.ui;

import android.view.View;
import android.widget.ExpandableListView;

class NumPasSafeGroupClickBlocker implements ExpandableListView.OnGroupClickListener {
    final NumPasSafeActivity activity;

    NumPasSafeGroupClickBlocker(NumPasSafeActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
        return true;
    }
}
