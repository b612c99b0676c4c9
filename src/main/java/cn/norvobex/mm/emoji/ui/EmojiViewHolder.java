package cn.norvobex.mm.emoji.ui;

import android.widget.ImageView;

class EmojiViewHolder {
	ImageView imageView;

	EmojiViewHolder(ImageView imageView) {
		this.imageView = imageView;
	}
}
