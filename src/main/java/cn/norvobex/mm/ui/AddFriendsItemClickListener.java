/*
 * Routes taps on the add-friends list to other screens, started from the owning AddFriends
 * activity: row 1 opens the barcode scanner and row 2 opens the phone-contact screen.
 */
package cn.norvobex.mm.ui;

import android.view.View;
import android.widget.AdapterView;

import cn.norvobex.mm.display.IntentLauncher;

import com.zbar.lib.CaptureActivity;

class AddFriendsItemClickListener implements AdapterView.OnItemClickListener {
    final AddFriends activity;

    AddFriendsItemClickListener(AddFriends activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Row 0 and any row past 2 fall through both checks and do nothing.
        if (position == 1) {
            // 跳转到扫描页面
            IntentLauncher.startActivity(activity, CaptureActivity.class);
        }
        if (position == 2) {
            IntentLauncher.startActivity(activity, AddPhoneContactActivity.class);
        }
    }
}
