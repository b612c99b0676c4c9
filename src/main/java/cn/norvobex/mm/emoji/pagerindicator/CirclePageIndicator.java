package cn.norvobex.mm.emoji.pagerindicator;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

/**
 * 圆点页码指示器：每页一个圆点，当前页为实心
 */
public class CirclePageIndicator extends View implements PageIndicator {
	private ViewPager pager;
	private int current;
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

	public CirclePageIndicator(Context context) {
		super(context);
	}

	public CirclePageIndicator(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setViewPager(ViewPager pager) {
		this.pager = pager;
		pager.setOnPageChangeListener(this);
		current = pager.getCurrentItem();
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		if (pager == null || pager.getAdapter() == null) {
			return;
		}
		int count = pager.getAdapter().getCount();
		float radius = getHeight() / 4f;
		float step = radius * 4;
		float left = (getWidth() - step * (count - 1)) / 2f;
		for (int i = 0; i < count; i++) {
			paint.setColor(i == current ? Color.DKGRAY : Color.LTGRAY);
			canvas.drawCircle(left + i * step, getHeight() / 2f, radius, paint);
		}
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public void onPageSelected(int position) {
		current = position;
		invalidate();
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}
}
