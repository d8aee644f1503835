/*
 * Declares the Retrofit endpoints the player uses to load play data, report watch records, send
 * subtitle corrections and manage course favourites. Each method returns an RxJava Observable
 * wrapping the decoded reply in one of two envelope types, BaseBean or BaseVmsBean. The path
 * strings are constants because annotation values must be compile-time constants. Relative paths
 * resolve against the Retrofit base URL, while the full URLs replace it, so those calls reach
 * their own host whatever base URL is configured.
 */
package com.allenex.lib.player.api;

import com.allenex.kaoqian.lib.communication.bean.BaseBean;
import com.allenex.kaoqian.lib.communication.bean.BaseVmsBean;
import com.allenex.lib.db.bean.CoursePlayerInfoBean;
import com.allenex.lib.db.bean.LiveReviewPlayerInfoBean;
import com.allenex.lib.db.entity.CourseClickLearn;
import com.allenex.lib.db.entity.VideoProtect;
import com.allenex.lib.player.bean.EasyLearnVideoInfoBean;
import com.allenex.lib.player.vod.dataSource.bean.TeacherPlayerInfoBean;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

public interface PlayerService {

    //播放器
    //视频信息接口
    String getCoursePlayerInfo = "/courseApi/course/V1/getPlayInfo";

    //上传 视频播放 学习记录
    String uploadCourseRecord = "/courseApi/crecord/V1/saveListenRecord";

    //课程纠错字幕
    String subtitleCorrect = "/courseApi/course/V1/subtitleCorrect";

    //课程收藏
    String addCourseCollect = "/courseApi/course/V1/collect";

    //获取课程是否收藏状态
    String getCourseIsCollect = "/courseApi/course/V1/ifCancleCollect";

    //取消收藏
    String cancelCourseCollect = "/courseApi/course/V1/cancleCollect";

    //查询老师随堂讲解
    String getCourseClickLearnDetail = "/courseApi/course/V1/getClickLearning";

    @GET(getCourseClickLearnDetail)
    Observable<BaseBean<List<CourseClickLearn>>> getCourseClickLearnDetail(@Query("lectureId") String lectureId);

    //展示了随堂讲解内容的接口
    String showClickLearningRecord = "/courseApi/course/V1/getClickLearning";

    /**
     * Uses the same path value as getCourseClickLearnDetail but also sends userId and
     * clickLearningId, and decodes its data only as a String.
     */
    @GET(showClickLearningRecord)
    Observable<BaseBean<String>> showClickLearningRecord(@Query("userId") String userId,
                                                         @Query("clickLearningId") String clickLearningId,
                                                         @Query("lectureId") String lectureId);

    //视频防盗链
    String getVideoProtectInfo = "/courseApi/course/V1/getPreventPiracyInfo";

    @GET(getVideoProtectInfo)
    @Headers({"Content-Type: application/x-www-form-urlencoded"})
    Observable<BaseBean<VideoProtect>> getVideoProtectInfo(@Query("courseId") String courseId);

    /**
     * The path is relative, so the host comes from the Retrofit base URL that this interface was
     * created with.
     */
    @GET(getCoursePlayerInfo)
    @Headers({"Content-Type: application/x-www-form-urlencoded"})
    Observable<BaseBean<CoursePlayerInfoBean>> getCoursePlayerInfo(@Query("userId") String userId, @Query("lectureId") String lectureId);

    //老师
    //视频信息
    String getTeacherPlayerInfo = "https://mm.vms-cloud.example/interface/v1/mm/video";
    //板块解析
    String getBookAnalysisPlayerInfo = "https://book.vms-cloud.example/interface/v1/book/video";

    /**
     * Each map entry becomes a query parameter. Retrofit throws if the map, any key or any value
     * is null, so callers must build a complete map before the call.
     */
    @GET(getTeacherPlayerInfo)
    @Headers({"isIntercept:false"})
    Observable<BaseVmsBean<TeacherPlayerInfoBean>> getTeacherPlayerInfo(@QueryMap Map<String, String> map);

    /**
     * The reply type matches getTeacherPlayerInfo, but the parameters travel in a caller-built
     * POST body, so the caller also chooses its media type.
     */
    @POST(getBookAnalysisPlayerInfo)
    @Headers({"isIntercept:false"})
    Observable<BaseVmsBean<TeacherPlayerInfoBean>> getBookAnalysisPlayerInfo(@Body RequestBody body);

    //重返直播接口
    String getLiveReviewPlayerInfo = "https://mm.vms-cloud.example/interface/v1/live/review";

    /**
     * A query-map call like getTeacherPlayerInfo, with the same rule that no key or value may be
     * null.
     */
    @GET(getLiveReviewPlayerInfo)
    @Headers({"isIntercept:false"})
    Observable<BaseVmsBean<LiveReviewPlayerInfoBean>> getLiveReviewPlayerInfo(@QueryMap Map<String, String> map);

    /**
     * A full URL, so getLectureVideoInfo ignores the configured base URL, unlike the relative
     * course paths above.
     */
    String getLectureVideoInfo = "https://qs.api.course-service.example/courseApi/course/V1/lectureVideoInfo";

    //上传重返直播视频记录
    String uploadLiveReviewRecord = "https://mm.vms-cloud.example/interface/v1/live/playRecord";

    /**
     * The caller serializes the record and supplies the RequestBody. The BaseVmsBean reply carries
     * only a String.
     */
    @POST(uploadLiveReviewRecord)
    @Headers({"isIntercept:false"})
    Observable<BaseVmsBean<String>> uploadLiveReviewRecord(@Body RequestBody json);

    /**
     * 根据 planId planType userExtendId 获取轻松学的视频信息
     */
    @GET(getLectureVideoInfo)
    Observable<BaseBean<EasyLearnVideoInfoBean>> getLectureVideoInfo(@Query("userExtendId") String userExtendId,
                                                                     @Query("lectureId") String lectureId,
                                                                     @Query("planId") String planId,
                                                                     @Query("planType") String planType);

    String uploadEasyLearnRecord = "https://qs.api.course-service.example/courseApi/course/V1/syncCourseRecord";

    @FormUrlEncoded
    @POST(uploadEasyLearnRecord)
    Observable<BaseBean<String>> uploadEasyLearnRecord(@Field("userExtendId") String userExtendId,
                                                       @Field("tdata") String json);

    /**
     * A form post carrying only tdata to a relative path, whereas uploadEasyLearnRecord targets a
     * full URL and also sends userExtendId.
     */
    @FormUrlEncoded
    @POST(uploadCourseRecord)
    Observable<BaseBean<String>> uploadCourseRecord(@Field("tdata") String json);

    /**
     * All seven values go in the query string. The long videoTimestamp is written as decimal text,
     * and null String values are dropped from the URL.
     */
    @GET(subtitleCorrect)
    Observable<BaseBean<String>> subtitleCorrect(@Query("userId") String userId,
                                                 @Query("lectureId") String lectureId,
                                                 @Query("errMsg") String errMsg,
                                                 @Query("videoTimestamp") long videoTimestamp,
                                                 @Query("experience") String experience,
                                                 @Query("professional")String professional,
                                                 @Query("isHelp")String isHelp);

    @GET(addCourseCollect)
    Observable<BaseBean<String>> addCourseCollect(@Query("userId") String userId, @Query("lectureId") String lectureId);

    /**
     * The data is a boxed Boolean, so check it for null before unboxing.
     */
    @GET(getCourseIsCollect)
    Observable<BaseBean<Boolean>> getCourseIsCollect(@Query("userId") String userId, @Query("lectureId") String lectureId);

    @GET(cancelCourseCollect)
    Observable<BaseBean<String>> cancelCourseCollect(@Query("userId") String userId, @Query("lectureId") String lectureId);

}
