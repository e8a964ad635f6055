/*
 * Starts OrderActivity through its full lifecycle before each test and destroys it after, flushing
 * the main looper so posted work has run. The tests read the two pager pages' lists and category
 * buttons, and replay a pull gesture on the refresh layout. They also switch between the main and
 * search fragments, which share the activity's fragment manager and are found by tags equal to
 * their class names. Answers that arrive from another thread are polled with waitFor, which
 * combines real sleeps with main looper time.
 */
package com.belnezo.ec.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.belnezo.ec.order.fragment.OrderMainFragment;
import com.belnezo.ec.order.fragment.OrderSearchFragment;
import com.belnezo.model.data.order.bean.OrderTypeItem;
import com.belnezo.widget.viewpager.NoPreloadViewPager;

import me.drakeet.multitype.MultiTypeAdapter;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.util.Collections;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

/** The orders screen as the app starts it: tabs of lists, categories, pull to refresh, search. */
@RunWith(RobolectricTestRunner.class)
public class OrderActivityTest {
    /**
     * Kept so tearDown can step the activity through pause, stop and destroy.
     */
    private ActivityController<OrderActivity> controller;
    private OrderActivity activity;

    @Before
    public void setUp() {
        controller = Robolectric.buildActivity(OrderActivity.class).setup();
        activity = controller.get();
        // Runs what setup posted to the main looper, so the lists are filled before a test reads
        // them.
        idle();
    }

    @After
    public void tearDown() {
        controller.pause().stop().destroy();
    }

    @Test
    public void twoTabsShowOrderListsWithStatusLabels() {
        TabLayout tabs = activity.findViewById(R.id.tablayout);
        assertEquals(2, tabs.getTabCount());
        assertEquals("我的", tabs.getTabAt(0).getText().toString());
        assertEquals("团队", tabs.getTabAt(1).getText().toString());
        for (int page = 0; page < 2; page++) {
            RecyclerView list = list(page).findViewById(R.id.orderRv);
            // Both pages hold 11 rows after the first load.
            assertEquals(11, list.getAdapter().getItemCount());
        }
        // status "0" is a payed order and "3" a disabled one
        RecyclerView list = list(0).findViewById(R.id.orderRv);
        // getChildAt reads laid-out rows, so the checked positions have to be on screen.
        assertEquals("已付款", ((TextView) list.getChildAt(0).findViewById(R.id.order_status)).getText().toString());
        assertEquals("已失效", ((TextView) list.getChildAt(3).findViewById(R.id.order_status)).getText().toString());
    }

    @Test
    public void aWholeAmountShowsWithZeroCents() {
        RecyclerView list = list(0).findViewById(R.id.orderRv);
        // A row with whole-number amounts, shown alone in place of the loaded rows.
        OrderTypeItem whole = new OrderTypeItem();
        whole.setOrderStatus("1");
        whole.setOrderMoney("12");
        whole.setCommissionMoney("3");
        ((MultiTypeAdapter) list.getAdapter()).setItems(Collections.singletonList(whole));
        list.getAdapter().notifyDataSetChanged();
        // Idling lets the list lay out and bind the new row before it is read.
        idle();
        // "12" appears as 12.00 and "3" as 3.00, so the amounts are padded to two decimals.
        assertEquals("订单金额￥12.00", ((TextView) list.getChildAt(0).findViewById(R.id.order_item_money)).getText().toString());
        assertEquals("佣金￥3.00", ((TextView) list.getChildAt(0).findViewById(R.id.order_item_commission)).getText().toString());
    }

    @Test
    public void eachCategoryReloadsTheListAndSettleShowsTheEmptyText() {
        View page = list(0);
        RecyclerView list = page.findViewById(R.id.orderRv);
        // The settle category yields no rows, so the refresh layout hides and the empty text
        // shows.
        page.findViewById(R.id.categorySettleBtn).performClick();
        assertEquals(View.VISIBLE, page.findViewById(R.id.emptyTv).getVisibility());
        assertEquals(View.GONE, page.findViewById(R.id.refreshLayout).getVisibility());
        // Each of the other categories brings the list back with its 11 rows.
        for (int id : new int[]{R.id.categoryPayedBtn, R.id.categoryReceivedBtn, R.id.categoryDisableBtn, R.id.categoryAllBtn}) {
            page.findViewById(id).performClick();
            assertEquals(View.GONE, page.findViewById(R.id.emptyTv).getVisibility());
            assertEquals(View.VISIBLE, page.findViewById(R.id.refreshLayout).getVisibility());
            // the rows are replaced, not appended
            assertEquals(11, list.getAdapter().getItemCount());
        }
    }

    @Test
    public void pullToRefreshStopsByItself() throws Exception {
        final SwipeRefreshLayout refresh = list(0).findViewById(R.id.refreshLayout);
        long time = SystemClock.uptimeMillis();
        // A down at y 10 is followed by 25 moves from y 30 to 1470 in steps of 60, then an up at
        // 1500; the drag is long enough to start a refresh.
        refresh.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, 100, 10, 0));
        for (int y = 30; y <= 1500; y += 60) {
            refresh.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_MOVE, 100, y, 0));
        }
        refresh.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_UP, 100, 1500, 0));
        idle();
        assertTrue(refresh.isRefreshing());
        // Robolectric runs the spinner's animation without View.onAnimationEnd, where
        // SwipeRefreshLayout calls its listener: call the listener the fragment bound
        ((SwipeRefreshLayout.OnRefreshListener) ReflectionHelpers.getField(refresh, "mListener")).onRefresh();
        // Once the listener has run, the refresh stops by itself when its answer arrives.
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return !refresh.isRefreshing();
            }
        });
    }

    @Test
    public void searchFindsOnlyItsOrderAndCancelOrBackReturnsToTheLists() throws Exception {
        Fragment main = fragment(OrderMainFragment.class);
        Fragment search = fragment(OrderSearchFragment.class);
        // At first only the main fragment is shown.
        assertTrue(search.isHidden());
        click(R.id.searchImg);
        assertEquals(View.GONE, activity.findViewById(R.id.normalLayout).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.searchLayout).getVisibility());
        assertTrue(main.isHidden());
        assertFalse(search.isHidden());

        final RecyclerView found = search.getView().findViewById(R.id.searchRv);
        final View empty = search.getView().findViewById(R.id.emptyTv);
        ((EditText) activity.findViewById(R.id.inputEt)).setText("111111");
        click(R.id.searchTv);
        // A loading dialog shows while the search runs and is dismissed once the results arrive.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                // The order number 111111 matches exactly one row.
                return found.getAdapter().getItemCount() == 1 && found.getVisibility() == View.VISIBLE;
            }
        });
        assertEquals(View.GONE, empty.getVisibility());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        ((EditText) activity.findViewById(R.id.inputEt)).setText("111112");
        click(R.id.searchTv);
        // 111112 matches no order, so the empty text shows and the list hides.
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return empty.getVisibility() == View.VISIBLE;
            }
        });
        assertEquals(View.GONE, found.getVisibility());

        // Cancel leaves search: the normal layout is back, main is shown and search is hidden.
        click(R.id.cancelTv);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.normalLayout).getVisibility());
        assertFalse(main.isHidden());
        assertTrue(search.isHidden());

        click(R.id.searchImg);
        // The first back press closes search instead of the activity, and only the second finishes
        // it.
        activity.onBackPressed();
        idle();
        assertEquals(View.GONE, activity.findViewById(R.id.searchLayout).getVisibility());
        assertFalse(main.isHidden());
        assertTrue(search.isHidden());
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    private View list(int page) {
        NoPreloadViewPager pager = activity.findViewById(R.id.content_vp);
        // Returns the root view of the fragment the pager's FragmentPagerAdapter gives for page 0
        // or 1.
        return ((FragmentPagerAdapter) pager.getAdapter()).getItem(page).getView();
    }

    private Fragment fragment(Class<? extends Fragment> type) {
        // Fragments are looked up by a tag equal to their class name.
        return activity.getSupportFragmentManager().findFragmentByTag(type.getName());
    }

    private void click(int id) {
        // Idling after the click runs its posted work before the caller asserts.
        activity.findViewById(id).performClick();
        idle();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The answers come after a real delay on another thread, then on the main looper (after animations). */
    private static void waitFor(Callable<Boolean> condition) throws Exception {
        // Polls against a 5 s real-time deadline. Each round sleeps 50 ms for the background
        // thread, then advances the main looper by 50 ms so that the answer is delivered.
        long end = System.currentTimeMillis() + 5000;
        while (!condition.call()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(50, TimeUnit.MILLISECONDS);
        }
    }
}
