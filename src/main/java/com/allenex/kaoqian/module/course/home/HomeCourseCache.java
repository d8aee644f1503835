/*
 * Stores and reloads three home-course beans in the default RxCache. Each key is a bean prefix,
 * then the current user id, then the subjectId, so entries never collide across users or subjects.
 * The save methods subscribe immediately and return nothing, while the load methods return an
 * Observable that does nothing until subscribed.
 */
package com.allenex.kaoqian.module.course.home;

import com.allenex.kaoqian.lib.communication.sp.CommunicationSp;
import com.allenex.kaoqian.module.course.home.bean.CourseStageBean;
import com.allenex.kaoqian.module.course.home.bean.ExamStageBean;
import com.allenex.kaoqian.module.course.home.bean.SSubjectBean;
import com.zchu.rxcache.RxCache;
import com.zchu.rxcache.data.CacheResult;

import io.reactivex.Observable;

public class HomeCourseCache {


    public static final String S_SUBJECT_BEAN = "s_subject_bean";
    public static final String COURSE_STAGE_BEAN = "course_stage_bean";
    public static final String EXAM_STAGE_BEAN = "exam_stage_bean";

    /**
     * Only static access is meant; the private constructor blocks instantiation.
     */
    private HomeCourseCache() {
    }

    public static void saveSSubjectBean(String subjectId, SSubjectBean sSubjectBean) {
        // The user id is read at call time, so after a user switch the same subjectId maps to a
        // different key.
        RxCache.getDefault().save(S_SUBJECT_BEAN + CommunicationSp.getUserId() + subjectId, sSubjectBean).subscribe();
    }

    public static void saveCourseStageBean(String subjectId, CourseStageBean courseStagemMapDao) {
        RxCache.getDefault().save(COURSE_STAGE_BEAN + CommunicationSp.getUserId() + subjectId, courseStagemMapDao).subscribe();
    }

    public static void saveExamStageBean(String subjectId, ExamStageBean examStageBean) {
        RxCache.getDefault().save(EXAM_STAGE_BEAN + CommunicationSp.getUserId() + subjectId, examStageBean).subscribe();
    }


    public static Observable<CacheResult<SSubjectBean>> getSSubjectBean(String subjectId) {
        return RxCache.getDefault().load(S_SUBJECT_BEAN + CommunicationSp.getUserId() + subjectId, SSubjectBean.class);
    }

    public static Observable<CacheResult<CourseStageBean>> getCourseStageBean(String subjectId) {
        return RxCache.getDefault().load(COURSE_STAGE_BEAN + CommunicationSp.getUserId() + subjectId, CourseStageBean.class);
    }

    public static Observable<CacheResult<ExamStageBean>> getExamStageBean(String subjectId) {
        return RxCache.getDefault().load(EXAM_STAGE_BEAN + CommunicationSp.getUserId() + subjectId, ExamStageBean.class);
    }


}
