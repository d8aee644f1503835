/*
 * Declares the Retrofit GET endpoints the home module calls: home page layout, adverts and tabs,
 * recommendations, information articles, public and free courses, teachers, live streams and
 * appointments, and version and agreement lookups. Each path constant is relative and resolves
 * against the base URL of whatever Retrofit instance builds the interface, such as
 * ServiceGenerator.createService in HomeProviderImpl. Most methods are keyed by an examId query
 * parameter. Many return BaseBean<String>, leaving the payload as text for the caller to parse,
 * while others map it straight into a typed bean.
 */
package com.allenex.kaoqian.module.home.service;

import com.allenex.kaoqian.lib.communication.bean.BaseBean;
import com.allenex.kaoqian.lib.communication.bean.BasePageResponseBean;
import com.allenex.kaoqian.lib.communication.bean.SimpleListBean;
import com.allenex.kaoqian.lib.communication.home.bean.InformationBean;
import com.allenex.kaoqian.lib.communication.home.bean.PublishCourseBean;
import com.allenex.kaoqian.lib.communication.home.bean.TeacherBean;
import com.allenex.kaoqian.module.home.bean.AdvertTabListBean;
import com.allenex.kaoqian.module.home.bean.AgreeArticle;
import com.allenex.kaoqian.module.home.bean.DomainConfigBean;
import com.allenex.kaoqian.module.home.bean.FreeCourseListBean;
import com.allenex.kaoqian.module.home.bean.HomeAdBean;
import com.allenex.kaoqian.module.home.bean.HomeFreeLeanListBean;
import com.allenex.kaoqian.module.home.bean.HomeModuleListBean;
import com.allenex.kaoqian.module.home.bean.InformationDetailBean;
import com.allenex.kaoqian.module.home.bean.RecommendBean;
import com.allenex.kaoqian.module.home.bean.SellCourseListBean;

import io.reactivex.Observable;

import retrofit2.http.GET;
import retrofit2.http.Query;
import retrofit2.http.Url;

public interface HomeService {

    /**
     * These constants double as the annotation values below, and version segments such as V1,
     * V1.1, V2 and V3 are part of each path, so editing one points its method at a different
     * server route.
     */
    String HOME_MODULE_LIST = "homeApi/home/V2/getHomePage";

    String HOME_MODULE_GET_NEW_LIVE_NUMBER_LIST = "homeApi/home/V1/getNewLiveNumberList";

    String HOME_MODULE_LIVE_LIST_INF = "homeApi/home/V1/findLiveListByLiveNumberIds";

    String HOME_MODULE_LIVE_FIND_MEMBER_APPOINT_LIVE_NUMBER_IDS = "courseApi/clive/V1/findMemberAppointLiveNumberIds";

    String HOME_MODULE_LIVE_STATUS = "homeApi/home/V1/findNewLiveStatus";

    String HOME_MODULE_GET_OPEN_COURSE_LIST = "homeApi/home/V1/getOpenCourseList";

    String HOME_MODULE_FREE_LEAN_LIST = "homeApi/home/V1/getFreeStudyList";

    String HOME_FREE_LEAN_LIST = "courseApi/cindexPage/V1/experienceCourses";

    String HOME_RECOMMEND_LIST = "homeApi/home/V1/recommendList";

    String HOME_SEARCH_HOT = "homeApi/home/V1/search/words";

    String HOME_INFORMATION_LIST = "homeApi/home/V1/infomation/list";

    String HOME_INFORMATION_COLLECT = "homeApi/home/V1/infomation/collect";

    String HOME_INFORMATION_DETAIL = "homeApi/home/V1.1/infomation/info";

    String HOME_INFORMATION_TAB = "homeApi/home/V1/information/tab";

    String HOME_LIVE_APPOINT = "courseApi/clive/V1/liveAppoint";

    /**
     * The appSeat query is fixed inside the path; Retrofit keeps it and appends the examId passed
     * to getAppAdvert after it, giving appSeat=1&examId=....
     */
    String HOME_MODULE_APP_ADVERT = "baseApi/base/V2/getAppAdvert?appSeat=1";

    String HOME_PUBLIC_COURSE_TAB = "homeApi/home/V1/openVideo/tab";

    String HOME_PUBLIC_COURSE_LIST = "homeApi/home/V1/openVideo/list";

    String HOME_TEACHER_FREE_LIST="homeApi/home/V1/teacher/getFreeCourseList";

    String HOME_TEACHER_PAID_COURSE_LIST="homeApi/home/V1.1/teacher/getPaidCourseList";

    String HOME_AGRRR_ARTICLE="baseApi/base/V1/getAgreeArticle";

    String HOME_MODULE_ADVERT_TAB="homeApi/home/V1/getHomeGifAdvertAndTab";

    String HOME_MODULE_INFO_TAB_LIST = "homeApi/home/V1/getInfoTabList";

    String HOME_FIND_INSERT_FREE_LIVE = "homeApi/home/V1/findInsertFreeLive";

    /**
     * HOME_FREE_LIVE points at the V3 findNewLiveNumberList course route, which is separate from
     * the V1 homeApi getNewLiveNumberList route used by getHomeNewLiveNumberList.
     */
    String HOME_FREE_LIVE = "courseApi/clive/V3/findNewLiveNumberList";

    String HOME_FIND_OLD_LIVE_NUMBER_LIST = "courseApi/clive/V1/findOldLiveNumberList";

    String HOME_CANCEL_LIVE_APPOINT = "courseApi/clive/V1/cancelLiveAppoint";

    String HOME_IS_LIVING="courseApi/clive/V1/nowIsLivingLive";

    String HOME_TEACHER_LIST = "homeApi/home/V2/teacher/getTeacherList";

    String HOME_LAST_VERSION="baseApi/base/V1/lastVersion";

    String HOME_ADVERT = "baseApi/base/V3/advert/home";

    @GET
    Observable<BaseBean<DomainConfigBean>> domainConfig(@Url String repo);

    @GET(HOME_LAST_VERSION)
    Observable<BaseBean<String>> getLastVersion();

    @GET(HOME_MODULE_APP_ADVERT)
    Observable<BaseBean<String>> getAppAdvert(@Query("examId")String examId);

    @GET(HOME_MODULE_ADVERT_TAB)
    Observable<BaseBean<AdvertTabListBean>> getHomeADTab(@Query("examId")String examId);

    /**
     * liveNumberIds goes out as one query value: the caller builds the joined string, and Retrofit
     * sends a String unchanged apart from URL encoding.
     */
    @GET(HOME_MODULE_LIVE_STATUS)
    Observable<BaseBean<String>> getNewLiveStatus( @Query("examId")String examId,@Query("liveNumberIds")String liveNumberIds);
    @GET(HOME_MODULE_LIST)
    Observable<BaseBean<HomeModuleListBean>> getHomePage(@Query("examId")String examId);

    @GET(HOME_MODULE_FREE_LEAN_LIST)
    Observable<BaseBean<HomeFreeLeanListBean>> getFreeStudyList(@Query("examId")String examId);

    @GET(HOME_MODULE_GET_OPEN_COURSE_LIST)
    Observable<BaseBean<String>> getHomeOpenCourseList(@Query("examId")String examId);

    /**
     * isFirst, pageNo and pageSize are sent as given. Retrofit writes booleans as true or false
     * and ints as decimal text, and nothing here checks page numbers or sizes.
     */
    @GET(HOME_RECOMMEND_LIST)
    Observable<BaseBean<BasePageResponseBean<RecommendBean>>> getHomeRecommendList(
            @Query("examId")String examId,
            @Query("isFirst") boolean isFirst,
            @Query("pageNo") int pageNo,
            @Query("pageSize") int pageSize);

    /**
     * Follows the same paging pattern as the recommend list, filtered by categoryId. The
     * BasePageResponseBean wrapper is parsed by the converter on the Retrofit instance.
     */
    @GET(HOME_INFORMATION_LIST)
    Observable<BaseBean<BasePageResponseBean<InformationBean>>> getHomeInformationList(
            @Query("examId")String examId,
            @Query("categoryId") String categoryId,
            @Query("pageNo") int pageNo,
            @Query("pageSize") int pageSize);

    @GET(HOME_INFORMATION_TAB)
    Observable<BaseBean<String>> getHomeInformationTab(@Query("examId")String examId);

    /**
     * collectFlag carries the isCollection argument, so this one endpoint serves both values of
     * the flag.
     */
    @GET(HOME_INFORMATION_COLLECT)
    Observable<BaseBean<String>> getHomeInformationCollect(@Query("examId")String examId,
                                                           @Query("infoId") String infoId,
                                                           @Query("collectFlag") boolean isCollection);

    /**
     * relatedSign is passed through as true or false, and the V1.1 path differs from the V1 list
     * route.
     */
    @GET(HOME_INFORMATION_DETAIL)
    Observable<BaseBean<InformationDetailBean>> getHomeInformationDetail(@Query("examId")String examId,
                                                                         @Query("infoId") String infoId,
                                                                         @Query("relatedSign") boolean relatedSign);

    @GET(HOME_TEACHER_FREE_LIST)
    Observable<BaseBean<FreeCourseListBean>> getFreeCourseList(@Query("examId")String examId,
                                                               @Query("teacherId") String teacherId);

    @GET(HOME_TEACHER_PAID_COURSE_LIST)
    Observable<BaseBean<SellCourseListBean>> getTeacherPaidCourseList(@Query("examId")String examId,
                                                                  @Query("teacherId") String teacherId,
                                                                  @Query("pageNo") int pageNo,
                                                                  @Query("pageSize") int pageSize);
    @GET(HOME_SEARCH_HOT)
    Observable<BaseBean<SimpleListBean<String>>> getHomeSearchHotList(@Query("examId")String examId);

    @GET(HOME_PUBLIC_COURSE_TAB)
    Observable<BaseBean<String>> getHomePublicCourseTab(@Query("examId")String examId);

    @GET(HOME_PUBLIC_COURSE_LIST)
    Observable<BaseBean<BasePageResponseBean<PublishCourseBean>>> getHomePublicCourseList(
            @Query("examId")String examId,
            @Query("categoryId") String categoryId,
            @Query("pageNo") int pageNo,
            @Query("pageSize") int pageSize);

    @GET(HOME_MODULE_GET_NEW_LIVE_NUMBER_LIST)
    Observable<BaseBean<String>> getHomeNewLiveNumberList(@Query("examId")String examId);

    @GET(HOME_MODULE_LIVE_LIST_INF)
    Observable<BaseBean<String>> findLiveListByLiveNumberIds(@Query("examId")String examId,@Query("liveNumberIds") String liveNumberIds);

    @GET(HOME_MODULE_LIVE_FIND_MEMBER_APPOINT_LIVE_NUMBER_IDS)
    Observable<BaseBean<String>> findMemberAppointLiveNumberIds(@Query("examId")String examId);

    /**
     * Keyed by an int subjectId instead of an examId, and hits the courseApi experienceCourses
     * route rather than homeApi like HOME_MODULE_FREE_LEAN_LIST.
     */
    @GET(HOME_FREE_LEAN_LIST)
    Observable<BaseBean<String>> getHomeFreeLeanList(@Query("subjectId")int subjectId);

    @GET(HOME_FIND_INSERT_FREE_LIVE)
    Observable<BaseBean<String>> getFindInsertFreeLive(
            @Query("examId")String examId);

    @GET(HOME_FIND_OLD_LIVE_NUMBER_LIST)
    Observable<BaseBean<String>> findOldLiveNumberList(@Query("examId")String examId);

    @GET(HOME_FREE_LIVE)
    Observable<BaseBean<String>> getFreeLive(@Query("examId")String examId);

    @GET(HOME_IS_LIVING)
    Observable<BaseBean<String>> getHomeIsLiving(@Query("examId")String examId);

    @GET(HOME_TEACHER_LIST)
    Observable<BaseBean<BasePageResponseBean<TeacherBean>>> getHomeTeacherList(
            @Query("examId")String examId,
            @Query("pageNo") int pageNo,
            @Query("pageSize") int pageSize);

    /**
     * Two liveAppoint overloads share one route, and Java picks between them by argument type: an
     * int yields the BaseBean-wrapped response, while a String yields the String form.
     */
    @GET(HOME_LIVE_APPOINT)
    Observable<BaseBean<String>> liveAppoint(@Query("liveNumberId") int liveNumberId);

   /**
    * HomeProviderImpl calls this String form, so its callers receive the response converted
    * straight to String, without the BaseBean wrapper.
    */
   @GET(HOME_LIVE_APPOINT)
    Observable<String> liveAppoint(@Query("liveNumberId") String liveNumberId);

    @GET(HOME_AGRRR_ARTICLE)
    Observable<BaseBean<AgreeArticle>> getAgreeArticle();
   @GET(HOME_MODULE_INFO_TAB_LIST)
    Observable<BaseBean<String>> getInfoTabList(@Query("examId")String examId);

    /**
     * Cancelling takes the int id form, which matches the int liveAppoint overload rather than the
     * String one.
     */
    @GET(HOME_CANCEL_LIVE_APPOINT)
    Observable<BaseBean<String>> cancelLiveAppoint(@Query("liveNumberId")int liveNumberId);

    /**
     * The parameter named code is sent under the examId query key, so callers pass the exam
     * identifier here.
     */
    @GET(HOME_ADVERT)
     Observable<BaseBean<HomeAdBean>> getHomeAdvert(@Query("examId") String code);

}
