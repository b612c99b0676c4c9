package cn.norvobex.mm.emoji.ui;

/**
 * 表情键盘的事件：选中表情、删除
 */
public interface EmojiKeyboardListener {
	void onEmojiSelected(String emoji);

	void onBackSpace();
}
