package com.belnezo.widget.baseRecyclerView.refreshLayout.footer;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * 加载更多的底部: shown by SmartRefreshLayout over the bottom of the list while more items load.
 */
public class BelnezoRefreshFooter extends TextView {

    public BelnezoRefreshFooter(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setRefreshLoadingTxt(String text) {
        setText(text);
    }
}
