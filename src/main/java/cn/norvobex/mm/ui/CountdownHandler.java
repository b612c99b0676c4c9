/*
 * Drives the verification-code button's countdown. While countdown is positive, each message shows
 * the remaining seconds, decrements the count and reposts itself one second later. At zero the
 * button is re-enabled and restyled. SendCodeConfirmCallback starts the cycle.
 */
package cn.norvobex.mm.ui;

import android.graphics.Color;
import android.os.Handler;
import android.os.Message;

import cn.norvobex.mm.R;

class CountdownHandler extends Handler {
    private final RegisterInputPhoneActivity activity;

    CountdownHandler(RegisterInputPhoneActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        if ((msg.what == RegisterInputPhoneActivity.STATE_IDLE)
                || (msg.what == RegisterInputPhoneActivity.STATE_SENDING)) {
            // Starting from 120, the label runs from 验证(120) down to 验证(1), and the 121st message,
            // about two minutes later, restores the button.
            if (activity.countdown > 0) {
                activity.sendCodeButton.setText("验证(" + activity.countdown + ")");
                activity.countdown--;
                // Rescheduling stops once the activity is finishing, so the loop ends.
                if (!activity.isFinishing()) {
                    Message message = activity.smsHandler
                            .obtainMessage(RegisterInputPhoneActivity.STATE_IDLE);
                    activity.smsHandler.sendMessageDelayed(message, 1000);
                }
            } else {
                activity.sendCodeButton.setClickable(true);
                activity.sendCodeButton.setFocusable(true);
                activity.sendCodeButton.setEnabled(true);
                activity.sendCodeButton
                        .setBackgroundResource(R.drawable.ic2_verify_focus);
                activity.sendCodeButton.setText("验证");
                activity.sendCodeButton.setTextColor(Color.rgb(37, 184, 79));

            }
        }
    }
}
