/*
 * Payment-success analytics event that holds an order id and the paid amount under the fixed id
 * "orderSuccess"; both values are read-only after construction.
 */
package com.allenex.lib.analytics.event.gio.payment;

import com.allenex.lib.analytics.event.gio.AbsGioEvent;

/**
 * 类说明：订单支付成功事件
 *
 */
public class OrderSuccessEvent extends AbsGioEvent {
    /**
     * 订单ID
     */
    private String orderID_var;
    /**
     * 支付金额
     */
    private String num_amount_var;

    /**
     * The amount is kept as a String exactly as passed, with no numeric parsing or formatting.
     */
    public OrderSuccessEvent(String orderID_var, String num_amount_var) {
        this.orderID_var = orderID_var;
        this.num_amount_var = num_amount_var;
    }

    public String getOrderID_var() {
        return orderID_var;
    }

    public String getNum_amount_var() {
        return num_amount_var;
    }

    @Override
    protected String defineEventId() {
        return "orderSuccess";
    }
}
