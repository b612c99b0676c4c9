/*
 * Sends one backspace and reschedules itself every 50 ms while longPressing holds; clearing the
 * flag or removing its callback ends the loop.
 */
package cn.norvobex.mm.emoji.ui;

class RepeatDeleteRunnable implements Runnable {
	final EmojiKeyboard keyboard;

	RepeatDeleteRunnable(EmojiKeyboard emojiKeyboard) {
		keyboard = emojiKeyboard;
	}

	@Override
	public void run() {
		if (keyboard.longPressing) {
			keyboard.listener.onBackSpace();
			keyboard.handler.postDelayed(this, 50);
		}
	}
}
