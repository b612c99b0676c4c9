package cn.norvobex.mm.emoji.ui;

import android.view.MotionEvent;
import android.view.View;

/**
 * 表情页的GridView不自己滚动，滑动交给ViewPager翻页
 */
class ChildPageTouchListener implements View.OnTouchListener {
	final EmojiLinearLayout layout;

	ChildPageTouchListener(EmojiLinearLayout layout) {
		this.layout = layout;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		return event.getAction() == MotionEvent.ACTION_MOVE;
	}
}
