/*
 * Fetches the open-class list and sends course-opening requests for the current user, and reports
 * the results to OpenClassListView. Every request is built from the user id in SharedPrefHelper,
 * passes through RxUtils.retrofit, and has its Disposable handed to addSubscription. getFirstData
 * drives the full-page loading state, while getData and openCourse wrap the call in the
 * dialog-loading transformers, which the activity maps to its swipe spinner. A non-empty list goes
 * to responseOpenClassList and an empty or null one to showEmptyData. Failures become a network or
 * data error, or for openCourse an openCourseFail carrying the ids.
 */
package com.allenex.kaoqian.phone.views.mine.openclass;

import com.allenex.core.utils.NetWorkUtils;
import com.allenex.data.local.SharedPrefHelper;
import com.allenex.data.model.mine.OpenClassListBean;
import com.allenex.data.mvp.BasePersenter;
import com.allenex.data.remote.ApiService;
import com.allenex.data.remote.rxjava.RxUtils;
import com.allenex.data.remote.utils.ParamsUtils;

import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.List;

import javax.inject.Inject;

public class OpenClassListPresenter extends BasePersenter<OpenClassListView> {
    /**
     * Has no dependencies; the marked constructor lets Dagger create the presenter, and the view
     * is reached later through getMvpView.
     */
    @Inject
    public OpenClassListPresenter() {

    }


    @Override
    public void getData() {
        // This is the refresh path. Loading is shown before the retrofit transformer and hidden
        // after it, so the spinner covers the whole request.
        Disposable subscribe = ApiService
                .requestOpenClassList(ParamsUtils.requestOpenClassList(SharedPrefHelper.getInstance().getUserId()))
                .compose(RxUtils.<List<OpenClassListBean>>showDialogLoading(getMvpView()))
                .compose(RxUtils.<List<OpenClassListBean>>retrofit())
                .compose(RxUtils.<List<OpenClassListBean>>hideDialogLoading(getMvpView()))
                .subscribe(new Consumer<List<OpenClassListBean>>() {
                               @Override
                               public void accept(@NonNull List<OpenClassListBean> data) throws Exception {
                                   // A null or zero-length result shows the empty state and does
                                   // not call responseOpenClassList, so the activity's list keeps
                                   // its previous entries.
                                   if (data != null && data.size() > 0) {
                                       // isFirst is passed as true even on a refresh.
                                       getMvpView().responseOpenClassList(data, true);
                                   } else {
                                       getMvpView().showEmptyData();
                                   }

                               }
                           },
                        new Consumer<Throwable>() {
                            @Override
                            public void accept(@NonNull Throwable throwable) throws Exception {
                                // Network availability is checked when the failure happens. With
                                // no network the network error view is shown; otherwise the data
                                // error view is shown.
                                if (!NetWorkUtils.isNetworkAvailable(getMvpView().context())) {
                                    getMvpView().showNetworkError();
                                } else {
                                    getMvpView().showErrorData();
                                }
                            }
                        }
                );
        // The Disposable is handed to the base presenter instead of being dropped.
        addSubscription(subscribe);
    }

    /**
     * This is the first-load path. It uses the full-page showLoading and has no hide transformer,
     * so hideLoading is called by hand on success.
     */
    public void getFirstData() {
        Disposable subscribe = ApiService
                .requestOpenClassList(ParamsUtils.requestOpenClassList(SharedPrefHelper.getInstance().getUserId()))
                .compose(RxUtils.<List<OpenClassListBean>>showLoading(getMvpView()))
                .compose(RxUtils.<List<OpenClassListBean>>retrofit())
                .subscribe(new Consumer<List<OpenClassListBean>>() {
                               @Override
                               public void accept(@NonNull List<OpenClassListBean> data) throws Exception {
                                   // Loading is hidden here only on success; on error the view
                                   // switches to an error state instead.
                                   getMvpView().hideLoading();
                                   if (data != null && data.size() > 0) {
                                       getMvpView().responseOpenClassList(data, true);
                                   } else {
                                       getMvpView().showEmptyData();
                                   }
                               }
                           },
                        new Consumer<Throwable>() {
                            @Override
                            public void accept(@NonNull Throwable throwable) throws Exception {
                                if (!NetWorkUtils.isNetworkAvailable(getMvpView().context())) {
                                    getMvpView().showNetworkError();
                                } else {
                                    getMvpView().showErrorData();
                                }
                            }
                        }
                );
        addSubscription(subscribe);
    }

    /**
     * Parameters are the user id and login name from SharedPrefHelper, the four ids, and the
     * device IP address from NetWorkUtils.
     */
    public void openCourse(final String orderId, final String orderNo, final String detailId, final String detailGroupId) {
        Disposable subscribe = ApiService
                .openCourse(ParamsUtils.openCourse(SharedPrefHelper.getInstance().getUserId(), SharedPrefHelper.getInstance().getLoginUsername(),
                        orderId,
                        orderNo,
                        detailId,
                        detailGroupId,
                        NetWorkUtils.getIPAddress(getMvpView().context())))
                .compose(RxUtils.<String>showDialogLoading(getMvpView()))
                .compose(RxUtils.<String>retrofit())
                .compose(RxUtils.<String>hideDialogLoading(getMvpView()))
                .subscribe(new Consumer<String>() {
                               @Override
                               public void accept(@NonNull String data) throws Exception {
                                   // The returned string is not read; any successful emission
                                   // counts as an opened course.
                                   getMvpView().openCourseSuccess();
                               }
                           },
                        new Consumer<Throwable>() {
                            @Override
                            public void accept(@NonNull Throwable throwable) throws Exception {
                                // Every failure, from the network or the server, is reported with
                                // the original ids, so the view can resend the same request.
                                getMvpView().openCourseFail(orderId, orderNo, detailId, detailGroupId);
                            }
                        }
                );
        addSubscription(subscribe);
    }

}
