package cn.norvobex.mm.emoji.ui;

/**
 * 表情页选中一个表情
 */
public interface EmojiSelectListener {
	void onEmojiSelected(String emoji);
}
