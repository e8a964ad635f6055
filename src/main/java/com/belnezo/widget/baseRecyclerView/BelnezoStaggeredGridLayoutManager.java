/*
 * A StaggeredGridLayoutManager whose initial prefetch, child layout and horizontal scroll steps
 * catch exceptions, report them through Logger.reportCrash with tag and AppInfo.getSummary(), and
 * return normally instead of throwing. Unlike the linear and grid managers, it does not guard
 * adjacent prefetch, so errors there still propagate. Predictive item animations are disabled.
 */
package com.belnezo.widget.baseRecyclerView;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;

import com.belnezo.util.AppInfo;
import com.belnezo.util.log.Logger;

/**
 * 捕获RecyclerView布局与滑动时抛出的异常并上报
 */
public class BelnezoStaggeredGridLayoutManager extends StaggeredGridLayoutManager{

    private String tag;

    @Override
    public boolean supportsPredictiveItemAnimations() {
        return false;
    }

    /**
     * Only subclasses can construct it, and the values given here go to the parent constructor
     * unchanged.
     */
    protected BelnezoStaggeredGridLayoutManager() {
        super(0, 0);
    }

    @Override
    public void collectInitialPrefetchPositions(int adapterItemCount, RecyclerView.LayoutManager.LayoutPrefetchRegistry layoutPrefetchRegistry) {
        // Initial prefetch is requested for a nested RecyclerView before its first layout, so a
        // failure here only loses those prefetched views.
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
            // Index errors are logged with a fixed message, while other exceptions add their own
            // message text.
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
            // Returns the parent's consumed distance, and the 0 below is returned only after an
            // exception was caught.
            return super.scrollHorizontallyBy(dx, recycler, state);
        } catch (IndexOutOfBoundsException e) {
            String subMessage = "scrollVerticallyBy_IndexOutOfBoundsException_" + e.getMessage() + tag + "_" + AppInfo.getSummary();
            Logger.reportCrash(e, tag, subMessage, "Recycler_bug");
        } catch (Exception e) {
            String subMessage = "scrollVerticallyBy_" +e.getMessage() + "_" + tag + "_" + AppInfo.getSummary();
            Logger.reportCrash(e, tag, subMessage, "Recycler_bug");
        }
        return 0;
    }
}
