/*
 * Retrofit interface for the e-book note endpoints: note details and lists, comments and replies,
 * and like, report and delete actions for notes, comments and replies. Paths are declared as
 * constants and reused in the annotations. Every call returns an Observable of BaseBean wrapping
 * its payload, so no request is sent until something subscribes. Adding a comment and adding a
 * reply are the only POST calls and send form-encoded fields; every other call is a GET with query
 * parameters.
 */
package com.allenex.kaoqian.module.ebook.service;

import com.allenex.kaoqian.lib.communication.bean.BaseBean;
import com.allenex.kaoqian.lib.communication.bean.ReportListBean;
import com.allenex.kaoqian.module.ebook.bean.CommentListBean;
import com.allenex.kaoqian.module.ebook.bean.NoteEbookCommentBean;
import com.allenex.kaoqian.module.ebook.bean.NoteEbookDetailbean;
import com.allenex.kaoqian.module.ebook.bean.NoteEbookReplyBean;
import com.allenex.kaoqian.module.ebook.bean.NoteEbookReplyListBean;
import com.allenex.kaoqian.module.ebook.bean.NoteEbookSingleListBean;

import io.reactivex.Observable;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * Only the reply-detail path begins with '/', which Retrofit resolves from the host root instead
 * of appending it to the base URL's path. The delete, report and support calls at all three levels
 * name their target by commonId plus userId; report also sends reportId and support a type string.
 * Note deletion is the only call whose payload is a plain String. The comment, reply and note-list
 * queries each take one noteInfo string, while note detail takes noteId and userId separately.
 * addNoteComment goes to MINE_NOTE_REYPLY and replyNoteCommentOrReply to MINE_NOTE_COMMENT_REYPLY.
 */
public interface NoteService {
    //笔记详情
    String MINE_NOTE_DETAIL_EBOOK = "ebookApi/note/V2/noteInfo";
    //删除笔记
    String MINE_DEL_NOTE_EBOOK = "ebookApi/note/V1/delNote";
    //赞或踩 针对笔记
    String MINE_NOTE_SUPPORT_EBOOK = "ebookApi/note/V1/supportOrNot";
    //获取笔记投诉类型
    String MINE_NOTE_COMPLAINT_TYPE_EBOOK = "ebookApi/note/V1/getComplaintType";
    //投诉笔记
    String MINE_NOTE_COMPLAINT_EBOOK = "ebookApi/note/V1/complaintNote";
    //笔记的评论详情
    String MINE_NOTE_COMMENT_EBOOK = "ebookApi/note/V1/getNoteCommentDetail";
    //添加笔记评论
    String MINE_NOTE_REYPLY = "ebookApi/note/V1/addNoteComment";
    //笔记评论的回复
    String MINE_NOTE_REPLY_EBOOK = "/ebookApi/note/V1/getNoteDetailCommentReply";
    //添加评论回复
    String MINE_NOTE_COMMENT_REYPLY = "ebookApi/note/V1/addNoteCommentReply";
    //电子书笔记列表
    String MINE_NOTE_LIST_EBOOK = "ebookApi/note/V1/bookNotes";

    //赞或踩 针对评论
    String MINE_NOTE_COMMENT_SUPPORT = "ebookApi/comment/V1/supportOrNot";
    //投诉评论
    String MINE_NOTE_COMMENT_REPORT = "ebookApi/comment/V1/complaint";
    //删除评论
    String MINE_NOTE_COMMENT_DEL = "ebookApi/comment/V1/delComment";


    //赞或踩 针对回复
    String MINE_NOTE_REPLY_SUPPORT = "ebookApi/reply/V1/supportOrNot";
    //投诉回复信息
    String MINE_NOTE_REPLY_REPORT = "ebookApi/reply/V1/complaint";
    //删除回复信息
    String MINE_NOTE_REPLY_DEL = "ebookApi/reply/V1/delReply";

    //获取笔记投诉类型
    @GET(MINE_NOTE_COMPLAINT_TYPE_EBOOK)
    Observable<BaseBean<ReportListBean>> getComplaintType();

    // 针对回复的操作 //
    //删除笔记的评论回复信息
    @GET(MINE_NOTE_REPLY_DEL)
    Observable<BaseBean<NoteEbookDetailbean>> delNoteEbookReply(
            @Query("commonId") String commonId,
            @Query("userId") String userId);

    //投诉笔记的评论回复信息
    @GET(MINE_NOTE_REPLY_REPORT)
    Observable<BaseBean<NoteEbookDetailbean>> reportNoteEbookReply(
            @Query("reportId") String reportId,
            @Query("commonId") String commonId,
            @Query("userId") String userId);

    //赞或踩 针对回复
    @GET(MINE_NOTE_REPLY_SUPPORT)
    Observable<BaseBean<NoteEbookDetailbean>> supportNoteEbookReply(
            @Query("type") String type,
            @Query("commonId") String commonId,
            @Query("userId") String userId);


    // 针对评论的操作 //
    //删除笔记的评论信息
    @GET(MINE_NOTE_COMMENT_DEL)
    Observable<BaseBean<NoteEbookDetailbean>> delNoteEbookComment(
            @Query("commonId") String commonId,
            @Query("userId") String userId);

    //投诉笔记的评论信息
    @GET(MINE_NOTE_COMMENT_REPORT)
    Observable<BaseBean<NoteEbookDetailbean>> reportNoteEbookComment(
            @Query("reportId") String reportId,
            @Query("commonId") String commonId,
            @Query("userId") String userId);

    //赞或踩 针对评论
    @GET(MINE_NOTE_COMMENT_SUPPORT)
    Observable<BaseBean<NoteEbookDetailbean>> supportNoteEbookComment(
            @Query("type") String type,
            @Query("commonId") String commonId,
            @Query("userId") String userId);

    // 针对笔记的操作 //
    //删除笔记
    @GET(MINE_DEL_NOTE_EBOOK)
    Observable<BaseBean<String>> delteNotesEbook(
            @Query("commonId") String commonId,
            @Query("userId") String userId);

    //投诉笔记
    @GET(MINE_NOTE_COMPLAINT_EBOOK)
    Observable<BaseBean<NoteEbookDetailbean>> reportNoteEbook(
            @Query("reportId") String reportId,
            @Query("commonId") String commonId,
            @Query("userId") String userId);

    //赞或踩 针对笔记
    @GET(MINE_NOTE_SUPPORT_EBOOK)
    Observable<BaseBean<NoteEbookDetailbean>> supportNoteEbook(
            @Query("type") String type,
            @Query("commonId") String commonId,
            @Query("userId") String userId);

    // 添加评论与回复 //
    //添加针对笔记的评论
    @FormUrlEncoded
    @POST(MINE_NOTE_REYPLY)
    Observable<BaseBean<CommentListBean>> addNoteComment(
            @Field("commentContent") String commentContent,
            @Field("noteId") String noteId,
            @Field("userId") String userId);

    //针对评论或回复进行回复
    @FormUrlEncoded
    @POST(MINE_NOTE_COMMENT_REYPLY)
    Observable<BaseBean<NoteEbookReplyBean>> replyNoteCommentOrReply(
            @Field("replyContent") String replyContent,
            @Field("respondedReplyId") String respondedReplyId,
            @Field("commentId") String commentId,
            @Field("userId") String userId);

    // 获取详情 //

    //笔记的评论详情
    @GET(MINE_NOTE_COMMENT_EBOOK)
    Observable<BaseBean<NoteEbookCommentBean>> getNoteEbookComments(
            @Query("noteInfo") String noteInfo
    );

    //笔记评论的回复
    @GET(MINE_NOTE_REPLY_EBOOK)
    Observable<BaseBean<NoteEbookReplyListBean>> getNoteEbookReply(
            @Query("noteInfo") String noteInfo
    );

    //笔记的详情
    @GET(MINE_NOTE_DETAIL_EBOOK)
    Observable<BaseBean<NoteEbookDetailbean>> getNoteEbookDetail(
            @Query("noteId") String noteId,
            @Query("userId") String userId
    );

    //电子书笔记列表
    @GET(MINE_NOTE_LIST_EBOOK)
    Observable<BaseBean<NoteEbookSingleListBean>> getNoteSingleEbookList(
            @Query("noteInfo") String noteInfo
    );

}
