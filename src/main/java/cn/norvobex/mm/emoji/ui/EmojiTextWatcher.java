package cn.norvobex.mm.emoji.ui;

import android.text.Editable;
import android.text.TextWatcher;
import android.text.style.ImageSpan;

/**
 * 输入或粘贴的文字里的[xx]表情换成表情图标
 */
class EmojiTextWatcher implements TextWatcher {
	final EmojiEditText editText;

	EmojiTextWatcher(EmojiEditText editText) {
		this.editText = editText;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public void afterTextChanged(Editable s) {
		for (ImageSpan span : s.getSpans(0, s.length(), ImageSpan.class)) {
			s.removeSpan(span);
		}
		editText.parseEmojiSpans(s);
	}
}
