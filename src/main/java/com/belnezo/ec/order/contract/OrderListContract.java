/*
 * Pairs a view that shows a list of order items or an empty state with an abstract presenter that
 * loads orders for a numeric type; OrderListFragment passes 0 to 4.
 */
package com.belnezo.ec.order.contract;

import com.belnezo.base.presenter.BasePresenter;
import com.belnezo.base.view.BaseView;
import com.belnezo.model.data.order.bean.OrderTypeItem;

import java.util.List;

public interface OrderListContract {
    public interface OrderListView extends BaseView {
        void showOrders(List<? extends OrderTypeItem> orderItem);

        void showEmpty();
    }

    public abstract static class OrderListPresenter extends BasePresenter<OrderListView> {
        public abstract void loadOrders(int orderType);
    }
}
