package com.belnezo.widget.baseRecyclerView.refreshLayout.listener;

import com.belnezo.widget.baseRecyclerView.refreshLayout.SmartRefreshLayout;

/**
 * 加载更多监听: called when loading more starts, at the end of the list or by autoLoadMore.
 */
public interface OnLoadMoreListener {
    void onLoadMore(SmartRefreshLayout refreshLayout);
}
