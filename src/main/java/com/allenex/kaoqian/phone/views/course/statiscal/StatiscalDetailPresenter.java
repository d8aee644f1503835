/*
 * Loads course statistics detail for the stored user and a subject category, then reports the
 * outcome to a StatiscalDetailView. One request chain shows a loading state, applies the shared
 * retrofit transform and routes the result. Data goes to the success callback, a null result goes
 * to the empty state, and errors go to either a data error or a network error. The resulting
 * Disposable is handed to addSubscription on the base presenter.
 */
package com.allenex.kaoqian.phone.views.course.statiscal;

import com.allenex.core.utils.NetWorkUtils;
import com.allenex.data.local.SharedPrefHelper;
import com.allenex.data.model.course.CourseStatiscalDetailBean;
import com.allenex.data.mvp.BasePersenter;
import com.allenex.data.remote.ApiService;
import com.allenex.data.remote.rxjava.RxUtils;
import com.allenex.data.remote.utils.ParamsUtils;

import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import javax.inject.Inject;

public class StatiscalDetailPresenter extends BasePersenter<StatiscalDetailView> {
    @Inject
    public StatiscalDetailPresenter() {
    }

    @Override
    public void getData() {

    }


    public void getStatiscalDetailData(String subjectCategoryId, int type) {
        // The request parameters combine the user id from SharedPrefHelper with subjectCategoryId.
        // type is passed to ApiService as a separate argument, not inside the parameters.
        Disposable disposable = ApiService.requestStatiscalDetail(
                ParamsUtils.requestStatiscalDetail(SharedPrefHelper.getInstance().getUserId(), subjectCategoryId), type)
                .compose(RxUtils.<CourseStatiscalDetailBean>showLoading(getMvpView()))
                .compose(RxUtils.<CourseStatiscalDetailBean>retrofit())
                .subscribe(new Consumer<CourseStatiscalDetailBean>() {
                               @Override
                               public void accept(@NonNull CourseStatiscalDetailBean courseStatiscalDetailBean) throws Exception {
                                   getMvpView().hideLoading();
                                   if (courseStatiscalDetailBean == null) {
                                       getMvpView().showEmptyData();
                                   } else {
                                       getMvpView().requestStatiscalDetailDataSuccess(courseStatiscalDetailBean);
                                   }
                               }

                           }
                        , new Consumer<Throwable>() {
                            @Override
                            public void accept(@NonNull Throwable throwable) throws Exception {
                                // Connectivity is checked at the time of failure, using the view's
                                // context. With a network available the failure is shown as a data
                                // error, and without one as a network error.
                                if (NetWorkUtils.isNetworkAvailable(getMvpView().context())) {
                                    getMvpView().showErrorData();
                                } else {
                                    getMvpView().showNetworkError();
                                }
                            }
                        });
        addSubscription(disposable);
    }
}
