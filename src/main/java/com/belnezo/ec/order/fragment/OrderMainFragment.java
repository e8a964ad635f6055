/*
 * Lays out two tabs over a pager without preloading, each page an OrderListFragment made by the
 * shared factory with order type 1 or 2. initViews builds the pages and hands them, with their
 * titles and the host activity, to the sliding tab layout. Views are found through an id cache
 * that onDestroyView clears.
 */
package com.belnezo.ec.order.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

import com.belnezo.business.ui.AbstractFragmentPage;
import com.belnezo.ec.order.R;
import com.belnezo.widget.tablayout.SlidingTabLayout;
import com.belnezo.widget.viewpager.NoPreloadViewPager;

import java.util.ArrayList;
import java.util.HashMap;

public final class OrderMainFragment extends AbstractFragmentPage {
    /**
     * Id-to-view map, created lazily and cleared with the view.
     */
    private HashMap viewCache;

    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Intrinsics.checkParameterIsNotNull(inflater, "inflater");
        View view = inflater.inflate(R.layout.order_main_fragment, container, false);
        Intrinsics.checkExpressionValueIsNotNull(view, "inflater.inflate(R.layou\u2026agment, container, false)");
        return view;
    }

    @Override
    public void initViews(View view) {
        Intrinsics.checkParameterIsNotNull(view, "view");
        ArrayList<Fragment> fragments = new ArrayList<>();
        // Page order here must match the title order below: the first title goes with type 1, the
        // second with type 2.
        fragments.add(OrderListFragment.FACTORY.newInstance(1));
        fragments.add(OrderListFragment.FACTORY.newInstance(2));
        SlidingTabLayout tabLayout = (SlidingTabLayout)this.findCachedView(R.id.tablayout);
        NoPreloadViewPager viewPager = (NoPreloadViewPager)this.findCachedView(R.id.content_vp);
        String[] titles = new String[]{"我的", "团队"};
        tabLayout.setViewPager(viewPager, CollectionsKt.arrayListOf(titles), this.getActivity(), fragments);
    }

    @Override
    public void bindEvents(View view) {
    }

    /**
     * Same caching lookup as OrderListFragment: it returns null with no root view, and a view that
     * was not found is looked up again on the next call.
     */
    public View findCachedView(int id) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }

        View view = (View)this.viewCache.get(id);
        if (view == null) {
            View root = this.getView();
            if (root == null) {
                return null;
            }

            view = root.findViewById(id);
            this.viewCache.put(id, view);
        }

        return view;
    }

    public void clearViewCache() {
        if (this.viewCache != null) {
            this.viewCache.clear();
        }

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        this.clearViewCache();
    }
}
