/*
 * Child click listener for the settings detail list. Only the first child of the first group opens
 * NumPasSafeActivity, and every child click is reported as handled by returning true.
 */
package cn.norvobex.mm.ui;

import android.view.View;
import android.widget.ExpandableListView;

class SettingChildClickListener implements ExpandableListView.OnChildClickListener {
    final MeSettingDetailActivity activity;

    SettingChildClickListener(MeSettingDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
        if(groupPosition == 0 && childPosition == 0) {
            NumPasSafeActivity.launch(this.activity);
        }

        return true;
    }
}
