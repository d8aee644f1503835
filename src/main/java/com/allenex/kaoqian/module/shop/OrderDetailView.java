/*
 * Callbacks the order detail presenter uses to render one order: separate setters for status,
 * consignee, price, info, products, logistics and invoice data, plus notices for a successful
 * cancel and for showing the invoice button.
 */
package com.allenex.kaoqian.module.shop;

import com.allenex.kaoqian.module.shop.bean.InvoiceBean;
import com.allenex.kaoqian.module.shop.bean.LogisticsBean;
import com.allenex.kaoqian.module.shop.bean.OrderConsigneeVOBean;
import com.allenex.kaoqian.module.shop.bean.OrderDetailBean;
import com.allenex.kaoqian.module.shop.bean.OrderDetailItemBean;
import com.allenex.kaoqian.module.shop.bean.OrderVOBean;
import com.allenex.lib.base.mvp.IView;

import java.util.List;

public interface OrderDetailView extends IView {

    void setOrderConsignee(OrderConsigneeVOBean bean);

    void setOrderPrice(OrderVOBean orderContent);

    void setOrderStatus(OrderVOBean orderContent);

    void setOrderInfo(OrderVOBean orderContent);

    void setOrderProductList(OrderDetailBean productList);

    void setOrderProductList(List<OrderDetailItemBean> productList);

    void cancelOrderSuccess(String cancelResult);

    /**
     * The presenter passes its isInvoicing flag as isDetail.
     */
    void showInvoiceButton(String jumpLink, boolean isDetail);

    /**
     * Receives null when the invoice detail body or its invoice list is empty.
     */
    void setInvoiceApplyOrDetailData(InvoiceBean invoiceBean);

    void setLogisticsView(List<LogisticsBean> logisticsList);
}
