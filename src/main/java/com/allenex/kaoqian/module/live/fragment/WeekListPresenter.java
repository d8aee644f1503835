/*
 * Fetches the week's live sessions for the stored user id and the given exam, then pushes them to
 * the view. getData is the visible load: it shows a loading state, then content, the rest message
 * for an empty week, or an error view for a null body or a failed request. getDataRefresh sends
 * the same request without loading or state changes. It updates the view only when the week is
 * non-empty and drops errors.
 */
package com.allenex.kaoqian.module.live.fragment;

import com.allenex.kaoqian.lib.communication.sp.CommunicationSp;
import com.allenex.kaoqian.module.live.R;
import com.allenex.kaoqian.module.live.service.LiveService;
import com.allenex.lib.base.error.ErrorHandler;
import com.allenex.lib.base.mvp.BasePresenter;
import com.allenex.lib.base.utils.ActivityUtils;
import com.allenex.lib.base.utils.ObjectUtils;
import com.allenex.lib.base.utils.RxUtils;
import com.allenex.lib.network.BaseResTransformers;
import com.allenex.lib.network.ServiceGenerator;

public class WeekListPresenter extends BasePresenter<WeekListView> {

    public void getData(String examId) {
        ServiceGenerator.createService(LiveService.class)
                .getLiveListWeeks(CommunicationSp.getUserId(), examId)
                .compose(RxUtils.io2MainSchedulers())
                .compose(BaseResTransformers.baseRes2ObjTransformer())
                .compose(RxUtils.showLoadingScheduler(getMvpView()))
                .as(bindLifecycle())
                .subscribe(liveListWeekBean -> {
                    // showContent runs before the checks, so the empty and error branches then
                    // replace it.
                    getMvpView().showContent();
                    if (liveListWeekBean != null) {
                        if (!ObjectUtils.isEmpty(liveListWeekBean.getWeekLiveNumberList())) {
                            getMvpView().showDatas(liveListWeekBean.getWeekLiveNumberList());
                        } else {
                            getMvpView().showEmpty("");
                        }
                    } else {
                        // The error text comes from the top activity's resources rather than from
                        // the view.
                        getMvpView().showError(ActivityUtils.getTopActivity().getResources().getString(R.string.error_view_hint));
                    }
                }, new ErrorHandler.BaseError() {
                    @Override
                    public void handler(Throwable e) throws Exception {
                        // The error view shows the throwable's own message.
                        getMvpView().showError(e.getMessage());
                    }
                });
    }

    public void getDataRefresh(String examId) {
        ServiceGenerator.createService(LiveService.class)
                .getLiveListWeeks(CommunicationSp.getUserId(), examId)
                .compose(RxUtils.io2MainSchedulers())
                .compose(BaseResTransformers.baseRes2ObjTransformer())
                .as(bindLifecycle())
                .subscribe(liveListWeekBean -> {
                    // A null body or an empty week leaves whatever the fragment already shows.
                    if (liveListWeekBean != null) {
                        if (!ObjectUtils.isEmpty(liveListWeekBean.getWeekLiveNumberList())) {
                            getMvpView().showDatas(liveListWeekBean.getWeekLiveNumberList());
                        }
                    }
                }, new ErrorHandler.BaseError() {
                    // Errors are dropped, so a failed background refresh leaves the current screen
                    // unchanged.
                    @Override
                    public void handler(Throwable e) throws Exception {

                    }
                });
    }


}
