package cn.norvobex.mm.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/**
 * Main screen pager (plain ViewPager paging).
 */
public class JazzyViewPager extends ViewPager {

	public JazzyViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
