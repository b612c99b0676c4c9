/*
 * Stops repeated deletion when the finger lifts or the gesture is cancelled. It clears
 * longPressing and removes any pending repeat callback from the keyboard's handler.
 */
package cn.norvobex.mm.emoji.ui;

import android.view.MotionEvent;
import android.view.View;

class BackSpaceTouchListener implements View.OnTouchListener {
	final EmojiKeyboard keyboard;

	BackSpaceTouchListener(EmojiKeyboard emojiKeyboard) {
		keyboard = emojiKeyboard;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		int action = event.getAction();
		if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
			if (keyboard.longPressing) {
				keyboard.longPressing = false;
				keyboard.handler.removeCallbacks(keyboard.repeatDeleteRunnable);
			}
		}
		// Returning false passes every event on, so the button's own click and long-click
		// detection keep working.
		return false;
	}
}
