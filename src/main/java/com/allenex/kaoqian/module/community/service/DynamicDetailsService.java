/*
 * Declares Retrofit endpoints for a post's detail page and for the message centre, each returning
 * an RxJava Observable of BaseBean. They cover fetching a post and its comments and replies,
 * liking, commenting, replying, reporting and deleting, plus comment detail, reply list and delete
 * calls for courses and ebook notes. Relative paths are kept as String constants and resolved by
 * Retrofit against the base URL it was built with. Most list calls take pageNo, pageSize and a
 * publishTime cursor. Retrofit leaves a query or form value passed as null out of the request,
 * whereas an empty string is sent as a parameter with no value.
 */
package com.allenex.kaoqian.module.community.service;

import com.allenex.kaoqian.lib.communication.bean.BaseBean;
import com.allenex.kaoqian.module.community.bean.DynamicDetailCommentAddBean;
import com.allenex.kaoqian.module.community.bean.DynamicDetailCommentListBean;
import com.allenex.kaoqian.module.community.bean.DynamicDetailReplyAddBean;
import com.allenex.kaoqian.module.community.bean.DynamicDetailReplyBean;
import com.allenex.kaoqian.module.community.bean.DynamicDetailsBean;
import com.allenex.kaoqian.module.community.bean.MessageDetailListBean;
import com.allenex.kaoqian.module.community.bean.MessageDetailsBean;
import com.allenex.kaoqian.module.community.bean.ReportTypeBean;

import io.reactivex.Observable;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface DynamicDetailsService {

    //动态添加评论
    String DYNAMIC_DETAILS_REYPLY = "communityApi/share/V1/publishComment";
    //动态评论详情里的添加回复
    String DYNAMIC_DETAILS_COMMENT_REYPLY = "communityApi/share/V1/publishReply";
    //点赞
    String DYNAMIC_DETAILS_SUPPORT = "communityApi/share/V1/doLike";
    //评论详情
    String DYNAMIC_DETAILS_COMMENT = "communityApi/share/V1/discussList";
    //回复列表
    String DYNAMIC_DETAILS_REPLY = "communityApi/share/V1/replyByCommentId";
    //一级评论列表(限消息中心)
    String MESSAGE_DYNAMIC_COMMENT_DETAILS = "communityApi/message/V1/replyListByCommentIdForMsg";
    //二级评论列表(限消息中心)
    String MESSAGE_DYNAMIC_REPLY_DETAILS = "communityApi/message/V1/replyListByReplyIdForMsg";
    //动态详情(限消息中心)
    String DYNAMIC_DETAILS = "communityApi/share/V1.1/dynamicDetails";
    //举报类别
    String DYNAMIC_DETAILS_COMPLAINT_TYPE = "communityApi/share/V1/getReportType";
    //举报动态
    String DYNAMIC_DETAILS_COMPLAINT = "communityApi/share/V1/report";
    //删除动态
    String DYNAMIC_DETAILS_DEL = "communityApi/share/V1/deleteDynamic";
    //消息动态详情
    String MESSAGE_DYNAMIC_DETAILS = "communityApi/message/V1/dynamicMsgDetails";

    /**
     * 8.动态详情
     */
    @GET(MESSAGE_DYNAMIC_DETAILS)
    Observable<BaseBean<MessageDetailsBean>> getDynamicMsgDetails(@Query("type") int type, @Query("commonId") String commonId, @Query("memberId") String memberId);

    /**
     *
     *  9.查询课程一级评论列表(限消息中心)
     */
    String MESSAGE_COURSE_DETAILS = "courseApi/ccomment/V1/getCommentDetail";
    /**
     * Takes the same type and commonId pair as getDynamicMsgDetails and decodes into the same
     * MessageDetailsBean, but sends no memberId, so callers can handle course and dynamic message
     * details as one type.
     */
    @GET(MESSAGE_COURSE_DETAILS)
    Observable<BaseBean<MessageDetailsBean>> getCourseDetail(@Query("type")int type, @Query("commonId")String commonId);

    /**
     *
     *  10.查询课程二级评论列表
     */
    String MESSAGE_COURSE_REPLY_DETAILS = "courseApi/ccomment/V1/replyByReplyIdForMsg";
    /**
     * Keyed by replyId, whereas the next method is keyed by commonId. Both decode into
     * MessageDetailListBean, the type also returned by the dynamic and ebook list calls, so the
     * results of all six message-centre list calls share one shape.
     */
    @GET(MESSAGE_COURSE_REPLY_DETAILS)
    Observable<BaseBean<MessageDetailListBean>> getCourseReplyListForMsg(@Query("replyId")String replyId, @Query("pageNo") int pageNo, @Query("pageSize") int pageSize, @Query("publishTime") String publishTime);

    /**
     *
     *  11.查询课程二级评论列表
     */
    String MESSAGE_COURSE_COMMENT_DETAILS = "courseApi/ccomment/V1/replyByCommentIdForMsg";
    /**
     * Takes the parent id as commonId rather than replyId. The two course list calls differ only
     * in that parameter name and in their path; the paging parameters are identical.
     */
    @GET(MESSAGE_COURSE_COMMENT_DETAILS)
    Observable<BaseBean<MessageDetailListBean>> getCourseCommentListForMsg(@Query("commonId")String commonId, @Query("pageNo") int pageNo, @Query("pageSize") int pageSize, @Query("publishTime") String publishTime);

    /***
     *
     *  12.查询电子书一级评论列表(限消息中心)
     */
    String MESSAGE_EBOOK_DETAILS = "ebookApi/note/V2/getNoteCommentDetail";
    /**
     * Ebook note comment details use the note V2 path, while the ebook reply and comment list
     * calls below use comment V1. Like the course variant, it takes type and commonId and yields
     * MessageDetailsBean.
     */
    @GET(MESSAGE_EBOOK_DETAILS)
    Observable<BaseBean<MessageDetailsBean>> getNoteCommentDetail(@Query("type")int type, @Query("commonId")String commonId);

    /***
     *
     *  13.查询电子书二级评论列表(限消息中心)
     */
    String MESSAGE_EBOOK_REPLY_DETAILS = "ebookApi/comment/V1/replyByReplyIdForMsg";
    /**
     * Ebook counterpart of getCourseReplyListForMsg, with identical parameters and result type;
     * only the path differs.
     */
    @GET(MESSAGE_EBOOK_REPLY_DETAILS)
    Observable<BaseBean<MessageDetailListBean>> getEbookReplyListForMsg(@Query("replyId")String replyId, @Query("pageNo") int pageNo, @Query("pageSize") int pageSize, @Query("publishTime") String publishTime);
    /***
     *
     *  14.查询电子书二级评论列表(限消息中心)
     */
    String MESSAGE_EBOOK_COMMENT_DETAILS = "ebookApi/comment/V1/replyByCommentIdForMsg";
    /**
     * Ebook counterpart of getCourseCommentListForMsg, addressed by commonId and paged with
     * pageNo, pageSize and publishTime.
     */
    @GET(MESSAGE_EBOOK_COMMENT_DETAILS)
    Observable<BaseBean<MessageDetailListBean>> getEbookCommentListForMsg(@Query("commonId")String commonId, @Query("pageNo") int pageNo, @Query("pageSize") int pageSize, @Query("publishTime") String publishTime);


    /**
     * 1.动态详情
     */
    @GET(DYNAMIC_DETAILS)
    Observable<BaseBean<DynamicDetailsBean>> getDynamicDetail(@Query("dynamicId") String dynamicId, @Query("userId") String userId);

    /**
     * 13.课程评论删除
     */
    String MESSAGE_COURSE_DELETE_COMMENT ="courseApi/ccomment/V1/delComment";
    /**
     * Sends userId, commonId and an int commonType as query parameters on a GET. The result is a
     * BaseBean wrapping a plain String rather than a typed bean, like the other delete calls here.
     */
    @GET(MESSAGE_COURSE_DELETE_COMMENT)
    Observable<BaseBean<String>> deleteCourseComment(@Query("userId") String userId,@Query("commonId") String commonId,@Query("commonType") int commonType);


    /**
     * 2.动态评论列表
     */
    @GET(DYNAMIC_DETAILS_COMMENT)
    Observable<BaseBean<DynamicDetailCommentListBean>> getDynamicDetailComment(@Query("dynamicId") String dynamicId,
                                                                               @Query("pageNo") int pageNo,
                                                                               @Query("pageSize") int pageSize,
                                                                               @Query("publishTime") String publishTime,
                                                                               @Query("userId") String userId);

    /**
     * 3.动态评论回复列表
     */
    @GET(DYNAMIC_DETAILS_REPLY)
    Observable<BaseBean<DynamicDetailReplyBean>> getDynamicDetailReply(@Query("commentId") String id,
                                                                       @Query("publishTime") String pageNo,
                                                                       @Query("pageNo") String pageSize,
                                                                       @Query("pageSize") String time,
                                                                       @Query("uncheckTime") String uncheckTime,
                                                                       @Query("userId") String userId);

    /**
     * 6.一级评论列表(限消息中心)
     * commonId 父级动态、笔记、课程、电子书、圈子id（信息id）
     * pageNo 页码 第一页，翻页则+1
     * pageSize 每页条数 第一页请展示 A 条数据，后续按BB的倍数查询数据
     * publishTime 刷新请传递空字符串 加载请传递当前页面（第一页是20条）发表时间最小的动态id notification  notificationType
     */
    @GET(MESSAGE_DYNAMIC_COMMENT_DETAILS)
    Observable<BaseBean<MessageDetailListBean>> getDynamicCommentListForMsg(@Query("commonId") String commonId, @Query("pageNo") int pageNo, @Query("pageSize") int pageSize, @Query("publishTime") String publishTime);

    /**
     * 7.二级评论列表(限消息中心)
     * 父级评论id
     * @return
     */
    @GET(MESSAGE_DYNAMIC_REPLY_DETAILS)
    Observable<BaseBean<MessageDetailListBean>> getDynamicReplyListForMsg(@Query("replyId") String replyId, @Query("pageNo") int pageNo, @Query("pageSize") int pageSize, @Query("publishTime") String publishTime);


    /**
     * 4.点赞、取消点赞动态
     *
     * @param dynamicId
     * @param type 动态类型 1打卡分享 2发表动
     * @param doType 1点赞 0取消点赞
     * @return
     */
    @GET(DYNAMIC_DETAILS_SUPPORT)
    Observable<BaseBean<String>> doLike(@Query("dynamicId") String dynamicId, @Query("type") int type, @Query("doType") int doType);

    /**
     * 5.动态添加评论
     * @param commentContent 用户输入评论内容
     * @param dynamicId 动态id
     * @return
     */
    @FormUrlEncoded
    @POST(DYNAMIC_DETAILS_REYPLY)
    Observable<BaseBean<DynamicDetailCommentAddBean>> addDynamicComment(@Field("commentContent") String commentContent,
                                                                        @Field("dynamicId") String dynamicId,
                                                                        @Field("userId") String userId);

    /**
     * 9.动态评论详情里的添加回复
     * @param replyContent 回复内容
     * @param replyToUser 对某条评论回复
     * @param commentId 回复哪条评论的评论id
     * @param parentId  一级评论id
     * @return
     */
    @FormUrlEncoded
    @POST(DYNAMIC_DETAILS_COMMENT_REYPLY)
    Observable<BaseBean<DynamicDetailReplyAddBean>> replyDynamicCommentOrReply(@Field("replyContent") String replyContent,
                                                                               @Field("replyToUser") String replyToUser,
                                                                               @Field("commentId") String commentId,
                                                                               @Field("parentId") String parentId);
    /**
     * 10.举报类型列表
     * @return
     */
    @GET(DYNAMIC_DETAILS_COMPLAINT_TYPE)
    Observable<BaseBean<ReportTypeBean>> getReportType();

    /**
     * 11.动态列表举报
     * @param dynamicId
     * @param type 动态类型 1打卡分享 2发表动态
     * @param reportTypeId
     * @return
     */
    @GET(DYNAMIC_DETAILS_COMPLAINT)
    Observable<BaseBean<String>> reportDynamicDetail(@Query("dynamicId") String dynamicId, @Query("reportTypeId") int reportTypeId, @Query("type") int type);

    /**
     * 12.删除动态
     * @param dynamicId
     * @param type 动态类型 1打卡分享 2 发表动态
     * @return
     */
    @GET(DYNAMIC_DETAILS_DEL)
    Observable<BaseBean<String>> deleteDynamic(@Query("dynamicId") String dynamicId, @Query("type") int type);

    //删除笔记评论
    @GET(MINE_NOTE_COMMENT_DEL)
    Observable<BaseBean<String>> delNoteEbookComment(@Query("commonId")String commonId, @Query("userId")String userId);

    String MINE_NOTE_COMMENT_DEL = "ebookApi/comment/V1/delComment";
    /**
     * Path for delNoteEbookReply. Unlike the comment delete it lives under ebookApi/reply, though
     * both calls send the same commonId and userId query pair.
     */
    String MINE_NOTE_REPLY_DEL = "ebookApi/reply/V1/delReply";
    //删除笔记回复
    @GET(MINE_NOTE_REPLY_DEL)
    Observable<BaseBean<String>> delNoteEbookReply(@Query("commonId")String commonId, @Query("userId")String userId);
}
