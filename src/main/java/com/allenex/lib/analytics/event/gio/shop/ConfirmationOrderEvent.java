/*
 * Order-confirmation event that holds exam type, goods name, price and quantity, reported as
 * "confirmationOrder". Price and quantity are Strings, so no arithmetic or range check happens
 * here.
 */
package com.allenex.lib.analytics.event.gio.shop;

import com.allenex.lib.analytics.event.gio.AbsGioEvent;

/**
 * 类说明：确认支付订单
 *
 */
public class ConfirmationOrderEvent extends AbsGioEvent {
    /**
     * 该考试类型appc
     */
    private String examination_type;
    /**
     * 商品名称
     */
    private String goods_name;
    /**
     * 商品价格
     */
    private String goods_price;

    /**
     * 商品购买数量
     */
    private String goods_number;

    /**
     * Parameter order matches IAppAnalytics.confirmationOrder, which differs from the key order
     * listed in that method's doc comment; values are stored unchanged.
     */
    public ConfirmationOrderEvent(String examination_type, String goods_name, String goods_price, String goods_number) {
        this.examination_type = examination_type;
        this.goods_name = goods_name;
        this.goods_price = goods_price;
        this.goods_number = goods_number;
    }

    public String getExamination_type() {
        return examination_type;
    }

    public String getGoods_name() {
        return goods_name;
    }

    public String getGoods_price() {
        return goods_price;
    }

    public String getGoods_number() {
        return goods_number;
    }

    @Override
    protected String defineEventId() {
        return "confirmationOrder";
    }
}
