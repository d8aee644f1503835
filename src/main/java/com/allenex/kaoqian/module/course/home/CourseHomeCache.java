/*
 * Builds RxCache transformers and cache reads for course home responses that arrive as
 * BaseBean<String>. Each transformer formats a key from its arguments and applies
 * CacheStrategy.firstRemote(), so a request is tried first and the stored copy under the same key
 * is the fallback. loadSeasonSortLecturersCache reads the key written by the season lecturers
 * transformer, so both must format it the same way.
 */
package com.allenex.kaoqian.module.course.home;

import com.allenex.kaoqian.lib.communication.bean.BaseBean;
import com.allenex.kaoqian.lib.communication.cache.CacheUtils;
import com.allenex.kaoqian.lib.communication.sp.CommunicationSp;
import com.zchu.rxcache.stategy.CacheStrategy;

import io.reactivex.Observable;
import io.reactivex.ObservableTransformer;

public class CourseHomeCache {

    /**
     * Each %s is filled by String.format in the matching method below; the number of placeholders
     * must match the arguments passed there.
     */
    public static final String COURSE_HOME_EXAM_KEY = "examApi/exam/V1/getPaperStages_key_%s_%s";
    /**
     * Four slots in order: current user id, subject, sub-subject and lecturer. Only this key is
     * per user.
     */
    public static final String COURSE_HOME_COURSE_KEY = "courseApi/cindexPage/V3/courseList_key_%s_%s_%s_%s";
    public static final String COURSE_HOME_STUDY_SUMMARY_INFO_KEY = "homeApi/home/V1/studySummaryInfo_key_%s_%s";
    public static final String COURSE_HOME_TOOL_KEY = "homeApi/home/V1/toolList_key_%s_v288";
    public static final String COURSE_SEASON_SORT_LECTURERS_KEY = "courseApi/cindexPage/V1/seasonSortLecturers_key_%s";


    /**
     * The user id is read from CommunicationSp when the transformer is built, so a cached list
     * belongs to whoever was logged in at that time.
     */
    public static ObservableTransformer<BaseBean<String>, String> courseHomeCourseCacheTransformer(
            String subjectId, String sSubjectId, String lecturerId) {
        return CacheUtils.baseBeanStringTransformObservable(
                String.format(COURSE_HOME_COURSE_KEY, CommunicationSp.getUserId(),
                        subjectId, sSubjectId, lecturerId), CacheStrategy.firstRemote());
    }

    public static ObservableTransformer<BaseBean<String>, String> courseHomeExamCacheTransformer(String examId, String subjectId) {
        return CacheUtils.baseBeanStringTransformObservable(
                String.format(COURSE_HOME_EXAM_KEY, examId, subjectId), CacheStrategy.firstRemote());
    }

    public static ObservableTransformer<BaseBean<String>, String> getStudySummaryInfoCacheTransformer(String examId, String subjectId) {
        return CacheUtils.baseBeanStringTransformObservable(
                String.format(COURSE_HOME_STUDY_SUMMARY_INFO_KEY,examId, subjectId), CacheStrategy.firstRemote());
    }

    public static ObservableTransformer<BaseBean<String>, String> getHomeToolsCacheTransformer(String examId) {
        return CacheUtils.baseBeanStringTransformObservable(
                String.format(COURSE_HOME_TOOL_KEY,
                        examId), CacheStrategy.firstRemote());
    }

    public static ObservableTransformer<BaseBean<String>, String> getSeasonSortLecturersCacheTransformer(String subjectId) {
        return CacheUtils.baseBeanStringTransformObservable(
                String.format(COURSE_SEASON_SORT_LECTURERS_KEY,
                        subjectId), CacheStrategy.firstRemote());
    }

    /**
     * Reads only the stored copy for this subject, with no request.
     */
    public static Observable<String> loadSeasonSortLecturersCache(String subjectId) {
        return CacheUtils.loadCacheString(String.format(
                COURSE_SEASON_SORT_LECTURERS_KEY, subjectId));
    }


}
