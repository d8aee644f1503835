/*
 * Callbacks the presenter uses to put loaded invoice data and submission results on screen.
 * Loading and error methods such as showLoading and showError come from MvpView.
 */
package com.allenex.kaoqian.phone.views.mine.invoice;

import com.allenex.data.model.mine.AddressBean;
import com.allenex.data.model.mine.InvoiceBean;
import com.allenex.data.model.mine.InvoiceBookAndCourseMoneyBean;
import com.allenex.data.model.mine.InvoiceRequestBean;
import com.allenex.data.model.mine.InvoiceTitleBean;
import com.allenex.data.mvp.MvpView;

import java.util.List;

public interface ApplyInvoiceView extends MvpView {
    void setInvoiceTitleData(List<InvoiceTitleBean> list);
    void setData(List<InvoiceBookAndCourseMoneyBean.MoneyListBean> moneyList);

    /**
     * Called by the presenter only after every check in checkParms has passed.
     */
    void showConfirmDialog(InvoiceRequestBean bean);

    void addSuccess(InvoiceBean o);
    void setAddress(AddressBean addressInfo);

    void setInvoiceOfOpenStatus(int invoiceOfOpenStatus);
}
