/*
 * Declares the question-and-answer requests as a Retrofit interface. Each method becomes one of
 * three request kinds: a GET with query parameters, a url-encoded POST form, or a multipart POST.
 * Each returns an RxJava Observable of the server reply wrapped in BaseBean. The nested URL object
 * supplies every endpoint address, and Param supplies the numeric codes callers pass for type,
 * qaType and lightLearn. Record lists page through pageNo and pageSize and come back as
 * BasePageResponseBean. postFile is the only call that sends file content; submit, follow-up and
 * edit calls carry pictures as a single picUrlArr string.
 */
package com.allenex.kaoqian.vip.service

import com.allenex.kaoqian.lib.communication.bean.BaseBean
import com.allenex.kaoqian.lib.communication.bean.BasePageResponseBean
import com.allenex.kaoqian.vip.bean.AnswerEnableDateBean
import com.allenex.kaoqian.vip.bean.AnswerHomeBean
import com.allenex.kaoqian.vip.bean.AnswerOnlineDetailBean
import com.allenex.kaoqian.vip.bean.AnswerOnlineListBean
import com.allenex.kaoqian.vip.bean.AnswerPhoneDetailBean
import com.allenex.kaoqian.vip.bean.AnswerPhoneListItemBean
import com.allenex.kaoqian.vip.bean.AnswerPhoneSurplusCountBean
import com.allenex.kaoqian.vip.bean.ImageResultBean
import com.allenex.kaoqian.vip.bean.SubjectListBean

import io.reactivex.Observable

import okhttp3.MultipartBody

import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part
import retrofit2.http.Query

/**
 * Every annotation holds an absolute address, so the base URL set on the Retrofit instance does
 * not decide where these calls go. Each Observable is cold: nothing is sent until subscription,
 * and each new subscriber triggers a fresh request, so subscribing twice to one submit Observable
 * submits twice. Query parameters of the read calls are non-null Strings, so Kotlin rejects null
 * at the call site. In the submit calls every String is nullable and Retrofit omits a null field
 * from the form. Online submits send the caller id as userId, while phone submits send it under
 * the form key memberId.
 */
interface AnswerService {
    /**
     * Each address is a const val because request annotations accept only compile-time constants;
     * a value computed at runtime would not compile there. Most are BASE_VIP_URL joined to a path
     * under vipClass/answer/V1, folded into one string by the compiler. SUBMIT_ANSWER_ONLINE and
     * SUBMIT_ANSWER_PHONE_CALL are each shared by five submit methods, so editing either path
     * moves all five variants of that channel together. The phone variants also send
     * reserveDateStr, reserveDatetimeStart, reserveDatetimeEnd, reservePhone and title, all
     * nullable, so only the booking fields the caller fills in reach the server.
     */
    object URL {
        /**
         * Private, so only this object's constants can use it. It ends in a slash and every path
         * appended to it starts without one, giving exactly one separator. ExamService and
         * ScheduleService each declare their own copy, so editing this value changes only the
         * addresses built from it here.
         */
        private const val BASE_VIP_URL = "https://app.api.vendor.example/"
        //答疑首页
        const val GET_ANSWER_HOME = BASE_VIP_URL + "vipClass/answer/V1/index"
        //获取答疑习题库科目列表
        const val GET_ANSWER_SUBJECT_LIST = BASE_VIP_URL + "vipClass/answer/V1/subjectListOfSubmit"
        //答疑习题库科目列表
        const val GET_ANSWERED_SUBJECT_LIST = BASE_VIP_URL + "vipClass/answer/V1/subjectListOfRecord"
        //在线答疑记录
        const val GET_ANSWER_ONLINE_LIST = BASE_VIP_URL + "vipClass/answer/V1/onlineQaRecord"
        //电话答疑记录
        const val REVERSE_QA_RECORD = BASE_VIP_URL + "vipClass/answer/V1/reverseQaRecord"
        //可预约时间段
        const val GET_ANSWER_ADD_ENABLE_DATE = BASE_VIP_URL + "vipClass/answer/V1/reserveStatus"
        //剩余预约次数
        const val GET_ANSWER_PHONE_SURPLUS_COUNT = BASE_VIP_URL + "vipClass/answer/V1/laveReserveQaCount"
        //在线答疑详情
        const val GET_ANSWER_ONLINE_DETAIL = BASE_VIP_URL + "vipClass/answer/V1/onlineQaDetail"
        //电话答疑详情
        const val RESERVE_QA_DETAIL = BASE_VIP_URL + "vipClass/answer/V1/reserveQaDetail"
        //在线答疑追问
        const val SUBMIT_ANSWER_ONLINE_CONTINUE = BASE_VIP_URL + "vipClass/answer/V1/onlineQaContinueAsk"
        //取消在线答疑追问
        const val CANCEL_ANSWER_ONLINE_DETAIL_QUESTION = BASE_VIP_URL + "vipClass/answer/V1/onlineQaCancel"
        //修改在线答疑追问
        const val SUBMIT_ANSWER_ONLINE_CONTINUE_UPDATE = BASE_VIP_URL + "vipClass/answer/V1/onlineQaUpdate"
        //在线答疑评价
        const val SUBMIT_ANSWER_ONLINE_RATE = BASE_VIP_URL + "vipClass/answer/V1/onlineSubmitQaComment"
        //取消电话答疑
        const val CANCEL_RESERVE_QA = "https://app.api.vendor.example/vipClass/answer/V1/cancelReserveQa"
        //文件上传
        const val POST_FILE = BASE_VIP_URL + "vipClass/answer/V1/fileUpload"
        //提交在线答疑
        const val SUBMIT_ANSWER_ONLINE = BASE_VIP_URL + "vipClass/answer/V1/onlineQaSubmit"
        //提交电话答疑
        const val SUBMIT_ANSWER_PHONE_CALL = BASE_VIP_URL + "vipClass/answer/V1/reserveQaSubmit"
    }

    /**
     * Groups the integer codes the server reads from the type, qaType and lightLearn parameters.
     * The method signatures take raw Int values, so the compiler does not restrict callers to
     * these constants, and any other number is sent unchanged. Being const val, the values are
     * inlined into calling code at compile time.
     */
    object Param {
        //答疑来源，1-习题，2-课程
        const val Qa_Type_Exam = 1
        /**
         * Goes into the nullable qaType form field of the exam-bank and course submit variants.
         * Retrofit leaves a field out of the body when its value is null, so passing null sends no
         * qaType key at all rather than a default. The two answer-entry variants,
         * submitAnswerOnlineNormal and submitAnswerPhoneNormal, declare no qaType parameter.
         */
        const val Qa_Type_Course = 2
        //答疑习题库科目列表类型，1-电话答疑，2-在线答疑
        const val Type_Subject_List_Phone = 1
        /**
         * Passed as the type query of getSubjectList, for example type=2 for the online subject
         * list. getAnsweredSubjectList has no type parameter and reads a separate endpoint, so
         * these codes do not apply to it, although both calls return SubjectListBean.
         */
        const val Type_Subject_List_Online = 2
        //文件上传类型, 1-文件，2-图片
        const val Type_Upload_File_File = 1
        const val Type_Upload_File_Image = 2
        //评价类型，1-高满意(好评)，2-普通满意(中评)，3-低满意(差评)
        const val Type_Rate_HIGH = 1
        /**
         * Sent as the type form field of submitAnswerOnlineRate, together with qaInfoId and a
         * content text. qaInfoId is the same key submitAnswerOnlineContinueUpdate uses, while the
         * detail, follow-up and cancel calls key on qaId instead, so the two ids are not
         * interchangeable. Every follow-up, edit, cancel and rating call replies with an
         * AnswerOnlineDetailBean.
         */
        const val Type_Rate_Normal = 2
        /**
         * Codes run opposite to satisfaction: 1 is the highest rating and 3 the lowest. Sorting
         * ratings by ascending code therefore puts the best first, and a larger number means a
         * worse rating.
         */
        const val Type_Rate_Low = 3
        //0-否,1-是
        const val LIGHT_LEARN_IS = 1
        /**
         * lightLearn is a non-null Int in all eight exam-bank and course variants of both
         * channels, so unlike their nullable fields it is always written. For example,
         * submitAnswerOnlineCourse with LIGHT_LEARN_IS_NOT and every nullable argument null still
         * sends lightLearn=0. The EasyLearn variants add kpIds and kpNames. The course EasyLearn
         * variants send handoutId, where the plain course variants send handoutDetailId and time.
         */
        const val LIGHT_LEARN_IS_NOT = 0
    }
    //答疑首页
    @GET(URL.GET_ANSWER_HOME)
    fun getAnswerHome(@Query("userId") userId: String,
                      @Query("itemId") itemId: String,
                      @Query("examId") examId: String): Observable<BaseBean<AnswerHomeBean>>

    //答疑习题库科目列表
    @GET(URL.GET_ANSWER_SUBJECT_LIST)
    fun getSubjectList(@Query("userId") userId: String,
                            @Query("itemId") itemId: String,
                            @Query("examId") examId: String,
                            @Query("type") type: Int): Observable<BaseBean<SubjectListBean>>

    //答疑习题库科目列表
    @GET(URL.GET_ANSWERED_SUBJECT_LIST)
    fun getAnsweredSubjectList(@Query("userId") userId: String,
                       @Query("itemId") itemId: String,
                       @Query("examId") examId: String): Observable<BaseBean<SubjectListBean>>

    //获取电话答疑列表
    @GET(URL.REVERSE_QA_RECORD)
    fun getAnswerPhoneList(@Query("userId") userId: String,
                      @Query("examId") examId: String,
                      @Query("itemId") itemId: String,
                      @Query("subjectId") subjectId: String,
                      @Query("pageNo") pageNo: Int,
                      @Query("pageSize") pageSize: Int): Observable<BaseBean<BasePageResponseBean<AnswerPhoneListItemBean>>>

    //可预约时间段
    @GET(URL.GET_ANSWER_ADD_ENABLE_DATE)
    fun getAnswerPhoneEnableDate(@Query("userId") userId: String,
                                 @Query("itemId") itemId: String,
                                 @Query("examId") examId: String,
                                 @Query("subjectId") subjectId: String): Observable<BaseBean<AnswerEnableDateBean>>

    //剩余预约次数
    @GET(URL.GET_ANSWER_PHONE_SURPLUS_COUNT)
    fun getAnswerPhoneSurplusCount(@Query("userId") userId: String,
                                   @Query("itemId") itemId: String,
                                   @Query("examId") examId: String): Observable<BaseBean<AnswerPhoneSurplusCountBean>>

    //在线答疑列表
    @GET(URL.GET_ANSWER_ONLINE_LIST)
    fun getAnswerOnlineList(@Query("userId") userId: String,
                      @Query("itemId") itemId: String,
                      @Query("subjectId") subjectId: String,
                      @Query("examId") examId: String,
                      @Query("pageNo") pageNo: Int,
                      @Query("pageSize") pageSize: Int): Observable<BaseBean<BasePageResponseBean<AnswerOnlineListBean.ListBean>>>

    //在线答疑详情
    @GET(URL.GET_ANSWER_ONLINE_DETAIL)
    fun getAnswerOnlineDetail(@Query("userId") userId: String,
                              @Query("qaId") qaId: String): Observable<BaseBean<AnswerOnlineDetailBean>>

    //在线答疑追问
    @FormUrlEncoded
    @POST(URL.SUBMIT_ANSWER_ONLINE_CONTINUE)
    fun submitAnswerOnlineContinue(@Field("userId") memberId: String,
                              @Field("content") content: String,
                              @Field("picUrlArr") picUrlArr: String,
                              @Field("qaId") qaId: String): Observable<BaseBean<AnswerOnlineDetailBean>>

    //取消追答
    @GET(URL.CANCEL_ANSWER_ONLINE_DETAIL_QUESTION)
    fun cancelAnswerOnlineDetailQuestion(@Query("userId") userId: String,
                                         @Query("qaId") qaId: String): Observable<BaseBean<AnswerOnlineDetailBean>>

    //修改追问
    @FormUrlEncoded
    @POST(URL.SUBMIT_ANSWER_ONLINE_CONTINUE_UPDATE)
    fun submitAnswerOnlineContinueUpdate(@Field("userId") userId: String, @Field("content") content: String,
                                         @Field("picUrlArr") picUrlArr: String,
                                         @Field("qaInfoId") qaInfoId: String): Observable<BaseBean<AnswerOnlineDetailBean>>

    //在线答疑评价
    @FormUrlEncoded
    @POST(URL.SUBMIT_ANSWER_ONLINE_RATE)
    fun submitAnswerOnlineRate(@Field("userId") userId: String, @Field("qaInfoId") qaInfoId: String,
                               @Field("type") type: Int,
                               @Field("content") content: String): Observable<BaseBean<AnswerOnlineDetailBean>>

    //电话答疑详情
    @GET(URL.RESERVE_QA_DETAIL)
    fun getAnswerPhoneDetail(@Query("userId") userId: String, @Query("qaId") qaId: String): Observable<BaseBean<AnswerPhoneDetailBean>>

    //取消电话答疑
    @GET(URL.CANCEL_RESERVE_QA)
    fun cancelReserveQa(@Query("userId") userId: String,
                        @Query("qaId") qaId: String): Observable<BaseBean<Any>>

    //文件上传
    @Multipart
    @POST(URL.POST_FILE)
    fun postFile(@Part files: List<MultipartBody.Part>): Observable<BaseBean<List<ImageResultBean>>>


    /**
     * 提交在线答疑
     */
    //提交在线答疑-答疑入口
    @FormUrlEncoded
    @POST(URL.SUBMIT_ANSWER_ONLINE)
    fun submitAnswerOnlineNormal(@Field("itemId") itemId: String?,
                                 @Field("examId") examId: String?,
                                 @Field("userId") userId: String?,
                                 @Field("subjectId") subjectId: String?,
                                 @Field("content") content: String?,
                                 @Field("picUrlArr") picUrlArr: String?): Observable<BaseBean<String>>

    //提交在线答疑-习题库
    @FormUrlEncoded
    @POST(URL.SUBMIT_ANSWER_ONLINE)
    fun submitAnswerOnlineExam(@Field("itemId") itemId: String?,
                                 @Field("examId") examId: String?,
                                 @Field("userId") userId: String?,
                                 @Field("subjectId") subjectId: String?,
                                 @Field("content") content: String?,
                                 @Field("picUrlArr") picUrlArr: String?,
                                 @Field("sSubjectId") sSubjectId: String?,
                                 @Field("paperId") paperId: String?,
                                 @Field("questionTypeId") questionTypeId: String?,
                                 @Field("questionTypeName") questionTypeName: String?,
                                 @Field("questionNum") questionNum: String?,
                                 @Field("questionId") questionId: String?,
                               @Field("lightLearn") lightLearn: Int,
                               @Field("qaType") qaType: Int?): Observable<BaseBean<String>>

    //提交在线答疑-轻快学-习题库
    @FormUrlEncoded
    @POST(URL.SUBMIT_ANSWER_ONLINE)
    fun submitAnswerOnlineExamEasyLearn(@Field("itemId") itemId: String?,
                               @Field("examId") examId: String?,
                               @Field("userId") userId: String?,
                               @Field("subjectId") subjectId: String?,
                               @Field("content") content: String?,
                               @Field("picUrlArr") picUrlArr: String?,
                               @Field("sSubjectId") sSubjectId: String?,
                               @Field("questionId") questionId: String?,
                               @Field("questionTypeId") questionTypeId: String?,
                               @Field("questionTypeName") questionTypeName: String?,
                               @Field("kpIds") kpId: String?,
                               @Field("kpNames") kpName: String?,
                               @Field("lightLearn") lightLearn: Int,
                               @Field("qaType") qaType: Int?): Observable<BaseBean<String>>

    //提交在线答疑-课程
    @FormUrlEncoded
    @POST(URL.SUBMIT_ANSWER_ONLINE)
    fun submitAnswerOnlineCourse(@Field("itemId") itemId: String?,
                                 @Field("examId") examId: String?,
                                 @Field("userId") userId: String?,
                                 @Field("subjectId") subjectId: String?,
                                 @Field("content") content: String?,
                                 @Field("picUrlArr") picUrlArr: String?,
                                 @Field("sSubjectId") sSubjectId: String?,
                                 @Field("courseId") courseId: String?,
                                 @Field("courseName") courseName: String?,
                                 @Field("lectureId") lectureId: String?,
                                 @Field("lectureName") lectureName: String?,
                                 @Field("time") time: String?,
                                 @Field("handoutDetailId") handoutDetailId: String?,
                                 @Field("lightLearn") lightLearn: Int,
                                 @Field("qaType") qaType: Int?): Observable<BaseBean<String>>

    //提交在线答疑-轻快学-课程
    @FormUrlEncoded
    @POST(URL.SUBMIT_ANSWER_ONLINE)
    fun submitAnswerOnlineCourseEasyLearn(@Field("itemId") itemId: String?,
                                 @Field("examId") examId: String?,
                                 @Field("userId") userId: String?,
                                 @Field("subjectId") subjectId: String?,
                                 @Field("content") content: String?,
                                 @Field("picUrlArr") picUrlArr: String?,
                                 @Field("sSubjectId") sSubjectId: String?,
                                 @Field("courseId") courseId: String?,
                                 @Field("courseName") courseName: String?,
                                 @Field("lightLearn") lightLearn: Int,
                                 @Field("handoutId") handoutId: String?,
                                 @Field("kpIds") kpId: String?,
                                 @Field("kpNames") kpName: String?,
                                 @Field("lectureId") lectureId: String?,
                                 @Field("lectureName") lectureName: String?,
                                 @Field("qaType") qaType: Int?): Observable<BaseBean<String>>

    /**
     * 提交电话答疑
     */
    //提交电话答疑-答疑入口
    @FormUrlEncoded
    @POST(URL.SUBMIT_ANSWER_PHONE_CALL)
    fun submitAnswerPhoneNormal(@Field("itemId") itemId: String?,
                                 @Field("examId") examId: String?,
                                 @Field("memberId") userId: String?,
                                 @Field("subjectId") subjectId: String?,
                                 @Field("reserveDateStr") reserveDateStr: String?,
                                 @Field("reserveDatetimeStart") reserveDatetimeStart: String?,
                                 @Field("reserveDatetimeEnd") reserveDatetimeEnd: String?,
                                 @Field("reservePhone") reservePhone: String?,
                                 @Field("title") title: String?,
                                 @Field("content") content: String?,
                                 @Field("picUrlArr") picUrlArr: String?): Observable<BaseBean<String>>

    //提交电话答疑-习题库
    @FormUrlEncoded
    @POST(URL.SUBMIT_ANSWER_PHONE_CALL)
    fun submitAnswerPhoneExam(@Field("itemId") itemId: String?,
                               @Field("examId") examId: String?,
                               @Field("memberId") userId: String?,
                               @Field("subjectId") subjectId: String?,
                               @Field("reserveDateStr") reserveDateStr: String?,
                               @Field("reserveDatetimeStart") reserveDatetimeStart: String?,
                               @Field("reserveDatetimeEnd") reserveDatetimeEnd: String?,
                               @Field("reservePhone") reservePhone: String?,
                               @Field("title") title: String?,
                               @Field("content") content: String?,
                               @Field("picUrlArr") picUrlArr: String?,
                               @Field("sSubjectId") sSubjectId: String?,
                               @Field("paperId") paperId: String?,
                               @Field("questionTypeId") questionTypeId: String?,
                               @Field("questionTypeName") questionTypeName: String?,
                               @Field("questionNum") questionNum: String?,
                               @Field("questionId") questionId: String?,
                               @Field("lightLearn") lightLearn: Int,
                               @Field("qaType") qaType: Int?): Observable<BaseBean<String>>

    //提交电话答疑-轻快学-习题库
    @FormUrlEncoded
    @POST(URL.SUBMIT_ANSWER_PHONE_CALL)
    fun submitAnswerPhoneExamEasyLearn(@Field("itemId") itemId: String?,
                              @Field("examId") examId: String?,
                              @Field("memberId") userId: String?,
                              @Field("subjectId") subjectId: String?,
                              @Field("reserveDateStr") reserveDateStr: String?,
                              @Field("reserveDatetimeStart") reserveDatetimeStart: String?,
                              @Field("reserveDatetimeEnd") reserveDatetimeEnd: String?,
                              @Field("reservePhone") reservePhone: String?,
                              @Field("title") title: String?,
                              @Field("content") content: String?,
                              @Field("picUrlArr") picUrlArr: String?,
                              @Field("sSubjectId") sSubjectId: String?,
                              @Field("questionId") questionId: String?,
                              @Field("questionTypeId") questionTypeId: String?,
                              @Field("questionTypeName") questionTypeName: String?,
                              @Field("kpIds") kpId: String?,
                              @Field("kpNames") kpName: String?,
                              @Field("lightLearn") lightLearn: Int,
                              @Field("qaType") qaType: Int?): Observable<BaseBean<String>>

    //提交电话答疑-课程
    @FormUrlEncoded
    @POST(URL.SUBMIT_ANSWER_PHONE_CALL)
    fun submitAnswerPhoneCourse(@Field("itemId") itemId: String?,
                                @Field("examId") examId: String?,
                                @Field("memberId") userId: String?,
                                @Field("subjectId") subjectId: String?,
                                @Field("reserveDateStr") reserveDateStr: String?,
                                @Field("reserveDatetimeStart") reserveDatetimeStart: String?,
                                @Field("reserveDatetimeEnd") reserveDatetimeEnd: String?,
                                @Field("reservePhone") reservePhone: String?,
                                @Field("title") title: String?,
                                @Field("content") content: String?,
                                @Field("picUrlArr") picUrlArr: String?,
                                @Field("sSubjectId") sSubjectId: String?,
                                @Field("courseId") courseId: String?,
                                @Field("courseName") courseName: String?,
                                @Field("lectureId") lectureId: String?,
                                @Field("lectureName") lectureName: String?,
                                @Field("time") time: String?,
                                @Field("handoutDetailId") handoutDetailId: String?,
                                @Field("lightLearn") lightLearn: Int,
                                @Field("qaType") qaType: Int?): Observable<BaseBean<String>>

    //提交电话答疑-轻快学-课程
    @FormUrlEncoded
    @POST(URL.SUBMIT_ANSWER_PHONE_CALL)
    fun submitAnswerPhoneCourseEasyLearn(@Field("itemId") itemId: String?,
                                @Field("examId") examId: String?,
                                @Field("memberId") userId: String?,
                                @Field("subjectId") subjectId: String?,
                                @Field("reserveDateStr") reserveDateStr: String?,
                                @Field("reserveDatetimeStart") reserveDatetimeStart: String?,
                                @Field("reserveDatetimeEnd") reserveDatetimeEnd: String?,
                                @Field("reservePhone") reservePhone: String?,
                                @Field("title") title: String?,
                                @Field("content") content: String?,
                                @Field("picUrlArr") picUrlArr: String?,
                                @Field("sSubjectId") sSubjectId: String?,
                                @Field("courseId") courseId: String?,
                                @Field("courseName") courseName: String?,
                                @Field("lightLearn") lightLearn: Int,
                                @Field("handoutId") handoutId: String?,
                                @Field("kpIds") kpId: String?,
                                @Field("kpNames") kpName: String?,
                                @Field("lectureId") lectureId: String?,
                                @Field("lectureName") lectureName: String?,
                                @Field("qaType") qaType: Int?): Observable<BaseBean<String>>
}
