/*
 * Loads one invoice by order id and hands it to the view. getData(long) checks connectivity first.
 * It then subscribes to the API call with the loading dialog shown from subscribe until any
 * termination. Success goes to setData, network and API failures go to the view's error states,
 * and the subscriber is registered through addSubscription.
 */
package com.allenex.kaoqian.phone.views.mine.invoice;

import com.allenex.core.utils.NetWorkUtils;
import com.allenex.data.model.mine.InvoiceBean;
import com.allenex.data.mvp.BasePersenter;
import com.allenex.data.remote.ApiService;
import com.allenex.data.remote.rxjava.RxSubscriber;
import com.allenex.data.remote.rxjava.RxUtils;

import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;

import javax.inject.Inject;

import org.reactivestreams.Subscription;

public class InvoiceDetailPresenter  extends BasePersenter<InvoiceDetailView> {

    @Inject
    public InvoiceDetailPresenter() {
    }

    /**
     * The no-argument override does nothing, because a load needs an order id.
     */
    @Override
    public void getData() {

    }

    public void getData(long orderId) {

        // When offline, no request is made and the view shows its network error state.
        if (!NetWorkUtils.isNetworkAvailable(getMvpView().context())) {
            getMvpView().showNetworkError();
        } else {

                RxSubscriber<InvoiceBean> rxSubscriber = ApiService.getInvoiceDetailByOrderId(orderId)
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
                    .subscribeWith(new RxSubscriber<InvoiceBean>(getMvpView().context()) {
                        @Override
                        public void doOnNext(InvoiceBean o) {
                            getMvpView().setData(o);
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

                            // API errors show the error-data state; the code and message are not
                            // passed on.
                            getMvpView().showErrorData();
                        }


                        @Override
                        public void doOnComplete() {
                            // Completion also calls hideLoading, separately from the dialog that
                            // doFinally hides.
                            getMvpView().hideLoading();
                        }
                    });
            addSubscription(rxSubscriber);
        }
    }
}
