package cn.norvobex.mm.emoji.ui;

import cn.norvobex.mm.emoji.util.GifEmojiDrawable;

/**
 * 动态表情换帧时重画文本
 */
class AnimatedImageListener implements GifEmojiDrawable.UpdateListener {
	final EmojiTextView textView;

	AnimatedImageListener(EmojiTextView textView) {
		this.textView = textView;
	}

	@Override
	public void update() {
		textView.invalidate();
	}
}
