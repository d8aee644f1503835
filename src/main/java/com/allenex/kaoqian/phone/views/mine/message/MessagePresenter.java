/*
 * Loads the paged message list into a MessageAdapter that it creates for the view. getData,
 * onRefresh and onLoadMore each subscribe to the same paged API call and register the disposable.
 * A type code (2 initial, 4 refresh, 8 load more) picks how the shared result subscriber updates
 * the adapter and which view callback ends the operation. currentPage is the last page shown and
 * advances only after a load-more page is appended. initAdapter must run before any result
 * arrives, because the subscriber writes to mAdapter.
 */
package com.allenex.kaoqian.phone.views.mine.message;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.allenex.data.model.mine.MessageListBean;
import com.allenex.data.mvp.BasePersenter;
import com.allenex.data.remote.ApiService;
import com.allenex.data.remote.rxjava.RxUtils;
import com.allenex.data.remote.rxjava.SimpleRxSubscriber;
import com.allenex.kaoqian.phone.R;

import io.reactivex.disposables.Disposable;

import javax.inject.Inject;

/**
 * FileDescription:消息列表
 */


class MessagePresenter extends BasePersenter<MessageView> {

    /**
     * Created by initAdapter; null until then.
     */
    private MessageAdapter mAdapter;
    private int currentPage = 1;//当前

    @Inject
    MessagePresenter() {

    }

    @Override
    public void getData() {
        // Only the initial load adds the loading transform; refresh and load-more do not.
        currentPage = 1;
        Disposable disposable = ApiService.getMessageList(currentPage)
                .compose(RxUtils.ioMain())
                .compose(RxUtils.showLoading(getMvpView()))
                .compose(RxUtils.retrofit())
                .subscribeWith(getResultSubscriber(2));
        addSubscription(disposable);
    }

    public BaseQuickAdapter initAdapter(RecyclerView recyclerView) {
        mAdapter = new MessageAdapter();
        recyclerView.setAdapter(mAdapter);
        return mAdapter;
    }


    public void onRefresh() {
        currentPage = 1;
        Disposable disposable = getRefreshOrLoadMoreSubscriber(4);
        addSubscription(disposable);
    }


    public void onLoadMore() {

        Disposable disposable = getRefreshOrLoadMoreSubscriber(8);
        addSubscription(disposable);
    }

    // type: 2 = initial load, 4 = refresh, 8 = load more
    @NonNull
    private SimpleRxSubscriber<MessageListBean> getRefreshOrLoadMoreSubscriber(int type) {
        int page;
        // Load more asks for the next page without moving currentPage, so currentPage 2 requests
        // page 3. A failed request leaves the counter unchanged.
        page = type == 8 ? currentPage + 1 : currentPage;
        return ApiService.getMessageList(page).compose(RxUtils.ioMain()).compose(RxUtils.retrofit()).subscribeWith(getResultSubscriber(type));
    }


    private SimpleRxSubscriber<MessageListBean> getResultSubscriber(final int type) {
        return new SimpleRxSubscriber<MessageListBean>(getMvpView()) {
            @Override
            public void doOnNext(MessageListBean data) {
                // A null result or an empty list ends the operation. Initial load and refresh show
                // the empty state, and load more ends with state 4 and appends nothing.
                if (data == null || data.getList().size() == 0) {
                    switch (type) {
                        case 2:
                            onEmpty();
                            return;
                        case 4:
                            onEmpty();
                            return;
                        case 8:
                            getMvpView().onLoadMoreComplete(4);
                            return;
                    }
                }
                switch (type) {
                    case 2:
                        // The initial load replaces the adapter data and hides the loading
                        // indicator.
                        mAdapter.setNewData(data.getList());
                        getMvpView().hideLoading();
                        mAdapter.setNewData(data.getList());
                        break;
                    case 4:
                        // Refresh replaces the data; doOnComplete then ends the refresh.
                        mAdapter.setNewData(data.getList());
                        break;
                    case 8:
                        //loadMore用总数来判断，请求的page小于总数就加载更多，反之就结束加载
                        if (Math.ceil(Double.parseDouble(data.getCount()) / 10.0) < currentPage + 1) {
                            getMvpView().onLoadMoreComplete(4);
                        } else if (Math.ceil(Double.parseDouble(data.getCount()) / 10.0) == currentPage + 1
                                || data.getList().size() < 10) {
                            mAdapter.addData(data.getList());
                            currentPage++;
                            getMvpView().onLoadMoreComplete(4);
                        } else {
                            mAdapter.addData(data.getList());
                            currentPage++;
                            getMvpView().onLoadMoreComplete(1);
                        }
                        break;
                }

            }

            @Override
            public void onApiError(int code, String msg) {
                // Load more ends with state 3 and refresh just ends the refresh; only the initial
                // load falls back to the default error handling.
                if (type == 8) {
                    getMvpView().onLoadMoreComplete(3);
                } else if (type == 4) {
                    getMvpView().onRefreshComplete();
                } else {
                    super.onApiError(code, msg);
                }
            }

            @Override
            public void onNetWorkError() {
                // Load more shows the no-network message itself and ends with state 3; other types
                // use the default handling.
                if (type == 8) {
                    getMvpView().showError(getMvpView().context().getString(R.string.app_nonetwork_message));
                    getMvpView().onLoadMoreComplete(3);
                } else {
                    super.onNetWorkError();
                }
            }

            @Override
            public void doOnComplete() {
                // Only refresh needs a completion callback; the other types end their operations
                // in doOnNext or the error handlers.
                switch (type) {
                    case 4:
                        getMvpView().onRefreshComplete();
                        break;
                }

            }
        };
    }

}
