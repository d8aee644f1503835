package com.allenex.kaoqian.lib.communication.service;

import com.allenex.kaoqian.lib.communication.bean.BaseBean;
import com.allenex.kaoqian.lib.communication.bean.EasyLearnStatusBean;
import com.allenex.kaoqian.lib.communication.bean.NewUserGiftBean;
import com.allenex.kaoqian.lib.communication.home.bean.SubjectListBean;

import java.util.Map;

import io.reactivex.Observable;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

/**
 * 各模块共用的接口：考试、科目、新人礼包、轻松学状态、购物车数量等
 */
public interface CommonService {

    /**
     * 考试列表
     */
    String COMMON_EXAM_LIST = "homeApi/home/V1/examList";
    /**
     * 课程页的考试列表
     */
    String COMMON_COURSE_EXAM_LIST = "courseApi/cindexPage/V1/examList";
    /**
     * 科目列表
     */
    String COMMON_SUBJECT_LIST = "homeApi/home/V1/subjectList";
    /**
     * 记录用户最后切换的考试
     */
    String COMMON_SUBMIT_LAST_CHANGE_EXAM = "userApi/user/V1/lastChangeExam";
    /**
     * 专项考试（智能练习）列表
     */
    String COMMON_SPECIAL_EXAM = "baseApi/base/V1/specialExam";
    /**
     * 按考试取新人礼包
     */
    String COMMON_GIFT_BY_EXAM_ID = "baseApi/base/V1/getGiftByExamId";
    /**
     * 轻松学开通状态
     */
    String COMMON_EASY_LEARN_STATUS = "courseApi/easyLearn/V1/easyLearnStatus";
    /**
     * 购物车商品数量
     */
    String COMMON_SHOPPING_CART_QUANTITY = "shopApi/cart/V1/cartNum";
    /**
     * 图书助手 token
     */
    String COMMON_BOOK_TOKEN = "interface/v1/book/auth/token";

    /**
     * 考试列表，obj 为含 examList 的 JSON 字符串
     *
     * @param showPlace 展示位置：0 首页，2 商城
     */
    @GET(COMMON_EXAM_LIST)
    Observable<BaseBean<String>> getExamList(@Query("showPlace") int showPlace);

    /**
     * 课程页的考试列表，obj 为含 examList 的 JSON 字符串
     */
    @GET(COMMON_COURSE_EXAM_LIST)
    Observable<BaseBean<String>> getCourseExamList();

    @GET(COMMON_SUBJECT_LIST)
    Observable<BaseBean<SubjectListBean>> getSubjectList(@Query("examId") String examId);

    /**
     * 同 getSubjectList，obj 保持为 JSON 字符串，便于缓存
     */
    @GET(COMMON_SUBJECT_LIST)
    Observable<BaseBean<String>> getCacheSubjectList(@Query("examId") String examId);

    @FormUrlEncoded
    @POST(COMMON_SUBMIT_LAST_CHANGE_EXAM)
    Observable<BaseBean<String>> submitLastChangeExam(@Field("examId") String examId, @Field("userId") String userId);

    /**
     * obj 为 JSON 数组字符串，每项含 examId
     */
    @GET(COMMON_SPECIAL_EXAM)
    Observable<BaseBean<String>> getSpecialExam();

    @GET(COMMON_GIFT_BY_EXAM_ID)
    Observable<BaseBean<NewUserGiftBean>> getGiftByExamId(@Query("examId") String examId);

    @GET(COMMON_EASY_LEARN_STATUS)
    Observable<BaseBean<EasyLearnStatusBean>> getEasyLearnStatus(@Query("userId") String userId, @Query("examId") String examId);

    @GET(COMMON_SHOPPING_CART_QUANTITY)
    Observable<BaseBean<String>> getShoppingCartQuantity(@Query("userKey") String userKey);

    /**
     * 图书助手 token，参数已签名，不再加公共参数
     */
    @GET(COMMON_BOOK_TOKEN)
    @Headers("isIntercept: false")
    Observable<BaseBean<String>> getBookToken(@QueryMap Map<String, String> params);
}
