/*
 * Starts repeated deletion on a long press of backspace by setting the keyboard's longPressing
 * flag and posting its repeat runnable, which reschedules itself.
 */
package cn.norvobex.mm.emoji.ui;

import android.view.View;

class BackSpaceLongClickListener implements View.OnLongClickListener {
	final EmojiKeyboard keyboard;

	BackSpaceLongClickListener(EmojiKeyboard emojiKeyboard) {
		keyboard = emojiKeyboard;
	}

	@Override
	public boolean onLongClick(View v) {
		if (keyboard.listener != null) {
			keyboard.longPressing = true;
			keyboard.handler.post(keyboard.repeatDeleteRunnable);
		}
		// Returning false leaves the long press unconsumed, so the button's click handling can
		// still run on release.
		return false;
	}
}
