package cn.norvobex.mm.emoji.ui;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

/**
 * 表情键盘的页面：0 最近使用，其余为表情页；每页的标签图标取自TAB_ICONS
 */
class EmojiKeyboardPagerAdapter extends PagerAdapter implements PagerSlidingTabStrip.IconTabProvider {
	final EmojiKeyboard keyboard;

	EmojiKeyboardPagerAdapter(EmojiKeyboard keyboard) {
		this.keyboard = keyboard;
	}

	@Override
	public int getCount() {
		return keyboard.pages.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		View page = keyboard.pages.get(position);
		container.addView(page);
		return page;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}

	@Override
	public int getPageIconResId(int position) {
		return EmojiKeyboard.TAB_ICONS[position];
	}
}
