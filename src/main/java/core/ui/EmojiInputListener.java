/*
 * Connects the emoji keyboard to the chat input box. A picked emoji is inserted into the edit
 * text, and the keyboard's backspace removes one through deleteEmoji.
 */
package core.ui;

import cn.norvobex.mm.emoji.ui.EmojiKeyboardListener;

class EmojiInputListener implements EmojiKeyboardListener {
        final ChatActivity activity;

        EmojiInputListener(ChatActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onEmojiSelected(String emoji) {
            activity.inputEditText.insertEmoji((CharSequence) emoji);
        }

        @Override
        public void onBackSpace() {
            activity.inputEditText.deleteEmoji();
        }
}
