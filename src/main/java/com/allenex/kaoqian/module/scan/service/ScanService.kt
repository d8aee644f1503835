/*
 * Declares the Retrofit GET endpoints for the scan module, each returning an RxJava Observable of
 * a BaseBean wrapper. The three account-login calls send the same tokenId and status query pair,
 * and the course-config and URL-decoding calls return typed payloads. Each path is a relative
 * constant in the companion object, so it is resolved against the Retrofit base URL.
 */
package com.allenex.kaoqian.module.scan.service

import com.allenex.kaoqian.lib.communication.bean.BaseBean
import com.allenex.kaoqian.module.scan.bean.QRCodeCourseConfig

import io.reactivex.Observable

import retrofit2.http.GET
import retrofit2.http.Query

/**
 * describe：Scan模块接口
 *
 */
interface ScanService {

    /**
     * 账号登录扫码授权
     */
    @GET(SCAN_ACCOUNT_LOGIN_AUTHORIZE)
    fun authorizeAccountLogin(@Query("tokenId") tokenId: String, @Query("status") status: String): Observable<BaseBean<Any>>

    /**
     * 账号登录IP限制
     */
    @GET(SCAN_ACCOUNT_IP_VERIFICATION)
    fun verificationAccountIp(@Query("tokenId") tokenId: String, @Query("status") status: String): Observable<BaseBean<Any>>

    /**
     * 课程配置接口
     */
    @GET(SCAN_COURSE_CONFIG)
    fun getCourseConfig(@Query("examId") examId: String,@Query("couponType")couponType:String): Observable<BaseBean<QRCodeCourseConfig>>

    /**
     * 解析二维码接口
     */
    @GET(SCAN_DECODE_URL)
    fun getDecodeUrlResult(@Query("pUrl") url: String): Observable<BaseBean<String>>

    /**
     * Sends the scanned tokenId with a status value and returns an untyped body, like the two
     * login calls above.
     */
    @GET(SCAN_UPDATE_QRCODE_STATUS)
    fun updateQRCodeStatus(@Query("tokenId") tokenId: String, @Query("status") status: String): Observable<BaseBean<Any>>

    /**
     * Paths have no leading slash, so Retrofit appends them to the base URL's path rather than to
     * the host root.
     */
    companion object {
        /**
         * 账号登录扫码授权
         */
        const val SCAN_ACCOUNT_LOGIN_AUTHORIZE = "qrcodeApi/code/V1/authorizeLogin"

        /**
         * 账号登录IP限制
         */
        const val SCAN_ACCOUNT_IP_VERIFICATION = "qrcodeApi/code/V1/validateLogin"

        /**
         * 课程配置接口
         */
        const val SCAN_COURSE_CONFIG = "qrcodeApi/code/V1.1/getQrcodeCourseListByExam"


        /**
         * 解析二维码接口
         */
        const val SCAN_DECODE_URL_TEST = "http://mock-api.example/mock/43/cloudclass/api/qrcodeApi/code/V1.3/decodeUrl"
        // The relative path is resolved against the base URL, whereas an absolute URL in an
        // annotation would replace the base URL entirely.
        const val SCAN_DECODE_URL = "qrcodeApi/code/V1.4/decodeUrl"

        /**
         * 扫码核销接口
         */
        const val SCAN_UPDATE_QRCODE_STATUS = "qrcodeApi/code/V1/updateQrcodeStatus"
    }
}
