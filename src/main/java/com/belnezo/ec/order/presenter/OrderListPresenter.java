/*
 * Feeds the order list view with locally generated orders: type 3 gets the empty state, and any
 * other type gets eleven random sample orders.
 */
package com.belnezo.ec.order.presenter;

import kotlin.random.Random;

import com.belnezo.ec.order.contract.OrderListContract;
import com.belnezo.model.data.order.bean.OrderTypeItem;

import java.util.ArrayList;

public final class OrderListPresenter extends OrderListContract.OrderListPresenter{
  // Type 3 shows the empty state; every other type gets generated sample orders.
  @Override
  public void loadOrders(int type) {
    if(type == 3) {
      OrderListContract.OrderListView emptyView = this.getView();
      if(emptyView != null) {
        emptyView.showEmpty();
      }

    } else {
      ArrayList orders = new ArrayList();

      // i runs from 0 to 10 inclusive, giving 11 items, and i % 4 cycles the statuses "0" through
      // "3".
      for(int i = 0; i <= 10; ++i) {
        OrderTypeItem item = new OrderTypeItem();
        // nextInt(1, 100) returns 1 to 99. A draw of 7 gives commission "17.5"; a draw of 7 for
        // order money gives "11.2".
        double amount = Random.Default.nextInt(1, 100);
        String money = String.valueOf(amount + 10.5D);
        item.setCommissionMoney(money);
        amount = Random.Default.nextInt(1, 100);
        money = String.valueOf(amount + 4.2D);
        item.setOrderMoney(money);
        item.setOrderStatus("" + i % 4);
        orders.add(item);
      }

      OrderListContract.OrderListView listView = this.getView();
      if(listView != null) {
        listView.showOrders(orders);
      }

    }
  }

  public OrderListPresenter() {
  }
}
