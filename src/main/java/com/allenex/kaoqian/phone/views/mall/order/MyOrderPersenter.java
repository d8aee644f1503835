/*
 * Loads orders page by page for the activity's LoadMoreMvpView and cancels orders. A filter call
 * or getData restarts at page 1 with a type and shows the swipe spinner, while loadMore asks for
 * the next page with the same type. A shared subscriber compares the rows fetched against the
 * server's total count to decide whether to replace or append rows and whether more pages remain.
 * The page, count and type fields are shared by these paths, so loadMore depends on an earlier
 * page-1 load having set type and advanced page.
 */
package com.allenex.kaoqian.phone.views.mall.order;

import com.allenex.core.utils.NetWorkUtils;
import com.allenex.core.utils.ToastBarUtils;
import com.allenex.data.model.mall.MyOrderResponseBean;
import com.allenex.data.mvp.BasePersenter;
import com.allenex.data.mvp.LoadMoreMvpView;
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

public class MyOrderPersenter extends BasePersenter<LoadMoreMvpView<MyOrderResponseBean.ListBean>> {


    /**
     * Page size sent with each request; the subscriber also multiplies it by page to work out how
     * many rows have arrived.
     */
    private static final int ROWS_SIZE = 10;
    /**
     * Next 1-based page to request. Every page-1 load resets it to 1, and it advances only after a
     * page that still leaves rows to fetch.
     */
    private int page = 1;
    /**
     * Total number of orders the server reported for the current type.
     */
    private int count;
    /**
     * Current status filter, as set by the four public filter methods: -1 all, 0 awaiting payment,
     * 1 paid, 2 cancelled. getData and loadMore reuse it.
     */
    private int type = -1;

    @Inject
    MyOrderPersenter() {

    }

    public void getAllType() {
        getData(-1);
    }

    public void getCompleteType() {
        getData(1);
    }

    public void getWaitType() {
        getData(0);
    }

    public void getCancelType() {
        getData(2);
    }

    //请求结果
    private RxSubscriber<MyOrderResponseBean> getResultSubscriber(final boolean isLoadMore) {
        return new RxSubscriber<MyOrderResponseBean>(getMvpView().context()) {
            @Override
            public void doOnNext(MyOrderResponseBean orderListBean) {
                count = orderListBean.getCount();
                List<MyOrderResponseBean.ListBean> list = orderListBean.getList();
                if (list == null) {
                    list = new ArrayList<>();
                }
                // An empty first page shows the empty state and stops there, while an empty
                // load-more page falls through to the count check.
                if (!isLoadMore && list.size() == 0) {
                    getMvpView().showEmptyData();
                } else {
                    // The rows received so far are (page - 1) * 10 plus this page. With count 23,
                    // page 1 brings 10 and 10 < 23, so page becomes 2; page 2 brings 10 and 20 <
                    // 23, so page becomes 3. Page 3 then brings 3, and 23 >= 23 ends loading with
                    // page left at 3.
                    if ((page - 1) * ROWS_SIZE + list.size() >= count) {
                        if (isLoadMore) {
                            getMvpView().loadMore(list);
                        } else {
                            getMvpView().refreshData(list);
                        }
                        // A first page of fewer than five orders hides the footer entirely;
                        // otherwise the end footer stays visible.
                        if (page == 1 && list.size() < 5) {
                            getMvpView().setLoadMoreEnd(true);
                        } else {
                            getMvpView().setLoadMoreEnd(false);
                        }

                    } else {
                        if (isLoadMore) {
                            getMvpView().loadMore(list);
                        } else {
                            getMvpView().refreshData(list);
                        }
                        getMvpView().setLoadMoreComplete();
                        page++;
                    }
                    getMvpView().hideLoading();
                }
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
                // A failed next page keeps the rows already shown and marks the footer as failed,
                // while a failed first page switches to the error layout.
                if (isLoadMore) {
                    getMvpView().showError(msg);
                    getMvpView().setLoadMoreFail();
                } else {
                    getMvpView().showErrorData();
                }
            }

            @Override
            public void doOnComplete() {

            }
        };
    }

    @Override
    public void getData() {
        if (!NetWorkUtils.isNetworkAvailable(getMvpView().context())) {
            getMvpView().showNetworkError();
        } else {
            getData(type);
        }
    }

    private void getData(int type) {
        // Type, page and count are reset before the request, so the subscriber and later loadMore
        // calls measure against the new filter.
        this.type = type;
        page = 1;
        count = 0;
        // Only page-1 loads show the swipe spinner, and doFinally clears it on success, error or
        // disposal.
        Disposable subscribe = ApiService.getOrderList(page, ROWS_SIZE, type).compose(RxUtils.ioMain()).doOnSubscribe(new Consumer<Subscription>() {
            @Override
            public void accept(@NonNull Subscription subscription) throws Exception {
                getMvpView().refreshLayoutLoading(true);
            }
        }).compose(RxUtils.retrofit()).doFinally(new Action() {
            @Override
            public void run() throws Exception {
                getMvpView().refreshLayoutLoading(false);
            }
        }).subscribeWith(getResultSubscriber(false));
        addSubscription(subscribe);
    }

    public void loadMore() {
        // Requests the page number left in page by the last response, using the current type, and
        // appends the result without touching the spinner.
        Disposable subscribe = ApiService.getOrderList(page, ROWS_SIZE, type)
                .compose(RxUtils.ioMain())
                .compose(RxUtils.retrofit())
                .subscribeWith(getResultSubscriber(true));
        addSubscription(subscribe);
    }

    /**
     * 取消订单
     */
    public void cancelOrder(String orderIdAndNo, String ipAddress) {
        // A dialog spinner covers the call. On success the list reloads under the current filter
        // and a success toast is shown, while failures only show a toast.
        Disposable disposable = ApiService.orderCancel(orderIdAndNo, ipAddress)
                .compose(RxUtils.ioMain())
                .doOnSubscribe(new Consumer<Subscription>() {
                    @Override
                    public void accept(@NonNull Subscription subscription) throws Exception {
                        getMvpView().showDialogLoading();
                    }
                }).compose(RxUtils.<String>retrofit())
                .doFinally(new Action() {
                    @Override
                    public void run() throws Exception {
                        getMvpView().hideDialogLoading();
                    }
                })
                .subscribeWith(new RxSubscriber<String>(getMvpView().context()) {
                    @Override
                    public void doOnNext(String o) {
                        getData();
                        ToastBarUtils.showToast(getMvpView().context(),"取消订单成功");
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
                        ToastBarUtils.showToast(getMvpView().context(), msg);
                    }

                    @Override
                    public void doOnComplete() {

                    }
                });
        addSubscription(disposable);
    }

}
