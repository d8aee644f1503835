/*
 * Declares the Retrofit endpoints for the ebook module: subject and bookshelf lists, hiding books,
 * error feedback, knowledge-point notes and Q&A, and note delete, complaint, like and reply. Each
 * method returns an RxJava Observable, so a request is sent only when a caller subscribes. Paths
 * without a leading slash are appended to the base URL of whichever Retrofit instance creates the
 * service. Most calls are GETs with query parameters, and most responses are wrapped in BaseBean.
 * The note reply is the only form-encoded POST here.
 */
package com.allenex.kaoqian.module.ebook.service

import com.allenex.kaoqian.lib.communication.bean.BaseBean
import com.allenex.kaoqian.lib.communication.bean.ReportListBean
import com.allenex.kaoqian.module.ebook.bean.EbookNoteListBean
import com.allenex.kaoqian.module.ebook.bean.ErrorTypeBean
import com.allenex.kaoqian.module.ebook.bean.QueryListBean
import com.allenex.kaoqian.module.ebook.bean.QueryLocationListBean

import io.reactivex.Observable

import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

/**
 *    desc   :电子书列表相关
 */
interface EbookService {
    /**
     * These are const vals because Retrofit annotations need compile-time constants. Some methods
     * below use literal paths instead of these constants.
     */
    companion object {
        const val SUBJECT_LIST = "homeApi/home/V1/subjectList"//科目列表
        /**
         * Takes subjectId, userId and hiddenFlag. updateBookHiddenStatus sends the same hiddenFlag
         * key, but its literal path begins with "/", so Retrofit resolves it from the host root
         * rather than appending it to the base URL's path.
         */
        const val EBOOK_LIST = "ebookApi/ebook/V4/bookshelf"//电子书列表
        /**
         * Takes no parameters and returns a BaseBean wrapping a list of ErrorTypeBean.
         */
        const val EBOOK_ERROR_TYPE="ebookApi/ebook/V1/findBookCorrectType"
        /**
         * The whole feedback payload travels as the single GET query value eBookInfo, which
         * Retrofit URL-encodes.
         */
        const val EBOOK_ERROR_FEEDBACK="ebookApi/ebook/V1/modifyError"
        /**
         * Takes one noteInfo string and returns EbookNoteListBean, the same parameter and result
         * type as EBOOK_NOTE_LOCATIONS_LIST.
         */
        const val EBOOK_NOTE_LIST="ebookApi/note/V2/noteListOfKnowledge"//知识点笔记
        /**
         * Paged by pageNo and pageSize. pageNo is passed as a String, while pageSize is an Int.
         */
        const val EBOOK_QUERY_LIST="ebookApi/answer/V1/knowledgeAnswerList"//知识点问答
        const val EBOOK_NOTE_LOCATIONS_LIST="ebookApi/note/V1/noteCrossOperate"//知识点笔记定位
        /**
         * Takes locationIds, sSubjectId, ebookId and userId. Its response is QueryLocationListBean
         * directly, not wrapped in BaseBean, so callers cannot read it through the BaseBean shape.
         */
        const val EBOOK_QUERY_LOCATIONS_LIST="ebookApi/answer/V1/getLocationQaList"//知识点问答定位
        /**
         * Same path and the same commonId and userId query keys as
         * EbookSlideMenuNoteService.DELETE_NOTE.
         */
        const val NOTE_DEL_EBOOK="ebookApi/note/V1/delNote"//笔记删除
        /**
         * Takes no parameters and returns a BaseBean wrapping ReportListBean.
         */
        const val NOTE_COMPLAINT_TYPE_EBOOK="ebookApi/note/V1/getComplaintType"//获取笔记投诉类型
        const val NOTE_COMPLAINT_EBOOK="ebookApi/note/V1/complaintNote"//笔记投诉
        /**
         * supportNoteEbook sends its first argument, named reportId, under the query key "type".
         */
        const val NOTE_SUPPORT_EBOOK="ebookApi/note/V1/supportOrNot"//添加点赞
        const val MINE_NOTE_REYPLY="ebookApi/note/V1/addNoteComment"//回复笔记
    }
    /**
     * 获取科目列表接口
     */
    @GET(SUBJECT_LIST)
    fun subjectList(@Query("examId") examId: String): Observable<BaseBean<String>>

    /**
     * 获取电子书列表
     */
    @GET(EBOOK_LIST)
    fun eBookList(
        @Query("subjectId") subjectId: String,
        @Query("userId") userId: String,
        @Query("hiddenFlag") hiddenFlag: Int
    ): Observable<BaseBean<String>>

    /**
     * 获取绑定实体商品id
     */
    @GET("ebookApi/ebook/V1/goodsInfo")
    fun getBookBindGoodInfoId(
        @Query("ebookId") ebookId: String
    ): Observable<BaseBean<String>>

    /**
     * 隐藏/显示电子书/
     */
    @GET("/ebookApi/ebook/V1/updateBookHiddenStatus")
    fun updateBookHiddenStatus(
        @Query("ebookId") ebookId: Int,
        @Query("userId") userId: String,
        @Query("hiddenFlag") hiddenFlag: Int
    ): Observable<BaseBean<Boolean>>

    /**
     * 电子书错误类型
     */
    @GET(EBOOK_ERROR_TYPE)
    fun getEbookErrorType(
    ):Observable<BaseBean<List<ErrorTypeBean>>>

    /**
     * 电子书错误反馈
     */
    @GET(EBOOK_ERROR_FEEDBACK)
    fun ebookErrorFeedback(
        @Query("eBookInfo") eBookInfo: String
    ):Observable<BaseBean<String>>

    /**
     * 知识点笔记
     */
    @GET(EBOOK_NOTE_LIST)
    fun eBookNoteList(
        @Query("noteInfo") noteInfo: String
    ):Observable<BaseBean<EbookNoteListBean>>
    /**
     *
     * 知识点问答
     */
    @GET(EBOOK_QUERY_LIST)
    fun eBookQueryList(
        @Query("userId") userId: String,
        @Query("kpId") kpId: String,
        @Query("sSubjectId") sSubjectId: String,
        @Query("ebookId") ebookId: String,
        @Query("pageNo") pageNo: String,
        @Query("pageSize") pageSize: Int
    ):Observable<BaseBean<QueryListBean>>

    /**
     * 跨页笔记
     */
    @GET(EBOOK_NOTE_LOCATIONS_LIST)
    fun eBookNoteLocationList(
        @Query("noteInfo") noteInfo: String
    ):Observable<BaseBean<EbookNoteListBean>>
    /**
     * 跨页问答
     */
    @GET(EBOOK_QUERY_LOCATIONS_LIST)
    fun eBookQueryLocationList(
        @Query("locationIds") locationIds: String,
        @Query("sSubjectId") sSubjectId: String,
        @Query("ebookId") ebookId: String,
        @Query("userId") userId: String
    ):Observable<QueryLocationListBean>

    /**
     * 笔记删除
     */
    @GET(NOTE_DEL_EBOOK)
    fun delteNotesEbook(
        @Query("commonId") commonId: String,
        @Query("userId") userId: String
    ):Observable<BaseBean<String>>

    /**
     * 获取笔记投诉类型
     */
    @GET(NOTE_COMPLAINT_TYPE_EBOOK)
    fun getComplaintType(
    ):Observable<BaseBean<ReportListBean>>
    /**
     * 笔记投诉
     */
    @GET(NOTE_COMPLAINT_EBOOK)
    fun reportNoteEbook(
        @Query("reportId") reportId: String,
        @Query("commonId") commonId: String,
        @Query("userId") userId: String
    ):Observable<BaseBean<String>>
    /**
     * 添加点赞
     */
    @GET(NOTE_SUPPORT_EBOOK)
    fun supportNoteEbook(
        @Query("type") reportId: String,
        @Query("commonId") commonId: String,
        @Query("userId") userId: String
    ):Observable<BaseBean<String>>
    /**
     * 回复笔记
     */
    @FormUrlEncoded
    @POST(MINE_NOTE_REYPLY)
    fun addNoteEbookComment(
        @Field("commentContent") replyContent: String,
        @Field("noteId") noteId: String,
        @Field("userId") userId: String
    ):Observable<BaseBean<String>>
}
