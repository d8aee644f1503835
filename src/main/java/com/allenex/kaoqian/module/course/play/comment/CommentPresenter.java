/*
 * Drives the comment panel of a course lecture: it sends requests through a CourseService proxy
 * and passes results to a CommentView. loadData stores the course, lecture, season and subject
 * context and fetches page one; loadMore then asks for further pages of 20. sendLectureComment
 * reuses the stored context, so loadData must run first. Praise, report, delete, reply-fetch and
 * reply calls send only the ids they are given plus the saved user id. Each request runs on an IO
 * thread, is delivered on the main thread and is bound to the view's lifecycle, and most actions
 * first check connectivity or a complete profile, otherwise showing a toast or opening the profile
 * screen.
 */
package com.allenex.kaoqian.module.course.play.comment;

import com.alibaba.fastjson.JSON;
import com.allenex.kaoqian.lib.communication.sp.CommunicationSp;
import com.allenex.kaoqian.module.course.R;
import com.allenex.kaoqian.module.course.api.CourseService;
import com.allenex.kaoqian.module.course.data.CourseCommentDetailInfo;
import com.allenex.lib.base.error.ErrorHandler;
import com.allenex.lib.base.mvp.BasePresenter;
import com.allenex.lib.base.utils.NetworkUtils;
import com.allenex.lib.base.utils.ObjectUtils;
import com.allenex.lib.base.utils.ToastUtils;
import com.allenex.lib.network.BaseResTransformers;
import com.allenex.lib.network.ServiceGenerator;
import com.allenex.lib.router.Router;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class CommentPresenter extends BasePresenter<CommentView> {
    private CourseService mService = ServiceGenerator.createService(CourseService.class);//建立数据服务的代理对象
    /**
     * Next page number to request; loadData resets it to 1 and it advances only after a page has
     * been handed to the view, so a failed request asks for the same page again.
     */
    private int commentPage;//页码

    /**
     * Lecture context saved by loadData; seasonId and lectureId also filter the list query, and
     * all eight go into a new lecture comment.
     */
    private String seasonId;
    private String courseId;
    private String courseName;
    private String lectureId;
    private String lectureName;
    private String subjectId;
    private String subjectName;
    private String seasonName;

    //获取评论列表
    public void loadData(String courseId, String courseName, String lectureId, String lectureName, String seasonId,
                         String seasonName, String subjectId, String subjectName) {
        this.courseId = courseId;
        this.courseName = courseName;
        this.lectureId = lectureId;
        this.lectureName = lectureName;
        this.seasonId = seasonId;
        this.seasonName = seasonName;
        this.subjectId = subjectId;
        this.subjectName = subjectName;
        commentPage = 1;
        // The first page is requested with an empty comment id, while loadMore passes the id it is
        // given.
        getCommentData("");
    }


    //加载更多评论
    public void loadMore(String commentId) {
        // Uses the current commentPage, so it asks for the page after the last one that loaded;
        // the loading screen appears only if that counter is still 1.
        getCommentData(commentId);
    }

    //获取评论列表
    private void getCommentData(String commentId) {
        // The request body is serialized to JSON with fastjson, and numbers go in as strings, e.g.
        // page 3 gives pageNo "3" and pageSize "20".
        CourseCommentDetailInfo info = new CourseCommentDetailInfo();
        info.setCommentId(commentId);
        info.setPageNo(commentPage + "");
        info.setPageSize("" + 20);
        info.setSeasonId(seasonId);
        info.setUserId(CommunicationSp.getUserId());
        info.setLectureId(lectureId);
        mService.getCourseCommentList(JSON.toJSONString(info))
                .subscribeOn(Schedulers.io())
                .compose(BaseResTransformers.baseRes2ObjTransformer())
                .doOnSubscribe(disposable -> {
                    // Runs when the request is subscribed, so only a first-page request covers the
                    // panel with the loading view.
                    if (commentPage == 1) {
                        getMvpView().showLoading();//第一页显示Loading页面
                    }
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .as(bindLifecycle())
                .subscribe(model -> {
                    //记一下初始回复条数
                    for (int i = 0; i < model.getCommentList().size(); i++) {
                        // Records each comment's reply count as received, 0 when the reply list is
                        // null or empty, e.g. a comment arriving with 2 replies gets 2.
                        model.getCommentList().get(i).setInitReplyCount(
                                ObjectUtils.isEmpty(model.getCommentList().get(i).getReplyList())
                                        ? 0 : model.getCommentList().get(i).getReplyList().size());
                    }
                    getMvpView().getCommentList(model);
                    //加载成功后页码加一
                    commentPage++;
                }, new ErrorHandler.SimpleErrorBase(getMvpView()));
    }

    //获取回复列表
    public void getReplyData(int position, int pageNo, String commentId, String replyId) {
        if (NetworkUtils.isConnected()) {
            // Reply pages are also 20 long; the list goes back with the caller's position and
            // isReply set to true.
            mService.getCourseCommentReplyList(CommunicationSp.getUserId(), commentId, pageNo + "", 20 + "", replyId)
                    .subscribeOn(Schedulers.io())
                    .compose(BaseResTransformers.baseRes2ObjTransformer())
                    .subscribeOn(AndroidSchedulers.mainThread())
                    .observeOn(AndroidSchedulers.mainThread())
                    .as(bindLifecycle())
                    .subscribe(model -> {
                        getMvpView().getReplyList(true, position, model.getReplyList());
                    }, new ErrorHandler.ToastErrorHandler(getMvpView()));
        } else {
            ToastUtils.showToast(R.string.network_toast_error_message);
        }
    }

    /**
     * 获取举报分类
     */
    public void getReportType(String commentId, String repryId) {
        if (NetworkUtils.isConnected()) {
            // The two ids are not sent; they pass straight through to the view along with the
            // fetched report categories.
            mService.getCourseCommentReportType()
                    .subscribeOn(Schedulers.io())
                    .compose(BaseResTransformers.baseRes2ObjTransformer())
                    .subscribeOn(AndroidSchedulers.mainThread())
                    .observeOn(AndroidSchedulers.mainThread())
                    .as(bindLifecycle())
                    .subscribe(model -> {
                        getMvpView().getReportType(commentId, model, repryId);
                    }, new ErrorHandler.ToastErrorHandler(getMvpView()));
        } else {
            ToastUtils.showToast(R.string.network_toast_error_message);
        }
    }

    /**
     * 举报
     */
    public void reportUserComment(String commendId, String tagId, String repKey) {
        // Reporting requires both an avatar image and a user name; if either is empty the user is
        // routed to complete the profile and no request is made.
        if (ObjectUtils.isEmpty(CommunicationSp.getUserInfoImg())
                || ObjectUtils.isEmpty(CommunicationSp.getUserInfoName())) {
            Router.goToCompleteUserInfo();
        } else {
            if (NetworkUtils.isConnected()) {
                // The raw response is used without baseRes2ObjTransformer so its code can be
                // checked: 0 shows a thank-you toast, 82001 shows the server message, and other
                // codes show nothing.
                mService.reportUserComment(CommunicationSp.getUserId(), commendId, tagId, repKey).subscribeOn(Schedulers.io())
                        .subscribeOn(AndroidSchedulers.mainThread())
                        .observeOn(AndroidSchedulers.mainThread())
                        .as(bindLifecycle())
                        .subscribe(originalModel -> {
                            if (originalModel.getCode() == 0) {
                                ToastUtils.showToast("提交成功~\n感谢您的反馈");
                            } else if (originalModel.getCode() == 82001) {
                                ToastUtils.showToast(originalModel.getMsg());
                            }
                        }, new ErrorHandler.ToastErrorHandler(getMvpView()));
            } else {
                ToastUtils.showToast(R.string.network_toast_error_message);
            }
        }
    }

    /**
     * 删除
     */
    public void deleteUserComment(String commentId, int position, int itemPosition) {
        if (NetworkUtils.isConnected()) {
            // A negative itemPosition sends "1" and any other value sends "2"; both positions
            // return to the view on success, e.g. (4, -1) sends "1" and reports a deletion at
            // position 4 with item -1.
            mService.deleteUserComment(CommunicationSp.getUserId(), commentId, itemPosition < 0 ? "1" : "2")
                    .subscribeOn(Schedulers.io())
                    .compose(BaseResTransformers.baseRes2ObjTransformer())
                    .subscribeOn(AndroidSchedulers.mainThread())
                    .observeOn(AndroidSchedulers.mainThread())
                    .as(bindLifecycle())
                    .subscribe(model -> {
                        getMvpView().deleteCommentSucces(position, itemPosition);
                    }, new ErrorHandler.ToastErrorHandler(getMvpView()));
        } else {
            ToastUtils.showToast(R.string.network_toast_error_message);
        }
    }

    /**
     * 点赞
     */
    public void courseCommentPraise(int position, String commentId, int type) {
        // Same profile gate as reportUserComment: an empty avatar or name opens the profile screen
        // instead of sending.
        if (ObjectUtils.isEmpty(CommunicationSp.getUserInfoImg())
                || ObjectUtils.isEmpty(CommunicationSp.getUserInfoName())) {
            Router.goToCompleteUserInfo();
        } else {
            if (NetworkUtils.isConnected()) {
                // type is sent as a string and echoed to the view only when the code is 0, so the
                // view updates only after the server accepts the praise.
                mService.courseCommentPraise(CommunicationSp.getUserId(), commentId, "" + type).subscribeOn(Schedulers.io())
                        .subscribeOn(AndroidSchedulers.mainThread())
                        .observeOn(AndroidSchedulers.mainThread())
                        .as(bindLifecycle())
                        .subscribe(originalModel -> {
                            if (originalModel.getCode() == 0) {
                                getMvpView().courseCommentPraise(position, type);
                            } else if (originalModel.getCode() == 82001) {
                                ToastUtils.showToast(originalModel.getMsg());
                            }
                        }, new ErrorHandler.ToastErrorHandler(getMvpView()));
            } else {
                ToastUtils.showToast(R.string.network_toast_error_message);
            }
        }
    }

    /**
     * 回复点赞
     */
    public void commentReplyPraise(int position, int itemPosition, String repId, int type) {
        if (ObjectUtils.isEmpty(CommunicationSp.getUserInfoImg())
                || ObjectUtils.isEmpty(CommunicationSp.getUserInfoName())) {
            Router.goToCompleteUserInfo();
        } else {
            if (NetworkUtils.isConnected()) {
                // The reply is addressed by repId alone; position and itemPosition are not sent
                // and only come back to the view on code 0.
                mService.commentReplyPraise(CommunicationSp.getUserId(), repId, "" + type)
                        .subscribeOn(Schedulers.io())
                        .subscribeOn(AndroidSchedulers.mainThread())
                        .observeOn(AndroidSchedulers.mainThread())
                        .as(bindLifecycle())
                        .subscribe(originalModel -> {
                            if (originalModel.getCode() == 0) {
                                getMvpView().commentReplyPraise(position, itemPosition, type);
                            } else if (originalModel.getCode() == 82001) {
                                ToastUtils.showToast(originalModel.getMsg());
                            }
                        }, new ErrorHandler.ToastErrorHandler(getMvpView()));
            } else {
                ToastUtils.showToast(R.string.network_toast_error_message);
            }
        }
    }

    /**
     * 讲义评论
     */
    public void sendLectureComment(String content) {
        if (NetworkUtils.isConnected()) {
            // Uses the context saved by loadData; before that call those fields are null in the
            // request.
            CourseCommentDetailInfo info = new CourseCommentDetailInfo();
            info.setCourseId(courseId);
            info.setCourseName(courseName);
            info.setLectureId(lectureId);
            info.setLectureName(lectureName);
            info.setSeasonId(seasonId);
            info.setSeasonName(seasonName);
            info.setSubjectId(subjectId);
            info.setSubjectName(subjectName);
            info.setCommentContent(content);
            info.setUserId(CommunicationSp.getUserId());
            mService.sendLectureComment(JSON.toJSONString(info))
                    .subscribeOn(Schedulers.io())
                    .subscribeOn(AndroidSchedulers.mainThread())
                    .observeOn(AndroidSchedulers.mainThread())
                    .as(bindLifecycle())
                    .subscribe(originalModel -> {
                        if (originalModel.getCode() == 0) {
                            // The response body is the new CommentListBean, handed to the view as
                            // the created comment.
                            getMvpView().sendLectureCommentSuccess(originalModel.getBody());
                        } else if (originalModel.getCode() == 82001) {
                            ToastUtils.showToast(originalModel.getMsg());
                        }
                    }, new ErrorHandler.ToastErrorHandler(getMvpView()));

        } else {
            ToastUtils.showToast(R.string.network_toast_error_message);
        }
    }

    /**
     * 评论
     */
    public void sendSimpleComment(String commentId, String replyId, String content, int itemClickPosition) {
        if (NetworkUtils.isConnected()) {
            // commentId and replyId are sent as given, and on code 0 the returned ReplyListBean
            // goes back with itemClickPosition.
            mService.sendSimpleComment(CommunicationSp.getUserId(), commentId, content, replyId)
                    .subscribeOn(Schedulers.io())
                    .subscribeOn(AndroidSchedulers.mainThread())
                    .observeOn(AndroidSchedulers.mainThread())
                    .as(bindLifecycle())
                    .subscribe(originalModel -> {
                        if (originalModel.getCode() == 0) {
                            getMvpView().sendSimpleCommentSuccess(itemClickPosition, originalModel.getBody());
                        } else if (originalModel.getCode() == 82001) {
                            ToastUtils.showToast(originalModel.getMsg());
                        }
                    }, new ErrorHandler.ToastErrorHandler(getMvpView()));

        } else {
            ToastUtils.showToast(R.string.network_toast_error_message);
        }
    }
}
