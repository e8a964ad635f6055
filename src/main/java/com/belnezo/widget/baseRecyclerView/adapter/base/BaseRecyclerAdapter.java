package com.belnezo.widget.baseRecyclerView.adapter.base;

import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Adapter base whose header views sit in one header layout (CRecyclerView.getHeadLayout).
 */
public abstract class BaseRecyclerAdapter<VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {
    protected View headerLayout;

    public View getHeaderLayout() {
        return headerLayout;
    }
}
