/*
 * Callbacks through which CommentPresenter delivers comment pages, reply pages, report categories
 * and the outcomes of delete, praise and post requests, each with the positions the presenter was
 * given.
 */
package com.allenex.kaoqian.module.course.play.comment;

import com.allenex.kaoqian.module.course.data.CourseCommentListBean;
import com.allenex.kaoqian.module.course.data.ReportTypeListBean;
import com.allenex.lib.base.mvp.IView;

import java.util.List;

/**
 * The presenter calls every method here on the main thread, after a successful response.
 */
public interface CommentView extends IView {

    //获取评论列表
    void getCommentList(CourseCommentListBean data);

    //获取回复列表
    void getReplyList(boolean isReply, int position, List<CourseCommentListBean.CommentListBean.ReplyListBean> replyList);

    //获取举报类型
    void getReportType(String commendId, ReportTypeListBean list, String repryKey);

    //删除成功
    void deleteCommentSucces(int position, int itemPosotion);

    //点赞评论
    void courseCommentPraise(int position, int type);

    //点赞回复
    void commentReplyPraise(int position, int itemPosition, int type);

    //添加评论成功
    void sendLectureCommentSuccess(CourseCommentListBean.CommentListBean data);

    //评论
    void sendSimpleCommentSuccess(int itemClickPosition, CourseCommentListBean.CommentListBean.ReplyListBean data);
}
