/*
 * Runs when the user confirms the phone number. It uploads the registration for that phone, starts
 * the 120-second countdown on the activity's SMS handler, and disables and greys out the send-code
 * button until the countdown ends.
 */
package cn.norvobex.mm.ui;

import android.graphics.Color;

import cn.norvobex.mm.R;
import cn.norvobex.mm.display.RegistrationUploader;
import cn.norvobex.mm.view.FindPasswordListener;

class SendCodeConfirmCallback implements FindPasswordListener {
    private final RegisterInputPhoneActivity activity;
    private final String phone;

    SendCodeConfirmCallback(RegisterInputPhoneActivity activity, String phone) {
        this.activity = activity;
        this.phone = phone;
    }

    @Override
    public void onFindPassword() {
        RegistrationUploader.uploadRegistration(phone);

        //开始计时,用smsHandler来维护倒计时
        activity.smsHandler.sendEmptyMessage(RegisterInputPhoneActivity.STATE_IDLE);
        // The posted message is only queued, so if this runs on the handler's thread, countdown is
        // already 120 when the message is handled.
        activity.countdown = 120;
        activity.sendCodeButton.setClickable(false);
        activity.sendCodeButton.setFocusable(false);
        activity.sendCodeButton.setEnabled(false);
        activity.sendCodeButton
                .setBackgroundResource(R.drawable.ic2_verify_unfocus);
        activity.sendCodeButton.setTextColor(Color.rgb(33, 33, 33));
    }
}
