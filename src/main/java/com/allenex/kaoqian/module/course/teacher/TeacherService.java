/*
 * Declares the Retrofit GET endpoints for knowledge-point videos and teacher details. Each call
 * returns an RxJava Observable of a BaseBean wrapper. The paths are relative, so Retrofit resolves
 * them against the client's base URL.
 */
package com.allenex.kaoqian.module.course.teacher;

import com.allenex.kaoqian.module.home.bean.WikiItemBean;
import com.allenex.kaoqian.lib.communication.bean.BaseBean;
import com.allenex.kaoqian.lib.communication.bean.BasePageResponseBean;

import io.reactivex.Observable;

import retrofit2.http.GET;
import retrofit2.http.Query;

public interface TeacherService {

    String HOME_KNOWLEDGE_LIST = "homeApi/home/V1.1/knowVideo/list";//知识点详细

    /**
     * The path constant is declared further down. Interface fields are compile-time constants, so
     * the annotation can use them regardless of order.
     */
    @GET(HOME_KNOWLEDGE_SEED_LIST)
    Observable<BaseBean<BasePageResponseBean<WikiItemBean>>> getHomeKnowVideoSeedList(
            @Query("examId") String examId,
            @Query("videoTypeId") String videoTypeId,
            @Query("infoId") String infoId,
            @Query("pageNo") int pageNo,
            @Query("pageSize") int pageSize);

    String HOME_KNOWLEDGE_SEED_LIST = "homeApi/home/V1/knowVideo/seedList";//知识点列表
    /**
     * Takes only videoTypeId and returns one KnowledgeTypeBean rather than a page.
     */
    @GET(HOME_KNOWLEDGE_TYPE_DETAIL)
    Observable<BaseBean<KnowledgeTypeBean>> getHomeKnowType(
            @Query("videoTypeId") String videoTypeId);

    /**
     * Same paging parameters as the seed list but without videoTypeId, and it uses the V1.1 path.
     */
    @GET(HOME_KNOWLEDGE_LIST)
    Observable<BaseBean<BasePageResponseBean<WikiItemBean>>> getHomeKnowVideoList(
            @Query("examId") String examId,
            @Query("infoId") String infoId,
            @Query("pageNo") int pageNo,
            @Query("pageSize") int pageSize);


    String HOME_KNOWLEDGE_TYPE_DETAIL = "homeApi/home/V1/knowVideo/typeDetail";//知识分类

    /**
     * Looks up a single teacher by teacherId and returns a TeacherDetailBean.
     */
    @GET(HOME_TEACHER_DETAIL_TAB)
    Observable<BaseBean<TeacherDetailBean>> getHomeTeacherDetail(@Query("teacherId") String teacherId);


    String HOME_TEACHER_DETAIL_TAB = "homeApi/home/V1/teacher/getTeacherDetail";//老师详情
}
