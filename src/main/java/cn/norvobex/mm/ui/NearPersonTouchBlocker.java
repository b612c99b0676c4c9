/*
 * Touch listener that returns true for every event, so the view it is set on consumes all touches.
 */
package cn.norvobex.mm.ui;

import android.view.MotionEvent;
import android.view.View;

class NearPersonTouchBlocker implements View.OnTouchListener {
    final NearPersonList activity;

    NearPersonTouchBlocker(NearPersonList activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return true;
    }
}
