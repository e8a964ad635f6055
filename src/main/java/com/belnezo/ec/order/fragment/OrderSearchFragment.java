/*
 * Shows the result of an order number search: one matching order in a list, or an empty text. The
 * number arrives as a KeyValue event on the bus. getOrderNum passes it to the presenter's
 * searchOrder, which answers through showSearchResult or showSearchEmpty. The fragment registers
 * with the bus in bindEvents, unregisters in onDestroy, and looks up views through an id cache
 * cleared in onDestroyView.
 */
package com.belnezo.ec.order.fragment;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import kotlin.jvm.internal.Intrinsics;

import me.drakeet.multitype.Items;
import me.drakeet.multitype.MultiTypeAdapter;

import com.belnezo.base.fragment.BaseFragment;
import com.belnezo.base.presenter.BasePresenter;
import com.belnezo.ec.order.R;
import com.belnezo.ec.order.adapter.OrderListAdapter;
import com.belnezo.ec.order.contract.OrderSearchContract;
import com.belnezo.ec.order.presenter.OrderSearchPresenter;
import com.belnezo.model.data.order.bean.OrderTypeItem;
import com.belnezo.util.eventbus.EventBusHelper;
import com.belnezo.util.eventbus.KeyValue;

import java.util.HashMap;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public final class OrderSearchFragment extends BaseFragment implements OrderSearchContract.OrderSearchView {
    private HashMap viewCache;
    /**
     * Null until initViews; each use checks it and throws the uninitialized-property exception.
     */
    private MultiTypeAdapter adapter;

    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Intrinsics.checkParameterIsNotNull(inflater, "inflater");
        View view = inflater.inflate(R.layout.order_search_layout, container, false);
        Intrinsics.checkExpressionValueIsNotNull(view, "inflater.inflate(R.layou\u2026layout, container, false)");
        return view;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
    }

    @Override
    public void initViews(View view) {
        Intrinsics.checkParameterIsNotNull(view, "view");
        this.adapter = new MultiTypeAdapter();
        if (this.adapter == null) {
            Intrinsics.throwUninitializedPropertyAccessException("adapter");
        }

        // Reuses the list fragment's item binder, so a found order looks like a row in the order
        // list.
        this.adapter.register(OrderTypeItem.class, new OrderListAdapter());
        RecyclerView searchRv = (RecyclerView)this.findCachedView(R.id.searchRv);
        Intrinsics.checkExpressionValueIsNotNull(searchRv, "searchRv");
        if (this.adapter == null) {
            Intrinsics.throwUninitializedPropertyAccessException("adapter");
        }

        searchRv.setAdapter(this.adapter);
    }

    /**
     * Every KeyValue<String> event reaches this method, as it reaches OrderActivity.changeState,
     * so both filter by key; here only the getOrderNum key starts a search, on the main thread.
     */
    @Subscribe(
            threadMode = ThreadMode.MAIN
    )
    public final void getOrderNum(KeyValue<String> event) {
        Intrinsics.checkParameterIsNotNull(event, "event");
        if (Intrinsics.areEqual(event.getKey(), "order/OrderSearchFragment/getOrderNum")) {
            String orderNum = event.getValue();
            OrderSearchContract.OrderSearchPresenter presenter = (OrderSearchContract.OrderSearchPresenter)this.getPresenter();
            // A null value throws here, so searchOrder never gets null; for example an event whose
            // value is "A100" calls searchOrder("A100").
            Intrinsics.checkExpressionValueIsNotNull(orderNum, "orderNum");
            presenter.searchOrder(orderNum);
        }

    }

    @Override
    public void showSearchResult(OrderTypeItem orderItem) {
        Intrinsics.checkParameterIsNotNull(orderItem, "orderItem");
        TextView emptyTv = (TextView)this.findCachedView(R.id.emptyTv);
        Intrinsics.checkExpressionValueIsNotNull(emptyTv, "emptyTv");
        emptyTv.setVisibility(View.GONE);
        // A fresh one-item list each time, so a new result replaces the previous one rather than
        // adding to it.
        Items items = new Items();
        items.add(orderItem);
        if (this.adapter == null) {
            Intrinsics.throwUninitializedPropertyAccessException("adapter");
        }

        this.adapter.setItems(items);
        if (this.adapter == null) {
            Intrinsics.throwUninitializedPropertyAccessException("adapter");
        }

        this.adapter.notifyDataSetChanged();
        RecyclerView searchRv = (RecyclerView)this.findCachedView(R.id.searchRv);
        Intrinsics.checkExpressionValueIsNotNull(searchRv, "searchRv");
        // Shown after the data is set; showSearchEmpty hides it again.
        searchRv.setVisibility(View.VISIBLE);
    }

    /**
     * Hides the list and shows the empty text; the adapter keeps its last item, but it is not
     * visible.
     */
    @Override
    public void showSearchEmpty() {
        RecyclerView searchRv = (RecyclerView)this.findCachedView(R.id.searchRv);
        Intrinsics.checkExpressionValueIsNotNull(searchRv, "searchRv");
        searchRv.setVisibility(View.GONE);
        TextView emptyTv = (TextView)this.findCachedView(R.id.emptyTv);
        Intrinsics.checkExpressionValueIsNotNull(emptyTv, "emptyTv");
        emptyTv.setVisibility(View.VISIBLE);
    }

    @Override
    public void bindEvents(View view) {
        EventBusHelper.getInstance().register(this);
    }

    @Override
    public BasePresenter createPresenter() {
        return this.newPresenter();
    }

    @Override
    public void lazyLoad() {
    }

    protected OrderSearchPresenter newPresenter() {
        return new OrderSearchPresenter();
    }

    /**
     * Caches views by id like the other fragments: returns null with no root view and retries ids
     * not found.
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
    public void onDestroy() {
        super.onDestroy();
        // Ends delivery of bus events to this fragment, matching the register call in bindEvents.
        EventBusHelper.getInstance().unregister(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        this.clearViewCache();
    }
}
