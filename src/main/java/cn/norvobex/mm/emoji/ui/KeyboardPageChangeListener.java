/*
 * Saves the selected parent tab's index under last_tab in the keyboard's preferences on each page
 * change; EmojiKeyboard.init reads it to reopen that tab.
 */
package cn.norvobex.mm.emoji.ui;

import android.support.v4.view.ViewPager;

/**
 * ViewPager的页面监听
 *
 */
class KeyboardPageChangeListener extends ViewPager.SimpleOnPageChangeListener {
	final EmojiKeyboard keyboard;

	KeyboardPageChangeListener(EmojiKeyboard emojiKeyboard) {
		keyboard = emojiKeyboard;
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}

	@Override
	public void onPageSelected(int position) {
		keyboard.preferences.edit().putInt("last_tab", position).commit();
	}
}
