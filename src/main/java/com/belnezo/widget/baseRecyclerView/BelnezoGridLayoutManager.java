/*
 * Runs GridLayoutManager's prefetch, layout and horizontal scroll steps inside try/catch, so an
 * exception thrown by the parent is passed to Logger.reportCrash instead of reaching RecyclerView.
 * Report messages join the step name or exception text with tag and AppInfo.getSummary() using
 * underscores. Layout and scroll reports also carry the Recycler_bug label. Predictive item
 * animations are turned off.
 */
package com.belnezo.widget.baseRecyclerView;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.belnezo.util.AppInfo;
import com.belnezo.util.log.Logger;

/**
 * 捕获RecyclerView布局与滑动时抛出的异常并上报
 */
public class BelnezoGridLayoutManager extends GridLayoutManager {
    /**
     * Vertical scrolling is reported only when this is true, and it starts true.
     */
    private boolean verticalScrollEnabled = true;
    private String tag;

    /**
     * Returning false makes RecyclerView skip the pre-layout pass that predictive change
     * animations need.
     */
    @Override
    public boolean supportsPredictiveItemAnimations() {
        return false;
    }

    protected BelnezoGridLayoutManager() {
        // One span, the fewest the parent accepts; a subclass sets its own with setSpanCount.
        super(null, 1);
    }

    @Override
    public boolean canScrollVertically() {
        // Even when the flag is true, the parent decides, and its answer depends on the
        // orientation.
        if (verticalScrollEnabled) {
            return super.canScrollVertically();
        } else {
            return false;
        }
    }

    @Override
    public void collectAdjacentPrefetchPositions(int dx, int dy, RecyclerView.State state, RecyclerView.LayoutManager.LayoutPrefetchRegistry layoutPrefetchRegistry) {
        // A failure here only loses prefetch hints, and its report has no Recycler_bug label.
        try {
            super.collectAdjacentPrefetchPositions(dx, dy, state, layoutPrefetchRegistry);
        } catch (Exception e) {
            String subMessage = "collectAdjacentPrefetchPositions_" + e.getMessage() + "_" + tag + "_" + AppInfo.getSummary();
            Logger.reportCrash(e, tag, subMessage);
        }
    }

    @Override
    public void collectInitialPrefetchPositions(int adapterItemCount, RecyclerView.LayoutManager.LayoutPrefetchRegistry layoutPrefetchRegistry) {
        try {
            super.collectInitialPrefetchPositions(adapterItemCount, layoutPrefetchRegistry);
        } catch (Exception e) {
            String subMessage = "collectInitialPrefetchPositions_" + e.getMessage() + "_" + tag + "_" + AppInfo.getSummary();
            Logger.reportCrash(e, tag, subMessage);
        }
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        try {
            super.onLayoutChildren(recycler, state);
        } catch (IndexOutOfBoundsException e) {
            String subMessage = "IndexOutOfBoundsException_" + tag + "_" + AppInfo.getSummary();
            Logger.reportCrash(e, tag, subMessage, "Recycler_bug");
        } catch (Exception e) {
            String subMessage = e.getMessage() + "_" + tag + "_" + AppInfo.getSummary();
            Logger.reportCrash(e, tag, subMessage, "Recycler_bug");
        }
    }

    @Override
    public int scrollHorizontallyBy(int dx, RecyclerView.Recycler recycler, RecyclerView.State state) {
        try {
            // On success the parent's consumed distance is returned unchanged.
            return super.scrollHorizontallyBy(dx, recycler, state);
        } catch (IndexOutOfBoundsException e) {
            String subMessage = "scrollHorizontallyBy_IndexOutOfBoundsException_" + tag + "_" + AppInfo.getSummary();
            Logger.reportCrash(e, tag, subMessage, "Recycler_bug");
        } catch (Exception e) {
            String subMessage = "scrollHorizontallyBy_" + e.getMessage() + "_" + tag + "_" + AppInfo.getSummary();
            Logger.reportCrash(e, tag, subMessage, "Recycler_bug");
        }
        // After a caught exception the scroll reports zero pixels consumed, so RecyclerView treats
        // this move as not having happened.
        return 0;
    }
}
