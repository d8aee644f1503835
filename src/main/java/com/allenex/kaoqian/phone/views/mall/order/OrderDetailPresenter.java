/*
 * Loads an order's detail and cancels orders on behalf of an OrderDetailView. getData(long) stores
 * the order id and then runs getData(), which checks the network, requests the detail on the
 * io-to-main schedule and reports loading, data and errors to the view. cancelOrder posts the
 * cancel request under a dialog loader, and on success reloads the detail with the stored id so
 * the view shows the new status. Both requests are registered with addSubscription.
 */
package com.allenex.kaoqian.phone.views.mall.order;

import com.allenex.core.utils.NetWorkUtils;
import com.allenex.core.utils.ToastBarUtils;
import com.allenex.data.model.mall.OrderDetailItemBean;
import com.allenex.data.model.mall.OrderDetailResponseBean;
import com.allenex.data.mvp.BasePersenter;
import com.allenex.data.remote.ApiService;
import com.allenex.data.remote.rxjava.RxSubscriber;
import com.allenex.data.remote.rxjava.RxUtils;
import com.allenex.kaoqian.phone.R;

import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import org.reactivestreams.Subscription;

public class OrderDetailPresenter extends BasePersenter<OrderDetailView> {
    /**
     * Shared by both getData overloads and the reload after a cancel. It stays 0 until
     * getData(long) has been called.
     */
    private long orderId;

    @Inject
    public OrderDetailPresenter() {
    }

    public void getData(long orderId) {
        this.orderId = orderId;
        getData();
    }

    @Override
    public void getData() {
        // With no network, the view shows its network error and no request is made.
        if (!NetWorkUtils.isNetworkAvailable(getMvpView().context())) {
            getMvpView().showNetworkError();
        } else {
            Disposable subscribe = ApiService.getOrderDetailByOrderId(orderId)
                    .compose(RxUtils.ioMain())
                    .compose(RxUtils.retrofit())
                    .doOnSubscribe(new Consumer<Subscription>() {
                        @Override
                        public void accept(@NonNull Subscription subscription) throws Exception {
                            // Loading is shown when the subscription starts, and that also covers
                            // retries triggered from the view.
                            getMvpView().showLoading();
                        }
                    })
                    .subscribeWith(new RxSubscriber<OrderDetailResponseBean>(getMvpView().context()) {
                        @Override
                        public void doOnNext(OrderDetailResponseBean orderDetailResponseBean) {
                            // setData runs first, then setProductView receives the same detail
                            // list from getSuperVO(), so the product list matches the data the
                            // activity just stored.
                            getMvpView().setData(orderDetailResponseBean);
                            List<OrderDetailItemBean> data = orderDetailResponseBean.getSuperVO().getDetailList();
                            ArrayList<OrderDetailItemBean> list = new ArrayList<>();
                            getMvpView().setProductView(data);
                        }

                        @Override
                        public void onEmpty() {

                        }

                        @Override
                        public void onNetWorkError() {
                            getMvpView().showNetworkError();
                        }

                        @Override
                        public void onApiError(int code, String msg) {
                            // Any API error code switches the view to its error-data state; the
                            // message is not shown.
                            getMvpView().showErrorData();
                        }

                        @Override
                        public void doOnComplete() {
                            // Loading is hidden only on completion; the error callbacks move the
                            // view into an error state instead.
                            getMvpView().hideLoading();
                        }
                    });
            addSubscription(subscribe);
        }
    }

    /**
     * longOrderId is the dash-joined id and order number built by the activity. No network check
     * is made before sending.
     */
    public void cancelOrder(String longOrderId, String ipAddress) {
        Disposable subscribe = ApiService.orderCancel(longOrderId, ipAddress)
                .compose(RxUtils.ioMain())
                .doOnSubscribe(new Consumer<Subscription>() {
                    @Override
                    public void accept(@NonNull Subscription subscription) throws Exception {
                        getMvpView().showDialogLoading();
                    }
                })
                .compose(RxUtils.retrofit())
                .doFinally(new Action() {
                    @Override
                    public void run() throws Exception {
                        getMvpView().hideDialogLoading();
                    }
                })
                .subscribeWith(new RxSubscriber<String>(getMvpView().context()) {
                    @Override
                    public void doOnNext(String s) {
                        // The qualified call makes the reload target the presenter's own
                        // getData(), which reuses orderId to refresh the screen with the cancelled
                        // status.
                        OrderDetailPresenter.this.getData();
                        ToastBarUtils.showToast(getMvpView().context(), "取消订单成功");
                    }

                    @Override
                    public void onEmpty() {

                    }

                    @Override
                    public void onNetWorkError() {
                        ToastBarUtils.showToast(getMvpView().context(), getMvpView().context().getString(R.string.app_nonetwork_message));
                    }

                    @Override
                    public void onApiError(int code, String msg) {
                        // Shows the server's message text as it was returned.
                        ToastBarUtils.showToast(getMvpView().context(), msg);
                    }

                    @Override
                    public void doOnComplete() {

                    }
                });
        addSubscription(subscribe);
    }
}
