/*
 * An EditText that shows bracketed emoji codes such as [xxx] as inline images. createEmojiSpan
 * resolves a code through EmojiManager's lookup to a drawable named f_static_ plus the result, and
 * builds an ImageSpan sized to the text size plus 10. parseEmojiSpans scans text for bracket pairs
 * and applies these spans. insertEmoji puts one code at the cursor, and deleteEmoji removes a
 * whole code when the cursor sits right after its closing bracket. setText rewraps every text as a
 * SpannableString, and an EmojiTextWatcher is attached at construction.
 */
package cn.norvobex.mm.emoji.ui;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.Selection;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ImageSpan;
import android.util.AttributeSet;
import android.widget.EditText;
import android.widget.TextView;

import cn.norvobex.mm.emoji.util.EmojiManager;

import com.nostra13.universalimageloader.utils.L;

public class EmojiEditText extends EditText {

	public EmojiEditText(Context context) {
		super(context);
		init();
	}

	public EmojiEditText(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public EmojiEditText(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	/**
	 * 添加EditText输入过程遇到表情增加选择更改的监听
	 */
	private void init() {
		addTextChangedListener(new EmojiTextWatcher(this));
	}

	/**
	 * 应用处理好的表情列表
	 * @param text
	 */
	private void applySpans(Spannable text) {
		// The whole text is looked up as one code, so a span is set only when the entire string is
		// a known code; insertEmoji therefore expects a single code per call.
		int start = 0;
		int end = text.length();
		String content = text.subSequence(start, end).toString();
		ImageSpan span = createEmojiSpan(content);
		if (span != null) {
			text.setSpan(span, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		}
	}

	/**
	 * 查找文本中的[xxx]表情并设置对应的表情图标
	 * @param text
	 */
	final void parseEmojiSpans(Spannable text) {
		// Single left-to-right pass: a [ opens a candidate, characters are collected until the
		// next ], and then the candidate is looked up. A [ with no later ] gets no span.
		int end = text.length();
		StringBuilder builder = new StringBuilder();
		if (end > 0) {
			int currentIndex = 0;
			int startIndex = 0;
			int i = 0;
			boolean startFinding = false;
			// The do-while is only reached when end > 0, so subSequence(0, 1) is always in range.
			do {
				String character = text.subSequence(i, i + 1).toString();
				if (!startFinding && character.equals("[")) {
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
						int finalIndex = startIndex + currentIndex;
						int lastStartIndex = content.lastIndexOf("[");
						// A second [ inside an open candidate does not restart it; instead the
						// last [ before the ] marks the real start. Example: in "a[b[ok]",
						// startIndex is 1 and content is "[b[ok]", so lastStartIndex is 2,
						// startIndex becomes 3 and finalIndex is 1+6=7, and the span covers
						// "[ok]".
						if (lastStartIndex > 0) {
							startIndex += lastStartIndex;
							content = content.substring(lastStartIndex, content.length());
						}
						ImageSpan span = createEmojiSpan(content);
						if (span != null) {
							text.setSpan(span, startIndex, finalIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
						}
						startFinding = false;
					}
				}
			} while (++i < end);
		}
	}

	/**
	 * 编辑框被删除的字符串如果是表情更新EditText的文本内容
	 */
	public void deleteEmoji() {
		// Works only from the selection start, removing one character or one whole code before it;
		// a selected range is not deleted as a range.
		boolean isDeleteEmoji = false;
		String content = super.getText().toString();
		int selectionStart  = super.getSelectionStart();
		// Nothing is deleted when the text is empty or the cursor is at position 0.
		if (TextUtils.isEmpty(content) || selectionStart  < 1) {
			return;
		}
		StringBuilder builder = new StringBuilder(content);
		String deleteStr = String.valueOf(builder.charAt(selectionStart -1));
		if (deleteStr.equals("]")) {
			String newStr = builder.substring(0, selectionStart );
			int index = 0;
			// 循环查找当前删除位置的[
			for (int i = selectionStart -2,to = selectionStart -7 > 0 ? selectionStart -7
					: 0; i >= to; i--) {
				index = newStr.indexOf("[", i);
				if (index != -1) {
					isDeleteEmoji = true;
					break;
				}
			}
			if (isDeleteEmoji) {
				// 获取判断是不是表情若是则更新EditText的字符串内容
				String emojiStr = builder.substring(index, selectionStart );
				ImageSpan imgSpan = createEmojiSpan(emojiStr);
				// If the bracketed text is not a known code, the flag falls back to false, so only
				// the ] is removed below.
				isDeleteEmoji = imgSpan != null;
				if (imgSpan != null) {
					builder = builder.delete(index, selectionStart );
					// The rebuilt text is passed as a String, so it carries no spans of its own.
					setText(builder.toString(), BufferType.SPANNABLE);
					selectionStart = index;
				}
			}
		}
		if (!isDeleteEmoji) {
			builder.deleteCharAt(selectionStart -1);
			selectionStart--;
			setText(builder.toString(), BufferType.SPANNABLE);
		}
		// 重新定位光标位置
		Editable etable = super.getText();
		if (etable instanceof Spannable) {
			Selection.setSelection((Spannable)etable, selectionStart );
		}
	}

	/**
	 * 根据表情文本创建静态表情的ImageSpan, 不是表情时返回null
	 * @param resId
	 * @return
	 */
	public ImageSpan createEmojiSpan(String resId){
		// Returns null when getIdentifier finds no drawable (0) or loading throws. Example: a text
		// size of 30.4 rounds to 30, giving a 40 by 40 icon aligned to the baseline.
		String drawableResId = EmojiManager.getInstance().lookup(resId);
		int drawableId = getContext().getResources()
				.getIdentifier("f_static_" + drawableResId, "drawable", getContext().getPackageName());
		if (drawableId > 0) {
			try {
				int size = Math.round(getTextSize()) + 10;
				Drawable icon = getContext().getResources().getDrawable(drawableId);
				icon.setBounds(0, 0, size, size);
				return new ImageSpan(icon, ImageSpan.ALIGN_BASELINE);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return null;
	}

	/**
	 * 添加表情 处理 表情图标/文本转化
	 */
	public void insertEmoji(CharSequence content) {
		// 最前最后插入的地址
		long start = System.currentTimeMillis();
		// Clamped to 0 because getSelectionStart returns -1 when the view has no cursor.
		int selectionStart  = Math.max(super.getSelectionStart(), 0);
		SpannableString insertEmoji = new SpannableString(content);
		applySpans(insertEmoji);
		long end = System.currentTimeMillis();
		L.e("TAG", "插入数据耗时:"+(end-start));
		// 实现处理好的表情文本内容转化成可以识别的表情
		super.getText().insert(selectionStart , insertEmoji);
		// 重置EditText光标位置
		int index = selectionStart  + content.length();
		// The cursor moves past the inserted content by its length; for example, inserting "[ok]"
		// at 3 leaves it at 7.
		super.setSelection(index);
	}

	@Override
	public void setText(CharSequence text, BufferType type) {
		long start = System.currentTimeMillis();
		// Any requested buffer type is forced to SPANNABLE. SpannableString keeps spans from a
		// Spanned source, while a plain String arrives with none; no parsing happens here.
		SpannableString insertEmoji = new SpannableString(text);
		long end = System.currentTimeMillis();
		L.e("TAG", "setText:"+(end-start));
		super.setText(insertEmoji, BufferType.SPANNABLE);
	}

	@Override
	public boolean onTextContextMenuItem(int id) {
		if (id == android.R.id.paste) {
			ClipboardManager clipboard = (ClipboardManager) getContext().getSystemService(Context.CLIPBOARD_SERVICE);
			ClipData nowData = clipboard.getPrimaryClip();
			ClipData.Item data = nowData.getItemAt(0);
			String str = String.valueOf(data.getText());
			if (str.startsWith("IMG")) {
			} 
		}
		// Paste is always handed on to the default EditText handling.
		return super.onTextContextMenuItem(id);
	}
}
