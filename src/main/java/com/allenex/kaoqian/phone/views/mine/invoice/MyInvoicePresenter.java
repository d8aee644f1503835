/*
 * Loads invoice orders ten at a time and drives the list view, tracking the next page to request
 * and the server's total count. getData resets paging and shows the refresh spinner while the
 * first page loads. loadMore requests the current page value without a spinner. Both feed one
 * subscriber that decides from the total whether the last page was reached, delivers the rows, and
 * either advances the page or ends load-more.
 */
package com.allenex.kaoqian.phone.views.mine.invoice;

import com.allenex.data.model.mine.MyInvoiceResponseBean;
import com.allenex.data.mvp.BasePersenter;
import com.allenex.data.mvp.LoadMoreMvpView;
import com.allenex.data.remote.ApiService;
import com.allenex.data.remote.rxjava.RxSubscriber;
import com.allenex.data.remote.rxjava.RxUtils;

import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import org.reactivestreams.Subscription;

public class MyInvoicePresenter extends BasePersenter<LoadMoreMvpView<MyInvoiceResponseBean.ListBean>> {
    private static final int ROWS_SIZE = 10;
    /**
     * Next page to request, counted from 1; advanced only after a page that does not reach the
     * total.
     */
    private int page = 1;
    /**
     * Total row count from the latest response, used by the last-page test.
     */
    private int count;

    @Inject
    public MyInvoicePresenter() {

    }

    private RxSubscriber<MyInvoiceResponseBean> getResultSubscriber(final boolean isLoadMore) {
        return new RxSubscriber<MyInvoiceResponseBean>(getMvpView().context()) {
            @Override
            public void doOnNext(MyInvoiceResponseBean myInvoiceResponseBean) {
                count = myInvoiceResponseBean.getCount();
                List<MyInvoiceResponseBean.ListBean> list = myInvoiceResponseBean.getList();
                // A missing list is treated as an empty page, so the checks below never see null.
                if (list == null) {
                    list = new ArrayList<>();
                }
                // Last-page test: rows on earlier pages plus this page. With count 23, page 3
                // holding 3 rows gives 20 + 3 = 23, so this is the end. Page 1 holding 10 rows
                // gives 10 < 23, so the else branch moves page to 2. An empty first page with
                // count 0 gives 0 >= 0 and also lands here.
                if ((page - 1) * ROWS_SIZE + list.size() >= count) {
                    if (isLoadMore) {
                        getMvpView().loadMore(list);
                        getMvpView().hideLoading();
                    } else {
                        getMvpView().refreshData(list);
                        if (list.isEmpty()) {
                            getMvpView().showEmptyData();
                        } else {
                            getMvpView().hideLoading();
                        }
                    }
                    // True hides the end footer when a first page of under five rows is the whole
                    // result; other final pages keep it visible.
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
                    getMvpView().hideLoading();
                    // Advanced only here, so the next loadMore asks for the following page.
                    page++;
                }
            }

            @Override
            public void doOnComplete() {
            }

            @Override
            public void onNetWorkError() {
                getMvpView().showNetworkError();
            }

            @Override
            public void onApiError(int code, String msg) {
                // A failed extra page keeps the rows already shown, with a toast and a failed
                // footer; a failed refresh switches to the error state instead.
                if (isLoadMore) {
                    getMvpView().showError(msg);
                    getMvpView().setLoadMoreFail();
                } else {
                    getMvpView().showErrorData();
                }
            }

            @Override
            public void onEmpty() {
            }
        };
    }

    @Override
    public void getData() {
        // Reset before the request so the last-page test judges a refresh as page 1.
        page = 1;
        count = 0;
        Disposable subscribe = ApiService.getInvoicePage(page, ROWS_SIZE)
                .compose(RxUtils.ioMain())
                .doOnSubscribe(new Consumer<Subscription>() {
                    @Override
                    public void accept(@NonNull Subscription subscription) throws Exception {
                        getMvpView().refreshLayoutLoading(true);
                    }
                })
                .compose(RxUtils.<MyInvoiceResponseBean>retrofit())
                .doFinally(new Action() {
                    @Override
                    public void run() throws Exception {
                        getMvpView().refreshLayoutLoading(false);
                    }
                })
                .subscribeWith(getResultSubscriber(false));
        addSubscription(subscribe);
    }

    public void loadMore() {
        Disposable subscribe = ApiService.getInvoicePage(page, ROWS_SIZE)
                .compose(RxUtils.ioMain())
                .compose(RxUtils.<MyInvoiceResponseBean>retrofit())
                .subscribeWith(getResultSubscriber(true));
        // No spinner here; the adapter's footer shows progress for load-more.
        addSubscription(subscribe);
    }
}
