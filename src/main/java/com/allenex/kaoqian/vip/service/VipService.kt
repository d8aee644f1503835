/*
 * Declares the Retrofit API for the vip area. Four GET endpoints are built from one shared base
 * address, and each returns an RxJava Observable of BaseBean wrapping its response bean. A fifth
 * call streams a download from any full URL. Retrofit turns each annotated argument into a query
 * parameter on the request.
 */
package com.allenex.kaoqian.vip.service

import com.allenex.kaoqian.lib.communication.bean.BaseBean
import com.allenex.kaoqian.vip.bean.HomeNoticeBean
import com.allenex.kaoqian.vip.bean.VipHomeYouWannaListBean
import com.allenex.kaoqian.vip.bean.VipModuleListBean
import com.allenex.kaoqian.vip.bean.VipStatusBean
import io.reactivex.Flowable
import io.reactivex.Observable
import okhttp3.ResponseBody
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Query
import retrofit2.http.Streaming
import retrofit2.http.Url

interface VipService {

    object URL {

        /**
         * Every endpoint constant is concatenated from this value when the code is compiled, so
         * changing it moves all four endpoints together.
         */
        private const val BASE_VIP_URL = "https://app.api.edu-platform.example/"

        const val GET_VIP_STATUS = BASE_VIP_URL + "vipClass/index/V1/vipStatus"

        const val GET_VIP_HOME_MODULE = BASE_VIP_URL + "vipClass/index/V1/iconList"

        const val GET_VIP_HOME_NOTICE = BASE_VIP_URL + "vipClass/answer/V1/index"

        const val GET_VIP_HOME_YOU_WANNA = BASE_VIP_URL + "vipClass/index/V1/youWant"

    }

    /**
     * Integer codes 1, 2 and 3. They share the Int type of the type query argument of
     * getVipHomeYouWanna.
     */
    object Param {

        const val Type_You_Wanna_Course = 1

        const val Type_You_Wanna_Exam = 2

        const val Type_You_Wanna_Other = 3

    }

    @GET(URL.GET_VIP_HOME_MODULE)
    fun getVipHomeModule(
            @Query("itemId") itemId: String,
            @Query("examId") examId: String
    ): Observable<BaseBean<VipModuleListBean>>

    @GET(URL.GET_VIP_HOME_NOTICE)
    fun getVipHomeNotice(
            @Query("userId") userId: String,
            @Query("itemId") itemId: String,
            @Query("examId") examId: String
    ): Observable<BaseBean<HomeNoticeBean>>

    @GET(URL.GET_VIP_HOME_YOU_WANNA)
    fun getVipHomeYouWanna(
            @Query("userId") userId: String,
            @Query("examId") examId: String,
            @Query("itemId") itemId: String,
            @Query("type") type: Int,
            @Query("contentId") contentId: String?
    ): Observable<BaseBean<VipHomeYouWannaListBean>>

    /**
     * itemIds is sent as one String, exactly as the caller formats it.
     */
    @GET(URL.GET_VIP_STATUS)
    fun getVipStatus(
            @Query("memberId") memberId: String,
            @Query("examId") examId: String,
            @Query("itemIds") itemIds: String
    ): Observable<BaseBean<VipStatusBean>>

    /**
     * 下载大文件
     */
    @Streaming
    @GET
    fun downloadVideo(@Url url: String): Flowable<Response<ResponseBody>>
}
