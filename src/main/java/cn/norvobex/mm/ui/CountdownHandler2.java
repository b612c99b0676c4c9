package cn.norvobex.mm.ui;

import android.graphics.Color;
import android.os.Handler;
import android.os.Message;

import cn.norvobex.mm.R;

/**
 * Timer handler implementation.
 * 
 */
class CountdownHandler2 extends Handler {
    final ForgetPasswordActivity activity;

    /**
     * Instantiate an count down handler.
     * 
     * @param act the host instance.
     */
    CountdownHandler2(ForgetPasswordActivity act) {
        activity = act;
    }

    @Override
    public void handleMessage(Message msg) {
        // Message 100 is one tick. While countdown is positive, the handler shows the value,
        // decrements it and, unless the activity is finishing, reposts itself one second later. At
        // zero, the verify button is re-enabled and restyled.
        if (msg.what == 100) {
            if (activity.countdown > 0) {
                activity.getCodeButton.setText("验证(" + activity.countdown + ")");
                activity.countdown--;
                if (!activity.isFinishing()) {
                    Message msg1 = activity.handler.obtainMessage(100);
                    activity.handler.sendMessageDelayed(msg1, 1000);
                }
            } else {
                activity.getCodeButton.setClickable(true);
                activity.getCodeButton.setFocusable(true);
                activity.getCodeButton.setEnabled(true);
                activity.getCodeButton.setBackgroundResource(R.drawable.ic2_verify_focus);
                activity.getCodeButton.setText("验证");
                activity.getCodeButton.setTextColor(Color.rgb(37, 184, 79));
            }
        }
    }
}
