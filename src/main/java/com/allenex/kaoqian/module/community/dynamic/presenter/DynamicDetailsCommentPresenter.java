/*
 * Runs a dynamic's detail screen: it loads the dynamic header, pages through its comments, and
 * sends like, delete, report, comment and reply requests through the DynamicDetailsService built
 * in the constructor. Each request converts the server response, moves work off the main thread,
 * binds to the presenter lifecycle and hands its result to one view callback. Most failures go to
 * errorHander as a toast, but the header load has its own error routing. Comment paging goes
 * through the getPageDataObserver hook of the page-list base class. That hook reads a publish time
 * from the view and reports the last comment's publish time back, so the view holds the cursor for
 * the next page.
 */
package com.allenex.kaoqian.module.community.dynamic.presenter;

import com.allenex.kaoqian.lib.communication.bean.BaseBean;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.allenex.kaoqian.lib.communication.sp.CommunicationSp;
import com.allenex.kaoqian.module.community.bean.DynamicDetailCommentListBean;
import com.allenex.kaoqian.module.community.bean.DynamicDetailOpenOrCloseBean;
import com.allenex.kaoqian.module.community.bean.DynamicDetailsBean;
import com.allenex.kaoqian.module.community.dynamic.view.DynamicDetailsCommentView;
import com.allenex.kaoqian.module.community.service.DynamicDetailsService;
import com.allenex.lib.base.error.ErrorHandler;
import com.allenex.lib.base.utils.ObjectUtils;
import com.allenex.lib.base.utils.RxUtils;
import com.allenex.lib.base.view.list.page.BasePageListPresenter;
import com.allenex.lib.base.view.list.page.PageInterface;
import com.allenex.lib.network.BaseResTransformers;
import com.allenex.lib.network.ServiceGenerator;
import com.allenex.lib.network.expception.ApiException;

import io.reactivex.Observable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import java.util.ArrayList;

public class DynamicDetailsCommentPresenter extends BasePageListPresenter<MultiItemEntity,
                    DynamicDetailsCommentView<MultiItemEntity>> {
    /**
     * Set once at construction and read only by comment paging; every other request takes its id
     * as an argument.
     */
    private String dynamicId;
    private DynamicDetailsService dynamicDetailsService;
    /**
     * Shared failure path for the action requests and the reply load: the throwable's message is
     * shown as a toast and nothing else changes.
     */
    ErrorHandler.BaseError errorHander = new ErrorHandler.BaseError() {
        @Override
        public void handler(Throwable throwable) throws Exception {
            getMvpView().showToast(throwable.getMessage());
        }
    };


    public DynamicDetailsCommentPresenter(String dynamicId) {
        this.dynamicId=dynamicId;
        dynamicDetailsService= ServiceGenerator.createService(DynamicDetailsService.class);
    }

    public void getDynamicDetailComplaintType(){
        dynamicDetailsService. getReportType()
                .compose(BaseResTransformers.baseRes2ObjTransformer())
                .compose(RxUtils.io2MainSchedulers())
                .as(bindLifecycle())
                .subscribe(reportTypeBean ->
                        getMvpView().initReportList(reportTypeBean.getReportList())
                   , errorHander);
    }

    /**
     * The loading scheduler passes the view in, so it can drive loading state while the header
     * request runs.
     */
    public void getDynamicDetail(String voteActivityId){
        dynamicDetailsService.getDynamicDetail(voteActivityId,CommunicationSp.getUserId())
                .compose(BaseResTransformers.baseRes2ObjTransformer())
                .compose(RxUtils.showLoadingScheduler(getMvpView()))
                .as(bindLifecycle())
                .subscribe(new Consumer<DynamicDetailsBean>() {
                    @Override
                    public void accept(DynamicDetailsBean dynamicDetailsBean) throws Exception {
                        // A locked dynamic (isLock == 1) stays visible only to the user whose id
                        // matches its author's. Everyone else gets alreadyRemovedView with code 0
                        // and the message the dynamic carries.
                        if(dynamicDetailsBean.getDynamic().getIsLock() == 1
                                && !dynamicDetailsBean.getUserInfo().getUserId().equals(CommunicationSp.getUserId()) ){
                            getMvpView().alreadyRemovedView(0,dynamicDetailsBean.getDynamic().getMessage());
                        }else {
                            getMvpView().showContent();
                            getMvpView().initDynamicDetailTop(dynamicDetailsBean);
                        }
                    }
                },new ErrorHandler.BaseViewError(getMvpView()) {
                    @Override
                    protected void netError(Throwable throwable) {
                        getMvpView().showNoNetwork(throwable.getMessage());
                    }

                    @Override
                    protected void dataError(ApiException throwable) {
                        getMvpView().alreadyRemovedView(throwable.getCode(),throwable.getMessage());
                    }

                    @Override
                    protected void otherError(Throwable throwable) {
                        getMvpView().showError(throwable.getMessage());
                    }
                });
    }

    /**
     * index goes to the server as the second argument and is passed back to delSuccess unchanged.
     */
    public void deleteDynamicDetail(String voteActivityId,int index){
        dynamicDetailsService.deleteDynamic(voteActivityId,index)
                .compose(BaseResTransformers.checkBeanResTransformer())
                .compose(RxUtils.io2MainSchedulers())
                .as(bindLifecycle())
                .subscribe(o -> getMvpView().delSuccess(index),errorHander);
    }

    public void reportDynamicDetail(String voteActivityId,int reporType,int index){
        // The service takes index before the report type, the reverse of this method's parameter
        // order.
        dynamicDetailsService.reportDynamicDetail(voteActivityId,index,reporType)
                .compose(BaseResTransformers.checkBeanResTransformer())
                .compose(RxUtils.io2MainSchedulers())
                .as(bindLifecycle())
                .subscribe(o -> getMvpView().reportSuccess(),errorHander);
    }

    /**
     * A successful response triggers no view callback; only a failure reaches the view, as a
     * toast.
     */
    public void supprortDynamicDetail(String voteActivityId,int praiseType,int status){
        dynamicDetailsService.doLike(voteActivityId,praiseType,status)
                .compose(BaseResTransformers.checkBeanResTransformer())
                .compose(RxUtils.io2MainSchedulers())
                .as(bindLifecycle())
                .subscribe(o -> {

                },errorHander);
    }

    /**
     * The service takes the content first, then the dynamic id, then the current user id.
     */
    public void addDynamicDetailComment(String voteActivityId,String content){
        dynamicDetailsService.addDynamicComment(content,voteActivityId, CommunicationSp.getUserId())
                .compose(BaseResTransformers.baseRes2ObjTransformer())
                .compose(RxUtils.io2MainSchedulers())
                .as(bindLifecycle())
                .subscribe(dynamicDetailCommentAddBean -> {
                    // Builds a comment row from the server's reply so the view can insert it
                    // without reloading the list. The row starts with zero praises, zero count,
                    // not praised and an empty reply list. An empty response produces no callback.
                    if(ObjectUtils.isNotEmpty(dynamicDetailCommentAddBean)){
                        DynamicDetailCommentListBean.CommentListBean commentListBean
                                =new DynamicDetailCommentListBean.CommentListBean();
                        DynamicDetailCommentListBean.CommentListBean.CommentInfoBean commentInfoBean
                                =new DynamicDetailCommentListBean.CommentListBean.CommentInfoBean();
                        commentInfoBean.setReplyList(new ArrayList<>());
                        commentInfoBean.setPraiseCount(0);
                        commentInfoBean.setCount(0);
                        commentInfoBean.setIsPraise(0);
                        // The comment id is taken from the dynamicId of the dynamic object in the
                        // add response.
                        commentInfoBean.setCommentId(dynamicDetailCommentAddBean.getDynamic().getDynamicId());
                        commentInfoBean.setContent(dynamicDetailCommentAddBean.getDynamic().getContent());
                        commentInfoBean.setPublishTime(dynamicDetailCommentAddBean.getDynamic().getPublishTime());
                        commentListBean.setCommentInfo(commentInfoBean);
                        commentListBean.setUserInfo(dynamicDetailCommentAddBean.getUserInfo());
                        getMvpView().returnCommentData(commentListBean);
                    }
                },errorHander);

    }

    /**
     * listBean is not sent to the server; it is handed back to returnReplyData with the response
     * so the view knows which comment the reply belongs to.
     */
    public void  replyNoteCommentOrReply(DynamicDetailCommentListBean.CommentListBean listBean, String noteDynamicId, String content, String voteActivityCommentId, String voteActivityCommentReplyId){

        dynamicDetailsService.replyDynamicCommentOrReply(content,voteActivityCommentId,noteDynamicId,voteActivityCommentReplyId)
                .compose(BaseResTransformers.baseRes2ObjTransformer())
                .compose(RxUtils.io2MainSchedulers())
                .as(bindLifecycle())
                .subscribe(dynamicDetailReplyAddBean -> {
                    getMvpView().returnReplyData(listBean,dynamicDetailReplyAddBean);
                },errorHander);

    }

    public void getDynamicDetailReply(DynamicDetailOpenOrCloseBean dynamicDetailOpenOrCloseBean){
        // Numeric fields are sent as strings via +"", and the page size is fixed at "20". The
        // comment's uncheckTime is sent when it is not empty, otherwise an empty string.
        dynamicDetailsService.getDynamicDetailReply(dynamicDetailOpenOrCloseBean.getCommentId()+"",dynamicDetailOpenOrCloseBean.getPublishTime()+"",dynamicDetailOpenOrCloseBean.getPageNo()+"","20",
                ObjectUtils.isNotEmpty(dynamicDetailOpenOrCloseBean.getCommentListBean().getUncheckTime())?dynamicDetailOpenOrCloseBean.getCommentListBean().getUncheckTime():"", CommunicationSp.getUserId())
                .compose(BaseResTransformers.baseRes2ObjTransformer())
                .compose(RxUtils.io2MainSchedulers())
                .as(bindLifecycle())
                .subscribe(dynamicDetailReplyBean -> {
                    getMvpView().initReplyComment(dynamicDetailOpenOrCloseBean,dynamicDetailReplyBean);
                },errorHander);
    }

    @Override
    public Observable<PageInterface<MultiItemEntity>> getPageDataObserver(int page) {
        // The page size of 20 matches the reply page size. The view's publish time is sent with
        // the page number and acts as the paging cursor.
        Observable<BaseBean<DynamicDetailCommentListBean>> listBeanObservable = dynamicDetailsService.getDynamicDetailComment(dynamicId,page,20,getMvpView().getPublicTime(),CommunicationSp.getUserId());

        return  listBeanObservable.compose(RxUtils.simpleTransformer(getMvpView()))
                .map(new Function<DynamicDetailCommentListBean, PageInterface<MultiItemEntity>>() {
                    @Override
                    public PageInterface<MultiItemEntity> apply(
                            DynamicDetailCommentListBean noteCommentListBean) throws Exception {
                        // The total comment count is pushed only for page 1, so later pages do not
                        // send it again.
                        if (page == 1) {
                            getMvpView().initCommentCount(noteCommentListBean.getCount());
                        }
                        // For example, with 20 comments on a page, the publish time of the comment
                        // at index 19 becomes the cursor. An empty page leaves the view's previous
                        // cursor untouched.
                        if(ObjectUtils.isNotEmpty(noteCommentListBean.getCommentList())){
                            getMvpView().returnLastPublishTime(noteCommentListBean.
                                    getCommentList().get(noteCommentListBean.getCommentList().size() - 1).
                                    getCommentInfo().getPublishTime());
                        }


                        // The bean is returned as the page itself, which the declared return type
                        // allows only because DynamicDetailCommentListBean is a
                        // PageInterface<MultiItemEntity>.
                        return noteCommentListBean;
                    }
                });
    }
}
