/*
 * Forwards one tap on the backspace button to the keyboard's listener as a single onBackSpace
 * call, then logs the tap. The call is skipped when no listener is set.
 */
package cn.norvobex.mm.emoji.ui;

import android.util.Log;
import android.view.View;

class BackSpaceClickListener implements View.OnClickListener {
	final EmojiKeyboard keyboard;

	BackSpaceClickListener(EmojiKeyboard emojiKeyboard) {
		keyboard = emojiKeyboard;
	}

	@Override
	public void onClick(View v) {
		if (keyboard.listener != null) {
			keyboard.listener.onBackSpace();
		}
		Log.i("TAG", "mBackSpaceClickListener onClick ");
	}
}
