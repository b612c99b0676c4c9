/*
 * Keeps the bottom tabs of the main screen in step with the swiped page. Pages 0 to 3 map to the
 * message, contact, discover and me tabs. For pages 1 to 3 the matching tab is checked and its
 * visited flag is the only one left true, while the message page clears all three flags. Positions
 * outside 0 to 3 change nothing.
 */
package cn.norvobex.mm.ui;

import android.support.v4.view.ViewPager;

import core.chat.analytics.ClickCountStore;

class MainPageChangeListener implements ViewPager.OnPageChangeListener {
    final MainActivity activity;

    MainPageChangeListener(MainActivity activity) {
        this.activity = activity;
    }

    /**
     * Scroll state and offsets are not used; only the final page selection matters.
     */
    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        switch(position) {
            case 0:
                this.activity.msgTab.setChecked(true);
                this.activity.contactVisited = false;
                this.activity.discoverVisited = false;
                this.activity.meVisited = false;
                // Only the message page and the discover page record a click count.
                ClickCountStore.getInstance().recordChatClick("私信");
                break;
            case 1:
                this.activity.contactTab.setChecked(true);
                this.activity.contactVisited = true;
                this.activity.discoverVisited = false;
                this.activity.meVisited = false;
                break;
            case 2:
                this.activity.discoverTab.setChecked(true);
                this.activity.discoverVisited = true;
                this.activity.contactVisited = false;
                this.activity.meVisited = false;
                ClickCountStore.getInstance().recordFindClick("发现");
                break;
            case 3:
                this.activity.meTab.setChecked(true);
                this.activity.meVisited = true;
                this.activity.contactVisited = false;
                this.activity.discoverVisited = false;
        }

    }
}
