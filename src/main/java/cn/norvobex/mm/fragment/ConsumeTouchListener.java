/*
 * Consumes every touch it receives by returning true, so a view using it swallows taps that would
 * otherwise reach the views beneath.
 */
package cn.norvobex.mm.fragment;

import android.view.MotionEvent;
import android.view.View;

class ConsumeTouchListener implements View.OnTouchListener {
	final FindFragment2 fragment;

	ConsumeTouchListener(FindFragment2 fragment) {
		this.fragment = fragment;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		return true;
	}
}
