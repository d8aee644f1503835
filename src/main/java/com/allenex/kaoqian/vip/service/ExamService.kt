/*
 * Declares two GET requests for the monthly exam screen, each returned as an RxJava Observable of
 * BaseBean: a subject list per user, item and exam, and a paper list per user, item and subject.
 */
package com.allenex.kaoqian.vip.service

import com.allenex.kaoqian.lib.communication.bean.BaseBean
import com.allenex.kaoqian.lib.communication.home.bean.SubjectListBean
import com.allenex.kaoqian.vip.bean.MonthExamPaperListResponse

import io.reactivex.Observable

import retrofit2.http.GET
import retrofit2.http.Query

interface ExamService {

    object URL {
        /**
         * Public, and concatenated directly inside each annotation; both operands are constants,
         * so the joined address is still a compile-time constant the annotation accepts.
         */
        const val BASE_VIP_URL = "https://app.api.vendor.example/"
    }

    /**
     * 月考页面科目列表
     */
    @GET(URL.BASE_VIP_URL + "vipClass/exam/V1/monthSubjectList")
    fun getExamSubjectList(@Query("userId") userId: String,
                           @Query("itemId") itemId: String,
                           @Query("examId") examId: String) : Observable<BaseBean<ArrayList<SubjectListBean.Subject>>>

    /**
     * 月考列表
     */
    @GET(URL.BASE_VIP_URL + "vipClass/exam/V1/monthExamList")
    fun getMonthExamList(@Query("userId") userId: String,
                         @Query("itemId") itemId: String,
                         @Query("subjectId") subjectId: String) : Observable<BaseBean<MonthExamPaperListResponse>>

}
