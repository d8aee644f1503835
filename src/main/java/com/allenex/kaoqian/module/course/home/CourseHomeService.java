/*
 * Retrofit declaration of the course home HTTP endpoints. Each method issues a GET on a path kept
 * in the string constant just above it, with arguments sent as query parameters. Most return
 * BaseBean<String> whose body is raw JSON that the caller parses or caches. A few (tip content,
 * analog exam share, paper types, learn tips) return typed beans that are deserialized directly.
 */
package com.allenex.kaoqian.module.course.home;

import com.allenex.kaoqian.lib.communication.bean.BaseBean;
import com.allenex.kaoqian.module.course.home.bean.AnalogExamShare;
import com.allenex.kaoqian.module.course.home.bean.CourseLeanTipBean;
import com.allenex.kaoqian.module.course.home.bean.PageTypesBean;
import com.allenex.kaoqian.module.course.home.view.AITipContentBean;

import io.reactivex.Observable;

import java.util.List;

import retrofit2.http.GET;
import retrofit2.http.Query;

public interface CourseHomeService {
    /**
     * The only path with a leading slash; Retrofit resolves it against the host root, not under
     * the base URL path. The method also adds a fixed appSeat=2 query.
     */
    String COURSE_HOME_COURSE_EXAM_AD = "/baseApi/base/V2/getAppAdvert";

    /**
     * 获取首页 课程考试广告
     *
     * @param examId 考试id
     * @return
     */
    @GET(COURSE_HOME_COURSE_EXAM_AD + "?appSeat=2")
    Observable<BaseBean<String>> getCourseHomeAd(@Query("examId") String examId);


    String COURSE_HOME_TOOL = "homeApi/home/V1/toolList";

    /**
     * 获取首页工具列表
     *
     * @param examId 考试id
     */
    @GET(COURSE_HOME_TOOL)
    Observable<BaseBean<String>> getCourseTools(@Query("examId") String examId);


    String COURSE_HOME_STUDY_SUMMARY_INFO = "homeApi/home/V1/studySummaryInfo";

    /**
     * Study overview for one exam and subject; the caller caches the raw JSON string before
     * parsing.
     */
    @GET(COURSE_HOME_STUDY_SUMMARY_INFO)
    Observable<BaseBean<String>> getStudySummaryInfo(@Query("examId") String examId,
                                                     @Query("subjectId") String subjectId);


    String COURSE_HOME_LIVE_BUBBLE = "courseApi/clive/V1/liveBubble";

    /**
     * 获取课程直播气泡信息
     *
     * @param subjectId
     * @return
     */
    @GET(COURSE_HOME_LIVE_BUBBLE)
    Observable<BaseBean<String>> getCourseHomeLiveBubble(@Query("subjectId") String subjectId);


    String COURSE_HOME_COURSE_SEASON_SORT_LECTURERS = "courseApi/cindexPage/V1/seasonSortLecturers";

    /**
     * 请求讲师顺序 用于切换 选课window
     *
     * @param subjectId
     * @return
     */
    @GET(COURSE_HOME_COURSE_SEASON_SORT_LECTURERS)
    Observable<BaseBean<String>> seasonSortLecturers(@Query("subjectId") String subjectId);

    String COURSE_HOME_COURSE_LIST = "courseApi/cindexPage/V3/courseList";

    /**
     * 请求课程列表
     *
     * @param subjectId
     * @param sSubjectId
     * @param lecturerId
     * @return
     */
    @GET(COURSE_HOME_COURSE_LIST)
    Observable<BaseBean<String>> getCourseList(@Query("subjectId") String subjectId, @Query("sSubjectId") String sSubjectId, @Query("lecturerId") String lecturerId);

    /**
     * The argument is sent under the query name "subjectId", whatever the caller names it.
     */
    String COURSE_HOME_COURSE_LISTEN_CONTINUE = "courseApi/crecord/V2/listenContinue";

    /**
     * 请求继续听课记录
     *
     * @param subAvatarId
     * @return
     */
    @GET(COURSE_HOME_COURSE_LISTEN_CONTINUE)
    Observable<BaseBean<String>> getListenContinue(@Query("subjectId") String subAvatarId);

    /**
     * As with the listen record, the argument is sent as the "subjectId" query.
     */
    String COURSE_HOME_EXAM_LAST_PAGER_RECORD = "examApi/exam/V1/lastPagerRecord";

    /**
     * 请求继续做题记录
     *
     * @param subAvatarId
     * @return
     */
    @GET(COURSE_HOME_EXAM_LAST_PAGER_RECORD)
    Observable<BaseBean<String>> getLastPage(@Query("subjectId") String subAvatarId);

    /**
     * The constant shares its name with the method below; the request carries no query parameters.
     */
    String getTipContent = "baseApi/base/V1/getTipContent";

    @GET(getTipContent)
    Observable<BaseBean<AITipContentBean>> getTipContent();

    String COURSE_HOME_COURSE_LABEL_CONTENT = "courseApi/cindexPage/V1/courseLabelContent";

    /**
     * 根据课程id获取标签内容
     *
     * @param courseId 课程id
     */
    @GET(COURSE_HOME_COURSE_LABEL_CONTENT)
    Observable<BaseBean<String>> getCourseLabelContent(@Query("courseId") long courseId);

    String COURSE_HOME_COURSE_PAPER_STAGES = "examApi/exam/V1/getPaperStages";

    /**
     * 请求试卷 stages
     */
    @GET(COURSE_HOME_COURSE_PAPER_STAGES)
    Observable<BaseBean<String>> getPaperStages(@Query("subjectId") String subjectId,
                                                @Query("sSubjectId") String sSubjectId);

    /**
     * Returns a typed bean for the analog exam identified by a numeric id.
     */
    String COURSE_HOME_COURSE_EXAM_THOUSANDS_EXAM_SHARE_INFO = "examApi/analog/V1/getAnalogExamShare";

    /**
     * 获取万人模考分享信息
     */
    @GET(COURSE_HOME_COURSE_EXAM_THOUSANDS_EXAM_SHARE_INFO)
    Observable<BaseBean<AnalogExamShare>> getAnalogExamShare(@Query("analogExamId") long analogExamId);

    /**
     * V1.1 endpoint that takes the same two queries as getPaperStages but returns a typed list of
     * paper types instead of a raw string.
     */
    String COURSE_HOME_COURSE_PAPER_STAGES_TENTHOUSAND = "examApi/analog/V1.1/paperType";

    /**
     * 请求试卷 stages v1.1
     */
    @GET(COURSE_HOME_COURSE_PAPER_STAGES_TENTHOUSAND)
    Observable<BaseBean<List<PageTypesBean>>> getPaperStagesTenThousand(@Query("subjectId") String subjectId,
                                                                        @Query("sSubjectId") String sSubjectId);

    /**
     * Returns the tip bean that CourseHomePresenter extends with a correction tip before
     * filtering.
     */
    String COURSE_HOME_COURSE_LEARN_TIP_LIST = "homeApi/home/V2/getLearnTip";

    /**
     * 听课提示
     */
    @GET(COURSE_HOME_COURSE_LEARN_TIP_LIST)
    Observable<BaseBean<CourseLeanTipBean>> getLearnTipListByExamId(@Query("examId") String examId,
                                                                    @Query("subjectId") String subjectId);
}
