/*
 * Starts SearchFriendActivity when clicked. The intent is built with the application context but
 * started through the activity, so the new screen joins the activity's task.
 */
package cn.norvobex.mm.ui;

import android.content.Intent;
import android.view.View;

class OpenSearchClickListener implements View.OnClickListener {
    final AddFriends activity;

    OpenSearchClickListener(AddFriends activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(activity.getApplicationContext(),
                SearchFriendActivity.class);
        activity.startActivity(intent);
    }
}
