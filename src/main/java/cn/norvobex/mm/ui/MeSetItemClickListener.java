/*
 * Routes taps on the profile settings list by row position, from 0 to 6: avatar, name, sixin
 * number, QR code, gender, location and signature. Rows 2 and 3 record a click count only when
 * they go on, and row 5 only records the click. The other rows record first, then open the
 * matching screen or, for gender, a dialog whose result GenderSelectCallbackImpl applies.
 */
package cn.norvobex.mm.ui;

import android.util.DisplayMetrics;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import cn.norvobex.mm.R;
import cn.norvobex.mm.photo.ChangePhotoGridViewActivity;
import cn.norvobex.mm.display.IntentLauncher;
import cn.norvobex.mm.view.GenderDialog;

import core.chat.analytics.ClickCountStore;

class MeSetItemClickListener implements AdapterView.OnItemClickListener {
    final MeSetActivity activity;

    MeSetItemClickListener(MeSetActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View itemView, int position, long id) {
        TextView genderText;
        switch(position) {
            case 0:
                ClickCountStore.getInstance().recordMeClick("我头像");
                // The avatar picker replaces this screen, since the current activity finishes.
                IntentLauncher.startActivityAndFinish(this.activity, ChangePhotoGridViewActivity.class);
                break;
            case 1:
                ClickCountStore.getInstance().recordMeClick("名字");
                IntentLauncher.startActivity(this.activity, ReviseUserName.class);
                break;
            case 2:
                // The sixin number screen opens only while the number is blank after trimming;
                // once one is set, the row does nothing.
                if(this.activity.contact.getSixinNum().toString().trim().length() == 0) {
                    ClickCountStore.getInstance().recordMeClick("私信号");
                    IntentLauncher.startActivity(this.activity, ReviseSixinNumber.class);
                }
                break;
            case 3:
                String mobile = this.activity.contact.getMobile();
                if(mobile != null) {
                    ClickCountStore.getInstance().recordMeClick("私信号");
                    // The mobile number is passed to the QR screen under the key QR.
                    IntentLauncher.startActivityWithExtra(this.activity, MyQRCodeActivity.class, "QR", mobile);
                }
                break;
            case 4:
                ClickCountStore.getInstance().recordMeClick("性别");
                genderText = (TextView)itemView.findViewById(R.id.me_fragment_text_right);
                // The dialog opens with the current sex so it can mark that option, and the row's
                // right-hand label is handed on so the callback can update it.
                this.activity.settingsView = new GenderDialog(this.activity, "男", "女", this.activity.contact.getSex().toString().trim(), new GenderSelectCallbackImpl(this, genderText, position));
                DisplayMetrics deviceMetrics = new DisplayMetrics();
                this.activity.getWindowManager().getDefaultDisplay().getMetrics(deviceMetrics);
                // Widen the dialog window to the full display width, keeping its current height.
                this.activity.settingsView.getWindow().setLayout(deviceMetrics.widthPixels, this.activity.settingsView.getWindow().getAttributes().height);
                this.activity.settingsView.show();
                break;
            case 5:
                ClickCountStore.getInstance().recordMeClick("位置");
                break;
            case 6:
                ClickCountStore.getInstance().recordMeClick("签名");
                IntentLauncher.startActivity(this.activity, ReviseUserSignatrue.class);
        }

    }
}
