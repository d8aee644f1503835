/*
 * Declares the Retrofit endpoints of the question-and-answer feature. Each String constant is a
 * path relative to the base URL, and each method pairs one path with its parameters and returns an
 * RxJava Observable. Callers get an implementation through ServiceGenerator.createService, as the
 * solution screen does. GET methods send their arguments as @Query parameters in the URL, while
 * the three @FormUrlEncoded POST methods send @Field values as a form body. Responses are declared
 * either as BaseBean around a typed payload or as a plain String. Parameter key names and types
 * differ between endpoints and must be passed exactly as declared.
 */
package com.allenex.kaoqian.module.query;

import com.allenex.kaoqian.lib.communication.bean.BaseBean;
import com.allenex.kaoqian.lib.communication.query.QueryBean;
import com.allenex.kaoqian.lib.communication.query.QueryItemBean;
import com.allenex.kaoqian.module.query.bean.EbookBean;
import com.allenex.kaoqian.module.query.bean.QueryAskBookBean;
import com.allenex.kaoqian.module.query.bean.QueryAskKnowledgeBean;
import com.allenex.kaoqian.module.query.bean.QueryDetailBean;
import com.allenex.kaoqian.module.query.bean.QueryEvaluate;

import io.reactivex.Observable;

import java.util.List;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface QueryService {

    String BASE_URL_ONLINE = "http://api.example/";

    /**
     * Paths have no leading slash, so Retrofit resolves them under the base URL's path rather than
     * at the host root.
     */
    String QUERY_ALL = "answerApi/index/V1/allAnswerTypes";//获取答疑问题类型

    String QUERY_LEFT_TIMES = "answerApi/index/V1/warnning";//获取今日剩余次数

    String QUERY_COLLECT_CANCEL = "answerApi/detail/V1/cancelCollect";//取消收藏

    String QUERY_COLLECT_LIST = "answerApi/index/V1/collectAnswerList";//获取收藏列表

    String QUERY_ESSENCE = "answerApi/V4/findEssenceQuestion";//获取精华答疑

    String QUERY_MY = "answerApi/index/V1/myAnswerList";//我的答疑

    String QUERY_DETAIL_INFO = "answerApi/detail/V1.1/qaDetail";//获取答疑详情

    String QUERY_QUESTION_LIKE = "answerApi/detail/V1/addSupport";//获取答疑回答点赞

    String QUERY_COLLECT = "answerApi/detail/V1/collect";//添加收藏

    String QUERY_SAVE_EVALUATE_INFO = "answerApi/detail/V1/saveEvaluation";//保存评论

    String QUERY_HIGH_LIKE = "answerApi/index/V1/hflike";//点击喜欢答疑参数

    String QUERY_RED_POINT_STATUS = "answerApi/index/V1/myAnswerUnReadCount";//获取答疑箱状态

    String QUERY_RECOMMEND = "answerApi/qa/V1/recommendQaByQaType";//获取推荐答疑

    String QUERY_ASK_BOOK = "answerApi/qa/V1/findBookList";//提问信息集合

    String QUERY_EVALUATE_INFO = "answerApi/detail/V1/getAllEvaluationList";//获取评论详情

    String QUERY_SUBMIT_ADD = "answerApi/qa/V1/saveQuestionAnswer";//提交问题

    String QUERY_ASK_KNOWLEDGE = "answerApi/qa/V1/findKnowledgeListAndQuestionList"; //提问知识点集合

    String QUERY_QUESTION_SOLUTION = "answerApi/exam/V1/getQuestionSolution";//获取题目解析信息

    String QUERY_SAVE_QUESTION_SOLUTION_LOG = "answerApi/qa/V1/saveQaQuestionSolutionLog";//答疑保存解题思路记录

    String QUERY_SUBMIT_UPDATE = "answerApi/detail/V1/updateQuestion";//优化提问内容

    String QUERY_CHECK_PERSSION = "answerApi/index/V1/checkPermission";//检查用户路径权限

    String QUERY_SUBMIT_ADD_AGAIN = "answerApi/detail/V1/saveCloselyQuestion";//追问

    String QUERY_RECOMMEND_LECTURE = "answerApi/V4/recommendQaByLectureId";//讲义底部推荐答疑

    String QUERY_RECOMMEND_EBOOK = "ebookApi/answer/V1/knowledgeAnswerList";//电子书底部推荐答疑

    String QUERY_QUESTION_DELETE = "answerApi/detail/V1/delQuestion";//删除疑问

    String QUERY_ANSWER_HOUR = "answerApi/qa/V1/getAnswerHour";//题目解析全站答疑获取搜索回答参数接口

    String QUERY_ANSWER_TITLE_SEARCH = "answerApi/qa/V1/findAnswerTitleSearch";//全站答疑提问搜索回答集合

    String QUERY_RECOMMEND_EXAM = "answerApi/exam/V1/getRecommendQaList";//考中专用推荐答疑获取接口



    /**
     * answerInfo goes out as a single query value; Retrofit URL-encodes it and omits the parameter
     * when it is null.
     */
    @GET(QUERY_ALL)
    Observable<BaseBean<QueryBean>> queryAll(@Query("answerInfo") String answerInfo);

    /**
     * Deletion is a GET with both ids in the query string, and the body is declared as a plain
     * String.
     */
    @GET(QUERY_QUESTION_DELETE)
    Observable<String> queryDelete(@Query("qaId") String qaId,@Query("locationId") String locationId);

    @GET(QUERY_LEFT_TIMES)
    Observable<BaseBean<String>> getLeftQueryTimes(@Query("subjectId") String subjectId,
                                                   @Query("type") String type);

    /**
     * Paging values are Strings here, unlike queryRecommendEbook, which takes int pageNo and
     * pageSize.
     */
    @GET(QUERY_COLLECT_LIST)
    Observable<BaseBean<QueryBean>> getCollectAnswerList(@Query("subjectId") String subjectId,
                                                     @Query("pageNo") String pageNo,
                                                     @Query("pageSize") String pageSize);

    /**
     * This endpoint uses the key sSubjectId, while queryMy and getCollectAnswerList use subjectId.
     */
    @GET(QUERY_ESSENCE)
    Observable<BaseBean<QueryBean>> queryEssence(@Query("sSubjectId") String sSubjectId,
                                                    @Query("pageNo") String pageNo,
                                                    @Query("pageSize") String pageSize);

    @GET(QUERY_MY)
    Observable<BaseBean<QueryBean>> queryMy(@Query("subjectId") String subjectId,
                                                    @Query("pageNo") String pageNo,
                                                    @Query("pageSize") String pageSize);

    @GET(QUERY_DETAIL_INFO)
    Observable<BaseBean<QueryDetailBean>> queryDetailInfo(@Query("qaId") String qaId,
                                                          @Query("sourceType") String sourceType);

    /**
     * queryCollect and queryCollectCancel take the same qaId and differ only in path.
     */
    @GET(QUERY_COLLECT)
    Observable<String> queryCollect(@Query("qaId") String qaId);

    @GET(QUERY_COLLECT_CANCEL)
    Observable<String> queryCollectCancel(@Query("qaId") String qaId);

    /**
     * Likes on an answer key on qaInfoId, whereas queryHighLike keys on hfId.
     */
    @GET(QUERY_QUESTION_LIKE)
    Observable<String> queryQuestionLike(@Query("qaInfoId") String qaInfoId);

    @GET(QUERY_HIGH_LIKE)
    Observable<String> queryHighLike(@Query("hfId") String hfId);

    /**
     * The payload is declared as an Integer inside BaseBean.
     */
    @GET(QUERY_RED_POINT_STATUS)
    Observable<BaseBean<Integer>> queryRedPointStatus(@Query("subjectId") String subjectId);

    @GET(QUERY_RECOMMEND)
    Observable<BaseBean<List<QueryItemBean>>> queryRecommend(@Query("answerInfo") String answerInfo);

    @GET(QUERY_ASK_BOOK)
    Observable<BaseBean<List<QueryAskBookBean>>> queryAskBook(@Query("subjectId") String subjectId);

    @GET(QUERY_EVALUATE_INFO)
    Observable<BaseBean<QueryEvaluate>> queryEvaluateInfo(@Query("qaInfoId") String qaInfoId);

    /**
     * Saving an evaluation is a GET, so the whole commentInfo value travels in the URL query
     * string.
     */
    @GET(QUERY_SAVE_EVALUATE_INFO)
    Observable<String> queryEvaluateSubmit(@Query("commentInfo") String commentInfo);

    /**
     * The paging key here is pageNum, not the pageNo used by the list endpoints.
     */
    @GET(QUERY_ASK_KNOWLEDGE)
    Observable<BaseBean<QueryAskKnowledgeBean>> queryAskKnowledge(@Query("bookId") String bookId, @Query("pageNum") String pageNum);

    @GET(QUERY_QUESTION_SOLUTION)
    Observable<BaseBean<String>> queryQuestionSolution(@Query("questionId") String questionId);

    /**
     * QueryProblemsSolvingActivity sends actionType 1 when the user keeps asking and 2 when the
     * user marks the question understood. qaType is an int here, unlike in checkPermission.
     */
    @GET(QUERY_SAVE_QUESTION_SOLUTION_LOG)
    Observable<BaseBean<String>> saveQaQuestionSolutionLog(@Query("userId") String userId,
                                                           @Query("questionId") String questionId,
                                                           @Query("actionType") int actionType,
                                                           @Query("qaType") int qaType);

    @FormUrlEncoded
    @POST(QUERY_SUBMIT_ADD)
    Observable<String> querySubmitBook(@Field("answerInfo") String answerInfo,
                                       @Field("markInfo") String markIn);

    /**
     * Sends the new title and content for an existing qaId as form fields.
     */
    @FormUrlEncoded
    @POST(QUERY_SUBMIT_UPDATE)
    Observable<String> querySubmitUpdate(@Field("qaId") String qaId,
                                         @Field("title") String title,
                                         @Field("content") String content);

    /**
     * A follow-up question carries only the parent qaId and its content.
     */
    @FormUrlEncoded
    @POST(QUERY_SUBMIT_ADD_AGAIN)
    Observable<String> querySubmitAgain(@Field("qaId") String qaId,
                                        @Field("content") String content);

    @GET(QUERY_RECOMMEND_LECTURE)
    Observable<BaseBean<List<QueryItemBean>>> queryRecommendLecture(@Query("lectureId") String lectureId);

    /**
     * qaType is a String for this endpoint, while queryAnswerHour and findAnswerTitleSearch take
     * it as an int.
     */
    @GET(QUERY_CHECK_PERSSION)
    Observable<BaseBean<String>> checkPermission(@Query("sSubjectId") String sSubjectId,
                                                               @Query("qaType") String qaType,
                                                               @Query("id") String id);

    /**
     * Identifies the context by qaType plus a generic commonId rather than a type-specific id key.
     */
    @GET(QUERY_ANSWER_HOUR)
    Observable<BaseBean<String>> queryAnswerHour(@Query("userId") String userId,
                                                            @Query("sSubjectId") String sSubjectId,
                                                            @Query("qaType") int qaType,
                                                            @Query("commonId") String commonId);

    @GET(QUERY_RECOMMEND_EXAM)
    Observable<BaseBean<List<QueryItemBean>>> queryRecommendExam(@Query("subjectId") String subjectId,
                                                                                  @Query("questionId") String questionId);

    /**
     * pageNo and pageSize are ints here, unlike the String paging of the other list calls.
     */
    @GET(QUERY_RECOMMEND_EBOOK)
    Observable<BaseBean<EbookBean>> queryRecommendEbook(@Query("userId") String userId,
                                                                   @Query("sSubjectId") String sSubjectId,
                                                                   @Query("kpId") String kpId,
                                                                   @Query("ebookId") String ebookId,
                                                                   @Query("pageNo") int pageNo,
                                                                   @Query("pageSize") int pageSize);


    /**
     * The payload is a list of plain strings; searchContent is URL-encoded by Retrofit before it
     * is sent.
     */
    @GET(QUERY_ANSWER_TITLE_SEARCH)
    Observable<BaseBean<List<String>>> findAnswerTitleSearch(@Query("userId") String userId,
                                                                         @Query("subjectId") String subjectId,
                                                                         @Query("qaType") int qaType,
                                                                         @Query("searchContent") String searchContent);
}
