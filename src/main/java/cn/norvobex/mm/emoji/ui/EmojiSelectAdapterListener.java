/*
 * Bridges emoji-page picks to the keyboard. A non-empty emoji is forwarded to the keyboard's
 * listener if one is set, and is saved as recent even when none is.
 */
package cn.norvobex.mm.emoji.ui;

import android.text.TextUtils;
import android.util.Log;

class EmojiSelectAdapterListener implements EmojiSelectListener {
	final EmojiKeyboard keyboard;

	EmojiSelectAdapterListener(EmojiKeyboard emojiKeyboard) {
		keyboard = emojiKeyboard;
	}

	@Override
	public void onEmojiSelected(String emoji) {
		if (!TextUtils.isEmpty(emoji)) {
			if (keyboard.listener != null) {
				keyboard.listener.onEmojiSelected(emoji);
			}
			keyboard.saveRecent(emoji);
			Log.i("TAG", "emoji = " + emoji);
		}
	}
}
