/*
 * Opens MyPhotoActivity from the profile settings screen, passing the contact's current avatar URL
 * in the photo extra.
 */
package cn.norvobex.mm.ui;

import android.content.Intent;
import android.view.View;

class MyPhotoOpenListener implements View.OnClickListener {
    final MeSetActivity activity;

    MyPhotoOpenListener(MeSetActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent();
        intent.setClass(this.activity, MyPhotoActivity.class);
        intent.putExtra("photo", this.activity.contact.getTouxiangUrl());
        this.activity.startActivity(intent);
    }
}
