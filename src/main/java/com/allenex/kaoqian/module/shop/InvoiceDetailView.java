/*
 * Lets InvoiceDetailPresenter hand the bean, with its download URL filled in, back to the screen.
 */
package com.allenex.kaoqian.module.shop;

import com.allenex.kaoqian.module.shop.bean.InvoiceBean;
import com.allenex.lib.base.mvp.IView;

public interface InvoiceDetailView extends IView {
    /**
     * 展示预览按钮
     *
     * @param invoiceDetail 发票详情
     */
    void showPreviewButton(InvoiceBean invoiceDetail);

}
