/*
 * Drives an order detail screen for the order id given at construction. On creation it checks
 * connectivity, then requests the order detail and its logistics, and pushes each part into the
 * OrderDetailView. When the fetched order's status is 1, it also asks for an invoice link so the
 * view can show the invoice button. The view starts the other requests: invoice detail,
 * cancelling, address lookup, and binding an address before payment. Every request goes through
 * the ShopService built in the constructor and is bound to the presenter's lifecycle with
 * bindLifecycle.
 */
package com.allenex.kaoqian.module.shop;

import androidx.lifecycle.LifecycleOwner;

import com.allenex.kaoqian.lib.communication.bean.BaseBean;
import com.allenex.kaoqian.lib.communication.mine.AddressBean;
import com.allenex.kaoqian.module.shop.bean.InvoiceBean;
import com.allenex.kaoqian.module.shop.bean.InvoiceDetailListBean;
import com.allenex.kaoqian.module.shop.service.ShopService;
import com.allenex.lib.base.error.ErrorHandler;
import com.allenex.lib.base.mvp.BasePresenter;
import com.allenex.lib.base.utils.NetworkUtils;
import com.allenex.lib.base.utils.ObjectUtils;
import com.allenex.lib.base.utils.RxUtils;
import com.allenex.lib.network.BaseResTransformers;
import com.allenex.lib.network.ServiceGenerator;
import com.allenex.lib.network.expception.ApiException;
import com.allenex.lib.router.Router;
import com.uber.autodispose.ObservableSubscribeProxy;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

public class OrderDetailPresenter extends BasePresenter<OrderDetailView> {

    private final ShopService service;
    private final long orderId;

    OrderDetailPresenter(final long orderId) {
        this.orderId = orderId;
        service = ServiceGenerator.createService(ShopService.class);
    }

    @Override
    public void onCreate(LifecycleOwner owner) {
        super.onCreate(owner);

        // When offline, the no-network view is shown with an empty message and neither request is
        // made; nothing here retries later.
        if (!NetworkUtils.isConnected()) {
            getMvpView().showNoNetwork("");
            return;
        }

        // Detail and logistics are requested independently, so their results can reach the view in
        // either order.
        getData();

        getOrderLogistics();

    }


    void getData() {
        service.getOrderDetail(orderId)
                .compose(RxUtils.simpleTransformer(getMvpView()))
                .as(bindLifecycle())
                .subscribe(value -> {
                    // One OrderVO feeds the status, price and info setters. setOrderProductList is
                    // called through both overloads: first with the item list, then with the whole
                    // detail bean.
                    getMvpView().setOrderStatus(value.getOrderVO());
                    getMvpView().setOrderConsignee(value.getOrderConsigneeVO());
                    getMvpView().setOrderProductList(value.getSuperVO().getDetailList());
                    getMvpView().setOrderPrice(value.getOrderVO());
                    getMvpView().setOrderInfo(value.getOrderVO());
                    getMvpView().setOrderProductList(value);

                    // Status 1 has the same value as ORDER_LIST_ORDER_STATUS_COMPLETE in
                    // OrderListActivity. Only then is the invoice link fetched, with isInvoicing
                    // false.
                    if (1 == value.getOrderVO().getOrderStatus()) {
                        getInvoiceJump(false);
                    }
                }, new ErrorHandler.BaseViewError(getMvpView()) {
                    @Override
                    protected void netError(Throwable throwable) {
                        getMvpView().showNoNetwork(throwable.getMessage());
                    }

                    @Override
                    protected void dataError(ApiException apiException) {
                        getMvpView().showError(apiException.getMessage());
                    }

                    @Override
                    protected void otherError(Throwable throwable) {
                        getMvpView().showError(throwable.getMessage());
                    }
                });
    }

    void getOrderLogistics() {
        // Unlike getData, a failure here only raises a toast, so the detail page stays on screen
        // without logistics.
        service.getOrderLogistics(orderId)
                .compose(BaseResTransformers.baseRes2ObjTransformer())
                .compose(RxUtils.io2MainSchedulers())
                .as(bindLifecycle())
                .subscribe(logisticsBeans -> getMvpView().setLogisticsView(logisticsBeans),
                        new ErrorHandler.ToastErrorHandler(getMvpView()));
    }

    void getInvoiceDetail(long invoiceId) {
        service.getInvoiceDetail(invoiceId)
                .compose(BaseResTransformers.checkBeanResTransformer())
                .compose(RxUtils.io2MainSchedulers())
                .as(bindLifecycle())
                .subscribe(baseBean -> {
                    // A null body is passed on when the body is empty. getInvoiceDetailsListData
                    // also yields null when the invoice list is empty.
                    InvoiceDetailListBean body = baseBean.getBody();
                    if (ObjectUtils.isNotEmpty(body)) {
                        getMvpView().setInvoiceApplyOrDetailData(getInvoiceDetailsListData(body));
                    } else {
                        getMvpView().setInvoiceApplyOrDetailData(null);
                    }
                }, new ErrorHandler.ToastErrorHandler(getMvpView()));
    }

    /**
     * 获取详情接口的发票数据（"invoiceList" 是一个list ，只能取第 0 个元素）
     *
     * @param body 原始数据
     * @return 重新组装过的数据
     */
    private InvoiceBean getInvoiceDetailsListData(InvoiceDetailListBean body) {
        // The first invoice is modified in place and returned, carrying the ids of every invoice
        // in the list and the body's detail list. For example, invoices with ids 7 and 9 give the
        // first invoice with invoiceIdList [7, 9].
        if (ObjectUtils.isNotEmpty(body.getInvoiceList())) {
            InvoiceBean invoiceBean = body.getInvoiceList().get(0);

            List<Long> idList = new ArrayList<>();
            for (InvoiceBean i : body.getInvoiceList()) {
                idList.add(i.getId());
            }
            invoiceBean.setInvoiceIdList(idList);
            invoiceBean.setDetailList(body.getDetailList());
            return invoiceBean;
        } else {
            return null;
        }
    }

    void getInvoiceJump(boolean isInvoicing) {
        service.getInvoiceJump()
                .compose(BaseResTransformers.baseRes2ObjTransformer())
                .compose(RxUtils.io2MainSchedulers())
                .as(bindLifecycle())
                .subscribe(jsonObject -> {
                    String jumpLink;
                    // The assignment inside the condition reads "jumpLink". The button is shown
                    // only for a non-empty link; otherwise the view is left as it is.
                    if (ObjectUtils.isNotEmpty(jumpLink = jsonObject.getString("jumpLink"))) {
                        getMvpView().showInvoiceButton(jumpLink, isInvoicing);
                    }
                }, new ErrorHandler.ToastErrorHandler(getMvpView()));
    }

    void cancelOrder(long id, String outTradeNo) {
        // The cancel key joins the order id and trade number with a hyphen, so 12 and "T34" give
        // "12-T34". It is sent with the device IP address from NetworkUtils.
        service.cancelOrder(id + "-" + outTradeNo, NetworkUtils.getIPAddress(true))
                .compose(BaseResTransformers.baseRes2ObjTransformer())
                .compose(RxUtils.showDialogLoadingHideFinallyScheduler(getMvpView()))
                .as(bindLifecycle())
                .subscribe(cancelResult -> getMvpView().cancelOrderSuccess(cancelResult),
                        new ErrorHandler.ToastErrorHandler(getMvpView()));
    }

    void getConsigneeList() {
        service.getConsigneeList()
                .compose(BaseResTransformers.baseRes2ObjTransformer())
                .compose(RxUtils.showDialogLoadingHideFinallyScheduler(getMvpView()))
                .as(bindLifecycle())
                .subscribe(new Consumer<List<AddressBean>>() {
                    @Override
                    public void accept(List<AddressBean> value) throws Exception {
                        getMvpView().showContent();
                        // With at least one saved address, the address list opens for a result;
                        // with none, the address editor opens. Both use request code 1.
                        if (value.size() > 0) {
                            Router.startMineAddressForResult(1, 0);
                        } else {
                            Router.startEditAddressForResult(1);
                        }
                    }
                }, new ErrorHandler.ToastErrorHandler(getMvpView()));
    }

    /**
     * Returns the bound stream without subscribing, so the caller must subscribe and handle both
     * the result and any error.
     */
    ObservableSubscribeProxy<BaseBean<String>> checkOrderConsignee(long id) {
        return service.checkOrderConsignee(id)
                .compose(BaseResTransformers.checkBeanResTransformer())
                .compose(RxUtils.showDialogLoadingHideFinallyScheduler(getMvpView()))
                .as(bindLifecycle());
    }

    void bindOrderConsignee(long id, long consigneeId, String outTradeNo, String amount) {
        service.bindOrderConsignee(id, consigneeId)
                .compose(BaseResTransformers.checkBeanResTransformer())
                .compose(RxUtils.showDialogLoadingHideFinallyScheduler(getMvpView()))
                .as(bindLifecycle())
                .subscribe(new Consumer<BaseBean<String>>() {
                    @Override
                    public void accept(BaseBean<String> res) throws Exception {
                        getMvpView().showContent();
                        // After the address is bound, payment selection opens with request code
                        // 20000, carrying the order id, trade number and amount.
                        Router.startPaymentSelectForResult(20000, id, outTradeNo, amount);
                    }
                }, new ErrorHandler.ToastErrorHandler(getMvpView()));
    }
}
