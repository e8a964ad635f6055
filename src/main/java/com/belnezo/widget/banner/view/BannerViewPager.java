/*
 * A ViewPager whose user paging can be switched off: while scrollable is false, both touch hooks
 * return false, so drags are neither intercepted nor handled, while page changes made from code
 * are unaffected.
 */
package com.belnezo.widget.banner.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class BannerViewPager extends ViewPager {
    private boolean scrollable = true;

    public BannerViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Returning false leaves the gesture with the child views.
        if (!scrollable) return false;
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!scrollable) return false;
        return super.onTouchEvent(ev);
    }

    /**
     * 设置是否支持手动滑动
     *
     * @param scrollable false 则不响应触摸滑动
     */
    public void setScrollable(boolean scrollable) {
        this.scrollable = scrollable;
    }


}
