package com.daldalor.fan_engine.utilities;

import androidx.viewpager.widget.ViewPager;

/**
 * Reports a newly selected page only once the pager has settled: after a swipe when its scroll
 * comes to rest, at once for a jump without scrolling.
 */
public abstract class SwipeCompletePageChangeAdapter extends ViewPager.SimpleOnPageChangeListener {

    private int scrollState = ViewPager.SCROLL_STATE_IDLE;
    private int selectedPage = -1;

    public abstract void onPageSelectionComplete(int selectedPage);

    @Override
    public void onPageSelected(int position) {
        selectedPage = position;
        if (scrollState == ViewPager.SCROLL_STATE_IDLE) {
            complete();
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        scrollState = state;
        if (state == ViewPager.SCROLL_STATE_IDLE && selectedPage != -1) {
            complete();
        }
    }

    private void complete() {
        int page = selectedPage;
        selectedPage = -1;
        onPageSelectionComplete(page);
    }
}
