package com.belnezo.widget.tablayout;

import android.content.Context;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentPagerAdapter;
import android.util.AttributeSet;

import com.belnezo.widget.viewpager.NoPreloadViewPager;

import java.util.List;

/**
 * 滑动标签栏: one tab per title over a pager of fragments. TabLayout keeps tab and page in step.
 */
public class SlidingTabLayout extends TabLayout {

    public SlidingTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Titles and fragments are paired by index. The activity's fragment manager holds the pages.
     */
    public void setViewPager(NoPreloadViewPager vp, final List<String> titles, FragmentActivity fa, final List<Fragment> fragments) {
        vp.setAdapter(new FragmentPagerAdapter(fa.getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return fragments.get(position);
            }

            @Override
            public int getCount() {
                return fragments.size();
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return titles.get(position);
            }
        });
        setupWithViewPager(vp);
    }
}
