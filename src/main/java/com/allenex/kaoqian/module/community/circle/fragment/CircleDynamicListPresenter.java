/*
 * Loads paged dynamic lists and runs per-item actions for a dynamic list view. getPageDataObserver
 * picks the endpoint from type: "0" loads a circle's dynamics by circleId, "1" loads a person's
 * dynamics by ownerId, and any other value loads the praise list by ownerId, each with a page size
 * of 20 and the stored publishTime. The setters hold the query state, so type and the matching id
 * must be set before the first page loads. doLike and publishComment return lifecycle-bound chains
 * for the caller to subscribe to, while delete, report and report-type requests subscribe here and
 * report back through the view.
 */
package com.allenex.kaoqian.module.community.circle.fragment;

import com.allenex.kaoqian.lib.communication.bean.BaseBean;
import com.allenex.kaoqian.module.community.bean.ReportTypeBean;
import com.allenex.kaoqian.module.community.constants.CommunityUtils;
import com.allenex.kaoqian.module.community.service.CommunityService;
import com.allenex.lib.base.error.ErrorHandler;
import com.allenex.lib.base.utils.RxUtils;
import com.allenex.lib.base.view.list.page.BasePageListPresenter;
import com.allenex.lib.base.view.list.page.PageInterface;
import com.allenex.lib.db.entity.community.DynamicDate;
import com.allenex.lib.network.BaseResTransformers;
import com.uber.autodispose.ObservableSubscribeProxy;

import java.util.List;

import io.reactivex.Observable;

public class CircleDynamicListPresenter extends BasePageListPresenter<DynamicDate, CircleDynamicListView> {
    /**
     * Read only when type is "0"; ownerId serves the other two list kinds.
     */
    private String circleId;
    /**
     * Passed unchanged with every page request, whatever the type.
     */
    private String publishTime;
    private String type;
    private String ownerId;
    private CommunityService communityService;

    public CircleDynamicListPresenter(CommunityService communityService) {
        this.communityService = communityService;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setCircleData(String circleId) {
        this.circleId = circleId;
    }

    public void setPersonalData(String ownerId) {
        this.ownerId = ownerId;
    }

    public void setPublishTime(String publishTime) {
        this.publishTime = publishTime;
    }

    @Override
    public Observable<PageInterface<DynamicDate>> getPageDataObserver(int page) {
        // setType must be called before the first page loads, because a null type throws on this
        // comparison.
        if (type.equals("0")) {
            return communityService.getCircleDynamicList(circleId, page, 20, publishTime).compose(RxUtils.simpleTransformer(getMvpView()));
        } else if (type.equals("1")) {
            return communityService.personalDynamicList(page, 20, publishTime, ownerId).compose(RxUtils.simpleTransformer(getMvpView()));
        } else {
            // Any type other than "0" and "1", including an empty string, falls through to the
            // praise list.
            return communityService.getPraiseDynamicList(ownerId, page, 20, publishTime).compose(RxUtils.simpleTransformer(getMvpView()));
        }

    }


    /**
     * 动态点赞
     *
     * @param dynamicId  动态ID
     * @param likeStatus 点赞状态
     */
    public ObservableSubscribeProxy<BaseBean<String>> doLike(String dynamicId, int likeStatus) {
        // The chain is returned unsubscribed. The caller subscribes to get the checked response,
        // and the loading indicator is shown and hidden around it.
        return communityService.doLike(dynamicId, CommunityUtils.DYNAMIC_LIST_DOLIKE_CARD, likeStatus)
                .compose(BaseResTransformers.checkBeanResTransformer())
                .compose(RxUtils.showLoadingScheduler(getMvpView()))
                .compose(RxUtils.hideDialogLoading(getMvpView()))
                .as(bindLifecycle());
    }

    /**
     * 动态发布评论
     *
     * @param dynamicId 动态ID
     * @param content   评论内容
     */
    public ObservableSubscribeProxy<String> publishComment(String dynamicId, String content) {
        // Unlike doLike, no loading indicator is attached; only scheduling between IO and the main
        // thread is applied.
        return communityService.publishComment(dynamicId, content).compose(BaseResTransformers.baseRes2ObjTransformer())
                .compose(RxUtils.io2MainSchedulers())
                .as(bindLifecycle());
    }

    /**
     * On success the same position is passed back so the view can remove that row; on failure the
     * exception message is shown as a toast.
     */
    public void deleteDynamic(int position, String dynamicId) {
        communityService.deleteDynamic(dynamicId, CommunityUtils.DYNAMIC_LIST_DOLIKE_CARD)
                .compose(BaseResTransformers.baseRes2ObjTransformer())
                .compose(RxUtils.showLoadingScheduler(getMvpView()))
                .as(bindLifecycle())
                .subscribe(result -> {
                    getMvpView().deleteSuccess(position);
                }, new ErrorHandler.BaseError() {
                    @Override
                    public void handler(Throwable e) throws Exception {
                        getMvpView().showToast(e.getMessage());
                    }
                });
    }

    public void report(String dynamicId, int reportType) {
        communityService.report(dynamicId, reportType, CommunityUtils.DYNAMIC_LIST_DOLIKE_CARD)
                .compose(BaseResTransformers.baseRes2ObjTransformer())
                .compose(RxUtils.showLoadingScheduler(getMvpView()))
                .as(bindLifecycle())
                .subscribe(result -> {
                    // The response body is ignored, and success shows a fixed thank-you toast.
                    getMvpView().showToast("提交成功～感谢您的反馈");
                }, new ErrorHandler.BaseError() {
                    @Override
                    public void handler(Throwable e) throws Exception {
                        getMvpView().showToast(e.getMessage());
                    }
                });
    }

    /**
     * dynamicId is not sent with the request; it is only handed back to the view with the fetched
     * report types, so the chosen reason can be applied to that dynamic.
     */
    public void getReportType(String dynamicId) {
        communityService.getReportType()
                .compose(BaseResTransformers.<ReportTypeBean>baseRes2ObjTransformer())
                .compose(RxUtils.showLoadingScheduler(getMvpView()))
                .compose(RxUtils.hideDialogLoading(getMvpView()))
                .as(bindLifecycle())
                .subscribe(bean -> {
                    getMvpView().showContent();
                    getMvpView().getReportType(bean,dynamicId);
                }, new ErrorHandler.SimpleErrorBase(getMvpView()));
    }
}
