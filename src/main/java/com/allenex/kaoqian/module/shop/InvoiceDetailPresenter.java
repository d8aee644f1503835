/*
 * Fetches an invoice's download URL from ShopService and hands the updated bean back through
 * InvoiceDetailView.showPreviewButton. It refuses up front when the invoice status is failed or
 * already applied.
 */
package com.allenex.kaoqian.module.shop;

import android.text.TextUtils;

import com.allenex.kaoqian.module.shop.bean.InvoiceBean;
import com.allenex.kaoqian.module.shop.constants.ShopConstants;
import com.allenex.kaoqian.module.shop.service.ShopService;
import com.allenex.lib.base.error.ErrorHandler;
import com.allenex.lib.base.mvp.BasePresenter;
import com.allenex.lib.base.utils.RxUtils;
import com.allenex.lib.base.utils.ToastUtils;
import com.allenex.lib.network.BaseResTransformers;
import com.allenex.lib.network.ServiceGenerator;

public class InvoiceDetailPresenter extends BasePresenter<InvoiceDetailView> {
    private final InvoiceBean      invoiceDetail;
    private final ShopService service;

    InvoiceDetailPresenter(InvoiceBean invoiceDetail) {
        this.invoiceDetail = invoiceDetail;
        this.service = ServiceGenerator.createService(ShopService.class);
    }

    /**
     * 获取发票下载链接
     *
     * @param invoiceId 申请ID
     */
    void getInvoiceDownloadDetail(long invoiceId) {
        // Cleared first so that a URL from an earlier request does not linger when this one is
        // refused, fails or returns nothing.
        invoiceDetail.setDownUrl(null);
        // The status checked belongs to the shared bean, not to the invoiceId argument.
        if (invoiceDetail.getStatus() == ShopConstants.INVOICE_DETAILS_STATUS_FAIL){
            ToastUtils.showShort("申请失败");
            return;
        } else if (invoiceDetail.getStatus() == ShopConstants.INVOICE_DETAILS_STATUS_APPLIED) {
            ToastUtils.showShort("已申请");
            return;
        }
        // The response is unwrapped, fetched on IO, observed on the main thread and bound to the
        // view's lifecycle.
        service.getInvoiceDownloadDetail(invoiceId)
                .compose(BaseResTransformers.baseRes2ObjTransformer())
                .compose(RxUtils.io2MainSchedulers())
                .as(bindLifecycle())
                .subscribe(invoiceDownloadDetail -> {
                    // A null result or an empty fwfpurl ends silently; request errors are shown as
                    // toasts by ToastErrorHandler.
                    if (invoiceDownloadDetail != null && !TextUtils.isEmpty(invoiceDownloadDetail.getFwfpurl())) {
                        invoiceDetail.setDownUrl(invoiceDownloadDetail.getFwfpurl());
                        getMvpView().showPreviewButton(invoiceDetail);
                    }
                }, new ErrorHandler.ToastErrorHandler(getMvpView()));

    }
}
