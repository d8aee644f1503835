/*
 * Drives a note's comment screen for the note id given at construction. getPageDataObserver builds
 * each comment page request and reports the comment count and the last comment id back to the
 * view. The other methods each send one NoteService request with the current user id from
 * CommunicationSp: detail, delete, report, support, add comment, reply and loading replies. Each
 * forwards its result to NoteEbookCommentView. Most share errorHander, which shows the error text
 * as a toast, while the detail request routes network, data and other errors to separate view
 * states.
 */
package com.allenex.kaoqian.module.ebook.detail.presenter;

import com.alibaba.fastjson.JSON;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.allenex.kaoqian.lib.communication.sp.CommunicationSp;
import com.allenex.kaoqian.module.ebook.bean.CommentListBean;
import com.allenex.kaoqian.module.ebook.bean.NoteEbookCommentBean;
import com.allenex.kaoqian.module.ebook.bean.NoteEbookCommentRequestBean;
import com.allenex.kaoqian.module.ebook.bean.NoteEbookOpenOrCloseBean;
import com.allenex.kaoqian.module.ebook.bean.NoteEbookReplyRequestBean;
import com.allenex.kaoqian.module.ebook.detail.view.NoteEbookCommentView;
import com.allenex.kaoqian.module.ebook.service.NoteService;
import com.allenex.lib.base.error.ErrorHandler;
import com.allenex.lib.base.utils.ObjectUtils;
import com.allenex.lib.base.utils.RxUtils;
import com.allenex.lib.base.view.list.page.BasePageListPresenter;
import com.allenex.lib.base.view.list.page.PageInterface;
import com.allenex.lib.network.BaseResTransformers;
import com.allenex.lib.network.ServiceGenerator;
import com.allenex.lib.network.expception.ApiException;

import io.reactivex.Observable;
import io.reactivex.functions.Function;

import java.util.ArrayList;

public class NoteEbookCommentPresenter extends BasePageListPresenter<MultiItemEntity, NoteEbookCommentView<MultiItemEntity>> {

    /**
     * Note whose comments are paged; deleteNoteEbookDetail deletes it and supprortNoteEbook sends
     * it with the target id.
     */
    private String noteId;
    private NoteService noteService;

    public NoteEbookCommentPresenter(String noteId) {
        this.noteId = noteId;
        noteService = ServiceGenerator.createService(NoteService.class);
    }

    /**
     * Loads the report categories and passes their list to initReportList; errors become a toast.
     */
    public void getNoteEbookComplaintType() {
        noteService.getComplaintType()
                .compose(BaseResTransformers.baseRes2ObjTransformer())
                .compose(RxUtils.io2MainSchedulers())
                .as(bindLifecycle())
                .subscribe(bean -> {
                    getMvpView().initReportList(bean.getReportList());
                }, errorHander);
    }

    /**
     * Shows the loading state while fetching, uses hideDialogLoading to hide the dialog loader,
     * and checks the detail against the current user before rendering.
     */
    public void getNoteEbookDetail(String detailId) {
        noteService.getNoteEbookDetail(detailId, CommunicationSp.getUserId())
                .compose(BaseResTransformers.baseRes2ObjTransformer())
                .compose(RxUtils.showLoadingScheduler(getMvpView()))
                .compose(RxUtils.hideDialogLoading(getMvpView()))
                .as(bindLifecycle())
                .subscribe(detailbean -> {
                    // The note's user id is turned into a string so it can be compared with the
                    // stored user id string.
                    String userId = detailbean.getUserId() + "";
                    // A private note (notePrivate == 1) owned by someone else goes to failView
                    // with code 0 and the server message; e.g. note owner 42 and current user "7"
                    // fails, and the owner sees the note.
                    if (detailbean.getNotePrivate() == 1 && !userId.equals(CommunicationSp.getUserId())) {
                        getMvpView().failView(0, detailbean.getMessage());
                    } else {
                        getMvpView().initNoteEbookTop(detailbean);
                    }
                }, new ErrorHandler.BaseViewError(getMvpView()) {
                    @Override
                    protected void netError(Throwable e) {
                        getMvpView().showNoNetwork(e.getMessage());
                    }


                    @Override
                    protected void dataError(ApiException e) {
                        getMvpView().failView(e.getCode(), e.getMessage());
                    }

                    @Override
                    protected void otherError(Throwable e) {
                        getMvpView().showError(e.getMessage());
                    }
                });
    }

    /**
     * Deletes the note this presenter was built for, not a passed-in id; the response is only
     * checked, and its body is not used.
     */
    public void deleteNoteEbookDetail() {
        noteService.delteNotesEbook(noteId, CommunicationSp.getUserId())
                .compose(BaseResTransformers.checkBeanResTransformer())
                .compose(RxUtils.io2MainSchedulers())
                .as(bindLifecycle())
                .subscribe(bean -> getMvpView().delSuccess(), errorHander);
    }

    public void reportNoteEbook(String ebookNoteId, String reportType) {
        noteService.reportNoteEbook(ebookNoteId, reportType, CommunicationSp.getUserId())
                .compose(BaseResTransformers.checkBeanResTransformer())
                .compose(RxUtils.io2MainSchedulers())
                .as(bindLifecycle())
                .subscribe(bean -> getMvpView().reportSuccess(), errorHander);
    }

    /**
     * Sends the target note id first and this presenter's noteId second; success triggers no view
     * update.
     */
    public void supprortNoteEbook(String targetNoteId) {
        noteService.supportNoteEbook(targetNoteId, noteId, CommunicationSp.getUserId())
                .compose(BaseResTransformers.checkBeanResTransformer())
                .compose(RxUtils.io2MainSchedulers())
                .as(bindLifecycle())
                .subscribe(bean -> {
                }, errorHander);
    }

    /**
     * A successful delete is reported through the same view callback that deleteNoteEbookReply
     * uses.
     */
    public void deleteNoteEbookComment(String commentId) {
        noteService.delNoteEbookComment(commentId, CommunicationSp.getUserId())
                .compose(BaseResTransformers.checkBeanResTransformer())
                .compose(RxUtils.io2MainSchedulers())
                .as(bindLifecycle())
                .subscribe(bean -> getMvpView().delCommentOrReplySuccess(), errorHander);
    }

    public void reportNoteEbookComment(String commentId, String reportType) {
        noteService.reportNoteEbookComment(commentId, reportType, CommunicationSp.getUserId())
                .compose(BaseResTransformers.checkBeanResTransformer())
                .compose(RxUtils.io2MainSchedulers())
                .as(bindLifecycle())
                .subscribe(bean -> getMvpView().reportSuccess(), errorHander);
    }

    /**
     * The service receives ownerNoteId before commentId, the reverse of this method's parameter
     * order; success is not reported to the view.
     */
    public void supprortNoteEbookComment(String commentId, String ownerNoteId) {
        noteService.supportNoteEbookComment(ownerNoteId, commentId, CommunicationSp.getUserId())
                .compose(BaseResTransformers.checkBeanResTransformer())
                .compose(RxUtils.io2MainSchedulers())
                .as(bindLifecycle())
                .subscribe(bean -> {
                }, errorHander);
    }

    public void deleteNoteEbookReply(String replyId) {
        noteService.delNoteEbookReply(replyId, CommunicationSp.getUserId())
                .compose(BaseResTransformers.checkBeanResTransformer())
                .compose(RxUtils.io2MainSchedulers())
                .as(bindLifecycle())
                .subscribe(bean -> getMvpView().delCommentOrReplySuccess(), errorHander);
    }

    public void reportNoteEbookReply(String replyId, String reportType) {
        noteService.reportNoteEbookReply(replyId, reportType, CommunicationSp.getUserId())
                .compose(BaseResTransformers.checkBeanResTransformer())
                .compose(RxUtils.io2MainSchedulers())
                .as(bindLifecycle())
                .subscribe(bean -> getMvpView().reportSuccess(), errorHander);
    }

    /**
     * As with comments, the owner id goes first to the service, followed by the reply id; success
     * triggers no view update.
     */
    public void supprortNoteEbookReply(String replyId, String ownerReplyId) {
        noteService.supportNoteEbookReply(ownerReplyId, replyId, CommunicationSp.getUserId())
                .compose(BaseResTransformers.checkBeanResTransformer())
                .compose(RxUtils.io2MainSchedulers())
                .as(bindLifecycle())
                .subscribe(bean -> {
                }, errorHander);
    }

    /**
     * Shared toast error handler; it is created with the presenter and calls getMvpView only when
     * an error arrives.
     */
    ErrorHandler.BaseError errorHander = new ErrorHandler.BaseError() {
        @Override
        public void handler(Throwable throwable) throws Exception {
            getMvpView().showToast(throwable.getMessage());
        }
    };

    /**
     * Posts a new comment on the given note and returns the created comment to the view.
     */
    public void addNoteEbookComment(String content, String ebookNoteId) {
        noteService.addNoteComment(ebookNoteId, content, CommunicationSp.getUserId())
                .compose(BaseResTransformers.baseRes2ObjTransformer())
                .compose(RxUtils.io2MainSchedulers())
                .as(bindLifecycle()).subscribe(bean -> {
            // A missing reply list is replaced with an empty one, so the view always receives a
            // non-null reply list.
            if (bean.getReplyList() == null) {
                bean.setReplyList(new ArrayList());
            }
            getMvpView().returnCommentData(bean);
        }, errorHander);
    }

    public void replyNoteCommentOrReply(CommentListBean list, String ebookNoteId, String replayId, String content) {
        // The parent CommentListBean is not sent to the server; it is passed back with the new
        // reply, so the view knows where the reply belongs.
        noteService.replyNoteCommentOrReply(replayId, content, ebookNoteId, CommunicationSp.getUserId())
                .compose(BaseResTransformers.baseRes2ObjTransformer())
                .compose(RxUtils.io2MainSchedulers())
                .as(bindLifecycle()).subscribe(thisBean -> getMvpView().returnReplyData(list, thisBean), errorHander);
    }

    public void getNoteEbookReply(NoteEbookOpenOrCloseBean noteEbookOpenOrCloseBean) {
        // Builds the reply-page request from the open/close bean, with page size 20 and the
        // comment id turned into a string.
        NoteEbookReplyRequestBean replyRequestBean = new NoteEbookReplyRequestBean(noteEbookOpenOrCloseBean.getReplyId(), noteEbookOpenOrCloseBean.getPageNo(), 20, noteEbookOpenOrCloseBean.getCommentId() + "", CommunicationSp.getUserId());
        // uncheckTime is copied into the request only when ObjectUtils finds it non-empty.
        if (ObjectUtils.isNotEmpty(noteEbookOpenOrCloseBean.getCommentListBean().getUncheckTime())) {
            replyRequestBean.setUncheckTime(noteEbookOpenOrCloseBean.getCommentListBean().getUncheckTime());
        }
        // The request bean is sent as a fastjson JSON string rather than as separate parameters.
        noteService.getNoteEbookReply(JSON.toJSONString(replyRequestBean))
                .compose(BaseResTransformers.baseRes2ObjTransformer())
                .compose(RxUtils.io2MainSchedulers())
                .as(bindLifecycle()).subscribe(replyBean -> getMvpView().initReplyComment(noteEbookOpenOrCloseBean, replyBean), errorHander);
    }

    @Override
    public Observable<PageInterface<MultiItemEntity>> getPageDataObserver(int page) {
        // Requests 20 comments per page for this note; the view's getCommentId goes into the
        // request along with the page number.
        NoteEbookCommentRequestBean params = new NoteEbookCommentRequestBean(noteId, page, 20, getMvpView().getCommentId(), CommunicationSp.getUserId());
        return noteService.getNoteEbookComments(JSON.toJSONString(params))
                .compose(RxUtils.simpleTransformer(getMvpView()))
                .map(new Function<NoteEbookCommentBean, PageInterface<MultiItemEntity>>() {
                    @Override
                    public PageInterface<MultiItemEntity> apply(NoteEbookCommentBean commentBean) throws Exception {
                        // The total comment count is reported only with the first page, so loading
                        // later pages does not reset it.
                        if (page == 1) {
                            getMvpView().initCommentCount(commentBean.getCount());
                        }
                        if (ObjectUtils.isNotEmpty(commentBean.getCommentList())) {
                            // The id of the last comment on this page is passed to the view, and
                            // the next page request reads getCommentId from the view; an empty
                            // page skips this.
                            getMvpView().returnLastCommentId(((CommentListBean) commentBean.getCommentList().get(commentBean.getCommentList().size() - 1)).getCommentId());
                        }
                        // The response bean itself serves as the page result, so its list and
                        // paging fields feed the base list presenter.
                        return commentBean;
                    }
                });
    }
}
