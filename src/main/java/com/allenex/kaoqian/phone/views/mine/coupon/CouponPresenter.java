/*
 * Loads the user's coupons from ApiService in pages of ROWS_SIZE and passes them to a CouponView.
 * Between calls it keeps the next page number, the total count and the list type. fristGetData and
 * getData both start again at page 1, report the total through the optional count listener, and
 * decide whether more pages remain. loadMore then asks for the stored page with the stored type.
 * getData and loadMore each dispose the other's pending request, so a refresh and an appended page
 * do not both deliver results.
 */
package com.allenex.kaoqian.phone.views.mine.coupon;

import com.allenex.core.exception.ErrorHandlers;
import com.allenex.core.utils.NetWorkUtils;
import com.allenex.data.model.mine.CouponBean;
import com.allenex.data.model.mine.MyCouponResponseBean;
import com.allenex.data.mvp.BasePersenter;
import com.allenex.data.remote.ApiService;
import com.allenex.data.remote.rxjava.RxUtils;

import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.List;

import javax.inject.Inject;

public class CouponPresenter extends BasePersenter<CouponView> {
    /**
     * Page size sent with every request; it is also used in the end-of-data checks.
     */
    private static final int ROWS_SIZE = 10;
    private Disposable refreshSubscriber;
    private Disposable loadMoreSubscriber;
    /**
     * Next page to request. getData and fristGetData reset it to 1, and each successful non-empty
     * response may advance it.
     */
    private int page = 1;
    /**
     * Total coupon count, set only from a page-1 response in getData or fristGetData.
     */
    private int count = 0;
    /**
     * List type saved by getData and fristGetData, so that loadMore requests the same list.
     */
    private int type = 2;
    /**
     * Optional listener; when it is null, count notifications are skipped.
     */
    private CouponFragment.CountChangeListener countChangeListener;

    @Inject
    public CouponPresenter() {
    }


    public CouponFragment.CountChangeListener getCountChangeListener() {
        return countChangeListener;
    }

    public void setCountChangeListener(CouponFragment.CountChangeListener countChangeListener) {
        this.countChangeListener = countChangeListener;
    }

    /**
     * Left empty; loading goes through the overloads that take a type and a coupon type.
     */
    @Override
    public void getData() {
    }

    public void getData(int type, String couponType) {
        // Cancels any pending loadMore so that an older page cannot be appended after this
        // refresh.
        RxUtils.dispose(loadMoreSubscriber);
        this.page = 1;
        this.type = type;
        refreshSubscriber = ApiService.getUserCoupon(type, page, ROWS_SIZE, couponType)
                .compose(RxUtils.ioMain())
                .compose(RxUtils.showDialogLoading(getMvpView()))
                .compose(RxUtils.<MyCouponResponseBean>retrofit())
                .compose(RxUtils.<MyCouponResponseBean>hideDialogLoading(getMvpView()))
                .subscribe(new Consumer<MyCouponResponseBean>() {
                    @Override
                    public void accept(@NonNull MyCouponResponseBean myCouponResponseBean) throws Exception {
                        // Only the first page's response sets the stored total and notifies the
                        // listener.
                        if (page == 1) {
                            count = myCouponResponseBean.getCount();
                            if (countChangeListener != null) {
                                countChangeListener.onCountChange(type, count);
                            }
                        }
                        List<CouponBean> couponBeanList = myCouponResponseBean.getList();
                        if (couponBeanList != null && couponBeanList.size() > 0) {
                            getMvpView().refreshData(couponBeanList);
                            // For example, on page 1 with 10 items and a count of 25, 0 + 10 < 25,
                            // so more can load; with 8 items and a count of 8, 8 >= 8, so paging
                            // ends.
                            if (((page - 1) * ROWS_SIZE) + couponBeanList.size() >= count) {
                                // Passes true when every coupon fit on the first page.
                                getMvpView().setLoadMoreEnd(page == 1);
                            } else {
                                getMvpView().setLoadMoreComplete();
                            }
                            // Advanced after any non-empty response, so the next loadMore requests
                            // the following page.
                            page++;
                        } else {
                            // An empty or null list shows the empty state and sets the
                            // first-request flag back to true.
                            getMvpView().showEmptyData();
                            getMvpView().setIsFristRequest(true);
                        }
                    }
                }, ErrorHandlers.displayErrorConsumer(getMvpView().context()));
        addSubscription(refreshSubscriber);
    }

    /**
     * 加载更多
     */
    public void loadMore(String couponType) {
        // Cancels any pending refresh so its results cannot replace the list while a page is being
        // appended.
        RxUtils.dispose(refreshSubscriber);
        // Reuses the stored type and page. No loading dialog is shown for appended pages.
        loadMoreSubscriber = ApiService.getUserCoupon(type, page, ROWS_SIZE, couponType)
                .compose(RxUtils.ioMain())
                .compose(RxUtils.<MyCouponResponseBean>retrofit())
                .subscribe(new Consumer<MyCouponResponseBean>() {
                    @Override
                    public void accept(@NonNull MyCouponResponseBean myCouponResponseBean) throws Exception {
                        // Read from this response into a local, so the field count is left
                        // unchanged.
                        int count = myCouponResponseBean.getCount();
                        List<CouponBean> newsBeanList = myCouponResponseBean.getList();
                        // A null list ends paging without appending anything.
                        if (newsBeanList == null) {
                            getMvpView().setLoadMoreEnd(false);
                            return;
                        }
                        // For example, on page 2 with 10 items and a count of 25, 10 + 10 < 25, so
                        // page becomes 3; on page 3 with 5 items, 20 + 5 >= 25, so paging ends.
                        if (((page - 1) * ROWS_SIZE) + newsBeanList.size() >= count) {
                            getMvpView().setLoadMoreEnd(false);
                        } else {
                            // The page only advances while more data remains.
                            page++;
                            getMvpView().setLoadMoreComplete();
                        }
                        // Appends after the paging state is set, including when the list is empty.
                        getMvpView().loadMore(newsBeanList);
                    }
                }, ErrorHandlers.displayErrorConsumer(getMvpView().context()));
        addSubscription(loadMoreSubscriber);
    }


    public void fristGetData(int type, String couponType) {
        this.page = 1;
        this.type = type;
        Disposable dispos = ApiService.getUserCoupon(type, page, ROWS_SIZE, couponType)
                .compose(RxUtils.ioMain())
                .compose(RxUtils.showLoading(getMvpView()))
                .compose(RxUtils.<MyCouponResponseBean>retrofit())
                .subscribe(new Consumer<MyCouponResponseBean>() {
                    @Override
                    public void accept(@NonNull MyCouponResponseBean myCouponResponseBean) throws Exception {
                        getMvpView().hideLoading();
                        if (page == 1) {
                            count = myCouponResponseBean.getCount();
                            if (countChangeListener != null) {
                                countChangeListener.onCountChange(type, count);
                            }
                        }
                        List<CouponBean> couponBeanList = myCouponResponseBean.getList();
                        if (couponBeanList != null && couponBeanList.size() > 0) {
                            // Clears the first-request flag once data arrives.
                            getMvpView().setIsFristRequest(false);
                            getMvpView().refreshData(couponBeanList);
                            if (((page - 1) * ROWS_SIZE) + couponBeanList.size() >= count) {
                                getMvpView().setLoadMoreEnd(page == 1);
                            } else {
                                getMvpView().setLoadMoreComplete();
                            }
                            page++;
                        } else {
                            getMvpView().showEmptyData();
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable throwable) throws Exception {
                        // Without a network connection the view shows a network error; any other
                        // failure shows a generic error state.
                        if (!NetWorkUtils.isNetworkAvailable(getMvpView().context())) {
                            getMvpView().showNetworkError();
                        } else {
                            getMvpView().showErrorData();
                        }
                    }
                });
        addSubscription(dispos);
    }
}
