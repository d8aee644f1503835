/*
 * Drives the post detail screen through DynamicDetailsView. When the lifecycle owner is created it
 * asks the view to initialise. The other methods fetch the post, fetch report types, file a report
 * or delete the post through CommunityService. Each request is bound with bindLifecycle so it ends
 * with the owner. Results go back through the view's callbacks. Failures in the report and delete
 * paths surface as a toast with the error message.
 */
package com.allenex.kaoqian.module.community.dynamic.fragment;

import androidx.lifecycle.LifecycleOwner;

import com.allenex.kaoqian.module.community.constants.CommunityUtils;
import com.allenex.kaoqian.module.community.service.CommunityService;
import com.allenex.lib.base.error.ErrorHandler;
import com.allenex.lib.base.mvp.BasePresenter;
import com.allenex.lib.base.utils.RxUtils;
import com.allenex.lib.network.BaseResTransformers;

import io.reactivex.functions.Consumer;

/**
 * 注释:详情
 */
public class DynamicDetailsPresenter extends BasePresenter<DynamicDetailsView> {

    private CommunityService communityService;

    public DynamicDetailsPresenter(CommunityService communityService) {
        this.communityService = communityService;
    }

    @Override
    public void onCreate(LifecycleOwner owner) {
        super.onCreate(owner);
        // Runs after super.onCreate, so the view's initData is invoked once the owner reaches the
        // created state.
        getMvpView().initData();
    }

    public void getData(String dynamicId) {
        // Uses RxUtils.simpleTransformer with the view and delivers the resulting
        // DynamicDetailsBean to dynamicDetailSuccess.
        communityService.getDynamicDetails(dynamicId)
                .compose(RxUtils.simpleTransformer(getMvpView()))
                .as(bindLifecycle())
                .subscribe(result -> {
                    getMvpView().dynamicDetailSuccess(result);
                });

    }

    /**
     * 获取举报类型
     */
    public void getReportType() {
        // Unwraps the base response to ReportTypeBean and switches from io to main threads,
        // without a loading dialog, before handing the types to the view.
        communityService.getReportType()
                .compose(BaseResTransformers.baseRes2ObjTransformer())
                .compose(RxUtils.io2MainSchedulers())
                .as(bindLifecycle())
                .subscribe(bean -> getMvpView().getReportType(bean), new ErrorHandler.BaseError() {
                    @Override
                    public void handler(Throwable e) throws Exception {
                        getMvpView().showToast(e.getMessage());
                    }
                });
    }

    /**
     * 举报
     *
     * @param dynamicId
     * @param reportType
     */
    public void report(String dynamicId, int reportType) {
        // Passes the same card constant as deleteDynamic as the third argument, and shows the
        // loading state through showLoadingScheduler while the request runs.
        communityService.report(dynamicId, reportType, CommunityUtils.DYNAMIC_LIST_DOLIKE_CARD)
                .compose(BaseResTransformers.baseRes2ObjTransformer())
                .compose(RxUtils.showLoadingScheduler(getMvpView()))
                .as(bindLifecycle())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String s) throws Exception {
                        getMvpView().showToast("举报成功");
                    }
                }, new ErrorHandler.BaseError() {
                    @Override
                    public void handler(Throwable e) throws Exception {
                        getMvpView().showToast(e.getMessage());
                    }
                });
    }

    /**
     * 删除帖子
     */
    public void deleteDynamic(String dynamicId) {
        // On success the view is told only that the delete finished, with no position, unlike the
        // list presenter's deleteSuccess.
        communityService.deleteDynamic(dynamicId, CommunityUtils.DYNAMIC_LIST_DOLIKE_CARD)
                .compose(BaseResTransformers.baseRes2ObjTransformer())
                .compose(RxUtils.showLoadingScheduler(getMvpView()))
                .as(bindLifecycle())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String s) throws Exception {
                        getMvpView().deleteSuccess();
                    }
                }, new ErrorHandler.BaseError() {
                    @Override
                    public void handler(Throwable e) throws Exception {
                        getMvpView().showToast(e.getMessage());
                    }
                });
    }

}
