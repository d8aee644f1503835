/*
 * Declares the study-plan and weekly-report requests as Retrofit GET calls, each returning an
 * RxJava Observable of the reply wrapped in BaseBean. Every call carries userId, and most also
 * carry itemId and examId. The day list narrows to a currentDate string, the print address to
 * integer year and month, and the two report-detail calls key on reportId. The update-tip and
 * report lists page with pageNo and pageSize, and courseUpdateStatus is addressed by a numeric id
 * and type.
 */
package com.allenex.kaoqian.vip.service

import com.allenex.kaoqian.lib.communication.bean.BaseBean
import com.allenex.kaoqian.vip.schedule.bean.ScheduleListItemBean
import com.allenex.kaoqian.vip.schedule.bean.ScheduleMainItemBean
import com.allenex.kaoqian.vip.schedule.bean.ScheduleStudyPlanBean
import com.allenex.kaoqian.vip.schedule.bean.UpdateRecordListSuperBean
import com.allenex.kaoqian.vip.schedule.bean.WeekReportDetailBean
import com.allenex.kaoqian.vip.schedule.bean.WeekReportDetailExamBean
import com.allenex.kaoqian.vip.schedule.bean.WeeklyListSuperBean

import io.reactivex.Observable

import retrofit2.http.GET
import retrofit2.http.Query

/**
 * All addresses are absolute, so the Retrofit base URL does not affect these calls. Each
 * Observable sends its request only on subscription, and again for every further subscriber.
 */
interface ScheduleService {

    /**
     * Each endpoint is a const val so it can sit in an annotation, which takes only compile-time
     * constants; each is BASE_VIP_URL plus a path under vipClass/course/V1.
     */
    object URL {
        /**
         * Private and separate from the copies in AnswerService and ExamService, so editing it
         * changes only the nine addresses below.
         */
        private const val BASE_VIP_URL = "https://app.api.vendor.example/"
        const val PLAN_LIST = BASE_VIP_URL + "vipClass/course/V1/studyPlanList"
        const val PLAN_STATUS_LIST_BY_RANGE = BASE_VIP_URL + "vipClass/course/V1/getPlanStatusListByRange"
        const val COURSE_DAY_PLAN_LIST = BASE_VIP_URL + "vipClass/course/V1/courseDayPlanList"
        const val COURSE_PLAN_PRINT_ADDRESS = BASE_VIP_URL + "vipClass/course/V1/coursePlanPrintAddress"
        const val COURSE_PLAN_UPDATE_TIP_LIST = BASE_VIP_URL + "vipClass/course/V1/coursePlanUpdateTipList"
        const val COURSE_UPDATE_STATUS = BASE_VIP_URL + "vipClass/course/V1/courseUpdateStatus"
        const val WEEK_REPORT_LIST = BASE_VIP_URL + "vipClass/course/V1/weekReportList"
        const val WEEK_REPORT_DETAIL = BASE_VIP_URL + "vipClass/course/V1/weekReportDetail"
        const val WEEK_REPORT_DETAIL_EXAM_RECORD = BASE_VIP_URL + "vipClass/course/V1/weekReportDetailExamRecord"
    }

    /**
     * 学习计划首页
     */
    @GET(URL.PLAN_LIST)
    fun getPlanList(@Query("userId") userId: String, @Query("itemId") itemId: String,
                    @Query("examId") examId: String): Observable<BaseBean<ScheduleStudyPlanBean>>
    /**
     * 获取每天的计划状态列表
     */
    @GET(URL.PLAN_STATUS_LIST_BY_RANGE)
    fun getPlanStatusListByRange(@Query("userId") userId: String, @Query("itemId") itemId: String, @Query("examId") examId:String): Observable<BaseBean<List<ScheduleMainItemBean>>>

    /**
     * 获取当天的课程列表
     */
    @GET(URL.COURSE_DAY_PLAN_LIST)
    fun courseDayPlanList(@Query("userId") userId: String,
                          @Query("itemId") itemId: String,
                          @Query("examId") examId:String,
                          @Query("currentDate") currentDate: String): Observable<BaseBean<List<ScheduleListItemBean>>>

    /**
     * Sends year and month as separate integer queries, rather than the single date string
     * courseDayPlanList takes; the reply payload is one String.
     */
    @GET(URL.COURSE_PLAN_PRINT_ADDRESS)
    fun getCoursePlanPrintAddress(@Query("userId") userId: String,
                              @Query("itemId") itemId: String,
                              @Query("examId") examId:String,
                              @Query("year") year: Int,
                              @Query("month") month: Int): Observable<BaseBean<String>>

    /**
     * Pages with pageNo and pageSize like getWeekReportList, but returns its own
     * UpdateRecordListSuperBean instead of a BasePageResponseBean.
     */
    @GET(URL.COURSE_PLAN_UPDATE_TIP_LIST)
    fun getCoursePlanUpdateTipList(@Query("userId") userId: String,
                                   @Query("itemId") itemId: String,
                                   @Query("examId") examId: String,
                                   @Query("pageNo") pageNo: Int,
                                   @Query("pageSize") pageSize: Int): Observable<BaseBean<UpdateRecordListSuperBean>>

    /**
     * The only call here without itemId or examId: the target is chosen by the Long id together
     * with the Int type. The payload is BaseBean<Any>, so callers have no typed data to read.
     */
    @GET(URL.COURSE_UPDATE_STATUS)
    fun courseUpdateStatus(@Query("userId") userId: String,
                           @Query("type") type: Int,
                           @Query("id") id: Long): Observable<BaseBean<Any>>

    /**
     * 学习报告
     */
    @GET(URL.WEEK_REPORT_LIST)
    fun getWeekReportList(@Query("userId") userId: String,
                          @Query("itemId") itemId: String,
                          @Query("examId") examId:String,
                          @Query("pageNo") pageNo: Int,
                          @Query("pageSize") pageSize: Int): Observable<BaseBean<WeeklyListSuperBean>>

    /**
     * Keys on itemId and reportId without examId. getWeekReportDetailExamRecord takes the same
     * three queries against its own endpoint, so one reportId can fetch both.
     */
    @GET(URL.WEEK_REPORT_DETAIL)
    fun getWeekReportDetail(@Query("userId") userId: String,
                         @Query("itemId") itemId: String,
                         @Query("reportId") reportId:String): Observable<BaseBean<WeekReportDetailBean>>

    @GET(URL.WEEK_REPORT_DETAIL_EXAM_RECORD)
    fun getWeekReportDetailExamRecord(@Query("userId") userId: String,
                        @Query("itemId") itemId: String,
                        @Query("reportId") reportId:String): Observable<BaseBean<WeekReportDetailExamBean>>
}
