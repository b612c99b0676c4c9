/*
 * Finishes ShowSearchFriendActivity when clicked, returning to the previous screen in the back
 * stack.
 */
package cn.norvobex.mm.ui;

import android.view.View;

class FinishClickListener implements View.OnClickListener {
    final ShowSearchFriendActivity activity;

    FinishClickListener(ShowSearchFriendActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }
}
