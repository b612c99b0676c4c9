/*
 * Handles taps in the recent grid. It reads the emoji code from the cell's tag keyed by the cell's
 * id and forwards it to the keyboard's listener. It does not call saveRecent, so the recent order
 * is unchanged.
 */
package cn.norvobex.mm.emoji.ui;

import android.util.Log;
import android.view.View;
import android.widget.AdapterView;

class RecentItemClickListener implements AdapterView.OnItemClickListener {
	final EmojiKeyboard keyboard;

	RecentItemClickListener(EmojiKeyboard emojiKeyboard) {
		keyboard = emojiKeyboard;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
		String emoji = (String) v.getTag(v.getId());
		if (keyboard.listener != null) {
			keyboard.listener.onEmojiSelected(emoji);
		}
		Log.i("TAG", "mRecentItemClickListener onClick" + emoji);
	}
}
