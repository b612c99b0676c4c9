/*
 * A TextView that renders bracketed emoji codes as images whenever text is set. setText wraps the
 * text in a SpannableString, and applySpans scans it for [..] codes. For each code it builds
 * either an animated GIF span (drawable named f plus the lookup result) or a static ImageSpan
 * (f_static_ plus the result). Animation is used only when enabled by the view attribute or
 * setAnimated, and only for text with at most 10 codes; otherwise every code is static.
 */
package cn.norvobex.mm.emoji.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.DynamicDrawableSpan;
import android.text.style.ImageSpan;
import android.util.AttributeSet;
import android.widget.TextView;

import cn.norvobex.mm.AttrIds;
import cn.norvobex.mm.emoji.util.AnimatedEmojiSpan;
import cn.norvobex.mm.emoji.util.EmojiManager;
import cn.norvobex.mm.emoji.util.GifEmojiDrawable;
import core.chat.utils.SixinLog;

import java.util.ArrayList;
import java.util.List;

/**
 * 输入的信息,进行表情显示的控件
 *
 */
public class EmojiTextView extends TextView {

	Context context;
	private boolean animated;
	private List<String> emojiList = new ArrayList<String>();
	public EmojiTextView(Context context) {
		super(context);
		this.context = context;
		readAttributes(null);
	}

	public EmojiTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		readAttributes(attrs);
	}

	public EmojiTextView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		readAttributes(attrs);
	}

	private ImageSpan createStaticSpan(String resId) {
		String drawableResId = EmojiManager.getInstance().lookup(resId);
		drawableResId = "f_static_" + drawableResId;
		int drawableId = getContext().getResources().getIdentifier(drawableResId, "drawable", getContext().getPackageName());
		if (drawableId > 0) {
			try {
				int size = Math.round(getTextSize()) + 10;
				Drawable icon = getContext().getResources().getDrawable(drawableId);
				icon.setBounds(0, 0, size, size);
				ImageSpan span = new ImageSpan(icon, ImageSpan.ALIGN_BASELINE);
				return span;
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return null;
	}

	/**
	 * 重新设置Span
	 * @param text
	 */
	private void applySpans(Spannable text) {
		StringBuilder builder = new StringBuilder();
		boolean startFinding = false;
		int currentIndex = 0;
		int startIndex = 0;
		int finalIndex = 0;
		int emojiCount = 0;  //当前显示的表情个数
		long count2 = 0;
		int end = text.length();
		if (end > 0) {
			// 动态表情时先统计表情个数, 超过10个即停止统计
			if (animated) {
				// First pass only counts bracket pairs, known or not, and stops once the count
				// reaches 11, which is enough to know the limit is passed. Example: 12 codes stop
				// at 11, so all are static; 10 codes allow animation.
				int index = 0;
				do {
					String character = text.subSequence(index, index + 1).toString();
					if (startFinding == false && character.equals("[")) {
						builder = new StringBuilder();
						startFinding = true;
						currentIndex = 0;
						startIndex = index;
					}
					if (startFinding) {
						builder.append(character);
						currentIndex++;
						if (character.equals("]")) {
							emojiCount++;
							startFinding = false;
						}
					}
				} while (++index < end && emojiCount <= 10);
			}
			// 统计结束后重新开始查找
			startFinding = false;
			for (int i = 0; i < end; i++) {
				String character = text.subSequence(i, i + 1).toString();
				if (startFinding == false && character.equals("[")) {
					builder = new StringBuilder();
					startFinding = true;
					currentIndex = 0;
					startIndex = i;
				}
				if (startFinding) {
					builder.append(character);
					currentIndex++;
					if (character.equals("]")) {
						String content = builder.toString();
						finalIndex = startIndex + currentIndex;
						// Same rule as EmojiEditText: the last [ before the ] marks the code's
						// real start.
						if (content.lastIndexOf("[") > 0) {
							int lastStartIndex = content.lastIndexOf("[");
							startIndex += lastStartIndex;
							content = content.substring(lastStartIndex, content.length());
						}
						// 表情不超过10个时显示为动态表情
						if (animated && emojiCount <= 10) {
							long current = System.currentTimeMillis();
							DynamicDrawableSpan span = createAnimatedSpan(content);
							long current2 = System.currentTimeMillis();
							count2 = count2 + (current2 - current);
							SixinLog.logInfoTag("TAG", "转化为gif所耗时间:" + (current2 - current));
							if (span != null) {
								text.setSpan(span, startIndex, finalIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
							}
							startFinding = false;
						} else {// 都显示为静态表情显示
							SixinLog.logError("TAG", "else emojiCount:::" + emojiCount);
							ImageSpan span = createStaticSpan(content);
							if (span != null) {
								text.setSpan(span, startIndex, finalIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
							}
							startFinding = false;
						}
					}
				}
			}
			SixinLog.logError("TAG", "转化为gif总共所耗时间:" + count2);
		}
	}

	private void readAttributes(AttributeSet attributeSet) {
		if (attributeSet == null) {
			this.animated = false;
		} else {
			// Index 0 of AttrIds.iconAttrs is read as the animated flag, defaulting to false.
			TypedArray attributes = getContext().obtainStyledAttributes(attributeSet, AttrIds.iconAttrs);
			this.animated = attributes.getBoolean(0, false);
			attributes.recycle();
		}
		// The text set during the super constructor was processed before this flag was read, so it
		// is set again to rebuild its spans.
		setText(getText());
	}

	/**
	 * 创建动态表情的DynamicDrawableSpan
	 * @param resId
	 * @return
	 */
	private DynamicDrawableSpan createAnimatedSpan(String resId) {
		DynamicDrawableSpan span = null;
		// Looks up the code, then opens the drawable named f plus the result as a raw stream for
		// the GIF drawable; the size is the text size plus 10. It returns null when no drawable
		// exists or decoding throws.
		resId = EmojiManager.getInstance().lookup(resId);
		resId = "f" + resId;
		int drawableId = getContext().getResources().getIdentifier(resId, "drawable", getContext().getPackageName());
		if (drawableId > 0) {
			try {
				long current = System.currentTimeMillis();
				AnimatedEmojiSpan animatedSpan = new AnimatedEmojiSpan(new GifEmojiDrawable(getResources(), (Math.round(getTextSize()) + 10), getResources().openRawResource(drawableId), new AnimatedImageListener(this)));
				long count = (System.currentTimeMillis() - current);
				SixinLog.logInfoTag("TAG", "生成AnimatedImageSpan所耗的时间:" + count);
				span = animatedSpan;
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return span;
	}

	/**
	 * Takes effect on the next setText; spans already on the text are left as they are.
	 */
	public void setAnimated(boolean animated) {
		this.animated = animated;
	}

	@Override
	public void setText(CharSequence text, BufferType type) {
		// A null text becomes an empty string before it is wrapped.
		if (text == null) {
			text = "";
		}
		SpannableString insertEmoji = new SpannableString(text);
		applySpans(insertEmoji);
		super.setText(insertEmoji, BufferType.SPANNABLE);
	}
}
