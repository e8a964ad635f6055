package com.belnezo.widget.baseRecyclerView.refreshLayout.listener;

import com.belnezo.widget.baseRecyclerView.refreshLayout.SmartRefreshLayout;

/**
 * 刷新监听: called when a refresh starts, by a pull or by autoRefresh.
 */
public interface OnRefreshListener {
    void onRefresh(SmartRefreshLayout refreshLayout);
}
