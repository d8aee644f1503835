/*
 * Loads the data the payment screen needs through PayService and passes each result to one
 * PayWayView method. The method list comes from getPayWayList and goes to initContentView or
 * showEmpty. Installment plans go to setInstallmentPlanView, and payment parameters go to gotoPay.
 * orderId and orderNo are fixed at construction and used in the plan and payment requests, and
 * each subscription is bound to the view's lifecycle.
 */
package com.allenex.lib.payment;

import com.alibaba.fastjson.JSONArray;
import com.allenex.kaoqian.lib.communication.cache.CacheUtils;
import com.allenex.lib.base.error.ErrorHandler;
import com.allenex.lib.base.mvp.BasePresenter;
import com.allenex.lib.base.utils.ObjectUtils;
import com.allenex.lib.base.utils.RxUtils;
import com.allenex.lib.network.ServiceGenerator;
import com.allenex.lib.payment.bean.PayWayItemBean;
import com.allenex.lib.payment.service.PayService;
import com.zchu.rxcache.stategy.CacheStrategy;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * 支付方式Presenter
 */
class PayWayPresenter extends BasePresenter<PayWayView> {

    private long    orderId = -1;
    private String  orderNo = "";
    private PayService service;

    PayWayPresenter(long orderId, String orderNo){
        this.orderId = orderId;
        this.orderNo = orderNo;
        service = ServiceGenerator.createService(PayService.class);
    }

    /**
     * 获取支付方式列表
     */
    void getPayWayList() {
        // The raw string is cached under the key "pay_way_list" with the firstRemote strategy and
        // then parsed into items. The later subscribeOn(mainThread) makes showLoading run on the
        // main thread, while the upstream work still runs on the io scheduler.
        service.getPayWayList()
                .compose(CacheUtils.baseBeanStringTransformObservable("pay_way_list", CacheStrategy.firstRemote()))
                .map(s-> JSONArray.parseArray(s,PayWayItemBean.class))
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(disposable -> getMvpView().showLoading())
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnComplete(() -> getMvpView().showContent())
                .as(bindLifecycle())
                .subscribe(payWayItems -> {
                    // An empty result shows the empty state instead of an empty list.
                    if (ObjectUtils.isNotEmpty(payWayItems))
                        getMvpView().initContentView(payWayItems);
                    else
                        getMvpView().showEmpty(null);
                }, new ErrorHandler.SimpleErrorBase(getMvpView()));
    }

    /**
     * 获取花呗分期数据
     */
    void getHBInstallmentData() {
        service.getInstallmentPlans(orderId)
                .compose(RxUtils.simpleDialogLoadingTransformer(getMvpView()))
                .as(bindLifecycle())
                .subscribe(infoBean -> {
                    getMvpView().setInstallmentPlanView(infoBean.getHBInstallmentPlan());
                }, new ErrorHandler.ToastErrorHandler(getMvpView()));
    }

    /**
     * 获取订单支付信息，用于sdk支付
     *
     * @param paymentType 支付类型
     * @param units       分期付款期数
     * @param rate        分期付款手续费率
     */
    void getOrderPaymentInfoV2(String paymentType, String units, String rate) {
        // The order title is built from a fixed prefix and the order number. rate receives the
        // fragment's interest-free flag ("100" or "0", or empty when no plan is set).
        service.getOrderPaymentInfoV2(PayConstants.M_ID, paymentType, orderNo, "示例订单-" + orderNo, units, rate)
                .compose(RxUtils.simpleDialogLoadingTransformer(getMvpView()))
                .as(bindLifecycle())
                .subscribe(orderPaymentInfo -> {
                    getMvpView().gotoPay(orderPaymentInfo);
                }, new ErrorHandler.ToastErrorHandler(getMvpView()));
    }
}
