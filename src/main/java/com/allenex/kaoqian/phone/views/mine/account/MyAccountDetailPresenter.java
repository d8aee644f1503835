/*
 * Loads the cash account history page by page for MyAccountDetailView. getFirstData and getData
 * both fetch page 1 of rows entries and replace the view's list; they differ only in how loading
 * is shown. loadMore fetches the next page and appends it. page is shared state: a page-1 load
 * sets it from the server's pageNo, each load-more request increments it first, and it is
 * decremented when a load-more fails or is cancelled. Refresh and load-more cancel each other to
 * keep page consistent.
 */
package com.allenex.kaoqian.phone.views.mine.account;

import com.allenex.core.utils.NetWorkUtils;
import com.allenex.data.local.SharedPrefHelper;
import com.allenex.data.model.user.MyAccountDetailBean;
import com.allenex.data.mvp.BasePersenter;
import com.allenex.data.remote.ApiService;
import com.allenex.data.remote.rxjava.RxUtils;
import com.allenex.data.remote.utils.ParamsUtils;

import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import javax.inject.Inject;

/**
 * 现金账户明细
 */
public class MyAccountDetailPresenter extends BasePersenter<MyAccountDetailView>{

    @Inject
    public MyAccountDetailPresenter(){}

    /**
     * Held so that loadMore can cancel a refresh that is still in flight.
     */
    private Disposable refreshSubscribe;
    /**
     * Held so that getData can cancel a pending load-more and undo its page increment.
     */
    private Disposable loadMoreSubscribe;

    /**
     * Last page loaded, 1-based; loadMore requests page + 1.
     */
    private int page = 1;
    /**
     * Page size, sent with every request as the string "10".
     */
    private int rows = 10;

    @Override
    public void getData() {
        // A load-more still running has already incremented page, so cancelling it must undo that
        // step. For example, with page 2 shown and a request for page 3 pending, a refresh first
        // sets page back to 2.
        if (loadMoreSubscribe != null && !loadMoreSubscribe.isDisposed()) {
            page--;
        }
        RxUtils.dispose(loadMoreSubscribe);

        // A refresh always asks for page "1" whatever page holds; page is then reset from the
        // response.
        refreshSubscribe = ApiService.requestAccountDetail(ParamsUtils.requestAccountDetail(
                SharedPrefHelper.getInstance().getUserId(),"1",""+rows))
                .compose(RxUtils.<MyAccountDetailBean>showDialogLoading(getMvpView()))
                .compose(RxUtils.retrofit())
                .compose(RxUtils.<MyAccountDetailBean>hideDialogLoading(getMvpView()))
                .subscribe(new Consumer<MyAccountDetailBean>() {
                    @Override
                    public void accept(@NonNull MyAccountDetailBean myAccountDetailBean) throws Exception {
                        // An empty or missing list shows the empty state instead of passing an
                        // empty list to returnAccountDetail.
                        if (myAccountDetailBean != null && myAccountDetailBean.getList() != null && myAccountDetailBean.getList().size() > 0){
                            boolean isNotMore = false;
                            int totalPage = myAccountDetailBean.getTotalPage();
                            // The server's pageNo is taken as the current page, so pageNo 1 with
                            // totalPage 1 tells the view there is nothing more to load.
                            page = myAccountDetailBean.getPageNo();
                            if (page == totalPage){
                                isNotMore = true;
                            }
                            getMvpView().returnAccountDetail(myAccountDetailBean.getList(),isNotMore);
                        }else{
                            getMvpView().showEmptyData();
                        }

                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable throwable) throws Exception {
                        // A failure is reported as a network error only when the device has no
                        // connection; any other failure shows the generic error state.
                        if (!NetWorkUtils.isNetworkAvailable(getMvpView().context())) {
                            getMvpView().showNetworkError();
                        }else {
                            getMvpView().showErrorData();
                        }
                    }
                });
        addSubscription(refreshSubscribe);
    }

    public void loadMore(){
        // Cancels a pending refresh so that its page-1 result cannot replace the list after this
        // page is appended.
        RxUtils.dispose(refreshSubscribe);

        loadMoreSubscribe = ApiService.requestAccountDetail(ParamsUtils.requestAccountDetail(
                SharedPrefHelper.getInstance().getUserId(),""+(++page),""+rows))
                .compose(RxUtils.<MyAccountDetailBean>retrofit())
                .subscribe(new Consumer<MyAccountDetailBean>() {
                    @Override
                    public void accept(@NonNull MyAccountDetailBean myAccountDetailBean) throws Exception {
                        boolean isNotMore = false;
                        // With totalPage 3, the load-more for page 3 sets isNotMore and ends
                        // paging.
                        if (page == myAccountDetailBean.getTotalPage()){
                            isNotMore = true;
                        }
                        getMvpView().loadMoreSuccess(myAccountDetailBean.getList(),isNotMore);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable throwable) throws Exception {
                        // roll back so a retry requests the same page again
                        page--;
                        getMvpView().loadMoreFail();
                    }
                });

        addSubscription(loadMoreSubscribe);
    }

    public void getFirstData(){
        // The first load uses the full-screen loading state. The success path hides it itself,
        // while the error path replaces it with an error state.
        Disposable firstSubscription = ApiService.requestAccountDetail(ParamsUtils.requestAccountDetail(
                SharedPrefHelper.getInstance().getUserId(),"1",""+rows))
                .compose(RxUtils.<MyAccountDetailBean>showLoading(getMvpView()))
                .compose(RxUtils.retrofit())
                .subscribe(new Consumer<MyAccountDetailBean>() {
                    @Override
                    public void accept(@NonNull MyAccountDetailBean myAccountDetailBean) throws Exception {
                        getMvpView().hideLoading();
                        if (myAccountDetailBean != null && myAccountDetailBean.getList() != null && myAccountDetailBean.getList().size() > 0){
                            boolean isNotMore = false;
                            int totalPage = myAccountDetailBean.getTotalPage();
                            // Same page bookkeeping as getData, so a later loadMore continues from
                            // the page the server reported.
                            page = myAccountDetailBean.getPageNo();
                            if (page == totalPage){
                                isNotMore = true;
                            }
                            getMvpView().returnAccountDetail(myAccountDetailBean.getList(),isNotMore);
                        }else{
                            getMvpView().showEmptyData();
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable throwable) throws Exception {
                        if (!NetWorkUtils.isNetworkAvailable(getMvpView().context())) {
                            getMvpView().showNetworkError();
                        }else {
                            getMvpView().showErrorData();
                        }
                    }
                });

        addSubscription(firstSubscription);
    }
}
