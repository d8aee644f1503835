/*
 * Declares the Retrofit endpoints the reader screen uses. These cover the catalog and chapter
 * content, adding notes and bookmarks, reading-progress sync, QR link decoding, and permission
 * checks for Q&A, courses and exams. They also cover per-knowledge-point note and Q&A counts. The
 * last three methods reuse path constants from the side-menu services, so one reader-side client
 * can load notes, Q&A and bookmarks without a second service. Each call is a cold Observable, sent
 * only when subscribed.
 */
package com.allenex.kaoqian.module.ebook.service

import com.allenex.kaoqian.lib.communication.bean.BaseBean
import com.allenex.kaoqian.module.ebook.bean.CataLog
import com.allenex.kaoqian.module.ebook.bean.EbookAddNoteResult
import com.allenex.kaoqian.module.ebook.bean.EbookLebal
import com.allenex.kaoqian.module.ebook.bean.EbookNote
import com.allenex.kaoqian.module.ebook.bean.EbookPermission
import com.allenex.kaoqian.module.ebook.bean.EbookQuery
import com.allenex.kaoqian.module.ebook.bean.EbookQueryStatus
import com.allenex.kaoqian.module.ebook.bean.FBQaAndNoteCount
import com.allenex.kaoqian.module.ebook.bean.FBReadBookContent
import com.allenex.kaoqian.module.ebook.bean.KnowledgeCourseInfo

import io.reactivex.Observable

import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

/**
 *    desc   :FBRead相关
 */
interface FBReadService {
    /**
     * Relative paths here are appended to the base URL of the Retrofit instance that creates this
     * service.
     */
    companion object {
        /**
         * getBookContent loads one chapter, selected by catalogId, for a given userId and ebookId.
         */
        const val BOOK_CONTENT = "ebookApi/ebook/V3/bookContent"//电子书内容
        const val CATALOGLIST = "ebookApi/ebook/V2/catalogList"//电子书目录
        /**
         * A form-encoded POST with one noteInfo field. The result is parsed as EbookAddNoteResult.
         */
        const val ADD_NOTE = "ebookApi/note/V1/addNote"//添加笔记
        /**
         * A single eBookInfo form field is used for both adding and editing a bookmark.
         */
        const val ADD_LABEL = "ebookApi/ebook/V1/addBookmarkCrossAndroid"//添加书签
        /**
         * deleteLabel declares its payload as Any, so callers get no typed body.
         */
        const val DELETE_LABEL = "ebookApi/ebook/V1/delBookmarkCross"//删除书签
        /**
         * The scanned address is passed under the query key pUrl, and the decoded result comes
         * back as a String.
         */
        const val SCAN_DECODE_URL = "qrcodeApi/code/V1.1/decodeUrl"//解析扫码的url
        /**
         * Same path as the literal used by EbookService.getBookBindGoodInfoId.
         */
        const val EBOOK_BIND_GOODINFO_ID = "ebookApi/ebook/V1/goodsInfo"//获取电子书绑定的实体商品id
        /**
         * Takes no parameters and returns EbookPermission.
         */
        const val EBOOK_PERMISSION_INFO = "ebookApi/ebook/V1/permission"//获取电子书允许提问、纠错后的权限
        /**
         * Progress is sent as one eBookInfo query value on a GET.
         */
        const val SYN_READ_PROGRESS = "ebookApi/ebook/V1/synReadProgressAndroid"//同步用户的阅读进度
        /**
         * Takes userId, sSubjectId, qaType and ebookId, and returns EbookQueryStatus.
         */
        const val EBOOK_CAN_QUERY = "ebookApi/answer/V1/supportQaAndAnswerPermission"//是否支持问答
        /**
         * Unlike the other calls, the ebook id goes under the query key "id".
         */
        const val EBOOK_ANSWER_PERMISSION = "answerApi/index/V1/checkPermission"//问答权限
        /**
         * Takes sSubjectId and kpId.
         */
        const val EBOOK_COURSE_PERMISSION = "courseApi/course/V1/validateSeasonKnowledgeAuth"//课程权限
        /**
         * Takes userId, sSubjectId and kpId, and returns KnowledgeCourseInfo.
         */
        const val KNOWLEDGE_COURSE_INFO = "ebookApi/ebook/V1/knowledgeVedios"//知识点课程
        /**
         * Sends subjectId and returns a list of strings.
         */
        const val EBOOK_EXAM_PERMISSION = "courseApi/ccollect/V1/seasonList"//考试权限
        /**
         * Takes a plural kpIds string and returns FBQaAndNoteCount.
         */
        const val NOTE_COUNT_FOR_KNOWLEDGE = "ebookApi/ebook/V1/getNoteNumByKnowledgeIds"//知识点笔记个数
        /**
         * Takes a single kpId plus sSubjectId and returns a bare Int count.
         */
        const val QA_COUNT_FOR_KNOWLEDGE = "ebookApi/ebook/V1/knowledgeQaCount"//知识点问答个数
    }

    /**
     * 电子书目录
     */
    @GET(CATALOGLIST)
    fun catalog(
        @Query("userId") userId: String,
        @Query("ebookId") ebookId: String
    ): Observable<BaseBean<CataLog>>

    /**
     * 电子书内容
     */
    @GET(BOOK_CONTENT)
    fun getBookContent(
        @Query("userId") userId: String,
        @Query("ebookId") ebookId: String,
        @Query("catalogId") catalogId: String
    ): Observable<BaseBean<FBReadBookContent>>

    /**
     * 添加笔记
     */
    @FormUrlEncoded
    @POST(ADD_NOTE)
    fun addNote(
        @Field("noteInfo") noteInfo: String
    ): Observable<BaseBean<EbookAddNoteResult>>

    /**
     * 添加/编辑书签
     */
    @FormUrlEncoded
    @POST(ADD_LABEL)
    fun addLabel(@Field("eBookInfo") eBookInfo: String): Observable<BaseBean<String>>

    /**
     * 删除书签
     */
    @FormUrlEncoded
    @POST(DELETE_LABEL)
    fun deleteLabel(
        @Field("userId") userId: String,
        @Field("locationId") locationId: String
    ): Observable<BaseBean<Any>>


    /**
     * 解析URL
     * pUrl	解析地址
     */
    @GET(SCAN_DECODE_URL)
    fun getDecodeUrlResult(@Query("pUrl") url: String): Observable<BaseBean<String>>

    /**
     * 获取绑定实体商品id
     */
    @GET(EBOOK_BIND_GOODINFO_ID)
    fun getBookBindGoodInfoId(
        @Query("ebookId") ebookId: String
    ): Observable<BaseBean<String>>


    /**
     * 获取电子书允许提问、纠错后的权限
     */
    @GET(EBOOK_PERMISSION_INFO)
    fun getEbookPermissionInfo(): Observable<BaseBean<EbookPermission>>

    /**
     * 同步用户的阅读进度
     */
    @GET(SYN_READ_PROGRESS)
    fun synReadProgress(
        @Query("eBookInfo") eBookInfo: String
    ): Observable<BaseBean<String>>

    /**
     * 查询电子书是否支持问答
     */
    @GET(EBOOK_CAN_QUERY)
    fun checkBookQueryStatus(
        @Query("userId") userId: String,
        @Query("sSubjectId") sSubjectId: String,
        @Query("qaType") qaType: String,
        @Query("ebookId") ebookId: String
    ): Observable<BaseBean<EbookQueryStatus>>

    /**
     * 验证问答权限
     */
    @GET(EBOOK_ANSWER_PERMISSION)
    fun getEbookAnswerPermission(
        @Query("sSubjectId") sSubjectId: String,
        @Query("qaType") qaType: String,
        @Query("id") ebookId: String
    ): Observable<BaseBean<String>>

    /**
     * 验证课程权限
     */
    @GET(EBOOK_COURSE_PERMISSION)
    fun getEbookCoursePermission(
        @Query("sSubjectId") sSubjectId: String,
        @Query("kpId") kpId: String
    ): Observable<BaseBean<String>>

    /**
     * 验证考试
     */
    @GET(EBOOK_EXAM_PERMISSION)
    fun getEbookExamPermission(
        @Query("subjectId") subjectId: String
    ): Observable<BaseBean<List<String>>>

    /**
     * 获取知识点课程
     */
    @GET(KNOWLEDGE_COURSE_INFO)
    fun getKnowledgeCourseInfo(
        @Query("userId") userId: String,
        @Query("sSubjectId") sSubjectId: String,
        @Query("kpId") kpId: String
    ): Observable<BaseBean<KnowledgeCourseInfo>>

    /**
     * 获取笔记个数
     */
    @GET(NOTE_COUNT_FOR_KNOWLEDGE)
    fun getNoteCountForKnowledge(
        @Query("ebookId") ebookId: String,
        @Query("kpIds") kpIds: String
    ): Observable<BaseBean<FBQaAndNoteCount>>

    /**
     * 获取问答个数
     */
    @GET(QA_COUNT_FOR_KNOWLEDGE)
    fun getQaCountForKnowledge(
        @Query("ebookId") ebookId: String,
        @Query("kpId") kpId: String,
        @Query("sSubjectId") sSubjectId: String
    ): Observable<BaseBean<Int>>

    /**
     * 获取当前电子书的笔记列表
     */
    @FormUrlEncoded
    @POST(EbookSlideMenuNoteService.BOOKNOTES)
    fun getCurrentBookNotes(@Field("noteInfo") noteInfo: String): Observable<BaseBean<EbookNote>>

    /**
     * 获取当前电子书的问答列表
     */
    @GET(EbookSlideMenuQueryService.BOOKQUERYS)
    fun getCurrentBookQuerys(
        @Query("userId") userId: String,
        @Query("eBookId") eBookId: String,
        @Query("sSubjectId") sSubjectId: String
    ): Observable<BaseBean<EbookQuery>>

    /**
     * 获取当前电子书的书签列表
     */
    @GET(EbookSlideMenuLebalService.BOOKLEBALS)
    fun getCurrentBookLebals(
        @Query("userId") userId: String,
        @Query("ebookId") eBookId: String
    ): Observable<BaseBean<EbookLebal>>
}
