/*
 * Retrofit service interface declaring the GET endpoints of the download module: course lecture
 * download info and lists, material subject, type and paged lists, material download records,
 * live-replay tokens, download addresses and lists, and expiry-authority checks for courses and
 * live courses. Each method maps its arguments to query parameters and returns an RxJava
 * Observable of a response wrapper. Most calls use BaseBean; the two live-server calls use
 * BaseLiveBean. The endpoint paths are constants in the companion object that the annotations
 * reference, so changing a path only means editing its constant.
 */
package com.allenex.kaoqian.module.download.service

import com.allenex.kaoqian.lib.communication.bean.BaseBean
import com.allenex.kaoqian.lib.communication.bean.BasePageResponseBean
import com.allenex.kaoqian.module.download.bean.BaseLiveBean
import com.allenex.kaoqian.module.download.bean.DocumentationSSubjectItem
import com.allenex.kaoqian.module.download.bean.DocumentationTypeList
import com.allenex.kaoqian.module.download.bean.LiveReviewDownloadList
import com.allenex.kaoqian.module.download.bean.Token
import com.allenex.lib.db.bean.CoursePlayerInfoBean
import com.allenex.lib.db.bean.DocumentationDownloadInfoBean
import com.allenex.lib.db.bean.LiveReviewPlayerInfoBean
import com.allenex.lib.db.bean.VideoExpireAuthority

import io.reactivex.Observable

import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.Query
import retrofit2.http.QueryMap

interface DownloadService {

    /**
     * 课程下载信息
     */
    @GET(COURSE_DOWNLOAD_INFO)
    fun getCourseDownloadInfo(@Query("lectureId") lectureId: String): Observable<BaseBean<CoursePlayerInfoBean>>

    /**
     * 课程下载列表
     */
    @GET(COURSE_DOWNLOAD_LIST)
    fun getCourseDownloadList(@Query("courseId") courseId: String): Observable<BaseBean<String>>

    /**
     * 资料下载记录
     */

    @GET(DOCUMENTATION_DOWNLOAD_RECORD)
    fun documentationDownloadRecord(@Query("datumId") datumId: String): Observable<BaseBean<String>>

    /**
     * 获取资料科目列表（包含二级科目信息）
     */
    @GET(DOCUMENTATION_MATERIAL_SSUBJECT_LIST)
    fun getMaterialSSubjectList(@Query("subjectId") subjectId: String): Observable<BaseBean<List<DocumentationSSubjectItem>>>

    /**
     * 获取资料类型列表
     */
    @GET(DOCUMENTATION_MATERIAL_TYPE_LIST)
    fun getMaterialTypeList(@Query("subjectId") subjectId: String, @Query("sSubjectId") sSubjectId: String): Observable<BaseBean<DocumentationTypeList>>

    /**
     * 获取资料列表数据
     */
    @GET(DOCUMENTATION_MATERIAL_LIST)
    fun getMaterialList(
        @Query("sSubjectId") sSubjectId: String,
        @Query("datumTypeId") datumTypeId: Int,
        @Query("pageNo") pageNo: Int,
        @Query("pageSize") pageSize: Int
    ): Observable<BaseBean<BasePageResponseBean<DocumentationDownloadInfoBean>>>

    /**========================================  课程下载  ========================================*/
    @GET(COURSE_VALIDATE_AUTHORITY)
    fun validateCourseExpireAuthority(@Query("courseIds") courseIds: String): Observable<BaseBean<List<VideoExpireAuthority>>>


    /**========================================  直播回放下载  ========================================*/
    /**
     * Token
     */
    @Headers("isIntercept: false")
    @GET(LIVE_TOKEN)
    fun getLiveToken(@QueryMap parameters: Map<String, String>): Observable<BaseLiveBean<Token>>

    /**
     * 直播回访下载地址
     */
    @Headers("isIntercept: false")
    @GET(LIVE_REVIEW_DOWNLOAD_INFO)
    fun getLiveReviewDownloadInfo(@QueryMap parameters: Map<String, String>): Observable<BaseLiveBean<LiveReviewPlayerInfoBean>>

    /**
     * 直播下载列表
     */
    @GET(LIVE_REVIEW_DOWNLOAD_LIST)
    fun getLiveReviewDownloadList(@Query("liveCourseId") liveCourseId: String): Observable<BaseBean<LiveReviewDownloadList>>

    /**
     * 课程过期验证
     */
    @GET(LIVE_REVIEW_VALIDATE_AUTHORITY)
    fun validateLiveExpireAuthority(@Query("liveCourseIds") liveCourseIds: String): Observable<BaseBean<List<VideoExpireAuthority>>>

    /**
     * Retrofit resolves relative constants against the base URL set where the service is built,
     * while absolute ones bypass that base URL.
     */
    companion object {

        /**
         * 直播
         */
        const val LIVE_REVIEW_DOWNLOAD_INFO = "https://live-api.example/interface/v1/live/review"
        // These live list and authority endpoints are relative paths resolved against the base
        // URL, unlike the two absolute live-server addresses beside them.
        const val LIVE_REVIEW_DOWNLOAD_LIST = "courseApi/clive/V1/liveNumberList"
        const val LIVE_REVIEW_VALIDATE_AUTHORITY = "courseApi/clive/V1/validateLiveCoursesAuthority"
        // This is an absolute URL, so Retrofit sends the token request to this host rather than
        // the base URL; LIVE_REVIEW_DOWNLOAD_INFO works the same way.
        const val LIVE_TOKEN = "https://live-api.example/interface/v1/auth/token"


        /**
         * 课程
         */
        const val COURSE_DOWNLOAD_INFO = "courseApi/cdownload/V1/courseDownloadInfo"
        const val COURSE_DOWNLOAD_LIST = "courseApi/course/V1/lectureInfos"
        const val COURSE_VALIDATE_AUTHORITY = "courseApi/cdownload/V1/validateCourseAuthority"
        // This path starts with a slash, so it resolves from the host root and drops any path
        // segment the base URL carries, unlike the slash-less course paths above.
        const val DOCUMENTATION_DOWNLOAD_RECORD = "/materialApi/download/V1/saveDownloadRecord" //资料下载记录

        /**
         * 资料
         */
        const val DOCUMENTATION_MATERIAL_LIST = "/materialApi/download/V1/materialList"
        // Unlike its two neighbours, this path has no leading slash; the two forms reach the same
        // address only when the base URL has no path beyond the host.
        const val DOCUMENTATION_MATERIAL_SSUBJECT_LIST = "materialApi/download/V1/getSSubjectList"
        const val DOCUMENTATION_MATERIAL_TYPE_LIST = "/materialApi/download/V1/materialTypeList"

    }

}
