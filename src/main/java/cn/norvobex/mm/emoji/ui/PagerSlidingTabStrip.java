package cn.norvobex.mm.emoji.ui;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * ViewPager的标签栏：每页一个标签（有图标用图标，否则用标题），点标签翻页，当前页的标签为选中状态
 */
public class PagerSlidingTabStrip extends LinearLayout implements ViewPager.OnPageChangeListener {

	public interface IconTabProvider {
		int getPageIconResId(int position);
	}

	private ViewPager pager;
	private ViewPager.OnPageChangeListener delegate;

	public PagerSlidingTabStrip(Context context) {
		super(context);
	}

	public PagerSlidingTabStrip(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
		this.delegate = listener;
	}

	public void setViewPager(ViewPager pager) {
		this.pager = pager;
		pager.setOnPageChangeListener(this);
		removeAllViews();
		for (int i = 0; i < pager.getAdapter().getCount(); i++) {
			View tab;
			if (pager.getAdapter() instanceof IconTabProvider) {
				ImageButton button = new ImageButton(getContext());
				button.setImageResource(((IconTabProvider) pager.getAdapter()).getPageIconResId(i));
				button.setBackgroundColor(0);
				tab = button;
			} else {
				TextView text = new TextView(getContext());
				text.setText(pager.getAdapter().getPageTitle(i));
				tab = text;
			}
			final int position = i;
			tab.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					PagerSlidingTabStrip.this.pager.setCurrentItem(position);
				}
			});
			addView(tab, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
		}
		select(pager.getCurrentItem());
	}

	private void select(int position) {
		for (int i = 0; i < getChildCount(); i++) {
			getChildAt(i).setSelected(i == position);
		}
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		if (delegate != null) {
			delegate.onPageScrolled(position, positionOffset, positionOffsetPixels);
		}
	}

	@Override
	public void onPageSelected(int position) {
		select(position);
		if (delegate != null) {
			delegate.onPageSelected(position);
		}
	}

	@Override
	public void onPageScrollStateChanged(int state) {
		if (delegate != null) {
			delegate.onPageScrollStateChanged(state);
		}
	}
}
