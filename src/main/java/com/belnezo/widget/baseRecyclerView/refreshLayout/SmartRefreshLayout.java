package com.belnezo.widget.baseRecyclerView.refreshLayout;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;
import android.view.View;

import com.belnezo.widget.baseRecyclerView.refreshLayout.footer.BelnezoRefreshFooter;
import com.belnezo.widget.baseRecyclerView.refreshLayout.header.BelnezoRefreshHeader;
import com.belnezo.widget.baseRecyclerView.refreshLayout.listener.OnLoadMoreListener;

/**
 * 下拉刷新和加载更多. SwipeRefreshLayout does the pull and its spinner. Children: the list first
 * (SwipeRefreshLayout pulls its first child), then a header shown over the list's top while a
 * refresh runs and a footer shown over its bottom while more items load. A refresh and a load
 * more never run together; closeHeaderOrFooter ends either.
 */
public class SmartRefreshLayout extends SwipeRefreshLayout {
    private BelnezoRefreshHeader header;
    private BelnezoRefreshFooter footer;
    // Named in full: inside this class OnRefreshListener is SwipeRefreshLayout's.
    private com.belnezo.widget.baseRecyclerView.refreshLayout.listener.OnRefreshListener refreshListener;
    private OnLoadMoreListener loadMoreListener;
    // Both start disabled, as CRecyclerView's starting mode DISABLED says.
    private boolean enableRefresh;
    private boolean enableLoadMore;
    private boolean enableAutoLoadMore;
    private boolean loading;

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // A pull on the list starts a refresh here.
        super.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                notifyRefresh();
            }
        });
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child instanceof BelnezoRefreshHeader) {
                header = (BelnezoRefreshHeader) child;
            } else if (child instanceof BelnezoRefreshFooter) {
                footer = (BelnezoRefreshFooter) child;
            }
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // SwipeRefreshLayout measures only the list and its spinner.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        measureChild(header, widthMeasureSpec, heightMeasureSpec);
        measureChild(footer, widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        header.layout(0, 0, header.getMeasuredWidth(), header.getMeasuredHeight());
        footer.layout(0, getHeight() - footer.getMeasuredHeight(), footer.getMeasuredWidth(), getHeight());
    }

    public void setEnableRefresh(boolean enabled) {
        this.enableRefresh = enabled;
    }

    public void setEnableLoadMore(boolean enabled) {
        this.enableLoadMore = enabled;
    }

    /**
     * When true, scrolling to the end of the list loads more; otherwise only pulling past the end
     * does.
     */
    public void setEnableAutoLoadMore(boolean enabled) {
        this.enableAutoLoadMore = enabled;
    }

    public void setOnRefreshListener(com.belnezo.widget.baseRecyclerView.refreshLayout.listener.OnRefreshListener listener) {
        this.refreshListener = listener;
    }

    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        this.loadMoreListener = listener;
    }

    /**
     * Starts a refresh as a pull would. Does nothing with refresh disabled or while a refresh or a
     * load more runs.
     */
    public void autoRefresh() {
        if (enableRefresh && !isRefreshing() && !loading) {
            setRefreshing(true);
            notifyRefresh();
        }
    }

    /**
     * Starts loading more. Does nothing with load more disabled or while a refresh or a load more
     * runs.
     */
    public void autoLoadMore() {
        if (enableLoadMore && !isRefreshing() && !loading) {
            loading = true;
            footer.setVisibility(VISIBLE);
            if (loadMoreListener != null) {
                loadMoreListener.onLoadMore(this);
            }
        }
    }

    public void closeHeaderOrFooter() {
        setRefreshing(false);
        header.setVisibility(GONE);
        loading = false;
        footer.setVisibility(GONE);
    }

    private void notifyRefresh() {
        header.setVisibility(VISIBLE);
        if (refreshListener != null) {
            refreshListener.onRefresh(this);
        }
    }

    @Override
    public boolean canChildScrollUp() {
        // With refresh disabled or while loading more, the list never counts as being at its top,
        // so no pull starts.
        return !enableRefresh || loading || super.canChildScrollUp();
    }

    @Override
    public void onNestedScroll(View target, int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed) {
        super.onNestedScroll(target, dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed);
        if (dyUnconsumed > 0 || (enableAutoLoadMore && dyConsumed > 0 && !target.canScrollVertically(1))) {
            autoLoadMore();
        }
    }
}
