/*
 * Shows one category of orders in a pull-to-refresh list, or an empty text when the presenter
 * reports nothing. A radio group chooses the category: each check calls the presenter's loadOrders
 * with a number from 0 to 4, and the presenter answers through showOrders or showEmpty. Views are
 * found through a per-fragment cache keyed by id that onDestroyView clears. New instances come
 * from the shared FACTORY, which stores the type in the fragment arguments.
 */
package com.belnezo.ec.order.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.AppCompatRadioButton;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;

import kotlin.jvm.internal.Intrinsics;

import me.drakeet.multitype.Items;
import me.drakeet.multitype.MultiTypeAdapter;

import com.belnezo.base.fragment.BaseFragment;
import com.belnezo.base.presenter.BasePresenter;
import com.belnezo.ec.order.R;
import com.belnezo.ec.order.adapter.OrderListAdapter;
import com.belnezo.ec.order.contract.OrderListContract;
import com.belnezo.ec.order.presenter.OrderListPresenter;
import com.belnezo.model.data.order.bean.OrderTypeItem;
import com.belnezo.util.rx.RxHelper;
import com.belnezo.util.rx.action.Action;

import java.util.HashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;

public final class OrderListFragment extends BaseFragment implements OrderListContract.OrderListView {
    /**
     * Single shared factory; the null argument only selects the public constructor.
     */
    public static final OrderListFragment.OrderListFragmentFactory FACTORY = new OrderListFragment.OrderListFragmentFactory(null);
    /**
     * Maps view ids to views already found; created on first lookup and emptied when the view is
     * destroyed.
     */
    private HashMap viewCache;
    private int orderType = 1;
    /**
     * items and adapter are null until initViews; each use checks them and throws the
     * uninitialized-property exception.
     */
    private Items items;
    private MultiTypeAdapter adapter;

    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Intrinsics.checkParameterIsNotNull(inflater, "inflater");
        View view = inflater.inflate(R.layout.order_container_fragment, container, false);
        Intrinsics.checkExpressionValueIsNotNull(view, "inflater.inflate(R.layou\u2026agment, container, false)");
        return view;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
    }

    @Override
    public void initViews(View view) {
        Intrinsics.checkParameterIsNotNull(view, "view");
        this.items = new Items();
        this.adapter = new MultiTypeAdapter();
        if (this.adapter == null) {
            Intrinsics.throwUninitializedPropertyAccessException("adapter");
        }

        // Every OrderTypeItem in the items is bound by an OrderListAdapter.
        this.adapter.register(OrderTypeItem.class, new OrderListAdapter());
        RecyclerView orderRv = (RecyclerView)this.findCachedView(R.id.orderRv);
        Intrinsics.checkExpressionValueIsNotNull(orderRv, "orderRv");
        if (this.adapter == null) {
            Intrinsics.throwUninitializedPropertyAccessException("adapter");
        }

        orderRv.setAdapter(this.adapter);
        AppCompatRadioButton allButton = (AppCompatRadioButton)this.findCachedView(R.id.categoryAllBtn);
        Intrinsics.checkExpressionValueIsNotNull(allButton, "categoryAllBtn");
        // The All button starts checked, and orders of type 0, the same type the radio listener
        // uses for All, are requested right away.
        allButton.setChecked(true);
        OrderListContract.OrderListPresenter presenter = (OrderListContract.OrderListPresenter)this.getPresenter();
        presenter.loadOrders(0);
    }

    @Override
    public void showOrders(List<? extends OrderTypeItem> orderItem) {
        Intrinsics.checkParameterIsNotNull(orderItem, "orderItem");
        AppCompatTextView emptyTv = (AppCompatTextView)this.findCachedView(R.id.emptyTv);
        Intrinsics.checkExpressionValueIsNotNull(emptyTv, "emptyTv");
        // Data replaces the empty text.
        emptyTv.setVisibility(View.GONE);
        SwipeRefreshLayout refreshLayout = (SwipeRefreshLayout)this.findCachedView(R.id.refreshLayout);
        Intrinsics.checkExpressionValueIsNotNull(refreshLayout, "refreshLayout");
        refreshLayout.setVisibility(View.VISIBLE);
        if (this.items == null) {
            Intrinsics.throwUninitializedPropertyAccessException("items");
        }

        // Old rows are dropped and the given list copied in, so each call replaces the list. An
        // empty list still takes this path and shows no rows with the empty text hidden, since
        // only showEmpty brings that text back.
        this.items.clear();

        for (OrderTypeItem item : orderItem) {
            if (this.items == null) {
                Intrinsics.throwUninitializedPropertyAccessException("items");
            }

            this.items.add(item);
        }

        if (this.adapter == null) {
            Intrinsics.throwUninitializedPropertyAccessException("adapter");
        }

        if (this.items == null) {
            Intrinsics.throwUninitializedPropertyAccessException("items");
        }

        this.adapter.setItems(this.items);
        if (this.adapter == null) {
            Intrinsics.throwUninitializedPropertyAccessException("adapter");
        }

        this.adapter.notifyDataSetChanged();
        SwipeRefreshLayout layout = (SwipeRefreshLayout)this.findCachedView(R.id.refreshLayout);
        Intrinsics.checkExpressionValueIsNotNull(layout, "refreshLayout");
        // Data has arrived, so a running pull-to-refresh indicator is stopped.
        layout.setRefreshing(false);
    }

    /**
     * Swaps the list for the empty text; the refresh flag is left as it is, and the timer started
     * in onRefresh switches it off.
     */
    @Override
    public void showEmpty() {
        SwipeRefreshLayout refreshLayout = (SwipeRefreshLayout)this.findCachedView(R.id.refreshLayout);
        Intrinsics.checkExpressionValueIsNotNull(refreshLayout, "refreshLayout");
        refreshLayout.setVisibility(View.GONE);
        AppCompatTextView emptyTv = (AppCompatTextView)this.findCachedView(R.id.emptyTv);
        Intrinsics.checkExpressionValueIsNotNull(emptyTv, "emptyTv");
        emptyTv.setVisibility(View.VISIBLE);
    }

    @Override
    public void bindEvents(View view) {
        RadioGroup radioGroup = (RadioGroup)this.findCachedView(R.id.categoryRg);
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public final void onCheckedChanged(RadioGroup group, int id) {
                // Maps the checked button to an order type: categoryPayedBtn 1,
                // categoryReceivedBtn 2, categorySettleBtn 3, categoryDisableBtn 4. The All
                // button, and any id not listed, fall through to type 0; for example checking
                // categorySettleBtn calls loadOrders(3).
                if (id != R.id.categoryAllBtn) {
                    if (id == R.id.categoryPayedBtn) {
                        presenterOf(OrderListFragment.this).loadOrders(1);
                        return;
                    }

                    if (id == R.id.categoryReceivedBtn) {
                        presenterOf(OrderListFragment.this).loadOrders(2);
                        return;
                    }

                    if (id == R.id.categorySettleBtn) {
                        presenterOf(OrderListFragment.this).loadOrders(3);
                        return;
                    }

                    if (id == R.id.categoryDisableBtn) {
                        presenterOf(OrderListFragment.this).loadOrders(4);
                        return;
                    }
                }

                presenterOf(OrderListFragment.this).loadOrders(0);
            }
        });
        SwipeRefreshLayout refreshLayout = (SwipeRefreshLayout)this.findCachedView(R.id.refreshLayout);
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public final void onRefresh() {
                // Stop the refresh indicator after two seconds if it is still showing
                RxHelper.subscribe(new Action<Object>() {
                    @Override
                    public void call() {
                        // The lookup goes through the cache, which returns null once the
                        // fragment's view is gone.
                        SwipeRefreshLayout layout = (SwipeRefreshLayout)OrderListFragment.this.findCachedView(R.id.refreshLayout);
                        if (layout == null) {
                            // The view was destroyed during the two seconds.
                            return;
                        }
                        Intrinsics.checkExpressionValueIsNotNull(layout, "refreshLayout");
                        if (layout.isRefreshing()) {
                            layout.setRefreshing(false);
                        }

                    }
                }, 2L, TimeUnit.SECONDS);
            }
        });
    }

    @Override
    public void lazyLoad() {
    }

    @Override
    public BasePresenter createPresenter() {
        return this.newPresenter();
    }

    /**
     * Every cast of getPresenter() in this class requires the instance made here to be an
     * OrderListContract.OrderListPresenter.
     */
    protected OrderListPresenter newPresenter() {
        return new OrderListPresenter();
    }

    /**
     * Returns the view for id from the cache, looking it up under getView() on a miss; for example
     * a first call with R.id.emptyTv searches the layout and stores the result, and a second call
     * returns the stored view. With no root view it returns null and caches nothing; a view not
     * found is stored as null, so later calls look again.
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

    /**
     * Run from onDestroyView, so a recreated view never receives views from the old hierarchy.
     */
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

    /**
     * Static helper the radio listener uses to reach this fragment's presenter as the contract
     * type.
     */
    public static final OrderListContract.OrderListPresenter presenterOf(OrderListFragment fragment) {
        return (OrderListContract.OrderListPresenter)fragment.getPresenter();
    }

    public static final class OrderListFragmentFactory {
        /**
         * Builds a fragment with orderType stored under the "orderType" argument key.
         */
        public final Fragment newInstance(int orderType) {
            Bundle bundle = new Bundle();
            bundle.putInt("orderType", orderType);
            OrderListFragment fragment = new OrderListFragment();
            fragment.setArguments(bundle);
            return fragment;
        }

        private OrderListFragmentFactory() {
        }

        // Kotlin's marker type, kotlin.jvm.internal.DefaultConstructorMarker, is not public: Java cannot name it.
        public OrderListFragmentFactory(Object marker) {
            this();
        }
    }
}
