/*
 * Checks under Robolectric which starts CRecyclerView's refresh modes let through, on a view built
 * in code without attributes. setUp hooks refresh and load more listeners that append to calls,
 * and refreshThenLoadMore starts and stops each once. Further tests cover the library's grid
 * manager scrolling a long list, a load more begun by a nested scroll, a running load more
 * blocking refresh, and a null mode being refused.
 */
package com.belnezo.widget.baseRecyclerView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import android.app.Application;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.belnezo.widget.R;
import com.belnezo.widget.baseRecyclerView.refreshLayout.SmartRefreshLayout;
import com.belnezo.widget.baseRecyclerView.refreshLayout.listener.OnLoadMoreListener;
import com.belnezo.widget.baseRecyclerView.refreshLayout.listener.OnRefreshListener;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/**
 * CRecyclerView's refresh modes: which of refresh and load more each mode lets start.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CRecyclerViewTest {
    private CRecyclerView list;
    private final List<String> calls = new ArrayList<>();

    @Before
    public void setUp() {
        // No attributes are passed, so the view keeps its defaults, which the first test shows to
        // be the DISABLED mode.
        list = new CRecyclerView(RuntimeEnvironment.getApplication(), null);
        list.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(SmartRefreshLayout refreshLayout) {
                calls.add("refresh");
            }
        });
        list.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(SmartRefreshLayout refreshLayout) {
                calls.add("load more");
            }
        });
    }

    /**
     * Tries both actions in a fixed order, refresh first, and returns everything recorded so far
     * as text such as "[refresh, load more]".
     */
    private String refreshThenLoadMore() {
        list.setRefreshing(true);
        list.setRefreshing(false);
        list.setLoadMore(true);
        list.setLoadMore(false);
        return calls.toString();
    }

    @Test
    public void theLibrarysGridBuildsAndScrollsAListLongerThanItsView() {
        // Built as an empty anonymous subclass and given span count 2, so each row holds two
        // items.
        BelnezoGridLayoutManager grid = new BelnezoGridLayoutManager() { };
        grid.setSpanCount(2);
        RecyclerView recycler = new RecyclerView(RuntimeEnvironment.getApplication());
        recycler.setLayoutManager(grid);
        recycler.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                View row = new View(parent.getContext());
                // Each item is 100 px high, so 40 items in two columns make 20 rows, 2000 px, far
                // taller than the 300 px view.
                row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 100));
                return new RecyclerView.ViewHolder(row) { };
            }

            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            }

            @Override
            public int getItemCount() {
                return 40;
            }
        });
        // An exact 300 by 300 measure and layout give the list its viewport before it scrolls.
        recycler.measure(View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY));
        recycler.layout(0, 0, 300, 300);
        recycler.scrollBy(0, 250);
        // rows of two 100 px items: 250 px down, the first row in view (from -50 px) holds items
        // 4 and 5
        assertEquals(4, grid.findFirstVisibleItemPosition());
    }

    @Test
    public void startsDisabled() {
        assertEquals(CRecyclerView.RefreshMode.DISABLED, list.getMode());
        // DISABLED lets neither start through, so no listener is called.
        assertEquals("[]", refreshThenLoadMore());
    }

    @Test
    public void pullFromStartOnlyRefreshes() {
        list.setMode(CRecyclerView.RefreshMode.PULL_FROM_START);
        assertEquals("[refresh]", refreshThenLoadMore());
    }

    @Test
    public void pullFromEndOnlyLoadsMoreAlsoWhenTheListIsScrolledToItsEnd() {
        list.setMode(CRecyclerView.RefreshMode.PULL_FROM_END);
        // In PULL_FROM_END only the load more start gets through, and refresh is ignored.
        assertEquals("[load more]", refreshThenLoadMore());
        // The empty list is at its end: a scroll that reaches it loads more.
        SmartRefreshLayout refreshLayout = list.findViewById(R.id.refreshLayout);
        // Passes 12 px as consumed vertical scroll from the inner RecyclerView; the asserts show
        // this alone starts a load more and shows the footer.
        refreshLayout.onNestedScroll(list.getRecyclerView(), 0, 12, 0, 0);
        assertEquals(View.VISIBLE, list.findViewById(R.id.refreshLayout_footer).getVisibility());
        assertEquals("[load more, load more]", calls.toString());
    }

    @Test
    public void aRunningLoadMoreKeepsRefreshOut() {
        list.setMode(CRecyclerView.RefreshMode.BOTH);
        list.setLoadMore(true);
        // The load more was started and never stopped, so this refresh start is ignored and no
        // "refresh" is recorded.
        list.setRefreshing(true);
        assertEquals("[load more]", calls.toString());
    }

    @Test
    public void aNullModeThrowsAndKeepsTheMode() {
        list.setMode(CRecyclerView.RefreshMode.BOTH);
        try {
            // setMode(null) must throw NullPointerException before it changes anything, so BOTH
            // remains.
            list.setMode(null);
            // Reached only if no exception was thrown.
            fail();
        } catch (NullPointerException expected) {
            assertEquals(CRecyclerView.RefreshMode.BOTH, list.getMode());
        }
    }
}
