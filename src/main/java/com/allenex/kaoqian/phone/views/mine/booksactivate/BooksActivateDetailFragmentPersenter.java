/*
 * Loads paged activation-record lists into one of two list adapters, picked by the view's tab
 * label, and reports paging state back to the view. initAdapter must run first: it creates the
 * card or order adapter, binds it to the RecyclerView and stores it in mAdapter, which every
 * result subscriber later writes to. getData, onRefresh and onLoadMore each request a page and
 * pass a dataFrom code to a subscriber factory, so one subscriber class handles first load,
 * refresh and load more. Only first load shows the loading indicator. currentPage is shared state:
 * first load and refresh reset it to 1, and only a handled load-more page advances it.
 */
package com.allenex.kaoqian.phone.views.mine.booksactivate;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.allenex.data.model.mine.BookCardActivateListBean;
import com.allenex.data.model.mine.TmallOrderActivateListBean;
import com.allenex.data.mvp.BasePersenter;
import com.allenex.data.remote.ApiService;
import com.allenex.data.remote.rxjava.RxUtils;
import com.allenex.data.remote.rxjava.SimpleRxSubscriber;
import com.allenex.kaoqian.phone.R;

import io.reactivex.disposables.Disposable;

import javax.inject.Inject;

/**
 * dataFrom: 2 = first load, 4 = refresh, 8 = load more.
 * onLoadMoreComplete status: 1 = more pages left, 3 = error, 4 = no more pages.
 */
class BooksActivateDetailFragmentPersenter extends BasePersenter<BooksActivateDetailFragmentView> {

    @Inject
    BooksActivateDetailFragmentPersenter() {
    }

    /**
     * The last page merged into the adapter. Load more requests currentPage + 1 and advances this
     * only after that page's items are added.
     */
    private int currentPage = 1;
    /**
     * Null until initAdapter runs with a label that matches one of its cases.
     */
    private BaseQuickAdapter mAdapter;


    /**
     * When tabCategory matches neither case, mAdapter is left as it was, so the first such call
     * returns null. A null tabCategory throws NullPointerException, because a switch on a String
     * calls hashCode.
     */
    public BaseQuickAdapter initAdapter(String tabCategory, RecyclerView subpage_rcv) {
        switch (tabCategory) {
            case "随书赠卡":
                BookCardActiviateDetailAdapter bookCardActiviateDetailAdapter = new BookCardActiviateDetailAdapter(this);
                bookCardActiviateDetailAdapter.bindToRecyclerView(subpage_rcv);
                mAdapter = bookCardActiviateDetailAdapter;
                break;
            case "天猫预定":
                TmallOrderActiviateDetailAdapter tmallOrderActiviateDetailAdapter = new TmallOrderActiviateDetailAdapter(this);
                tmallOrderActiviateDetailAdapter.bindToRecyclerView(subpage_rcv);
                mAdapter = tmallOrderActiviateDetailAdapter;
                break;
        }
        return mAdapter;
    }

    @Override
    public void getData() {
        // Reset so that a first load after earlier paging starts again at page 1.
        currentPage = 1;
        Disposable subscribe = null;
        switch (getMvpView().getTabCategory()) {
            case "随书赠卡":
                // dataFrom 2 makes the subscriber replace the adapter data and call hideLoading
                // itself once a non-empty page arrives.
                subscribe = ApiService.bookCardActivateList(currentPage)
                        .compose(RxUtils.ioMain())
                        .compose(RxUtils.showLoading(getMvpView()))
                        .compose(RxUtils.retrofit())
                        .subscribeWith(getCardResultSubscriber(2));
                break;
            case "天猫预定":
                subscribe = ApiService.tmallOrderActivateList(currentPage)
                        .compose(RxUtils.ioMain())
                        .compose(RxUtils.showLoading(getMvpView()))
                        .compose(RxUtils.retrofit())
                        .subscribeWith(getOrderResultSubscriber(2));
                break;
            // Any other label leaves subscribe null, and that null is what reaches
            // addSubscription.
            default:
        }
        addSubscription(subscribe);
    }


    /**
     * Pull-to-refresh reloads page 1 without the loading indicator. The dataFrom 4 subscriber
     * replaces the list, and it ends the refresh in doOnComplete or in onApiError.
     */
    public void onRefresh() {
        currentPage = 1;
        Disposable subscribe = null;
        switch (getMvpView().getTabCategory()) {
            case "随书赠卡":
                subscribe = getCardRefreshOrLoadMoreSubscriber(4);
                break;
            case "天猫预定":
                subscribe = getOrderRefreshOrLoadMoreSubscriber(4);
                break;
        }
        addSubscription(subscribe);
    }

    /**
     * currentPage is not touched here. If two calls overlap before a result is handled, both
     * request the same next page.
     */
    public void onLoadMore() {
        Disposable subscribe = null;
        switch (getMvpView().getTabCategory()) {
            case "随书赠卡":
                subscribe = getCardRefreshOrLoadMoreSubscriber(8);
                break;
            case "天猫预定":
                subscribe = getOrderRefreshOrLoadMoreSubscriber(8);
                break;
        }
        addSubscription(subscribe);
    }

    /**
     * Request builder shared by refresh (4) and load more (8). For example, with currentPage 3,
     * dataFrom 8 fetches page 4, while dataFrom 4 fetches page currentPage, which onRefresh has
     * just set to 1.
     */
    @NonNull
    private SimpleRxSubscriber<BookCardActivateListBean> getCardRefreshOrLoadMoreSubscriber(int dataFrom) {
        return ApiService.bookCardActivateList(dataFrom == 8 ? currentPage + 1 : currentPage)
                .compose(RxUtils.ioMain())
                .compose(RxUtils.retrofit())
                .subscribeWith(getCardResultSubscriber(dataFrom));
    }

    /**
     * Same page choice as the card builder, sent to the order list endpoint.
     */
    @NonNull
    private SimpleRxSubscriber<TmallOrderActivateListBean> getOrderRefreshOrLoadMoreSubscriber(int dataFrom) {
        return ApiService.tmallOrderActivateList(dataFrom == 8 ? currentPage + 1 : currentPage)
                .compose(RxUtils.ioMain())
                .compose(RxUtils.retrofit())
                .subscribeWith(getOrderResultSubscriber(dataFrom));
    }

    /**
     * The anonymous subscriber captures dataFrom, so each request's callbacks branch on how that
     * request was started.
     */
    private SimpleRxSubscriber<BookCardActivateListBean> getCardResultSubscriber(int dataFrom) {
        return new SimpleRxSubscriber<BookCardActivateListBean>(getMvpView()) {
            @Override
            public void doOnNext(BookCardActivateListBean activateBean) {
                // A null body, a total page count of zero or an empty list counts as empty. First
                // load and refresh then show the empty state, and load more reports status 4 so
                // paging stops.
                if (activateBean == null || activateBean.getTotalPage() == 0 || activateBean.getList().size() == 0) {
                    switch (dataFrom) {
                        case 4:
                        case 2:
                            onEmpty();
                            return;
                        case 8:
                            getMvpView().onLoadMoreComplete(4);
                            return;

                    }
                }
                switch (dataFrom) {
                    case 4:
                        // Refresh replaces the list. Its indicator is ended in doOnComplete, not
                        // here.
                        mAdapter.setNewData(activateBean.getList());
                        break;
                    case 2:
                        mAdapter.setNewData(activateBean.getList());
                        // Only first load showed the loading indicator, so only this branch hides
                        // it.
                        getMvpView().hideLoading();
                        break;
                    case 8:
                        // 10 items per page
                        if (Math.ceil(activateBean.getCount() * 1f / 10) < currentPage + 1) {
                            getMvpView().onLoadMoreComplete(4);
                        } else if (Math.ceil(activateBean.getCount() * 1f / 10) == currentPage + 1 || activateBean.getList().size() < 10) {
                            mAdapter.addData(activateBean.getList());
                            currentPage += 1;
                            getMvpView().onLoadMoreComplete(4);
                        } else {
                            // A full page with more pages left. Status 1 lets the view ask again.
                            // Example: count 45 with currentPage 1 gives 5 pages, which is more
                            // than 2.
                            mAdapter.addData(activateBean.getList());
                            currentPage += 1;
                            getMvpView().onLoadMoreComplete(1);
                        }
                        break;
                }
            }

            @Override
            public void onApiError(int code, String msg) {

                // A load-more error only reports status 3, and a refresh error only ends the
                // refresh indicator. A first-load error falls back to SimpleRxSubscriber's
                // handling.
                if (dataFrom == 8) {
                    getMvpView().onLoadMoreComplete(3);
                } else if (dataFrom == 4) {
                    getMvpView().onRefreshComplete();
                } else {
                    super.onApiError(code, msg);
                }
            }

            @Override
            public void onNetWorkError() {
                // Load more shows the no-network message and then status 3. Refresh and first load
                // use the superclass handling.
                if (dataFrom == 8) {
                    getMvpView().showError(getMvpView().context().getString(R.string.app_nonetwork_message));
                    getMvpView().onLoadMoreComplete(3);
                } else {
                    super.onNetWorkError();
                }
            }

            @Override
            public void doOnComplete() {
                // Ends the refresh indicator on the success path. The API-error path does this in
                // onApiError.
                if (dataFrom == 4) {
                    getMvpView().onRefreshComplete();
                }
            }
        };
    }

    /**
     * Same flow as the card subscriber, with three differences: empty is judged by the list alone,
     * the count is a String parsed with Double.parseDouble, and the items come from getTmallList.
     */
    private SimpleRxSubscriber<TmallOrderActivateListBean> getOrderResultSubscriber(int dataFrom) {
        return new SimpleRxSubscriber<TmallOrderActivateListBean>(getMvpView()) {
            @Override
            public void doOnNext(TmallOrderActivateListBean activateBean) {
                // There is no total-page test here, so any non-null bean with a non-empty list
                // goes on to the switch.
                if (activateBean == null || activateBean.getTmallList().size() == 0) {
                    switch (dataFrom) {
                        case 4:
                        case 2:
                            onEmpty();
                            return;
                        case 8:
                            getMvpView().onLoadMoreComplete(4);
                            return;

                    }
                }
                switch (dataFrom) {
                    case 4:
                        mAdapter.setNewData(activateBean.getTmallList());
                        break;
                    case 2:
                        mAdapter.setNewData(activateBean.getTmallList());
                        getMvpView().hideLoading();
                        break;
                    case 8:
                        // 10 items per page
                        if (Math.ceil(Double.parseDouble(activateBean.getCount()) / 10) < currentPage + 1) {
                            getMvpView().onLoadMoreComplete(4);
                        } else if (Math.ceil(Double.parseDouble(activateBean.getCount()) / 10) == currentPage + 1 || activateBean.getTmallList().size() < 10) {
                            mAdapter.addData(activateBean.getTmallList());
                            currentPage += 1;
                            getMvpView().onLoadMoreComplete(4);
                        } else {
                            mAdapter.addData(activateBean.getTmallList());
                            currentPage += 1;
                            getMvpView().onLoadMoreComplete(1);
                        }
                        break;
                }
            }

            @Override
            public void onApiError(int code, String msg) {

                // Error routing matches the card subscriber: status 3 for load more,
                // onRefreshComplete for refresh, and superclass handling for first load.
                if (dataFrom == 8) {
                    getMvpView().onLoadMoreComplete(3);
                } else if (dataFrom == 4) {
                    getMvpView().onRefreshComplete();
                } else {
                    super.onApiError(code, msg);
                }
            }

            @Override
            public void onNetWorkError() {
                if (dataFrom == 8) {
                    getMvpView().showError(getMvpView().context().getString(R.string.app_nonetwork_message));
                    getMvpView().onLoadMoreComplete(3);
                } else {
                    super.onNetWorkError();
                }
            }

            @Override
            public void doOnComplete() {
                // Ends the order-list refresh indicator on the success path.
                if (dataFrom == 4) {
                    getMvpView().onRefreshComplete();
                }
            }
        };
    }
}
