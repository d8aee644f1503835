/*
 * Presenter behind the all-circles and recommended-circles lists. It builds the page request
 * according to type and runs join, change and leave-then-join requests whose results go back to
 * the CircleListView. BasePageListPresenter calls getPageDataObserver for page loads. Every
 * request here is switched by io2MainSchedulers, and the three action requests are bound to the
 * view lifecycle.
 */
package com.allenex.kaoqian.module.community.circle.fragment;

import com.allenex.kaoqian.lib.communication.bean.BaseBean;
import com.allenex.kaoqian.lib.communication.sp.CommunicationSp;
import com.allenex.kaoqian.module.community.bean.CircleListBean;
import com.allenex.kaoqian.module.community.bean.RecommendCircleListBean;
import com.allenex.kaoqian.module.community.service.CommunityService;
import com.allenex.kaoqian.module.community.sp.CommunitySp;
import com.allenex.lib.base.error.ErrorHandler;
import com.allenex.lib.base.utils.RxUtils;
import com.allenex.lib.base.view.list.page.BasePageListPresenter;
import com.allenex.lib.base.view.list.page.PageInterface;
import com.allenex.lib.network.BaseResTransformers;

import io.reactivex.Observable;

/**
 * 用于 全部圈子、推荐圈子
 */
public class CircleListPresenter extends BasePageListPresenter<CircleListBean, CircleListView> {
    private CommunityService communityService;
    /**
     * Selects the list source: 1 gives the paged circle list, 0 the recommended list.
     */
    private int type;
    private String lastId;

    public CircleListPresenter(CommunityService communityService, int type) {
        this.communityService = communityService;
        this.type = type;
    }

    /**
     * Stores the cursor id sent with type-1 page requests. It stays until it is replaced, so set
     * it before the page load that needs it.
     */
    public void setData(String lastId) {
        this.lastId = lastId;
    }

    @Override
    public Observable<PageInterface<CircleListBean>> getPageDataObserver(int page) {
        String examId = CommunicationSp.getExamId();
        Observable<BaseBean<RecommendCircleListBean>> observable = null;
        // Type 1 asks for 20 items per page with an empty search word and the stored lastId; type
        // 0 asks only by exam id, so the page number is ignored. With any other type, observable
        // stays null and the compose call throws NullPointerException.
        if (type == 1) {
            observable = communityService.getCircleList(CommunicationSp.getExamId(), "", lastId, page, 20);
        } else if (type == 0) {
            observable = communityService.getRecommendCircleList(examId);
        }
        return observable
                .<PageInterface<CircleListBean>>compose(BaseResTransformers.baseRes2ObjTransformer())
                .compose(RxUtils.io2MainSchedulers());
    }

    /**
     * On success the view's joinCircleSuccess runs; on failure the exception message is shown as a
     * toast.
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
    public void changeCircle(String circleId) {
        // Sends the new circle id together with the currently stored circle id, and reports
        // success through the same joinCircleSuccess callback as a plain join.
        communityService.changeCircle(circleId, CommunicationSp.getCircleId())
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
        // The delete targets the stored current circle, not the circleId argument. Only after it
        // succeeds are the stored id, logo and name cleared and the check value set to -1; then
        // circleId is joined with isChange. If the delete fails, a join-failed toast is shown and
        // nothing is joined. If the later join fails, the cleared values stay cleared.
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
