/*
 * Routes taps in the account-safety expandable list. Only the child at group 1, position 1 opens
 * the password-change screen, and every child click is reported as handled.
 */
package cn.norvobex.mm.ui;

import android.view.View;
import android.widget.ExpandableListView;

class NumPasChildClickListener implements ExpandableListView.OnChildClickListener {
    private final NumPasSafeActivity activity;

    NumPasChildClickListener(NumPasSafeActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onChildClick(ExpandableListView parent, View v,
                                int groupPosition, int childPosition, long id) {
        if (groupPosition == 1 && childPosition == 1) {
            // 点击修改密码
            ReviseUserPasswordActivity.launch(activity);
        }
        return true;
    }
}
