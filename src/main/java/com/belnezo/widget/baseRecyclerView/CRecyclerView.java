/*
 * A FrameLayout that inflates a pull-to-refresh layout holding a SmartRefreshLayout with its
 * header, footer and a RecyclerView, then acts as one facade over them. setMode maps a RefreshMode
 * onto the refresh and load-more switches and records it for getMode. setRefreshing and
 * setLoadMore start the matching animation or close it, and listeners are forwarded straight to
 * the refresh layout. No adapter or layout manager is set here; the adapter and scroll helpers
 * read whatever getRecyclerView() holds.
 */
package com.belnezo.widget.baseRecyclerView;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.belnezo.widget.R;
import com.belnezo.widget.baseRecyclerView.adapter.base.BaseRecyclerAdapter;
import com.belnezo.widget.baseRecyclerView.refreshLayout.SmartRefreshLayout;
import com.belnezo.widget.baseRecyclerView.refreshLayout.listener.OnLoadMoreListener;
import com.belnezo.widget.baseRecyclerView.refreshLayout.listener.OnRefreshListener;
import com.belnezo.widget.baseRecyclerView.refreshLayout.footer.BelnezoRefreshFooter;
import com.belnezo.widget.baseRecyclerView.refreshLayout.header.BelnezoRefreshHeader;

/**
 * RecyclerView外再包裹一层FrameLayout，
 * 提供下拉刷新和加载更多
 *
 */
public class CRecyclerView extends FrameLayout {
    private  SmartRefreshLayout refreshLayout;
    private BelnezoRefreshHeader headerView;
    private BelnezoRefreshFooter footerView;
    private RecyclerView recyclerView;
    private BaseRecyclerAdapter baseAdapter;
    private RefreshMode mode = RefreshMode.DISABLED;

    public CRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }
    private void initViews() {
        // attachToRoot is true, so the inflated views become children of this FrameLayout and the
        // findViewById calls below can find them, which means the layout must contain all four
        // ids.
        LayoutInflater.from(getContext()).inflate(R.layout.recycler_pull_to_refresh, this, true);
        refreshLayout= findViewById(R.id.refreshLayout);
        refreshLayout.setEnableAutoLoadMore(true);
        headerView = findViewById(R.id.refreshLayout_header);
        footerView = findViewById(R.id.refreshLayout_footer);
        recyclerView = findViewById(R.id.recyclerView);
    }

    /**
     * The adapter set on the inner RecyclerView, when it is a BaseRecyclerAdapter.
     */
    public BaseRecyclerAdapter getBaseAdapter() {
        // The cached field is refreshed on every call and becomes null when the adapter is missing
        // or of another type.
        baseAdapter = recyclerView.getAdapter() instanceof BaseRecyclerAdapter ? (BaseRecyclerAdapter) recyclerView.getAdapter() : null;
        return baseAdapter;
    }

    public View getHeadLayout(){
        // The baseAdapter field read below is valid only because this call refreshed it.
        if(getBaseAdapter()!=null){
            return baseAdapter.getHeaderLayout();
        }
        return null;
    }

    public RefreshMode getMode() {
        return mode;
    }

    public RecyclerView getRecyclerView() {
        return recyclerView;
    }

    /**
     * Estimates the offset as the first visible position times that item's height, minus its top,
     * which holds only when all items share one height. For example, position 3, height 200 and
     * top -50 give 650. Returns -1 without a layout manager and 0 when the first visible view is
     * not found, and a layout manager that is not a LinearLayoutManager makes the cast throw.
     */
    public int getScrolledDistance(){
        if(recyclerView.getLayoutManager()==null){
            return -1;
        }
        LinearLayoutManager layoutManager= (LinearLayoutManager) recyclerView.getLayoutManager();
        int firstItemPosition=layoutManager.findFirstVisibleItemPosition();
        View firstView=layoutManager.findViewByPosition(firstItemPosition);
        if(firstView!=null){
            int itemHeight=firstView.getHeight();
            return itemHeight*firstItemPosition-firstView.getTop();
        }
        return 0;
    }

    public void setLoadMore(boolean more){
        if(more){
            refreshLayout.autoLoadMore();
        }else{
            // Turning load-more off closes whichever of the header or footer is open, the same
            // call that setRefreshing(false) makes.
            refreshLayout.closeHeaderOrFooter();
        }
    }
    public void setLoadMoreTxt(String text){
        footerView.setRefreshLoadingTxt(text);
    }

    public void setMode(RefreshMode mode) {
        // A null mode throws NullPointerException at the switch, before the field is changed.
        switch (mode){
            case BOTH:
                refreshLayout.setEnableRefresh(true);
                refreshLayout.setEnableLoadMore(true);
                break;
            case PULL_FROM_END:
                refreshLayout.setEnableRefresh(false);
                refreshLayout.setEnableLoadMore(true);
                break;
            case PULL_FROM_START:
                refreshLayout.setEnableRefresh(true);
                refreshLayout.setEnableLoadMore(false);
                break;
            case DISABLED:
            default:
                refreshLayout.setEnableRefresh(false);
                refreshLayout.setEnableLoadMore(false);
                break;

        }
        this.mode = mode;
    }

    public void setOnLoadMoreListener(OnLoadMoreListener listener){
        refreshLayout.setOnLoadMoreListener(listener);
    }

    public void setOnRefreshListener(OnRefreshListener listener){
        refreshLayout.setOnRefreshListener(listener);
    }

    public void setRefreshing(boolean refreshing){
        if(refreshing){
            refreshLayout.autoRefresh();
        }else {
            refreshLayout.closeHeaderOrFooter();
        }
    }
    public enum RefreshMode {
        DISABLED(0x0), PULL_FROM_START(0x01), PULL_FROM_END(0x02), BOTH(0x03);
        private int value = 0x0;

        RefreshMode(int value) {
            this.value = value;
        }
    }
}
