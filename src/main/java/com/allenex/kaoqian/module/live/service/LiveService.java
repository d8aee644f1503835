/*
 * Declares the live module's HTTP endpoints as a Retrofit interface. Callers get an implementation
 * through ServiceGenerator.createService(LiveService.class), and each call returns a cold RxJava
 * Observable, so no request is sent until it is subscribed. Relative paths resolve against the
 * Retrofit base URL, while full URLs are used as they are. Every full-URL method carries the
 * header isIntercept: false; the relative-path methods and the two @Url methods do not. Methods
 * typed Observable<String> deliver the response as raw text rather than as a parsed bean.
 */
package com.allenex.kaoqian.module.live.service;

import com.allenex.kaoqian.lib.communication.bean.BaseBean;
import com.allenex.kaoqian.lib.communication.bean.BaseVmsBean;
import com.allenex.kaoqian.lib.communication.home.bean.SubjectListBean;
import com.allenex.kaoqian.module.live.bean.JoinQueueDataBean;
import com.allenex.kaoqian.module.live.bean.LiveBaseBean;
import com.allenex.kaoqian.module.live.bean.LiveCourseClassBean;
import com.allenex.kaoqian.module.live.bean.LiveDetailBean;
import com.allenex.kaoqian.module.live.bean.LiveGoodsListBean;
import com.allenex.kaoqian.module.live.bean.LiveListWeekBean;
import com.allenex.kaoqian.module.live.bean.LiveRecordBean;
import com.allenex.kaoqian.module.live.bean.LiveRedPacketSuccessBean;
import com.allenex.kaoqian.module.live.bean.LiveReviewCourseBean;
import com.allenex.kaoqian.module.live.bean.MergeUserInfo;
import com.allenex.kaoqian.module.live.bean.PaperStatisticBean;
import com.allenex.kaoqian.module.live.bean.PhashBean;
import com.allenex.kaoqian.module.live.bean.PhashLiveListBean;
import com.allenex.kaoqian.module.live.bean.StatisticsAll;
import com.allenex.kaoqian.module.live.bean.UserNickInfo;
import com.allenex.kaoqian.module.live.bean.live.ChannelInfo;
import com.allenex.kaoqian.module.live.bean.live.ChatRoomBaseInfo;
import com.allenex.kaoqian.module.live.bean.live.LiveStudyExam;
import com.allenex.kaoqian.module.live.bean.live.LiveStudyInfo;
import com.allenex.kaoqian.module.live.bean.live.LotteryResultBean;
import com.allenex.lib.db.bean.LiveReviewPlayerInfoBean;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;
import retrofit2.http.Url;

/**
 * describe: 获取直播课程
 */

public interface LiveService {

    String BASE_URL_ONLINE = "http://classroom.api.live-school.example/";

    // 科目列表
    String SUBJECTLIST = "courseApi/clive/V1/liveSubjectList";
    String SMART_EXAM ="http://classroom.api.live-school.example/appApi/V4/getAppStartPage";
    // 阶段列表
    String LIVE_LIST_PHASHS = "courseApi/clive/V1/liveStageList";
    //科目下阶段直播列表
    String LIVE_LIST_LIVE_PHASHS = "courseApi/clive/V1/subjectStageCourse";
    // 直播课程列表
    String LIVE_COURSE = "courseApi/clive/V1/liveNumberList";
    // 本周直播列表
    String LIVE_LIST_WEEKS = "courseApi/clive/V1/currentWeekLiveList";
    // 提交评论
    String LIVE_COMMENT =  "interface/v1/uims/feedback";
    //广告轮播
    String LIVE_AD_GOODS = "interface/v2/live/activity";
    //抽奖
    String LIVE_LOTTERY_INFO = "interface/v2/live/activity";
    //聊天室传参
    String LIVE_USER_SIGN = "interface/v1/live/chatRoom";
    //合并用户信息
    String MERGE_USER = "interface/v1/uims/user";
    //赠送礼物
    String SEND_GIFT = "interface/v1/uims/gift";
    //获取直播频道信息
    String LIVE_CHANNEL_INFO = "interface/v1/live/channel";
    //获得当前考试状况
    String LIVE_EXAM_STATUS = "interface/v1/live/channel";
    //获取直播答题卡
    String LIVE_EXAM_PAPER = "interface/v1/live/exam";
    //获取直播题目
    String LIVE_QUESTIONLIST = "/question";
    // 直播考试答案
    String LIVE_EXAM_ANSWER = "interface/v1/live/push";
    //获取直播课程信息
    String LIVE_SUTYD_INFO = "courseApi/clive/V1/channelInfo";
    //获取直播讲义
    String LIVE_SUTYD_LECTURE = "courseApi/clive/V1/getLiveHandoutUrl";
    //获取直播考试
    String LIVE_SUTYD_EXAM = "courseApi/clive/V1/findStudyDaum";
    //获取直播预约
    String LIVE_APPOINT = "courseApi/clive/V1/liveAppoint";
    // 取消直播预约
    String LIVE_APPOINT_CANCEL = "courseApi/clive/V1/cancelLiveAppoint";
    //查询回放网页信息
    String LIVE_REVIEW_COURSE_INFO = "courseApi/clive/V1/downloadLiveInfos";
    //多人直播获取聊天室id
    String LIVE_CHATROOM_BASEINFO = "interface/v1/live/chatRoom";
    //获取用户昵称头像
    String LIVE_NICKNAME = "userApi/user/V1/getMemberInfoById";
    //查询会员直播权限
    String LIVE_FIND_USER_PERMISSION = "courseApi/clive/V1/checkMemberLivePermission";


    /**
     * getDetailImage, getLotteryResult and getLiveGoods reach this host by joining the host
     * literal with interface/v2/live/activity, not through this constant. The constant already
     * ends in /interface and has no trailing slash. Appending a path that starts with interface/
     * would repeat that segment. Using it as a Retrofit base URL would be rejected, since Retrofit
     * requires a base URL to end in '/'.
     */
    String BASE_LIVE_URL_V2 = "https://lms.live-school.example/interface";
    /**
     * A relative courseApi path like the course endpoints above, so it resolves against the
     * Retrofit base URL, but under the V4/member route rather than clive/V1.
     */
    String COURSE_SUBJECTLIST = "courseApi/V4/member/examComplateSubjectList";

    //回放下载
    //获取token
    String LIVE_TOKEN = "interface/v1/auth/token";
    //获取回放信息
    String LIVE_REVIEW_DOWNLOAD = "interface/v1/live/review";



    //日志信息
    String BASE_LIVE_URL = "http://dev.lvb.live-school.example/api/app";
    //日志查询
    String LIVE_STUDY_LOG = "https://mm.live-school.example/interface/v1/live/learnStatistics";
    //日志上传
    String LIVE_STUDY_LOG_POST = "interface/v1/live/playRecord";
    // 直播日志统计
    String  LIVE_STATISTIC = "https://mm.live-school.example/interface/v1/live/learnStatistics";
    String  LIVE_STATISTIC_DETAIL = "https://mm.live-school.example/interface/v1/live/learnStatistics";

    //试卷
    String LIVE_PAPER_STATISTIC = "interface/v1/live/exam";



    //抢红包、抢奖
    String JOIN_QUEUE = "https://mm.live-school.example/interface/v1/uims/queue";
    String CASH_SNATCH = "https://mm.live-school.example/interface/v1/uims/gift";



    /**
     * 获取聊天室基本信息
     */
    @GET("https://mm.live-school.example/" + LIVE_CHATROOM_BASEINFO)
    @Headers("isIntercept: false")
    Observable<LiveBaseBean<ChatRoomBaseInfo>> chatRoomBaseInfo(@QueryMap Map<String, String> parameter);

    /**
     * 获取用户昵称头像
     */
    @GET(LIVE_NICKNAME)
    Observable<BaseBean<UserNickInfo>> getUserNickInfo(@Query("userId") String userId);

    /**
     * get 直播科目列表
     */
    @GET(SUBJECTLIST)
    Observable<BaseBean<SubjectListBean>> getSubjectList(@Query("examId") String examId);

    /**
     * get 直播阶段列表
     */
    @GET(LIVE_LIST_PHASHS)
    Observable<BaseBean<PhashBean>> getPhashList(@Query("userId") String userId, @Query("subjectId") String subjectId);

    /**
     * get 科目下阶段直播列表
     */
    @GET(LIVE_LIST_LIVE_PHASHS)
    Observable<BaseBean<PhashLiveListBean>> getPhashLiveList(@Query("userId") String userId, @Query("subjectId") String subjectId, @Query("stageId") String stageId);

    /**
     * get 直播课程列表
     */
    @GET(LIVE_COURSE)
    Observable<BaseBean<LiveCourseClassBean>> getLiveCourse(@Query("userId") String userId, @Query("liveCourseId") String liveCourseId);

    /**
     * 本周直播列表
     */
    @GET(LIVE_LIST_WEEKS)
    Observable<BaseBean<LiveListWeekBean>> getLiveListWeeks(@Query("userId") String userId, @Query("examId") String examId);


    /**
     * 直播课程广告信息
     */
    @GET("https://lms.live-school.example/" + LIVE_AD_GOODS)
    @Headers("isIntercept: false")
    Observable<BaseVmsBean<LiveDetailBean>> getDetailImage(@QueryMap Map<String, String> parameter);

    /**
     * 评论课程
     */
    @POST("https://mm.live-school.example/" + LIVE_COMMENT)
    @Headers("isIntercept: false")
    Observable<LiveBaseBean<String>> commentLive(@Body RequestBody requestBody);

    /**
     * 抽奖活动
     */
    @GET("https://lms.live-school.example/" + LIVE_LOTTERY_INFO)
    @Headers("isIntercept: false")
    Observable<LiveBaseBean<LotteryResultBean>> getLotteryResult(@QueryMap Map<String, String> parameter);


    /**
     * 获取聊天室用户信息
     */
    @GET("https://mm.live-school.example/" + LIVE_USER_SIGN)
    @Headers("isIntercept: false")
    Observable<LiveBaseBean<String>> getLiveChatUser(@QueryMap Map<String, String> parameter);

    /**
     * 获取直播频道信息
     */
    @GET("https://mm.live-school.example/" + LIVE_CHANNEL_INFO)
    @Headers("isIntercept: false")
    Observable<LiveBaseBean<ChannelInfo>> getLiveChannelInfo(@QueryMap Map<String, String> parameter);

    /**
     * 获取商品具体信息
     */
    @GET("https://lms.live-school.example/" + LIVE_AD_GOODS)
    @Headers("isIntercept: false")
    Observable<BaseVmsBean<LiveGoodsListBean>> getLiveGoods(@QueryMap Map<String, String> parameter);

    /**
     * 获取直播考试状态
     */
    @GET("https://mm.live-school.example/" + LIVE_EXAM_STATUS)
    @Headers("isIntercept: false")
    Observable<LiveBaseBean<String>> getLiveExamStatus(@QueryMap Map<String, String> parameter);


    /**
     * 获取直播答题卡
     */
    @GET("https://mm.live-school.example/" + LIVE_EXAM_PAPER)
    @Headers("isIntercept: false")
    Observable<String> getLiveExamPaper(@QueryMap Map<String, String> parameter);

    /**
     * 提交直播考试结果
     */
    @POST("https://mm.live-school.example/" + LIVE_EXAM_PAPER)
    @Headers("isIntercept: false")
    Observable<String> postLivePaperAnswer(@Body RequestBody body);

    /**
     * 提交测试日志
     */
    @POST
    Observable<LiveBaseBean<String>> postLogTest(@Url String url, @Body MultipartBody body);

    /**
     * 提交直播考试结果
     */
    @POST
    Observable<String> postLivePaperAnswer(@Url String url, @Body MultipartBody body);

    /**
     * 获取直播考试答案
     */
    @GET("https://mm.live-school.example/" + LIVE_EXAM_ANSWER)
    @Headers("isIntercept: false")
    Observable<String> getLiveExamAnswer(@QueryMap HashMap<String, String> paramsMap);

    /**
     * 提交直播考试结果
     */
    @GET("https://mm.live-school.example/" + LIVE_EXAM_PAPER)
    @Headers("isIntercept: false")
    Observable<String> postLivePaperAnswer(@QueryMap HashMap<String, String> paramsMap);

    /**
     * 获取直播课程信息
     */
    @GET(LIVE_SUTYD_INFO)
    Observable<BaseBean<LiveStudyInfo>> getLiveStudyInfo(@Query("userId") String userId, @Query("liveNumberId") String liveNumberId);

    /**
     * 获取直播讲义
     */
    @GET(LIVE_SUTYD_LECTURE)
    Observable<BaseBean<String>> getLiveStudyLecture(@Query("userId") String userId, @Query("liveNumberId") String liveNumberId);

    /**
     * 获取直播考试
     */
    @GET(LIVE_SUTYD_EXAM)
    Observable<BaseBean<LiveStudyExam>> getLiveStudyExam(@Query("userId") String userId, @Query("liveNumberId") String liveNumberId);

    /**
     * 直播预约
     */
    @GET(LIVE_APPOINT)
    Observable<BaseBean<String>> liveAppoint(@Query("liveNumberId") String liveNumberId);

    /**
     * 取消直播预约
     */
    @GET(LIVE_APPOINT_CANCEL)
    Observable<BaseBean<String>> LiveAppointCancel(@Query("liveNumberId") String liveNumberId);

    /**
     * 查询回放网页信息
     */
    @GET(LIVE_REVIEW_COURSE_INFO)
    Observable<BaseBean<LiveReviewCourseBean>> getLiveReviewCourseInfo(@Query("liveNumberId") String liveNumberId);

    /**
     * 合并用户信息
     */
    @POST("https://mm.live-school.example/" + MERGE_USER)
    @Headers("isIntercept: false")
    Observable<LiveBaseBean<MergeUserInfo>> getUserMergeInfo(@Body RequestBody requestBody);

    /**
     * 关注
     */
    @POST("https://mm.live-school.example/" + MERGE_USER)
    @Headers("isIntercept: false")
    Observable<LiveBaseBean<String>> focus(@Body RequestBody requestBody);

    /**
     * 赠送大礼
     */
    @POST("https://mm.live-school.example/" + SEND_GIFT)
    @Headers("isIntercept: false")
    Observable<LiveBaseBean<String>> sendGift(@Body RequestBody requestBody);


    /**
     * 发送日志
     */
    @POST("https://mm.live-school.example/" + LIVE_STUDY_LOG_POST)
    @Headers("isIntercept: false")
    Observable<LiveBaseBean<String>> postLiveStudyLog(@Body RequestBody requestBody);

    /**
     * 查询直播日志
     */
    @GET(LIVE_STUDY_LOG)
    @Headers("isIntercept: false")
    Observable<BaseVmsBean<LiveRecordBean>> queryLiveLog(@QueryMap Map<String, String> parameter);

    /**
     * 日志统计信息列表
     */
    @GET(LIVE_STATISTIC)
    @Headers("isIntercept: false")
    Observable<BaseVmsBean<StatisticsAll>> getStatistics(@QueryMap Map<String, String> parameter);


    /**
     * 日志统计详情
     */
    @GET(LIVE_STATISTIC_DETAIL)
    @Headers("isIntercept: false")
    Observable<BaseVmsBean<LiveRecordBean>> getStatisticsDetail(@QueryMap Map<String, String> parameter);


    /**
     * 查询会员直播权限
     */
    @GET(LIVE_FIND_USER_PERMISSION)
    Observable<String> findUserPermission(@Query("userId") String userId, @Query("liveNumberId") String liveNumberId);


    /**
     * 获取token
     */
    @GET("https://mm.live-school.example/" + LIVE_TOKEN)
    @Headers("isIntercept: false")
    Observable<LiveBaseBean<String>> getLiveToken(@QueryMap Map<String, String> parameter);

    /**
     * 获取回放下载信息
     */
    @GET("https://mm.live-school.example/" + LIVE_REVIEW_DOWNLOAD)
    @Headers("isIntercept: false")
    Observable<LiveBaseBean<LiveReviewPlayerInfoBean>> getLiveReviewDownloadInfo(@QueryMap Map<String, String> parameter);



    /**
     * 获取试卷统计信息
     */
    @GET("https://mm.live-school.example/" + LIVE_PAPER_STATISTIC)
    @Headers("isIntercept: false")
    Observable<BaseVmsBean<PaperStatisticBean>> getLivePaperStatistic(@QueryMap Map<String, String> parameter);



    /**
     * 获取红包或者大礼，排队用
     */
    @POST(JOIN_QUEUE)
    @Headers("isIntercept: false")
    Observable<LiveBaseBean<JoinQueueDataBean>> joinQueue(@Body RequestBody body);

    /**
     * 抢红包、抢奖
     */
    @POST(CASH_SNATCH)
    @Headers("isIntercept: false")
    Observable<LiveBaseBean<LiveRedPacketSuccessBean>> cashSnatch(@Body RequestBody body);

}
