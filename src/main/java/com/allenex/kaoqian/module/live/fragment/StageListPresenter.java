/*
 * Loads a subject's stages and then a stage's live courses for the current user through
 * LiveService, and passes the results to StageListView. Both requests run on the io scheduler,
 * deliver on the main thread and are bound to the presenter's lifecycle. Only the stage request
 * shows a loading indicator. A null body or a thrown error becomes showError, and a stage with no
 * courses becomes showEmpty.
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

import io.reactivex.disposables.Disposable;

public class StageListPresenter extends BasePresenter<StageListView> {
    /**
     * The service is created once per presenter and serves both requests.
     */
    private LiveService service = ServiceGenerator.createService(LiveService.class);
    // The course request of the stage last picked; a new pick drops the one before, so its late
    // answer can't show under the new stage.
    private Disposable liveDataRequest;

    public void getData(String subjectId) {
        service.getPhashList(CommunicationSp.getUserId(), subjectId)
                .compose(RxUtils.io2MainSchedulers())
                .compose(RxUtils.showLoadingScheduler(getMvpView()))
                .compose(BaseResTransformers.baseRes2ObjTransformer())
                .as(this.bindLifecycle())
                .subscribe(bean -> {
                    if (bean != null) {
                        getMvpView().showPhashDatas(bean.getStageList());
                    } else {
                        // A null stage answer shows the generic error text, read from the
                        // resources of the top activity.
                        getMvpView().showError(ActivityUtils.getTopActivity().getResources().getString(R.string.error_view_hint));
                    }
                }, new ErrorHandler.BaseError() {
                    @Override
                    public void handler(Throwable e) throws Exception {
                        getMvpView().showError(e.getMessage());
                    }
                });
    }

    public void getLiveData(String subjectId, String phash) {
        if (liveDataRequest != null) {
            liveDataRequest.dispose();
        }
        liveDataRequest = service.getPhashLiveList(CommunicationSp.getUserId(), subjectId, phash)
                .compose(RxUtils.io2MainSchedulers())
                .compose(BaseResTransformers.baseRes2ObjTransformer())
                .as(this.bindLifecycle())
                .subscribe(bean -> {
                    if (bean != null) {
                        // A missing stageCourse and an empty course list both show the empty
                        // state. showContent runs before the data so the status view switches back
                        // from any earlier empty or error state.
                        if (bean.getStageCourse() != null && !ObjectUtils.isEmpty(bean.getStageCourse().getLiveCourseList())) {
                            getMvpView().showContent();
                            getMvpView().showPhashLiveDatas(bean.getStageCourse().getLiveCourseList());
                        } else {
                            getMvpView().showEmpty("");
                        }
                    } else {
                        getMvpView().showError("数据错误");
                    }
                }, new ErrorHandler.BaseError() {
                    @Override
                    public void handler(Throwable e) throws Exception {
                        // Shows the throwable's own message, as the stage request does.
                        getMvpView().showError(e.getMessage());
                    }
                });
    }
}
