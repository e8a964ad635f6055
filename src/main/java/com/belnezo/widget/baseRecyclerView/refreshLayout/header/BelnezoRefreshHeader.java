package com.belnezo.widget.baseRecyclerView.refreshLayout.header;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * 刷新头: shown by SmartRefreshLayout over the top of the list while a refresh runs.
 */
public class BelnezoRefreshHeader extends TextView {

    public BelnezoRefreshHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
