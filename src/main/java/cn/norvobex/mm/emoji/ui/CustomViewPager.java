/*
 * A ViewPager that lets a nested ViewPager keep a horizontal drag until that child reaches its
 * first or last page. Only then does this outer pager change pages.
 */
package cn.norvobex.mm.emoji.ui;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

/**
 * 继承Viewpager处理左右滑动切换
 */
public class CustomViewPager extends ViewPager {

	public CustomViewPager(Context context) {
		super(context);
	}

	public CustomViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected boolean canScroll(View v, boolean checkV, int dx, int x, int y) {
		if (v != this && v instanceof ViewPager) {

			int item = ((ViewPager) v).getCurrentItem();
			// dx is the finger's movement. Example: if the child is on its last page and dx < 0 (a
			// swipe left), this returns false and the outer pager takes the drag; on page 0, a dx
			// > 0 does the same.
			return (item!=((ViewPager) v).getAdapter().getCount()-1 || dx>=0)
					&& (item!=0 || dx<=0);
		}
		return super.canScroll(v, checkV, dx, x, y);
	}
}
