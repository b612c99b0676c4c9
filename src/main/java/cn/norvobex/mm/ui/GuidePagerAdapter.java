/*
 * Pager adapter that shows the guide screen's prepared page views, read live from the activity's
 * pages list. Each page's view object is also its key, so isViewFromObject can compare by
 * identity.
 */
package cn.norvobex.mm.ui;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

class GuidePagerAdapter extends PagerAdapter {
    final GuideActivity activity;

    GuidePagerAdapter(GuideActivity activity) {
        this.activity = activity;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Looks the view up by position again, so it relies on the pages list keeping the same
        // order while pages are shown.
        container.removeView((View)this.activity.pages.get(position));
    }

    @Override
    public int getCount() {
        return this.activity.pages.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        ((ViewPager)container).addView((View)this.activity.pages.get(position));
        return this.activity.pages.get(position);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
}
