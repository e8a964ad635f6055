package com.belnezo.widget.viewpager;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/**
 * Pager whose fragment pages load their data only when shown. The neighbouring pages are still
 * built, but SlidingTabLayout's FragmentPagerAdapter gives them a false visibility hint, and
 * BaseFragment.lazyLoad waits for a true one.
 */
public class NoPreloadViewPager extends ViewPager {

    public NoPreloadViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
