/*
 * Loads the exam and subject menu, and the wrong-answer count and question types for the subject
 * the view reports, handing each back through ErrorsView calls. getMenu feeds initMenu. getData
 * and onRefresh load the same result for getSubjectId and share one subscriber builder, tagged 2
 * or 4, which decides how empty results and API errors are shown. Every request is registered with
 * addSubscription, and refreshSubscribe remembers the last refresh so a later getData can cancel
 * it.
 */
package com.allenex.kaoqian.phone.views.mine.errors;

import com.alibaba.fastjson.JSONArray;
import com.allenex.data.local.SharedPrefHelper;
import com.allenex.data.model.mine.ErrorsCountAndTypes;
import com.allenex.data.model.mine.ExamMenu;
import com.allenex.data.mvp.BasePersenter;
import com.allenex.data.remote.ApiService;
import com.allenex.data.remote.rxjava.RxUtils;
import com.allenex.data.remote.rxjava.SimpleRxSubscriber;

import io.reactivex.disposables.Disposable;

import java.util.List;

import javax.inject.Inject;

import org.apache.http.util.TextUtils;

class ErrorsPresenter extends BasePersenter<ErrorsView> {
    private Disposable refreshSubscribe;
    @Inject
    ErrorsPresenter() {
    }

    //获取考试科目
    public void getMenu() {
       Disposable subscribe = ApiService.getExamSubjectSubList().compose(RxUtils.ioMain())
                .compose(RxUtils.<List<ExamMenu>>showDialogLoading(getMvpView()))
                .compose(RxUtils.<List<ExamMenu>>retrofit())
                .compose(RxUtils.<List<ExamMenu>>hideDialogLoading(getMvpView()))
                .subscribeWith(new SimpleRxSubscriber<List<ExamMenu>>(getMvpView()) {
                    @Override
                    public void doOnNext(List<ExamMenu> list) {
                        // The menu is stored as JSON in shared preferences before initMenu builds
                        // the drop-downs from it.
                        SharedPrefHelper.getInstance().setExamSubjectSubListJson(JSONArray.toJSONString(list));
                        getMvpView().initMenu(list);
                    }

                    @Override
                    public void doOnComplete() {

                    }
                });
       this.addSubscription(subscribe);
    }

    @Override
    public void getData() {
        String subjectId = getMvpView().getSubjectId();
        // Nothing is requested without a subject id. A pending pull refresh is cancelled first, so
        // two responses cannot both reach setResult.
        if (!TextUtils.isEmpty(subjectId)) {
            this.cancelSubscription(refreshSubscribe);
            Disposable subscribe = ApiService.getCountAndChoiceTypes(subjectId).compose(RxUtils.ioMain())
                    .compose(RxUtils.<ErrorsCountAndTypes>showLoading(getMvpView()))
                    .compose(RxUtils.<ErrorsCountAndTypes>retrofit())
                    .subscribeWith(getResultSubscriber(2));
            this.addSubscription(subscribe);
        }
    }

    public void onRefresh() {
        String subjectId = getMvpView().getSubjectId();
        // No loading view is composed in here; the swipe spinner started by the activity stands in
        // for it.
        refreshSubscribe=ApiService.getCountAndChoiceTypes(subjectId).compose(RxUtils.ioMain()).compose(RxUtils.<ErrorsCountAndTypes>retrofit())
                .subscribeWith(getResultSubscriber(4));
        this.addSubscription(refreshSubscribe);
    }

    private SimpleRxSubscriber<ErrorsCountAndTypes> getResultSubscriber(final int dataFrom) {
        return new SimpleRxSubscriber<ErrorsCountAndTypes>(this.getMvpView()) {
            @Override
            public void doOnNext(ErrorsCountAndTypes errorsCountAndTypes) {
                // A result counts only if it is non-null, with a non-null, non-empty type list and
                // a non-zero count; for example, errorCount 0 with types listed still goes to
                // onEmpty.
                if (errorsCountAndTypes != null && errorsCountAndTypes.getChoicetypeList() != null && errorsCountAndTypes.getErrorCount() != 0 && errorsCountAndTypes.getChoicetypeList().size() != 0) {
                    getMvpView().setResult(errorsCountAndTypes);
                    getMvpView().hideLoading();
                } else {
                    onEmpty();
                }
            }

            @Override
            public void onApiError(int code, String msg) {
                // A failed refresh (4) only stops the spinner and keeps the current content; a
                // first load (2) falls back to the base error handling.
                if (dataFrom == 4) {
                    getMvpView().onRefreshComplete();
                } else {
                    super.onApiError(code, msg);
                }
            }

            @Override
            public void doOnComplete() {
                // Stops the swipe spinner after every completed load, whether it came from getData
                // or onRefresh.
                getMvpView().onRefreshComplete();
            }
        };
    }

}
