/*
 * Presenter for circle search results. Pages come from the circle-list endpoint, filtered by the
 * view's search words and cursor id. Join, change and leave-then-join actions report back through
 * the CircleListSearchView.
 */
package com.allenex.kaoqian.module.community.circle.fragment;

import com.allenex.kaoqian.lib.communication.sp.CommunicationSp;
import com.allenex.kaoqian.module.community.bean.CircleListBean;
import com.allenex.kaoqian.module.community.service.CommunityService;
import com.allenex.kaoqian.module.community.sp.CommunitySp;
import com.allenex.lib.base.error.ErrorHandler;
import com.allenex.lib.base.utils.RxUtils;
import com.allenex.lib.base.view.list.page.BasePageListPresenter;
import com.allenex.lib.base.view.list.page.PageInterface;
import com.allenex.lib.network.BaseResTransformers;

import io.reactivex.Observable;

public class CircleListSearchPresenter extends BasePageListPresenter<CircleListBean, CircleListSearchView> {
    private CommunityService communityService;
    private String lastId;

    public CircleListSearchPresenter(CommunityService communityService) {
        this.communityService = communityService;
    }

    public void setData(String lastId) {
        this.lastId = lastId;
    }

    @Override
    public Observable<PageInterface<CircleListBean>> getPageDataObserver(int page) {
        // The search words and the cursor are read from the view on every page request, at 20
        // items per page.
        return communityService.getCircleList(CommunicationSp.getExamId(), getMvpView().searchWords(), getMvpView().getLastId(), page, 20)
                .compose(BaseResTransformers.baseRes2ObjTransformer());
    }

    /**
     * Success calls the view's joinCircleSuccess; failure toasts the exception message.
     */
    public void joinCircle(String circleId, String isChange) {
        communityService.joinCircle(circleId, isChange)
                .compose(BaseResTransformers.baseRes2ObjTransformer())
                .compose(RxUtils.io2MainSchedulers())
                .as(bindLifecycle())
                .subscribe(r -> getMvpView().joinCircleSuccess(), new ErrorHandler.BaseError() {
                    @Override
                    public void handler(Throwable e) throws Exception {
                        getMvpView().showToast(e.getMessage());
                    }
                });
    }

    /**
     * 更换圈子
     */
    public void changeCircle(String circleId, String isChange) {
        // Both arguments go straight to the service, and success is reported through
        // joinCircleSuccess.
        communityService.changeCircle(circleId, isChange)
                .compose(BaseResTransformers.baseRes2ObjTransformer())
                .compose(RxUtils.io2MainSchedulers())
                .as(bindLifecycle())
                .subscribe(r -> getMvpView().joinCircleSuccess(), new ErrorHandler.BaseError() {
                    @Override
                    public void handler(Throwable e) throws Exception {
                        getMvpView().showToast(e.getMessage());
                    }
                });
    }

    /**
     * 删除圈子
     */
    public void deleteCircle(String circleId, String isChange) {
        // Leaves the stored current circle first; circleId is not used for that call. On success
        // it clears the stored circle id, logo and name, sets the check value to -1 and then joins
        // circleId. Any delete failure shows the fixed join-failed toast.
        communityService.deleteCircle(CommunicationSp.getCircleId())
                .compose(BaseResTransformers.checkBeanResTransformer())
                .compose(RxUtils.io2MainSchedulers())
                .as(bindLifecycle())
                .subscribe(r -> {
                    CommunicationSp.setCircleId("");
                    CommunicationSp.setCircleDetailsLogo("");
                    CommunitySp.setCircleName("");
                    CommunitySp.setCircleCheck(-1);
                    joinCircle(circleId, isChange);
                }, new ErrorHandler.BaseError() {
                    @Override
                    public void handler(Throwable e) throws Exception {
                        getMvpView().showToast("加入圈子失败");
                    }
                });
    }
}
