/*
 * Pairs a view that shows one found order item or an empty state with an abstract presenter that
 * searches orders by a number string.
 */
package com.belnezo.ec.order.contract;

import com.belnezo.base.presenter.BasePresenter;
import com.belnezo.base.view.BaseView;
import com.belnezo.model.data.order.bean.OrderTypeItem;

public interface OrderSearchContract {
    public interface OrderSearchView extends BaseView {
        void showSearchResult(OrderTypeItem orderItem);

        void showSearchEmpty();
    }

    public abstract static class OrderSearchPresenter extends BasePresenter<OrderSearchView> {
        public abstract void searchOrder(String num);
    }
}
