package com.belnezo.widget.tablayout;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.widget.LinearLayout;

import com.belnezo.widget.R;
import com.belnezo.widget.viewpager.NoPreloadViewPager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Arrays;
import java.util.List;

/**
 * The order page's two tabs over their pages.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SlidingTabLayoutTest {

    @Test
    public void tabsAndPagesStayInStepAndOnlyTheShownPageIsVisible() {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        LinearLayout root = new LinearLayout(activity);
        SlidingTabLayout tabs = new SlidingTabLayout(activity, null);
        NoPreloadViewPager pager = new NoPreloadViewPager(activity, null);
        pager.setId(R.id.example_list);
        root.addView(tabs);
        root.addView(pager, new LinearLayout.LayoutParams(400, 400));
        activity.setContentView(root);
        List<Fragment> pages = Arrays.asList(new Fragment(), new Fragment());

        tabs.setViewPager(pager, Arrays.asList("我的", "团队"), activity, pages);
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(2, tabs.getTabCount());
        assertEquals("团队", tabs.getTabAt(1).getText().toString());
        assertTrue(pages.get(0).getUserVisibleHint());
        assertFalse(pages.get(1).getUserVisibleHint());

        tabs.getTabAt(1).select();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, pager.getCurrentItem());
        assertTrue(pages.get(1).getUserVisibleHint());
        pager.setCurrentItem(0);
        assertEquals(0, tabs.getSelectedTabPosition());
    }
}
