/*
 * Marker interface: a page indicator is any ViewPager page-change listener, and it adds no
 * methods.
 */
package cn.norvobex.mm.emoji.pagerindicator;

import android.support.v4.view.ViewPager;

public interface PageIndicator extends ViewPager.OnPageChangeListener{
}
