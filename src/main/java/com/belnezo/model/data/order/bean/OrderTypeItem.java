/*
 * Plain holder for one order's commission, order amount and status, read and written only through
 * its getters and setters.
 */
package com.belnezo.model.data.order.bean;

public class OrderTypeItem {
    /**
     * The amounts are kept as strings, so no parsing, rounding or currency handling happens in
     * this class.
     */
    private String commissionMoney;
    private String orderMoney;
    private String orderStatus;

    public String getCommissionMoney() {
        return commissionMoney;
    }

    public String getOrderMoney() {
        return orderMoney;
    }

    public String getOrderStatus() {
        return orderStatus;
    }

    public void setCommissionMoney(String commissionMoney) {
        this.commissionMoney = commissionMoney;
    }

    public void setOrderMoney(String orderMoney) {
        this.orderMoney = orderMoney;
    }

    public void setOrderStatus(String orderStatus) {
        this.orderStatus = orderStatus;
    }
}
