/*
 * Declares the book assistant's Retrofit endpoints, each returning an RxJava Observable that
 * callers such as CommomService compose onto schedulers and unwrap. Most calls POST a prebuilt
 * JSON RequestBody to an absolute URL and carry the header isIntercept:false. Several constants
 * share one address, so the request body has to tell the server which data to return.
 * addErrorQuestion is the exception: it sends form fields to a relative path, resolved against the
 * base URL ServiceGenerator uses, and its result comes wrapped in BaseBean instead of BaseVmsBean.
 */
package com.allenex.kaoqian.bookassistant.service;

import com.allenex.kaoqian.bookassistant.bean.BookCourseResponseBean;
import com.allenex.kaoqian.bookassistant.bean.BookPaperListResponseBean;
import com.allenex.kaoqian.bookassistant.bean.BookPaperTypeResponseBean;
import com.allenex.kaoqian.bookassistant.bean.ExerciseAnalysisChapterBean;
import com.allenex.kaoqian.bookassistant.bean.ExerciseAnalysisErrorBookOrDemandBean;
import com.allenex.kaoqian.bookassistant.bean.ExerciseMarkOpenBean;
import com.allenex.kaoqian.bookassistant.bean.ExercisesListBean;
import com.allenex.kaoqian.bookassistant.bean.PicAnalysisResualtBean;
import com.allenex.kaoqian.bookassistant.booksSection.bean.BooksSectionDiscoverBannerBean;
import com.allenex.kaoqian.bookassistant.booksSection.bean.BooksSectionDiscoverIconBean;
import com.allenex.kaoqian.bookassistant.booksSection.bean.BooksSectionExerciseListBean;
import com.allenex.kaoqian.bookassistant.booksSection.bean.BooksSectionHomeTagBean;
import com.allenex.kaoqian.lib.communication.bean.BaseBean;
import com.allenex.kaoqian.lib.communication.bean.BaseVmsBean;

import io.reactivex.Observable;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Headers;
import retrofit2.http.POST;

public interface BookAssistantService {
    /**
     * Several constants repeat an address: errornote twice, testpaper twice and mini/index seven
     * times. Changing one constant moves only the endpoints annotated with that constant.
     */
    String ADD_ERROR_QUESTION = "https://assistant.example/interface/v1/book/errornote";
    String GET_EXERCISE_LIST = "https://assistant.example/interface/v2/book/testpaper";
    String BOOK_PAPERTYPE_LIST = "https://assistant.example/interface/v1/book/mini/index";
    String BOOK_SECTION_HOME_TAG_URL = "https://assistant.example/interface/v1/book/mini/index";
    String BOOK_PAPER_LIST = "https://assistant.example/interface/v1/book/mini/index";
    String GET_EXERCISE_ERROR_LIST = "https://assistant.example/interface/v1/book/errornote";
    String GET_EXERCISE_TEACHER_DEMAND_LIST = "https://assistant.example/interface/v1/book/lecture";
    String BOOK_COURSE_LIST = "https://assistant.example/interface/v1/book/mini/index";
    String GET_EXERCISES = "https://assistant.example/interface/v2/book/testpaper";
    String SEARCH_BY_IMG = "https://assistant.example/interface/v1/book/search";
    String BOOK_SECTION_HOME_BANNER_URL = "https://assistant.example/interface/v1/book/mini/index";
    String BOOK_SECTION_HOME_TOOLS_LIST_URL = "https://assistant.example/interface/v1/book/mini/index";
    String BOOK_SECTION_HOME_PRACTICE_LIST_URL = "https://assistant.example/interface/v1/book/mini/index";
    /**
     * The course list, paper types and paper list all POST to mini/index and differ only by body
     * and response type.
     */
    @Headers("isIntercept:false")
    @POST(BOOK_COURSE_LIST)
    Observable<BaseVmsBean<BookCourseResponseBean>> getBookCourseList(@Body RequestBody body);

    @Headers("isIntercept:false")
    @POST(BOOK_PAPERTYPE_LIST)
    Observable<BaseVmsBean<BookPaperTypeResponseBean>> getBookPaperTypeList(@Body RequestBody body);

    @Headers("isIntercept:false")
    @POST(BOOK_PAPER_LIST)
    Observable<BaseVmsBean<BookPaperListResponseBean>> getBookPaperList(@Body RequestBody body);

    /**
     * getExercises and getTestPaperList both reach the testpaper address but decode into different
     * beans, so each caller's body must request the matching shape.
     */
    @Headers("isIntercept:false")
    @POST(GET_EXERCISES)
    Observable<BaseVmsBean<ExercisesListBean>> getExercises(@Body RequestBody body);

    @Headers("isIntercept:false")
    @POST(GET_EXERCISE_LIST)
    Observable<BaseVmsBean<ExerciseAnalysisChapterBean>> getTestPaperList(@Body RequestBody body);

    @Headers("isIntercept:false")
    @POST(GET_EXERCISE_ERROR_LIST)
    Observable<BaseVmsBean<ExerciseAnalysisErrorBookOrDemandBean>> getErrorBookList(@Body RequestBody body);

    /**
     * searchQuestionByImage and getMarkOpenMess share SEARCH_BY_IMG; CommomService distinguishes
     * the mark query by sending Action GetIsOpenMarkStatus.
     */
    @Headers("isIntercept:false")
    @POST(SEARCH_BY_IMG)
    Observable<BaseVmsBean<PicAnalysisResualtBean>> searchQuestionByImage(@Body RequestBody body);


    /**
     * This is the only JSON endpoint here declared without the isIntercept:false header.
     */
    @POST(GET_EXERCISE_TEACHER_DEMAND_LIST)
    Observable<BaseVmsBean<ExerciseAnalysisErrorBookOrDemandBean>> getOnDemandFamousTeacher(@Body RequestBody requestBody);

    /**
     * Form-encoded call whose fields are all strings; CommomService builds them from numbers by
     * string concatenation.
     */
    @FormUrlEncoded
    @POST("/examApi/exam/V1/addCollectQues")
    Observable<BaseBean<String>> addErrorQuestion(@Field("userId") String userId, @Field("sSubjectId") String sSubjectId,
                                                  @Field("subjectId") String subjectId, @Field("choicetypeId") String choicetypeId,
                                                  @Field("questionId") String questionId);

    /**
     * The banner, tools, practice list and home tag calls also POST to mini/index.
     */
    @Headers("isIntercept:false")
    @POST(BOOK_SECTION_HOME_BANNER_URL)
    Observable<BaseVmsBean<BooksSectionDiscoverBannerBean>> getAdvertisingList(@Body RequestBody body);

    @Headers("isIntercept:false")
    @POST(BOOK_SECTION_HOME_TOOLS_LIST_URL)
    Observable<BaseVmsBean<BooksSectionDiscoverIconBean>> getBookSupportingServices(@Body RequestBody body);

    @Headers("isIntercept:false")
    @POST(BOOK_SECTION_HOME_PRACTICE_LIST_URL)
    Observable<BaseVmsBean<BooksSectionExerciseListBean>> getQuestionBankList(@Body RequestBody body);

    @Headers("isIntercept:false")
    @POST(SEARCH_BY_IMG)
    Observable<BaseVmsBean<ExerciseMarkOpenBean>> getMarkOpenMess(@Body RequestBody body);

    @Headers("isIntercept:false")
    @POST(BOOK_SECTION_HOME_TAG_URL)
    Observable<BaseVmsBean<BooksSectionHomeTagBean>> getHomeTag(@Body RequestBody body);
}
