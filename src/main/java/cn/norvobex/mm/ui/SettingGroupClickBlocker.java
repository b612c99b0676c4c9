/*
 * Group click listener that returns true for every group, so taps on the settings detail list's
 * group headers are consumed and groups do not expand or collapse.
 */
package cn.norvobex.mm.ui;

import android.view.View;
import android.widget.ExpandableListView;

class SettingGroupClickBlocker implements ExpandableListView.OnGroupClickListener {
    final MeSettingDetailActivity activity;

    SettingGroupClickBlocker(MeSettingDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
        return true;
    }
}
