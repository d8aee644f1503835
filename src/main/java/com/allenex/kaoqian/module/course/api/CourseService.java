/*
 * Declares the Retrofit endpoints used by the course module. Each path constant is paired with a
 * method whose @GET annotation points at it. Each method returns an RxJava Observable of a
 * BaseBean that wraps the typed payload. Every call is a GET, so every argument travels as a URL
 * query parameter under the key in its @Query annotation, not under the Java parameter name. Paths
 * begin with a slash, so Retrofit resolves them from the root of the configured base URL, and a
 * null argument makes Retrofit drop that query key. The interface holds no state; Retrofit builds
 * its implementation at runtime.
 */
package com.allenex.kaoqian.module.course.api;

import com.allenex.kaoqian.lib.communication.bean.BaseBean;
import com.allenex.kaoqian.module.course.data.CourseCommentListBean;
import com.allenex.kaoqian.module.course.data.CourseCorrectionsListBean;
import com.allenex.kaoqian.module.course.data.CourseCorrectionsTeacherBean;
import com.allenex.kaoqian.module.course.data.CourseFreeAdvertisementBean;
import com.allenex.kaoqian.module.course.data.CourseHandoutListBean;
import com.allenex.kaoqian.module.course.data.CourseLearnRecordBean;
import com.allenex.kaoqian.module.course.data.CourseQRCodeInfoBean;
import com.allenex.kaoqian.module.course.data.CourseQuestionAnswer;
import com.allenex.kaoqian.module.course.data.CourseQuestionAnswerPermissionBean;
import com.allenex.kaoqian.module.course.data.CourseSubtitleConfigBean;
import com.allenex.kaoqian.module.course.data.ExamRecordBean;
import com.allenex.kaoqian.module.course.data.ReportTypeListBean;
import com.allenex.lib.db.entity.Course;
import com.allenex.lib.player.bean.CourseSwitchTeacherListBean;

import io.reactivex.Observable;

import java.util.List;

import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.Query;

public interface CourseService {

    /** 扫码下载课程 */
    String getQrcodeCourseListByExam = "/qrcodeApi/code/V1.1/getQrcodeCourseListByExam";
    /** 课程免费试听 */
    String getCourseFreeAdvertisementInfo = "/courseApi/course/V1/freeCourseAd";
    /** 记录在线学习 */
    String courseOnlineRecord = "/courseApi/course/V1/onlineRecord";
    /** 获取考试记录列表 */
    String getExamLearnList = "/examApi/exam/V2/examRecordList";
    /** 课程观看记录列表 */
    String getCourseLearnList = "/courseApi/crecord/V2/subListenRecordList";
    /** 保存课程附加互动数据 */
    String clickLearningLikeSave = "/courseApi/course/V1/clickLearningLikeSave";
    /** 获取课程字幕源 */
    String getCourseSubtitleConfig = "/courseApi/course/V1/getCourseSubtitleConfig";
    /** 获取课程互动数据点赞数 */
    String getCourseClickLearningPraiseNum = "/courseApi/course/V2/showClickLearningLikeNum";
    /** 获取答疑详情 */
    String getQuestionAnswerDetail = "/courseApi/canswer/V1/answer";
    /** 判断是否需要显示编辑答疑的过渡页面 */
    String checkQuestionAnswerPermission = "/answerApi/index/V1/checkPermission";
    /** 获取课程详情 */
    String getChapterList = "/courseApi/course/V1/lectureInfos";
    /** 获取课程的附加课程聚合信息 */
    String getCourseHandoutListDetail = "/courseApi/clecture/V1/handoutDetailInfos";
    /** 查询课程是否已点赞 */
    String ifLikeBefore = "/courseApi/course/V1/ifLikeBefore";
    /** 获取课程评论列表   */
    String getCourseCommentList = "/courseApi/ccomment/V1/commentList";
    /** 获取课程评论回复列表 */
    String getCourseCommentReplyList = "/courseApi/ccomment/V1/commentReply";
    /** 获取举报类型 */
    String getCourseCommentReportType = "/communityApi/share/V1/getReportType";
    /** 删除用户评论 */
    String deleteUserComment = "/courseApi/ccomment/V1/delComment";
    /** 提交讲义评论 */
    String sendLectureComment = "/courseApi/ccomment/V1/commentPublish";
    /** 添加简单回复 */
    String sendSimpleComment = "/courseApi/ccomment/V1/addCommentReply";
    /** 用户评论举报 */
    String reportUserComment = "/courseApi/ccomment/V1/commentReport";
    /** 评论点赞  */
    String courseCommentPraise = "/courseApi/ccomment/V1/courseCommentPraise";
    /** 评论回复点赞 */
    String commentReplyPraise = "/courseApi/ccomment/V1/commentReplyPraise";
    /** 获取推荐视频列表 */
    String recommendVideos = "/courseApi/course/V1/recommendVideos";
    /** 课后习题答案纠错课程列表*/
    String getCorrectionsCourseList = "/courseApi/course/V1/getLecturerCorrectCourseList";
    /** 课后习题答案纠错老师列表*/
    String getCorrectionsTeacherList = "/courseApi/course/V1/getCorrectCourseLecturers";


    /**
     * Fetches the course list behind an exam scan; the argument named isExternal is sent under the
     * key couponType.
     */
    @GET(getQrcodeCourseListByExam)
    Observable<BaseBean<CourseQRCodeInfoBean>> getQrcodeCourseListByExam(@Query("examId") String examId,
                                                                         @Query("couponType") String isExternal);

    /**
     * Adds a form-urlencoded Content-Type header to the request alongside the userId and courseId
     * query parameters.
     */
    @Headers("Content-Type: application/x-www-form-urlencoded")
    @GET(getCourseFreeAdvertisementInfo)
    Observable<BaseBean<CourseFreeAdvertisementBean>> getCourseFreeAdvertisementInfo(@Query("userId") String userId,
                                                                                     @Query("courseId") String courseId);

    /**
     * Records online study of one lecture; the server's answer comes back as a plain String in the
     * BaseBean payload.
     */
    @GET(courseOnlineRecord)
    Observable<BaseBean<String>> courseOnlineRecord(@Query("userId") String userId,
                                                    @Query("lectureId") String lectureId);

    /**
     * Pages through exam records. The query keys differ from the parameter names: currentPageIndex
     * goes out as pageNo, orderDirection as pageSize, cellType as year and the int isSupport as
     * isLastyear. A caller must therefore pass the page size in the orderDirection slot.
     */
    @GET(getExamLearnList)
    Observable<BaseBean<ExamRecordBean>> getExamLearnList(@Query("userId") String userId,
                                                          @Query("subjectId") String subjectId,
                                                          @Query("pageNo") String currentPageIndex,
                                                          @Query("pageSize") String orderDirection,
                                                          @Query("year") String cellType,
                                                          @Query("isLastyear") int isSupport);

    /**
     * Takes the same paging arguments as getExamLearnList, mapped to keys the same way, but the
     * last key is isLastYear with a capital Y, so the two methods do not share one key string.
     */
    @Headers("Content-Type: application/x-www-form-urlencoded")
    @GET(getCourseLearnList)
    Observable<BaseBean<CourseLearnRecordBean>> getCourseLearnList(@Query("userId") String userId,
                                                                   @Query("subjectId") String subjectId,
                                                                   @Query("pageNo") String currentPageIndex,
                                                                   @Query("pageSize") String orderDirection,
                                                                   @Query("year") String cellType,
                                                                   @Query("isLastYear") int isSupport);

    /**
     * Saves an interactive like for a clickLearningId within a lecture; ifLikeBefore and
     * getCourseClickLearningPraiseNum query state for the same id pair.
     */
    @Headers("Content-Type: application/x-www-form-urlencoded")
    @GET(clickLearningLikeSave)
    Observable<BaseBean<String>> clickLearningLikeSave(@Query("userId") String userId,
                                                       @Query("clickLearningId") String clickLearningId,
                                                       @Query("lectureId") String lectureId);

    /**
     * Asks whether a like already exists for the clickLearningId and lectureId pair; unlike the
     * save call it sends no userId.
     */
    @GET(ifLikeBefore)
    Observable<BaseBean<String>> ifLikeBefore(@Query("clickLearningId") String clickLearningId,
                                                       @Query("lectureId") String lectureId);

    /**
     * Subtitle sources for a course, keyed only by courseId.
     */
    @GET(getCourseSubtitleConfig)
    Observable<BaseBean<CourseSubtitleConfigBean>> getCourseSubtitleConfig(@Query("courseId") String courseId);

    /**
     * The praise count arrives typed as a String payload, not as a number, for the same
     * clickLearningId and lectureId pair used when saving a like.
     */
    @GET(getCourseClickLearningPraiseNum)
    Observable<BaseBean<String>> getCourseClickLearningPraiseNum(@Query("clickLearningId") String clickLearningId,
                                                                 @Query("lectureId") String lectureId);

    /**
     * Returns a list of answers rather than a single object, selected by user, subject and the
     * hanCondId key.
     */
    @GET(getQuestionAnswerDetail)
    Observable<BaseBean<List<CourseQuestionAnswer>>> getQuestionAnswerDetail(@Query("userId") String userId,
                                                                             @Query("subjectId") String subjectId,
                                                                             @Query("hanCondId") String hanCondId);

    /**
     * Sends subjectId under the key sSubjectId, together with qaType and id, and also attaches a
     * form-urlencoded Content-Type header.
     */
    @Headers("Content-Type: application/x-www-form-urlencoded")
    @GET(checkQuestionAnswerPermission)
    Observable<BaseBean<CourseQuestionAnswerPermissionBean>> checkQuestionAnswerPermission(@Query("userId") String userId,
                                                                       @Query("sSubjectId") String subjectId,
                                                                       @Query("qaType") String qaType,
                                                                       @Query("id") String id);

    /**
     * Despite the method name, the payload is a single Course entity from the database library,
     * read from the lectureInfos endpoint for the given course, user and type.
     */
    @GET(getChapterList)
    Observable<BaseBean<Course>> getChapterList(@Query("courseId") String courseId,
                                              @Query("userId") String userId,
                                              @Query("type") String type);

    /** 课程附加获取讲义aggdata  */
    @GET(getCourseHandoutListDetail)
    Observable<BaseBean<CourseHandoutListBean>> getCourseHandoutListDetail(@Query("userId") String userId,
                                                                           @Query("lectureId") String lectureId);
    /** 获取课程评论列表 */
    @GET(getCourseCommentList)
    Observable<BaseBean<CourseCommentListBean>> getCourseCommentList(@Query("commentInfo") String commentInfo);

    /** 获取课程评论回复列表 */
    @GET(getCourseCommentReplyList)
    Observable<BaseBean<CourseCommentListBean.CommentListBean>> getCourseCommentReplyList(
            @Query("userId") String userId,
            @Query("commentId") String commentId,
            @Query("pageNo") String pageNo,
            @Query("pageSize") String pageSize,
            @Query("replyId") String replyId);

    /** 获取课程评论举报类型列表  */
    @GET(getCourseCommentReportType)
    Observable<BaseBean<ReportTypeListBean>> getCourseCommentReportType();

    /** 删除课程讲义评论  */
    @GET(deleteUserComment)
    Observable<BaseBean<String>> deleteUserComment(@Query("userId") String userId,
                                                   @Query("commonId") String commonId,
                                                   @Query("commonType") String commonType);

    /** 发送课程讲义评论  */
    @GET(sendLectureComment)
    Observable<BaseBean<CourseCommentListBean.CommentListBean>> sendLectureComment(@Query("commentInfo") String commentInfo);

    /** 给讲义评论添加简单评论 */
    @GET(sendSimpleComment)
    Observable<BaseBean<CourseCommentListBean.CommentListBean.ReplyListBean>> sendSimpleComment(@Query("userId") String userId,
                                                                  @Query("commentId") String commentId,
                                                                  @Query("replyContent") String replyContent,
                                                                  @Query("replyId") String replyId);

    /** 用户评论举报 */
    @GET(reportUserComment)
    Observable<BaseBean<String>> reportUserComment(@Query("userId") String userId,
                                                   @Query("commonId") String commonId,
                                                   @Query("complaintId") String complaintId,
                                                   @Query("commonType") String commonType);

    /** 评论点赞  */
    @GET(courseCommentPraise)
    Observable<BaseBean<String>> courseCommentPraise(@Query("userId") String userId,
                                                     @Query("commonId") String commonId,
                                                     @Query("type") String type);

    /** 评论回复点赞  */
    @GET(commentReplyPraise)
    Observable<BaseBean<String>> commentReplyPraise(@Query("userId") String userId,
                                                    @Query("commonId") String commonId,
                                                    @Query("type") String type);

    /** 获取推荐视频列表 */
    @GET(recommendVideos)
    Observable<BaseBean<CourseSwitchTeacherListBean>> recommendVideos(@Query("userId") String userId,
                                                       @Query("handoutDetailId") String handoutDetailId);

    /** 课后习题答案纠错课程列表*/
    @GET(getCorrectionsCourseList)
    Observable<BaseBean<CourseCorrectionsListBean>> getCorrectionsCourseList(@Query("lecturerId") String lectureId,
                                                                             @Query("subjectId") String subjectId);
    /** 课后习题答案纠错老师列表*/
    @GET(getCorrectionsTeacherList)
    Observable<BaseBean<CourseCorrectionsTeacherBean>> getCorrectionsTeacherList(@Query("subjectId") String subjectId);
}
