/*
 * Declares the Retrofit GET endpoints for lecture handouts: the handout list of a course, a
 * handout's PDF download URL, its print URL, and the course list for a subject. Each method
 * returns an RxJava Observable that emits the server reply wrapped in BaseBean. Each @Query
 * argument is added to the request URL as a query parameter.
 */
package com.allenex.kaoqian.module.course.handoutdown;

import com.allenex.kaoqian.lib.communication.bean.BaseBean;
import com.allenex.kaoqian.module.course.handoutdown.bean.HandoutUrlBean;
import com.allenex.lib.db.entity.CourseListBean;
import com.allenex.lib.db.entity.HandoutDateRecord;

import io.reactivex.Observable;

import retrofit2.http.GET;
import retrofit2.http.Query;

public interface HandoutListService {

    String COURSE_HOME_COURSE_LIST = "courseApi/cindexPage/V2/courseList";

    @GET("courseApi/clecture/V1/lectureListInfos")
    Observable<BaseBean<HandoutDateRecord>> getHandoutDownLoadList(@Query("userId") String userId,
                                                               @Query("courseId") String courseId);

    @GET("courseApi/clecture/V1/pdfHandoutUrl")
    Observable<BaseBean<HandoutUrlBean>> handoutDownLoadOutUrl(@Query("courseId") String courseId,
                                                            @Query("chapterId") String chapterId,
                                                            @Query("lectureId") String lectureId);

    /**
     * 获取讲义打印链接
     */
    @GET("courseApi/clecture/V1/print")
    Observable<BaseBean<HandoutUrlBean>> getHandoutPrintUrl(@Query("lectureId") String lectureId);

    /**
     * 根据科目获取讲义下载的课程列表
     */
    @GET(COURSE_HOME_COURSE_LIST)
    Observable<BaseBean<CourseListBean>> getCourseList(@Query("subjectId") String subjectId,
            @Query("sSubjectId") String sSubjectId);
}
