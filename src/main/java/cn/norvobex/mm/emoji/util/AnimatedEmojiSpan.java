package cn.norvobex.mm.emoji.util;

import android.graphics.drawable.Drawable;
import android.text.style.DynamicDrawableSpan;

/**
 * 显示动态表情的Span
 */
public class AnimatedEmojiSpan extends DynamicDrawableSpan {
	private final GifEmojiDrawable drawable;

	public AnimatedEmojiSpan(GifEmojiDrawable drawable) {
		super(ALIGN_BASELINE);
		this.drawable = drawable;
	}

	@Override
	public Drawable getDrawable() {
		return drawable;
	}
}
