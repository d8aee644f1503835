/*
 * Loads, deletes and sets the default consignee address through ApiService, and reports results to
 * the view. getData is the hub: deleteAddress and updateAddressDef both reload through it after
 * success. getData uses the view's swipe spinner, while the one-shot actions go through
 * simpleCallack, which shows a dialog loader and unwraps the BaseRes response. Every subscription
 * is added to mDisposable.
 */
package com.allenex.kaoqian.phone.views.mine.address;

import com.allenex.core.exception.ErrorHandlers;
import com.allenex.core.utils.NetWorkUtils;
import com.allenex.core.utils.ToastBarUtils;
import com.allenex.data.model.BaseRes;
import com.allenex.data.model.mine.AddressBean;
import com.allenex.data.mvp.BasePersenter;
import com.allenex.data.remote.ApiService;
import com.allenex.data.remote.rxjava.RxSubscriber;
import com.allenex.data.remote.rxjava.RxUtils;

import io.reactivex.Flowable;
import io.reactivex.FlowableTransformer;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;

import java.util.List;

import javax.inject.Inject;

import org.reactivestreams.Publisher;
import org.reactivestreams.Subscription;

public class SelectAddressPresenter extends BasePersenter<SelectAddressView> {
    private boolean isEdit = false;

    @Inject
    public SelectAddressPresenter() {
    }

    @Override
    public void getData() {
        // With no network, only the network error is shown; no request is made and the spinner
        // never starts.
        if (!NetWorkUtils.isNetworkAvailable(getMvpView().context())) {
            getMvpView().showNetworkError();
        } else {
            Disposable disposable = ApiService.getConsigneeList()
                    .compose(RxUtils.retrofit())
                    .compose(RxUtils.ioMain())
                    .doOnSubscribe(new Consumer<Subscription>() {
                        @Override
                        public void accept(@NonNull Subscription subscription) throws Exception {
                            getMvpView().showRefreshLoading(true);
                        }
                    })
                    .doFinally(new Action() {
                        @Override
                        public void run() throws Exception {
                            getMvpView().showRefreshLoading(false);
                        }
                    })
                    .subscribeWith(new RxSubscriber<List<AddressBean>>(getMvpView().context()) {
                        @Override
                        public void doOnNext(List<AddressBean> addressBeen) {
                            // If no address is flagged default, the first one is marked default
                            // locally (nothing is sent to the server), so the screen always shows
                            // a default; for example, [A(0), B(0)] becomes [A(1), B(0)].
                            boolean hasDef=false;
                            if (addressBeen.size() > 0) {
                                for (AddressBean addressBean:addressBeen)
                                {
                                   if( addressBean.getIsDefault()==1)
                                   {
                                       hasDef=true;
                                   }
                                }
                                if(!hasDef)
                                {
                                    addressBeen.get(0).setIsDefault(1);
                                }
                            } else {
                                // An empty list still reaches setData below, so the adapter is
                                // cleared and shows its empty view.
                                getMvpView().showEmptyData();
                            }
                            // The add button is allowed below five addresses: with 4 it is
                            // enabled, with 5 or more it is disabled.
                            if (addressBeen.size() < 5) {
                                getMvpView().setAddressEnable(true);
                            } else {
                                getMvpView().setAddressEnable(false);
                            }
                            getMvpView().setData(addressBeen);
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
                            getMvpView().showErrorData();
                        }

                        @Override
                        public void doOnComplete() {
                            getMvpView().hideLoading();
                        }
                    });
            mDisposable.add(disposable);
        }

    }

    /**
     * On success the list is reloaded; errors go to the shared display consumer, and the dialog
     * loader is hidden either way by simpleCallack.
     */
    public void deleteAddress(AddressBean addressBean) {
        Disposable disposable = ApiService.deleteConsignee(addressBean)
                .compose(simpleCallack())
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(@NonNull Object o) throws Exception {
                        getData();
                    }
                }, ErrorHandlers.displayErrorConsumer(getMvpView().context()));
        mDisposable.add(disposable);
    }

    /**
     * The Consumer type makes simpleCallack unwrap the response to a String; on success the list
     * reloads and a confirmation toast is shown.
     */
    public void updateAddressDef(AddressBean addressBean) {
        Disposable disposable = ApiService.updateConsigneeDefault(addressBean)
                .compose(simpleCallack())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(@NonNull String o) throws Exception {
                        getData();
                        ToastBarUtils.showToast(getMvpView().context(), "设置默认收货地址成功");
                    }
                }, ErrorHandlers.displayErrorConsumer(getMvpView().context()));
        mDisposable.add(disposable);
    }


    /**
     * Builds a transformer that switches threads, shows the dialog loader on subscribe, unwraps
     * BaseRes<T> to T through RxUtils.retrofit, and hides the loader when the stream ends. T is
     * inferred from the subscriber.
     */
    private <T> FlowableTransformer<BaseRes<T>, T> simpleCallack() {
        return new FlowableTransformer<BaseRes<T>, T>() {
            @Override
            public Publisher<T> apply(Flowable<BaseRes<T>> upstream) {
                return upstream
                        .compose(RxUtils.<BaseRes<T>>ioMain())
                        .doOnSubscribe(new Consumer<Subscription>() {
                            @Override
                            public void accept(Subscription subscription) throws Exception {
                                getMvpView().showDialogLoading();
                            }
                        })
                        .compose(RxUtils.<T>retrofit())
                        .doFinally(new Action() {
                            @Override
                            public void run() throws Exception {
                                getMvpView().hideDialogLoading();
                            }
                        });

            }
        };
    }
}
