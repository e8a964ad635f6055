/*
 * Simulates an order search. It shows loading, waits one second through RxHelper, hides loading,
 * then shows a fixed order when the number is "111111" and the empty state otherwise.
 */
package com.belnezo.ec.order.presenter;

import kotlin.jvm.internal.Intrinsics;

import com.belnezo.ec.order.contract.OrderSearchContract;
import com.belnezo.model.data.order.bean.OrderTypeItem;
import com.belnezo.util.rx.RxHelper;
import com.belnezo.util.rx.action.Action;

import java.util.concurrent.TimeUnit;

public final class OrderSearchPresenter extends OrderSearchContract.OrderSearchPresenter{
  @Override
  public void searchOrder(String orderNum) {
    Intrinsics.checkParameterIsNotNull(orderNum, "orderNum");
    // getView may return null when no view is attached, so every view call is guarded.
    OrderSearchContract.OrderSearchView view = this.getView();
    if(view != null) {
      view.showLoading();
    }

    // Answers after one second with a sample result; only "111111" yields an order.
    RxHelper.subscribe(new Action() {
      @Override
      public void call() {
        // The view is fetched again inside the delayed callback, because it may have been detached
        // during the one-second wait.
        OrderSearchContract.OrderSearchView loadingView = OrderSearchPresenter.this.getView();
        if(loadingView != null) {
          loadingView.hideLoading();
        }

        if(Intrinsics.areEqual(orderNum, "111111")) {
          // In the list adapter, status "3" maps to index 3, the disable entry. "12.4" is shown as
          // a large "12" followed by ".4".
          OrderTypeItem item = new OrderTypeItem();
          item.setOrderMoney("12.4");
          item.setOrderStatus("3");
          item.setCommissionMoney("23.4");
          OrderSearchContract.OrderSearchView resultView = OrderSearchPresenter.this.getView();
          if(resultView != null) {
            resultView.showSearchResult(item);
          }
        } else {
          OrderSearchContract.OrderSearchView emptyView = OrderSearchPresenter.this.getView();
          if(emptyView != null) {
            emptyView.showSearchEmpty();
          }
        }

      }
    }, 1000L, TimeUnit.MILLISECONDS);
  }

  public OrderSearchPresenter() {
  }
}
