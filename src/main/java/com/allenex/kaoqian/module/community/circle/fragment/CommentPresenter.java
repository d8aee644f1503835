/*
 * Sends comment-screen requests through CommunityService and passes the results to the
 * CommentView. Each request unwraps the response payload (likes instead check the whole BaseBean),
 * switches threads, and binds to the presenter's lifecycle. Failures of the list load go to
 * SimpleErrorBase, and every other failure becomes a toast of the error message. Index arguments
 * are not sent with the request; they are handed back unchanged so the view can find the row to
 * update.
 */
package com.allenex.kaoqian.module.community.circle.fragment;

import com.allenex.kaoqian.lib.communication.bean.BaseBean;
import com.allenex.kaoqian.module.community.constants.CommunityUtils;
import com.allenex.kaoqian.module.community.service.CommunityService;
import com.allenex.lib.base.error.ErrorHandler;
import com.allenex.lib.base.mvp.BasePresenter;
import com.allenex.lib.base.utils.RxUtils;
import com.allenex.lib.network.BaseResTransformers;

import io.reactivex.functions.Consumer;

/**
 * 评论列表
 */
public class CommentPresenter extends BasePresenter<CommentView> {
    /**
     * Set once by the constructor and used for every request.
     */
    private CommunityService service;

    public CommentPresenter(CommunityService service) {
        this.service = service;
    }

    /**
     * Loads one page of 20 comments. showContent comes first, and loadMoreOver is called only when
     * the page is the last. bindView still receives every page, so the last page is shown too.
     */
    public void getData(String id,int page,String type) {
        service.getCommentList(id, page, 20,type)
                .compose(BaseResTransformers.baseRes2ObjTransformer())
                .compose(RxUtils.io2MainSchedulers())
                .as(bindLifecycle())
                .subscribe(bean -> {
                    getMvpView().showContent();
                    if (bean.isLastPage()) {
                        getMvpView().loadMoreOver();
                    }
                    getMvpView().bindView(bean);
                }, new ErrorHandler.SimpleErrorBase(getMvpView()));
    }

    //获取回复列表
    public void getReplyList(int position,int number,int id,String type) {
        // number takes the slot that holds the page in getCommentList, with the same size of 20.
        // On success the view gets true, the unchanged position and the reply list.
        service.getReplyList(id, number, 20,type)
                .compose(BaseResTransformers.baseRes2ObjTransformer())
                .compose(RxUtils.io2MainSchedulers())
                .as(bindLifecycle())
                .subscribe(bean -> {
                    getMvpView().getReplyList(true, position, bean.getReplyList());
                }, new ErrorHandler.BaseError() {
                    @Override
                    public void handler(Throwable throwable) throws Exception {
                        getMvpView().showToast(throwable.getMessage());
                    }
                });

    }

    //获取举报类型
    public void getReportType() {
        // Fetches the report categories and hands the payload to the view as-is.
        service.getReportType()
                .compose(BaseResTransformers.baseRes2ObjTransformer())
                .compose(RxUtils.io2MainSchedulers())
                .as(bindLifecycle())
                .subscribe(bean -> {
                    getMvpView().getReportType(bean);
                }, new ErrorHandler.BaseError() {
                    @Override
                    public void handler(Throwable throwable) throws Exception {
                        getMvpView().showToast(throwable.getMessage());
                    }
                });
    }

    //评论举报
    public void report(String commentId, int type) {
        // The third argument is always CommunityUtils.DYNAMIC_LIST_DOLIKE_CARD. This request uses
        // showLoadingScheduler with the view instead of io2MainSchedulers.
        service.report(commentId, type, CommunityUtils.DYNAMIC_LIST_DOLIKE_CARD)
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
                    public void handler(Throwable throwable) throws Exception {
                        getMvpView().showToast(throwable.getMessage());
                    }
                });
    }

    //点赞
    public void doLike(int index,int replyIndex,String postId, String itemId, int type) {
        // checkBeanResTransformer keeps the BaseBean envelope, and its payload is never read.
        // Success passes index, replyIndex and type back to doLikeSuccess.
        service.doLike(postId, itemId, type)
                .compose(BaseResTransformers.checkBeanResTransformer())
                .compose(RxUtils.io2MainSchedulers())
                .as(bindLifecycle())
                .subscribe(new Consumer<BaseBean<String>>() {
                    @Override
                    public void accept(BaseBean<String> stringBaseBean) throws Exception {
                        getMvpView().doLikeSuccess(index,replyIndex,type);
                    }
                }, new ErrorHandler.BaseError() {
                    @Override
                    public void handler(Throwable throwable) throws Exception {
                        getMvpView().showToast(throwable.getMessage());
                    }
                });
    }
}
