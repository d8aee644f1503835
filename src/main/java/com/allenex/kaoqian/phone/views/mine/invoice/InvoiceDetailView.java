/*
 * Callback the presenter uses to deliver a loaded invoice to the screen.
 */
package com.allenex.kaoqian.phone.views.mine.invoice;

import com.allenex.data.model.mine.InvoiceBean;
import com.allenex.data.mvp.MvpView;

public interface InvoiceDetailView extends MvpView {

    void setData(InvoiceBean invoiceBean);
}
