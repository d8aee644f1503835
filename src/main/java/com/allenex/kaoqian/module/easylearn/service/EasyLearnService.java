/*
 * Declares the Retrofit contract for the study app's server calls: knowledge-point cards, question
 * answering, timetables, study settings, tasks and the points shop, interest classes, shared
 * lecture rooms and exams. Each method takes its URL from a string constant or an inline literal,
 * and Retrofit turns its @Query or @Field parameters into a GET query or a form-encoded POST body.
 * Every reply is wrapped in BaseBean, with a payload type chosen per endpoint. The returned RxJava
 * Observable sends the request only when subscribed, so the caller chooses threading and error
 * handling. Every URL except the consignee list path is absolute and so bypasses the Retrofit base
 * URL.
 */
package com.allenex.kaoqian.module.easylearn.service;

import com.alibaba.fastjson.JSONObject;
import com.allenex.kaoqian.lib.communication.bean.BaseBean;
import com.allenex.kaoqian.lib.communication.bean.BasePageResponseBean;
import com.allenex.kaoqian.lib.communication.bean.KnowledgePatternSelectBean;
import com.allenex.kaoqian.lib.communication.mine.AddressBean;
import com.allenex.kaoqian.module.easylearn.bean.AIDialogueBean;
import com.allenex.kaoqian.module.easylearn.bean.ActiveDialogueBean1;
import com.allenex.kaoqian.module.easylearn.bean.ActiveDialogueBean2;
import com.allenex.kaoqian.module.easylearn.bean.AutoCacheListBean;
import com.allenex.kaoqian.module.easylearn.bean.ClassDetailDataBean;
import com.allenex.kaoqian.module.easylearn.bean.ClassDetailRankingBean;
import com.allenex.kaoqian.module.easylearn.bean.ClassDetailReportBean;
import com.allenex.kaoqian.module.easylearn.bean.ClassMessBean;
import com.allenex.kaoqian.module.easylearn.bean.CourseCommDetailInfoBean;
import com.allenex.kaoqian.module.easylearn.bean.CourseCommIMUserSignBean;
import com.allenex.kaoqian.module.easylearn.bean.CourseCommunRoomListBean;
import com.allenex.kaoqian.module.easylearn.bean.CourseCreatePublicRoomBean;
import com.allenex.kaoqian.module.easylearn.bean.CourseLectureKnowledgeList;
import com.allenex.kaoqian.module.easylearn.bean.CourseLectureNote;
import com.allenex.kaoqian.module.easylearn.bean.CourseLectureTeacherListBean;
import com.allenex.kaoqian.module.easylearn.bean.CourseTimeConfigBean;
import com.allenex.kaoqian.module.easylearn.bean.CreditDetailsBean;
import com.allenex.kaoqian.module.easylearn.bean.DialogueRecordListBean;
import com.allenex.kaoqian.module.easylearn.bean.DialogueReplyBean1;
import com.allenex.kaoqian.module.easylearn.bean.DialogueReplyBean2;
import com.allenex.kaoqian.module.easylearn.bean.DialogueReturnBean;
import com.allenex.kaoqian.module.easylearn.bean.EvaluationDetailBean;
import com.allenex.kaoqian.module.easylearn.bean.ExamAIHomeBean;
import com.allenex.kaoqian.module.easylearn.bean.ExamHome;
import com.allenex.kaoqian.module.easylearn.bean.ExamHomeSubjectList;
import com.allenex.kaoqian.module.easylearn.bean.ExamPaperList;
import com.allenex.kaoqian.module.easylearn.bean.ExamRecordList;
import com.allenex.kaoqian.module.easylearn.bean.ExamReportBean;
import com.allenex.kaoqian.module.easylearn.bean.ExchangeLogBean;
import com.allenex.kaoqian.module.easylearn.bean.KnowledgeCardDetailListBean;
import com.allenex.kaoqian.module.easylearn.bean.KnowledgePatternBean;
import com.allenex.kaoqian.module.easylearn.bean.KnowledgeSelfModeKPListBean;
import com.allenex.kaoqian.module.easylearn.bean.KpVoiceInfo;
import com.allenex.kaoqian.module.easylearn.bean.MarketingMessageBean;
import com.allenex.kaoqian.module.easylearn.bean.PKRankBean;
import com.allenex.kaoqian.module.easylearn.bean.PKRecordTimeBean;
import com.allenex.kaoqian.module.easylearn.bean.PersonalInformationBean;
import com.allenex.kaoqian.module.easylearn.bean.PlayListDetailBean;
import com.allenex.kaoqian.module.easylearn.bean.PrepareSubjectBean;
import com.allenex.kaoqian.module.easylearn.bean.QueryDetailBean;
import com.allenex.kaoqian.module.easylearn.bean.QueryEvaluationLabelBean;
import com.allenex.kaoqian.module.easylearn.bean.QueryListBean;
import com.allenex.kaoqian.module.easylearn.bean.QueryListExamBean;
import com.allenex.kaoqian.module.easylearn.bean.SettingSwitchTeachersBean;
import com.allenex.kaoqian.module.easylearn.bean.SettingsClassSwitchBean;
import com.allenex.kaoqian.module.easylearn.bean.SettingsHomeBean;
import com.allenex.kaoqian.module.easylearn.bean.SettingsKnowledgeListBean;
import com.allenex.kaoqian.module.easylearn.bean.SettingsLearnMethodBean;
import com.allenex.kaoqian.module.easylearn.bean.SettingsLearnPlanBean;
import com.allenex.kaoqian.module.easylearn.bean.SettingsLearnProgressBean;
import com.allenex.kaoqian.module.easylearn.bean.SettingsStudyTimeBean;
import com.allenex.kaoqian.module.easylearn.bean.ShopOrderInfoBean;
import com.allenex.kaoqian.module.easylearn.bean.ShopOrderStateBean;
import com.allenex.kaoqian.module.easylearn.bean.ShoppingMallBean;
import com.allenex.kaoqian.module.easylearn.bean.StudyIndexAdsense;
import com.allenex.kaoqian.module.easylearn.bean.SurplusQueryTimesBean;
import com.allenex.kaoqian.module.easylearn.bean.TaskHomeBean;
import com.allenex.kaoqian.module.easylearn.bean.TimetableBean;
import com.allenex.kaoqian.module.easylearn.bean.TimetableDayListBean;
import com.allenex.kaoqian.module.easylearn.bean.WrongPracticeByKp;
import com.allenex.kaoqian.module.easylearn.bean.WrongPracticeByQuestionType;
import com.allenex.lib.db.bean.EasyLearnDownloadInfoBean;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface EasyLearnService {

    /**
     * 根据知识点id查询知识点卡片详情
     */
    String getKpDetailListByKpIds = "https://qs.api.sample.example/knowledgePointApi/knowledgePoint/V3/kpDetailListByKpIds";

    /**
     * 解锁知识点列表
     */
    String getUnlockKpList = "https://qs.api.sample.example/knowledgePointApi/knowledgePoint/V3/unlockKpList";

    /**
     * 获取知识点模式列表
     */
    String getGenKpListByMode = "https://qs.api.sample.example/knowledgePointApi/knowledgePoint/V1/genKpListByMode";

    /**
     * 自选模式-知识点和课程列表
     */
    String getSelfModeKpList = "https://qs.api.sample.example/knowledgePointApi/knowledgePoint/V1/selfModeKpList";

    /**
     * 自选模式-选择知识点
     */
    String updateKnowledgePointApi = "https://qs.api.sample.example/knowledgePointApi/knowledgePoint/V1/selfModeChooseKp";

    /**
     * 修改知识点备注
     */
    String updateKpNoteByUserId = "https://qs.api.sample.example/knowledgePointApi/knowledgePoint/V1/kpNoteByUserId";

    /**
     * 根据知识点id查询知识点音视频
     */
    String getKpVedioByKpId = "https://qs.api.sample.example/knowledgePointApi/knowledgePoint/V1/getKpVedioByKpId";

    /**
     * 同步知识点音频播放记录
     */
    String syncKpVoiceRecord = "https://qs.api.sample.example/knowledgePointApi/knowledgePoint/V1/syncKpVoiceRecord";

    @GET(getKpDetailListByKpIds)
    Observable<BaseBean<KnowledgeCardDetailListBean>> getKpDetailListByKpIds(@Query("userId") String userId,
                                                                             @Query("userExtendId") String userExtendId,
                                                                             @Query("kpIds") String kpIds,
                                                                             @Query("planId") String planId,
                                                                             @Query("planType") String planType,
                                                                             @Query("operateParam") String operateParam);

    /**
     * Sends only the user id pair. The unlocked list is parsed into KnowledgePatternBean, a
     * different type from the KnowledgePatternSelectBean returned by the mode list call below, so
     * the two replies cannot be swapped when parsing.
     */
    @GET(getUnlockKpList)
    Observable<BaseBean<KnowledgePatternBean>> getUnlockKpList(@Query("userId") String userId,
                                                               @Query("userExtendId") String userExtendId);

    /**
     * @param modeSwitch 0-非切换;1-切换
     */
    @GET(getGenKpListByMode)
    Observable<BaseBean<KnowledgePatternSelectBean>> getGenKpListByMode(@Query("userId") String userId,
                                                                        @Query("userExtendId") String userExtendId,
                                                                        @Query("modeSwitch") int modeSwitch);

    /**
     * Sends both the picked and the dropped knowledge point ids in one GET to the self-mode choose
     * path, each as a single string. If either string is passed as null, Retrofit omits that key.
     * For example, a call that only adds points with unselectedKpIds null sends userId,
     * userExtendId and selectedKpIds only.
     */
    @GET(updateKnowledgePointApi)
    Observable<BaseBean<String>> updateKnowledgePointApi(@Query("userId") String userId,
                                                         @Query("userExtendId") String userExtendId,
                                                         @Query("selectedKpIds") String selectedKpIds,
                                                         @Query("unselectedKpIds") String unselectedKpIds);

    /**
     * Form-encoded POST, so notesInfo goes in the request body rather than in the URL, which keeps
     * long note text out of the query string. A null notesInfo is left out of the body, which is
     * not the same request as sending an empty string.
     */
    @FormUrlEncoded
    @POST(updateKpNoteByUserId)
    Observable<BaseBean<String>> updateKpNoteByUserId(@Field("userId") String userId,
                                                      @Field("userExtendId") String userExtendId,
                                                      @Field("kpId") String kpId,
                                                      @Field("notesInfo") String notesInfo);

    /**
     * kpId is a primitive long, so it is always sent as its decimal digits and can never be
     * dropped the way a null String would be. A caller that holds the id as text must parse it
     * first, and a bad value fails at that parse, before any request is built.
     */
    @GET(getKpVedioByKpId)
    Observable<BaseBean<KpVoiceInfo>> getKpVedioByKpId(@Query("kpId") long kpId,
                                                       @Query("userExtendId") String userExtendId);

    /**
     * The playback records travel as one form field, tdata, so the caller must serialize them into
     * a single string before calling. The reply payload is a bare String.
     */
    @FormUrlEncoded
    @POST(syncKpVoiceRecord)
    Observable<BaseBean<String>> syncKpVoiceRecord(@Field("userExtendId") String userExtendId,
                                                   @Field("tdata") String tdata);

    /**************************************************************************************************
     /-----------------------------------------应考人版start-------------------------------------**/

    String EXAM_QUERY = "https://qs.api.sample.example/solveApi/solve/V1/askAndReplyList";
    /**
     * 查询剩余答疑次数
     */

    String QUERY_TIMES = "https://qs.api.sample.example/solveApi/solve/V1/leftAskNum";
    /**
     * 问题详情
     */
    String QUERY_DETAIL = "https://qs.api.sample.example/solveApi/solve/V1/solveDetail";
    /**
     * 提问
     */

    String QUERY_SUBMIT = "https://qs.api.sample.example/solveApi/solve/V2/saveAskQuestion";
    /**
     * 再次提问
     */

    String QUERY_SUBMIT_AGAIN = "https://qs.api.sample.example/solveApi/solve/V1/saveAgainAskQuestion";
    /**
     * 我的提问
     */

    String MY_QUERY = "https://qs.api.sample.example/solveApi/solve/V1/myAnswerList";
    /**
     * 我的收藏
     */

    String MY_COLLECTION = "https://qs.api.sample.example/solveApi/solveDetailCollection/V1/myCollection";
    /**
     * 问题收藏/取消收藏
     */
    String COLLECTION_STATUS = "https://qs.api.sample.example/solveApi/solveDetailCollection/V1/collectionStatus";

    /**
     * 是否填写失效时间
     */

    String QUERY_REPLY_EXPIRE_MSG = "https://qs.api.sample.example/solveApi/solve/V1/getReplyExpireMsg";
    /**
     * 修改重复提问后的内容
     */

    String QUERY_UPDATE = "https://qs.api.sample.example/solveApi/solve/V1/saveSolveDetail";
    /**
     * 取消提问
     */
    String QUERY_CANCLE = "https://qs.api.sample.example/solveApi/solve/V1/cancelSolve";
    /**
     * 获取评价标签
     */

    String QUERY_EVALUATION_LABS = "https://qs.api.sample.example/solveApi/commentLable/V1/commentLableList";
    /**
     * 提交评价 老师回复答案评价
     */
    String UPDATE_EVALUATION = "https://qs.api.sample.example/solveApi/replyComment/V1/submitComment";
    /**
     * 老师回复答案评价详情
     */
    String CHECK_EVALUATION = "https://qs.api.sample.example/solveApi/replyComment/V1/getCommentView";

    /**
     * 查询-获取题目详情
     *
     * @param questionId 题目id
     */
    @GET(EXAM_QUERY)
    Observable<BaseBean<QueryListExamBean>> getExamQuery(@Query("questionId") String questionId);

    /**
     * 剩余答疑次数
     *
     * @param type 子项目 1-随学答,3-模考
     */
    @GET(QUERY_TIMES)
    Observable<BaseBean<SurplusQueryTimesBean>> getQueryTimes(
            @Query("userExtendId") String userExtendId, @Query("solveDetailId") String solveId, @Query("type") int type);

    /**
     * 问题详情
     */
    @GET(QUERY_DETAIL)
    Observable<BaseBean<QueryDetailBean>> getQueryDetail(
            @Query("userExtendId") String userExtendId, @Query("solveId") String solveId);

    /**
     * 提问
     *
     * @param questionNo   大题中套题题号
     * @param source       1-随学答;3-模考
     * @param plainContent 内容
     */
    @GET(QUERY_SUBMIT)
    Observable<BaseBean<String>> submitQuery(
                                             @Query("userExtendId") String userExtendId,
                                             @Query("questionId") String questionId,
                                             @Query("subQuestionId") String subQuestionId,
                                             @Query("questionNo") String questionNo,
                                             @Query("subjectId") String subjectId,
                                             @Query("seasonId") String seasonId,
                                             @Query("chapterId") String chapterId,
                                             @Query("source") String source,
                                             @Query("examId") String examId,
                                             @Query("plainContent") String plainContent);

    /**
     * 再次提问
     *
     * @param solveId 关联问题id
     * @param source  1-随学答;3-模考
     */
    @GET(QUERY_SUBMIT_AGAIN)
    Observable<BaseBean<String>> submitQueryAgain(@Query("userExtendId") String userExtendId,
                                                  @Query("solveId") String solveId,
                                                  @Query("subjectId") String subjectId,
                                                  @Query("seasonId") String seasonId,
                                                  @Query("chapterId") String chapterId,
                                                  @Query("source") String source,
                                                  @Query("examId") String examId,
                                                  @Query("plainContent") String plainContent);


    /**
     * 我的答疑
     *
     * @param pageNo   当前页码
     * @param pageSize 每页数据条数
     */
    @GET(MY_QUERY)
    Observable<BaseBean<BasePageResponseBean<QueryListBean>>> getMyQuery(@Query("userExtendId") String userExtendId,
                                                                         @Query("subjectId") String subjectId,
                                                                         @Query("pageNo") int pageNo,
                                                                         @Query("pageSize") int pageSize);

    /**
     * 我的收藏
     *
     * @param pageNo   当前页码
     * @param pageSize 每页数据条数
     */
    @GET(MY_COLLECTION)
    Observable<BaseBean<BasePageResponseBean<QueryListBean>>> getMyCollection(@Query("userExtendId") String userExtendId,
                                                                              @Query("subjectId") String subjectId,
                                                                              @Query("pageNo") int pageNo,
                                                                              @Query("pageSize") int pageSize);

    /**
     * 收藏与取消收藏
     *
     * @param userExtendId 用户ID
     * @param solveId      答疑记录ID
     * @param optType      操作类型：1-收藏;2-取消收藏
     */
    @GET(COLLECTION_STATUS)
    Observable<BaseBean<String>> updateCollectionState(@Query("userExtendId") String userExtendId,
                                                   @Query("solveId") String solveId,
                                                   @Query("optType") int optType);

    /**
     * 是否填写失效时间
     */
    @GET(QUERY_REPLY_EXPIRE_MSG)
    Observable<BaseBean<String>> getReplyExpireMsg(@Query("userExtendId") String userExtendId);

    /**
     * 修改重复提问后的内容
     *
     * @param solveDetailId 问题ID
     * @param plainContent  内容
     */
    @GET(QUERY_UPDATE)
    Observable<BaseBean<String>> updateQuestions(@Query("userExtendId") String userExtendId,
                                                 @Query("solveDetailId") String solveDetailId,
                                                 @Query("plainContent") String plainContent);

    /**
     * 取消提问
     *
     * @param solveDetailId 问题ID
     */
    @GET(QUERY_CANCLE)
    Observable<BaseBean<String>> cancelQuery(@Query("userExtendId") String userExtendId,
                                             @Query("solveDetailId") String solveDetailId);

    /**
     * 获取评价标签
     */
    @GET(QUERY_EVALUATION_LABS)
    Observable<BaseBean<QueryEvaluationLabelBean>> getQueryTags();

    /**
     * 提交评价 老师回复答案评价
     */
    @GET(UPDATE_EVALUATION)
    Observable<BaseBean<String>> updateQueryEvaluationDetail(@Query("userExtendId") String userExtendId,
                                                             @Query("replyId") String replyId,
                                                             @Query("content") String content,
                                                             @Query("lableIds") String lableIds,
                                                             @Query("lableType") int lableType);

    /**
     * 老师回复答案评价详情
     */
    @GET(CHECK_EVALUATION)
    Observable<BaseBean<EvaluationDetailBean>> checkQueryEvaluationDetail(@Query("userExtendId") String userExtendId,
                                                                          @Query("replyId") String replyId);
/**-----------------------------应考人版end-----------------------------**/
/**********************************************************************************************************/


    /**************************************************************************************************
     /-------------------------------------易学版start-----------------------------------------------
     //---课表接口--*/
    String CLASS_SCHEDULE = "https://qs.api.sample.example/curriculumApi/curriculum/V4/classSchedule";
    /**
     * 课表天列表
     */

    String CLASS_DAY_LIST = "https://qs.api.sample.example/curriculumApi/curriculum/V3/dayList";

    /**
     * date is passed through as an opaque string in whatever format the server reads; nothing here
     * checks it. This call returns one schedule, while the day list call below pages through days
     * separately with primitive int paging that is always sent.
     */
    @GET(CLASS_SCHEDULE)
    Observable<BaseBean<TimetableBean>> getTimetable(@Query("userExtendId") String userExtendId,
                                                     @Query("date") String date);

    /**
     * @param pageNo   页码
     * @param pageSize 每页条数
     */
    @GET(CLASS_DAY_LIST)
    Observable<BaseBean<TimetableDayListBean>> getDayList(@Query("userExtendId") String userExtendId,
                                                          @Query("pageNo") int pageNo,
                                                          @Query("pageSize") int pageSize);

    /**
     * Returns the prepared subjects as a List payload directly, unlike most endpoints here, which
     * wrap a dedicated bean. The two setting endpoints that follow, for add/delete and for
     * reordering, both take subjectIds as a single string and reply with a bare String.
     */
    String PREPARE_SUBJECT = "https://qs.api.sample.example/settingApi/setting/V2/preSubjects";

    /**
     * One endpoint serves both adding and removing subjects. The subjectIds string is the only
     * thing sent besides the user id, so nothing in this declaration says which of the two
     * operations is meant.
     */
    String SUBJECT_ADD_DELETE = "https://qs.api.sample.example/settingApi/setting/V1/addOrDelPreSubject";

    /**
     * The order of ids inside subjectIds is the only thing that carries the new sequence, so the
     * caller must build that string in the wanted order. For example, "3,1,2" and "1,2,3" send the
     * same subjects but in different orders.
     */
    String SORT_SUBJECT_IDS = "https://qs.api.sample.example/settingApi/setting/V1/updatePreSubjectSeq";

    // 获取准备考试的科目列表
    @GET(PREPARE_SUBJECT)
    Observable<BaseBean<List<PrepareSubjectBean>>> getPrepareSubjects(@Query("userExtendId") String userExtendId);

    // 添加或删除科目
    @GET(SUBJECT_ADD_DELETE)
    Observable<BaseBean<String>> addOrDeleteSubject(@Query("userExtendId") String userExtendId,
                                                    @Query("subjectIds") String subjectIds);

    // 排序科目
    @GET(SORT_SUBJECT_IDS)
    Observable<BaseBean<String>> updateSubjectSort(@Query("userExtendId") String userExtendId,
                                               @Query("subjectIds") String subjectIds);

    /**
     * 获取课程视频下载信息
     */
    @GET("https://qs.api.sample.example/courseApi/course/V1/lectureVideoInfoWithLog")
    Observable<BaseBean<EasyLearnDownloadInfoBean>> getLectureVideoInfoWithLog(@Query("userExtendId") String userExtendId,
                                                                               @Query("lectureId") String lectureId);
    /*--------------------------- 易学学习首页任务恢复和重置计划 -----------------------------*/
    /**
     * 获取今日学习任务
     */
    @GET("https://qs.api.sample.example/studyApi/study/V1/getTodayLecture")
    Observable<BaseBean<JSONObject>> getTodayLecture(
            @Query("userExtendId") String userExtendId
    );
    /**
     * 恢复激活
     */
    @GET("https://qs.api.sample.example/activationApi/activation/V1/renewActivation")
    Observable<BaseBean<String>> renewActivate(
            @Query("userExtendId") String userExtendId
    );
    /**
     * 重置学习计划处理
     */
    @GET("https://qs.api.sample.example/activationApi/activation/V1/normalMode")
    Observable<BaseBean<JSONObject>> getIsShowSwitchModeTipDialog(
            @Query("userExtendId") String userExtendId,
            @Query("examId") String examId
    );

    /*--------------------------- 易学学习首页任务恢复和重置计划 -----------------------------*/

    /**
     * 学习首页数据
     */
    @GET("https://qs.api.sample.example/studyApi/study/V4/index")
    Observable<BaseBean<String>> getLearnHomeData(@Query("userExtendId") String userExtendId);

    /**
     * 学习计划页面
     */
    String LEARN_PLAN_1 = "https://qs.sample.example/qs/activation/V1/viewLearnPlan";

    /**
     * This constant, like LEARN_PLAN_1 and LEARN_REPORT, points at a different host from the API
     * methods and is not attached to any Retrofit annotation in this interface. Callers read it as
     * a page address.
     */
    String LEARN_PLAN_2 = "https://qs.sample.example/qs/activation/V1/viewPlan";

    /**
     * 学习报告页面
     */
    String LEARN_REPORT = "https://qs.sample.example/studyApi/study/V2/viewStudyReport";

    /**
     * 分享学习计划
     */
    @GET("https://qs.api.sample.example/activationApi/activation/V1/shareLearnPlan")
    Observable<BaseBean<String>> getShareLearnPlan(@Query("userExtendId") String userExtendId);

    /**
     * 获取营销消息详情接口
     *
     * @param userExtendId
     * @param messageId    消息ID
     * @param operateParam
     */
    @GET("https://qs.api.sample.example/marketingMessageApi/marketingMessage/V3/getMarketingMessageDetail")
    Observable<BaseBean<MarketingMessageBean>> getMarketingMessageDetail(@Query("userExtendId") String userExtendId,
                                                                         @Query("messageId") String messageId,
                                                                         @Query("operateParam") String operateParam);

    /**
     * 学习首页对话问题
     */
    @GET("https://qs.api.sample.example/studyApi/study/V4/startStudyQues")
    Observable<BaseBean<AIDialogueBean>> getStartStudyQues(
            @Query("userExtendId") String userExtendId
    );

    /**
     * This six-argument overload also carries buttonUrl. It targets the same path as the
     * five-argument overload below. Retrofit parses each Method separately, so the overloads can
     * coexist. Both produce GETs to the same URL that differ only in whether a buttonUrl key is
     * present.
     */
    @GET("https://qs.api.sample.example/studyApi/study/V4/startStudyAnswer")
    Observable<BaseBean<DialogueReturnBean>> submitStartStudyAnswers(
            @Query("userExtendId") String userExtendId,
            @Query("questionId") String questionId,
            @Query("submitId") String submitId,
            @Query("buttonUrl") String buttonUrl,
            @Query("chatRecordId") String chatRecordId,
            @Query("buttonName") String buttonName
    );

    /**
     * This overload is the same request on the wire as the six-argument one called with buttonUrl
     * null, because Retrofit drops null query values and appends keys in parameter order. For
     * example, userExtendId "7", questionId "3", submitId "1", chatRecordId null and buttonName
     * "ok" produce ?userExtendId=7&questionId=3&submitId=1&buttonName=ok.
     */
    @GET("https://qs.api.sample.example/studyApi/study/V4/startStudyAnswer")
    Observable<BaseBean<DialogueReturnBean>> submitStartStudyAnswers(
            @Query("userExtendId") String userExtendId,
            @Query("questionId") String questionId,
            @Query("submitId") String submitId,
            @Query("chatRecordId") String chatRecordId,
            @Query("buttonName") String buttonName

    );

    /**
     * 修改学习状态
     */
    @GET("https://qs.api.sample.example/studyApi/study/V3/updateStudyStatusAndChatRecord")
    Observable<BaseBean<Object>> updateStudyStatusAndChatRecord(
            @Query("userExtendId") String userExtendId,
            @Query("operateParam") String operateParam);

    /**
     * 获取历史对话记录
     */
    @GET("https://qs.api.sample.example/chatRecordApi/chatRecord/V3/chatRecordList")
    Observable<BaseBean<DialogueRecordListBean>> getChatRecordList(
            @Query("userExtendId") String userExtendId,
            @Query("chatDate") String chatDate,
            @Query("pageNo") int pageNo,
            @Query("pageSize") String pageSize);

    /**
     * 首页推荐位置
     */

    String STUDY_INDEX_ADSENSE = "https://qs.api.sample.example/studyApi/study/V1/studyIndexAdsense";

    /**
     * Only userExtendId is sent. The recommendation slots come back parsed as StudyIndexAdsense.
     */
    @GET(STUDY_INDEX_ADSENSE)
    Observable<BaseBean<StudyIndexAdsense>> getStudyIndexAdsense(
            @Query("userExtendId") String userExtendId);

    /*--------------------------- 激活对话 -----------------------------*/

    @GET("https://qs.api.sample.example/activationApi/activation/V2/questionsAndAnswers")
    Observable<BaseBean<ActiveDialogueBean1>> getQuestionsAndAnswers(@Query("userExtendId") String userExtendId,
                                                                     @Query("userId") String userId,
                                                                     @Query("examId") String examId);

    /**
     * Takes the same three ids as the V2 questions-and-answers call above, but it hits a V1 path
     * and parses into ActiveDialogueBean2. A caller switching between the two must also switch the
     * type it reads.
     */
    @GET("https://qs.api.sample.example/activationApi/activation/V1/questionList")
    Observable<BaseBean<ActiveDialogueBean2>> getQuestionList(@Query("userExtendId") String userExtendId,
                                                              @Query("userId") String userId,
                                                              @Query("examId") String examId);

    /**
     * Submits a choice by questionId and submitId. The reply is DialogueReplyBean1, which is
     * distinct from the DialogueReplyBean2 returned by replyActiveAnswer even though that call
     * sends the same pair plus isAuto.
     */
    @GET("https://qs.api.sample.example/activationApi/activation/V2/submitQues")
    Observable<BaseBean<DialogueReplyBean1>> submitActiveAnswer(@Query("userExtendId") String userExtendId,
                                                                @Query("questionId") String questionId,
                                                                @Query("submitId") String submitId);

    /**
     * isAuto is declared as a String rather than a boolean, so the caller supplies the exact text
     * the server reads. Passing null omits the key.
     */
    @GET("https://qs.api.sample.example/activationApi/activation/V2/replyQuestion")
    Observable<BaseBean<DialogueReplyBean2>> replyActiveAnswer(@Query("userExtendId") String userExtendId,
                                                               @Query("questionId") String questionId,
                                                               @Query("submitId") String submitId,
                                                               @Query("isAuto") String isAuto);

    /**
     * Sends only userExtendId and questionId, with no submitId, and the reply payload is a bare
     * String.
     */
    @GET("https://qs.api.sample.example/activationApi/activation/V2/cancelQues")
    Observable<BaseBean<String>> cancelActiveAnswer(@Query("userExtendId") String userExtendId,
                                                    @Query("questionId") String questionId);

    /**
     * The reply is kept as an untyped fastjson JSONObject, so the caller reads fields by key. A
     * missing or renamed key shows up only at read time, not at parse time. The same holds for
     * getTodayLecture and the reset-plan call, which also return JSONObject.
     */
    @GET("https://qs.api.sample.example/activationApi/activation/V1/completeActivation")
    Observable<BaseBean<JSONObject>> completeActive(@Query("userExtendId") String userExtendId);

    /***************************************************************************************************

     /********************************************易学版end-------------------------------------**
     *************************************************************************************************/

    /**
     * 获取课程讲义，查看课件
     */
    String LECTURE_NOTE_LIST = "https://qs.api.sample.example/courseApi/course/V1/courseHandoutByLectureId";

    /**
     * pageNo and pageSize are primitive ints and are always sent, so this method has no way to ask
     * for an unpaged handout list. For example, (…, 2, 10) always adds pageNo=2&pageSize=10.
     */
    @GET(LECTURE_NOTE_LIST)
    Observable<BaseBean<CourseLectureNote>> lectureNotesList(@Query("userExtendId") String userExtendId,
                                                             @Query("lectureId") String lectureId,
                                                             @Query("pageNo") int pageNo,
                                                             @Query("pageSize") int pageSize);

    /**
     * 班级说明
     */

    String CLASS_DETAIL_EXPLAIN = "https://qs.sample.example/qs/instructions/V1/classExplain";

    /**
     * 自动缓存
     */
    @GET("https://qs.api.sample.example/settingApi/setting/V1/autoCache")
    Observable<BaseBean<AutoCacheListBean>> getAutoCacheList(
            @Query("userExtendId") String userExtendId
    );
    /********************************************************************************************************/
    /**
     * 排名
     *
     * @param userExtendId
     * @param classId      兴趣班ID
     */

    String CLASS_DETAIL_RANKING = "https://qs.api.sample.example/classApi/class/V2/classDetail/classRank";

    /**
     * classId is a primitive long and is always sent along with userExtendId. The report call
     * below, by contrast, sends no user id at all.
     */
    @GET(CLASS_DETAIL_RANKING)
    Observable<BaseBean<ClassDetailRankingBean>> classDetailRanking(
            @Query("userExtendId") String userExtendId,
            @Query("classId") long classId);


    /**
     * 报告
     *
     * @param classId 兴趣班ID
     */

    String CLASS_DETAIL_REPORT = "https://qs.api.sample.example/classApi/class/V1/classDetail/classReport";

    /**
     * Only classId is sent. No user id goes with it, so the request is identical for every user
     * who asks about the same class.
     */
    @GET(CLASS_DETAIL_REPORT)
    Observable<BaseBean<ClassDetailReportBean>> classDetailReport(
            @Query("classId") long classId);

    /**
     * 资料
     */
    String CLASS_DETAIL_MATERIAL = "https://qs.api.sample.example/classApi/class/V3/classDetail/classData";

    /**
     * The paging parameters come before userExtendId here. Retrofit binds values by the annotation
     * names, so the Java order only changes the call site and the order of keys in the query. For
     * example, classDetailMaterial(1, 20, "7") sends ?pageNo=1&pageSize=20&userExtendId=7.
     */
    @GET(CLASS_DETAIL_MATERIAL)
    Observable<BaseBean<BasePageResponseBean<ClassDetailDataBean>>> classDetailMaterial(
            @Query("pageNo") int pageNo,
            @Query("pageSize") int pageSize,
            @Query("userExtendId") String userExtendId);

    /**
     * 收藏这张卡片
     *
     * @param kpId
     * @param isCollect 0取消 1收藏
     */

    String COLLECT_OR_UNCOLLECT_KP_CARD = "https://qs.api.sample.example/knowledgePointApi/knowledgePoint/V1/collectOrUncollectKpCard";

    /**
     * isCollect is a String form field, so the caller passes the flag as text. The reply reuses
     * KnowledgePatternSelectBean, the same type that the mode list, collected list and
     * skip-lecture calls return, so all four share one response shape.
     */
    @FormUrlEncoded
    @POST(COLLECT_OR_UNCOLLECT_KP_CARD)
    Observable<BaseBean<KnowledgePatternSelectBean>> collectOrUncollectKPCard(
            @Field("userExtendId") String userExtendId,
            @Field("kpId") String kpId,
            @Field("isCollect") String isCollect);

    /**
     * getSelfModeKpList and SETTINGS_KNOWLEDGE_LIST hold the same path. This method also sends
     * userId and seasonId and parses into KnowledgeSelfModeKPListBean. getSettingsKnowledgeList
     * sends only userExtendId and parses the same path into SettingsKnowledgeListBean.
     */
    @GET(getSelfModeKpList)
    Observable<BaseBean<KnowledgeSelfModeKPListBean>> getSelfModeKpList(
            @Query("userId") String userId,
            @Query("userExtendId") String userExtendId,
            @Query("seasonId") String seasonId
    );

    /*-------------------------------------------------------- 学习管理 --------------------------------------------------------*/
    //首页
    String SETTINGS_HOME = "https://qs.api.sample.example/settingApi/setting/V1/index";

    /**
     * The settings home path and this one are both parsed into SettingsHomeBean. A field added to
     * that bean for one reply stays at its Java default when the other reply lacks it.
     */
    String SETTINGS_HOME_MIDDLE = "https://qs.api.sample.example/settingApi/setting/V1/homePage";

    //恢复
    String SETTINGS_RENEW_ACTIVE = "https://qs.api.sample.example/settingApi/setting/V3/renewActive";
    //自主学习
    String SETTINGS_KNOWLEDGE_LIST = "https://qs.api.sample.example/knowledgePointApi/knowledgePoint/V1/selfModeKpList";
    //用户收藏的知识点列表
    String USER_COLLECT_KP_LIST = "https://qs.api.sample.example/knowledgePointApi/knowledgePoint/V1/userCollectKpList";
    //切换学习规划
    String SETTINGS_LEARN_PLAN_SWITCH = "https://qs.api.sample.example/settingApi/setting/V1/learnPlanSwitch";
    //切换学习规划执行
    String SETTINGS_LEARN_PLAN_SWITCH_SUBMIT = "https://qs.api.sample.example/settingApi/setting/V1/learnPlanSwitchSubmit";
    //学习进度
    String SETTINGS_LEARN_PROGRESS = "https://qs.api.sample.example/settingApi/setting/V3/learnProgress";
    //修改学习进度执行
    String SETTINGS_LEARN_PROGRESS_SUBMIT = "https://qs.api.sample.example/settingApi/setting/V2/learnProgressSubmit";
    //学习时间
    String SETTINGS_STUDY_TIME = "https://qs.api.sample.example/settingApi/setting/V1/learnTime";
    //修改学习时间执行
    String SETTINGS_STUDY_TIME_SUBMIT = "https://qs.api.sample.example/settingApi/setting/V1/learnCycleSubmit";
    //修改休息时间执行
    String SETTINGS_REST_TIME_SUBMIT = "https://qs.api.sample.example/settingApi/setting/V1/restCycleSubmit";
    //学习方式
    String SETTINGS_LEARN_METHOD = "https://qs.api.sample.example/settingApi/setting/V2/learnMethod";
    //修改学习方式
    String SETTINGS_LEARN_METHOD_SUBMIT = "https://qs.api.sample.example/settingApi/setting/V2/learnMethodSubmit";
    //切换老师
    String SETTINGS_SWITCH_TEACHER = "https://qs.api.sample.example/settingApi/setting/V3/switchTeacher";
    //切换老师执行
    String SETTINGS_SWITCH_TEACHER_SUBMIT = "https://qs.api.sample.example/settingApi/setting/V1/switchTeacherSubmit";
    //换班信息
    String SETTINGS_CLASS_SWITCH = "https://qs.api.sample.example/settingApi/setting/V1/classSwitch";
    //换班执行
    String SETTINGS_CLASS_SWITCH_SUBMIT = "https://qs.api.sample.example/settingApi/setting/V1/classSwitchSubmit";

    //常见问题解释
    String SETTINGS_QUESTION_EXPLAIN = "https://qs.sample.example/qs/instructions/V1/commonProblemExplain";

    /**
     * Settings home read. It shares SettingsHomeBean with the middle-page call below, so a change
     * to that class affects both calls.
     */
    @GET(SETTINGS_HOME)
    Observable<BaseBean<SettingsHomeBean>> getSettingsHomeData(@Query("userExtendId") String userExtendId);

    /**
     * Sends only userExtendId to the homePage path. Callers must not assume every SettingsHomeBean
     * field is filled, since that type also carries the index reply.
     */
    @GET(SETTINGS_HOME_MIDDLE)
    Observable<BaseBean<SettingsHomeBean>> getSettingsHomeDataMiddle(@Query("userExtendId") String userExtendId);

    /**
     * Restore goes to the settings V3 renewActive path. That is a different endpoint from
     * renewActivate on the activation API declared earlier, though both send only userExtendId and
     * reply with a bare String.
     */
    @GET(SETTINGS_RENEW_ACTIVE)
    Observable<BaseBean<String>> submitSettingsRestore(@Query("userExtendId") String userExtendId);

    /**
     * Same path as getSelfModeKpList, but it sends only userExtendId, leaving out userId and
     * seasonId, and parses the reply into SettingsKnowledgeListBean.
     */
    @GET(SETTINGS_KNOWLEDGE_LIST)
    Observable<BaseBean<SettingsKnowledgeListBean>> getSettingsKnowledgeList(@Query("userExtendId") String userExtendId);

    /**
     * The user's collected knowledge points are parsed into KnowledgePatternSelectBean, so this
     * list can be read with the same code as the mode list.
     */
    @GET(USER_COLLECT_KP_LIST)
    Observable<BaseBean<KnowledgePatternSelectBean>> getUserCollectKPList(@Query("userExtendId") String userExtendId);

    /**
     * Read half of the plan switch. Its submit counterpart below takes a single int pathTypeId.
     */
    @GET(SETTINGS_LEARN_PLAN_SWITCH)
    Observable<BaseBean<SettingsLearnPlanBean>> getSettingsLearnPlanSwitch(@Query("userExtendId") String userExtendId);

    /**
     * pathTypeId is a primitive int and is always sent. With no way to leave it out, every call
     * names a concrete plan type, and 0 is sent as pathTypeId=0.
     */
    @GET(SETTINGS_LEARN_PLAN_SWITCH_SUBMIT)
    Observable<BaseBean<String>> submitSettingsLearnPlanSwitch(@Query("userExtendId") String userExtendId,
                                                               @Query("pathTypeId") int pathTypeId);

    /**
     * Learning progress is read from a V3 path and submitted to a V2 path, so the two are separate
     * endpoints that are versioned on their own.
     */
    @GET(SETTINGS_LEARN_PROGRESS)
    Observable<BaseBean<SettingsLearnProgressBean>> getSettingsLearnProgress(@Query("userExtendId") String userExtendId);

    /**
     * subjectId and sectionId are primitive ints and are always sent. Ids beyond int range cannot
     * be passed here, unlike the long ids the exam calls take.
     */
    @GET(SETTINGS_LEARN_PROGRESS_SUBMIT)
    Observable<BaseBean<String>> submitSettingsLearnProgress(@Query("userExtendId") String userExtendId,
                                                             @Query("subjectId") int subjectId,
                                                             @Query("sectionId") int sectionId);

    /**
     * One read of the study time settings serves two separate submit calls: one for study cycles
     * and one for rest cycles.
     */
    @GET(SETTINGS_STUDY_TIME)
    Observable<BaseBean<SettingsStudyTimeBean>> getSettingsStudyTime(@Query("userExtendId") String userExtendId);

    /**
     * The periods travel as one JSON string in the query, so the caller serializes them first.
     * Retrofit percent-encodes characters such as braces and quotes, so the URL grows with every
     * period added.
     */
    @GET(SETTINGS_STUDY_TIME_SUBMIT)
    Observable<BaseBean<String>> submitSettingsStudyTime(@Query("userExtendId") String userExtendId,
                                                         @Query("periodJson") String periodJson);

    /**
     * Same parameters as the study time submit but a different path. The two differ only in which
     * endpoint receives periodJson.
     */
    @GET(SETTINGS_REST_TIME_SUBMIT)
    Observable<BaseBean<String>> submitSettingsRestTime(@Query("userExtendId") String userExtendId,
                                                        @Query("periodJson") String periodJson);

    /**
     * The learning method is read from a V2 path that pairs with the V2 submit below.
     */
    @GET(SETTINGS_LEARN_METHOD)
    Observable<BaseBean<SettingsLearnMethodBean>> getSettingsLearnMethod(@Query("userExtendId") String userExtendId);

    /**
     * isTogether is an int flag rather than a boolean, so the caller passes the number the server
     * reads. subjectId picks which subject's method it applies to. Both are always sent.
     */
    @GET(SETTINGS_LEARN_METHOD_SUBMIT)
    Observable<BaseBean<String>> submitSettingsLearnMethod(@Query("userExtendId") String userExtendId,
                                                           @Query("subjectId") int subjectId,
                                                           @Query("isTogether") int isTogether);

    /**
     * Reads the switch-teacher options, parsed into SettingSwitchTeachersBean, from a V3 path. Its
     * submit goes to a V1 path.
     */
    @GET(SETTINGS_SWITCH_TEACHER)
    Observable<BaseBean<SettingSwitchTeachersBean>> getSettingsSwitchTeachers(@Query("userExtendId") String userExtendId);

    /**
     * subjectId and subjectPlanConfigurationExtendId are primitive ints, so every call sends the
     * pair and there is no way to send only one of them.
     */
    @GET(SETTINGS_SWITCH_TEACHER_SUBMIT)
    Observable<BaseBean<String>> submitSettingsSwitchTeachers(@Query("userExtendId") String userExtendId,
                                                              @Query("subjectId") int subjectId,
                                                              @Query("subjectPlanConfigurationExtendId") int subjectPlanConfigurationExtendId);

    /**
     * Reads the class switch information as SettingsClassSwitchBean, using only userExtendId.
     */
    @GET(SETTINGS_CLASS_SWITCH)
    Observable<BaseBean<SettingsClassSwitchBean>> getSettingsClassSwitch(@Query("userExtendId") String userExtendId);

    /**
     * needDivision is a primitive int and is always sent. For example, 0 yields needDivision=0,
     * not a missing key.
     */
    @GET(SETTINGS_CLASS_SWITCH_SUBMIT)
    Observable<BaseBean<String>> submitSettingsClassSwitch(@Query("userExtendId") String userExtendId,
                                                           @Query("needDivision") int needDivision);

    /*-------------------------------------------------------- 任务及积分商城 --------------------------------------------------------*/
    //任务首页
    String TASK_HOME = "https://qs.api.sample.example/taskApi/task/V1/index";
    //积分详情
    String TASK_SHOPPING_SCORE_DETAIL = "https://qs.api.sample.example/taskApi/task/V3/creditData";
    //金钞详情
    String TASK_SHOPPING_VOUCHER_DETAIL = "https://qs.api.sample.example/taskApi/task/V3/voucherData";
    //积分商城列表
    String TASK_SHOPPING_LIST = "https://qs.api.sample.example/shopApi/shop/V3/index";
    //去兑换
    String TASK_SHOPPING_EXCHANGE = "https://qs.api.sample.example/shopApi/shop/V1/prizeExchange";
    //兑换记录
    String EXCHANGE_RECORDS = "https://qs.api.sample.example/shopApi/shop/V3/redeemRecords";
    //确认兑换信息
    String TASK_SHOPPING_ORDER_CONFIRM = "https://qs.api.sample.example/shopApi/shop/V3/confirmRedemption";
    //兑换商品信息
    String TASK_SHOPPING_ORDER_INFO = "https://qs.api.sample.example/shopApi/shop/V3/redeemNow";

    /**
     * The task home is the only method bound in this block. The credit, voucher, shop and exchange
     * constants declared above it are used by the shop methods further down.
     */
    @GET(TASK_HOME)
    Observable<BaseBean<TaskHomeBean>> getTaskHomeData(@Query("userExtendId") String userExtendId);

    /*-------------------------------------------------------- 兴趣班 --------------------------------------------------------*/
    //兴趣班首页
    String CLASS_HOME_DATA = "https://qs.api.sample.example/classApi/class/V3/index";
    //个人信息
    String CLASS_PERSONAL_INFORMATION = "https://qs.api.sample.example/classApi/class/V3/homePage";
    //鼓励
    String CLASS_POST_LIKE = "https://qs.api.sample.example/classApi/class/V1/encourage";
    //排名列表-时间
    String PK_RECORD_LIST = "https://qs.api.sample.example/classApi/class/V1/personalClassChangeLogDate";
    //排名列表
    String PK_RANK_LIST = "https://qs.api.sample.example/classApi/class/V2/personalClassChangeLogContent";

    /**
     * Returns the interest class home as ClassMessBean, from userExtendId alone.
     */
    @GET(CLASS_HOME_DATA)
    Observable<BaseBean<ClassMessBean>> getClassHomeMess(@Query("userExtendId") String userExtendId);

    /**
     * The viewer's userExtendId and the viewed member's clickUserExtendId are separate keys. The
     * same call can therefore be made with the two equal or different.
     */
    @GET(CLASS_PERSONAL_INFORMATION)
    Observable<BaseBean<PersonalInformationBean>> getClassPersonalInformation(@Query("userExtendId") String userExtendId,
                                                                              @Query("clickUserExtendId") String clickUserExtendId);

    /**
     * encourageUserExtendId names the member who receives the encouragement, kept apart from the
     * sender's userExtendId. The reply payload is a bare String.
     */
    @GET(CLASS_POST_LIKE)
    Observable<BaseBean<String>> postLike(@Query("userExtendId") String userExtendId,
                                          @Query("encourageUserExtendId") String encourageUserExtendId);

    /**
     * Returns PKRecordTimeBean for the user. The ranking list call below takes a date string along
     * with the same userExtendId.
     */
    @GET(PK_RECORD_LIST)
    Observable<BaseBean<PKRecordTimeBean>> getPKRecordList(@Query("userExtendId") String userExtendId);

    /**
     * date is an opaque string that is passed through unchecked, and a null date drops the key.
     */
    @GET(PK_RANK_LIST)
    Observable<BaseBean<PKRankBean>> getPKRankingList(@Query("userExtendId") String userExtendId,
                                                      @Query("date") String date);

    /*-------------------------------------------------------- 课表 --------------------------------------------------------*/
    //授课方式说明
    String CLASS_TIMETABLE_EXPLAIN = "https://qs.sample.example/studyApi/study/V1/studyExplain";

/**********************************************************************************************************************
 //************************************************************------购物商城-*********************************/
    /**
     * 购物商城
     */
    @GET(TASK_SHOPPING_LIST)
    Observable<BaseBean<ShoppingMallBean>> getTaskShoppingList(@Query("userExtendId") String userExtendId,
                                                               @Query("operateParam") String operateParam);

    /**
     * 具体积分详情
     */
    @GET(TASK_SHOPPING_SCORE_DETAIL)
    Observable<BaseBean<CreditDetailsBean>> getTaskShoppingScoreData(@Query("userExtendId") String userExtendId,
                                                                     @Query("pageNo") int pageNo,
                                                                     @Query("pageSize") int pageSize);

    /**
     * 具体金钞详情
     */
    @GET(TASK_SHOPPING_VOUCHER_DETAIL)
    Observable<BaseBean<CreditDetailsBean>> getTaskShoppingVoucherData(@Query("userExtendId") String userExtendId,
                                                                       @Query("pageNo") int pageNo,
                                                                       @Query("pageSize") int pageSize);

    /**
     * 当前商品信息
     */
    @GET(TASK_SHOPPING_ORDER_INFO)
    Observable<BaseBean<ShopOrderInfoBean>> orderInfo(@Query("userExtendId") String userExtendId,
                                                      @Query("prizeId") int prizeId);

    /**
     * 商品兑换
     */
    @GET(TASK_SHOPPING_EXCHANGE)
    Observable<BaseBean<String>> goodExchange(@Query("userExtendId") String userExtendId,
                                              @Query("prizeId") int prizeId);

    /**
     * 提交所选地址
     */
   @FormUrlEncoded
   @POST(TASK_SHOPPING_ORDER_CONFIRM)
   Observable<BaseBean<ShopOrderStateBean>> orderSubmit(@Field("prizeId") int prizeId,
                                                         @Field("userExtendId") String userExtendId,
                                                         @Field("name") String name,
                                                         @Field("phone") String phone,
                                                         @Field("area") String area,
                                                         @Field("address") String address,
                                                         @Field("userId") int userId);

    /**
     * 读取地址列表
     */
    String MINE_ADDRESS_CONSIGNEELIST = "orderApi/consignee/V1/consigneeList";

    /**
     * This is the only relative URL in the interface. Retrofit resolves it against the base URL
     * configured on the Retrofit instance, so this call reaches whatever host that instance is
     * built with. Because the path has no leading slash, it is appended after the base URL's last
     * "/", so a base URL without a trailing slash would replace the base URL's final path segment.
     * No parameters are declared.
     */
    @GET(MINE_ADDRESS_CONSIGNEELIST)
    Observable<BaseBean<List<AddressBean>>> getConsigneeList();


    /**
     * 兑换记录
     */
    @GET(EXCHANGE_RECORDS)
    Observable<BaseBean<ArrayList<ExchangeLogBean>>> getExchangeLogs(@Query("userExtendId") String userExtendId);

    /**********************************************************************************************************************
     //************************************************************------购物商城-*********************************/

    /**********************************************************************************************************************
     //************************************************************------课程视频详情-*********************************/
    String getLecturePlayInfoByRoomId = "https://qs.api.sample.example/courseApi/course/V1/getLecturePlayInfoByRoomId";

    /**
     * Used by the form-encoded createPublicRoom POST. It sends speed, playStatus and playTime, the
     * same three playback fields that syncRoomCourseRecord later posts for an existing room.
     */
    String createPublicRoom = "https://qs.api.sample.example/courseApi/course/V1/createRoom";

    /**
     * Used by doShareRoom, a GET that sends userExtendId and roomId and replies with a bare
     * String.
     */
    String doShareRoom = "https://qs.api.sample.example/courseApi/course/V1/doShareRoom";

    /**
     * Used by getCourseByKpId. Its reply is parsed into PlayListDetailBean, the same type as the
     * lecture-based lookup below, so both can feed one playlist reader.
     */
    String getCourseByKpId = "https://qs.api.sample.example/courseApi/course/V1/courseByKpId";

    /**
     * V2 path for the lecture-based course lookup. Unlike the kp-based lookup, it also sends
     * playInfo and operateParam.
     */
    String getCourseByLectureId = "https://qs.api.sample.example/courseApi/course/V2/courseByLectureId";

    /**
     * Read side of the in-room time configuration. syncTimeConfig and submitTimeConfigAnswer both
     * post an eventType and eventTime for a room.
     */
    String getCourseTimeConfig = "https://qs.api.sample.example/courseApi/course/V1/courseTimeConfig";

    /**
     * Used by getIMUserSign, which sends identifier along with userExtendId and parses the reply
     * into CourseCommIMUserSignBean.
     */
    String getIMUserSign = "https://qs.api.sample.example/courseApi/course/V1/genUserSign";

    /**
     * The path takes several lecture ids, and getRoomListByLectureId passes them joined in one
     * lectureIds string.
     */
    String getRoomListByLectureId = "https://qs.api.sample.example/courseApi/course/V1/roomListByLectureIds";

    /**
     * V2 path that returns the teachers for one lecture as CourseLectureTeacherListBean.
     */
    String getTeacherListByLectureId = "https://qs.api.sample.example/courseApi/course/V2/teacherListByLectureId";

    /**
     * Used by getKpCardByLectureId, which returns the knowledge cards of one lecture as
     * CourseLectureKnowledgeList.
     */
    String kpCardByLectureId = "https://qs.api.sample.example/courseApi/course/V1/kpCardByLectureId";

    /**
     * Used by a GET that passes userStatus as a string for one roomId.
     */
    String resetRoomUserStatus = "https://qs.api.sample.example/courseApi/course/V1/resetRoomUserStatus";

    /**
     * Used by a form POST whose isRight flag is a string, so the caller sends the exact text the
     * server reads.
     */
    String submitTimeConfigAnswer = "https://qs.api.sample.example/courseApi/course/V1/submitTimeConfigAnswer";

    /**
     * Used by the form POST that reports room playback state: lecture, status, speed and position.
     */
    String syncRoomCourseRecord = "https://qs.api.sample.example/courseApi/course/V1/syncRoomCourseRecord";

    /**
     * Used by a form POST that sends one eventType with its eventTime for a room.
     */
    String syncTimeConfig = "https://qs.api.sample.example/courseApi/course/V1/syncTimeConfig";

    /**
     * Used by skipLectureForPlanCourse. That call replies with KnowledgePatternSelectBean rather
     * than a bare String.
     */
    String SKIP_LECTURE_FOR_PLAN_COURSE = "https://qs.api.sample.example/courseApi/course/V1/skipLectureForPlanCourse";

    /**
     * 通过roomId获取直播间课程播放信息
     */
    @GET(getLecturePlayInfoByRoomId)
    Observable<BaseBean<CourseCommDetailInfoBean>> getLecturePlayInfoByRoomId(@Query("roomId") String roomId,
                                                                              @Query("userExtendId") String userExtendId);

    /**
     * All seven fields are Strings, including speed, playTime and roomLimit, so numbers must be
     * formatted by the caller. Any null field is left out of the form body. The created room comes
     * back as CourseCreatePublicRoomBean.
     */
    @FormUrlEncoded
    @POST(createPublicRoom)
    Observable<BaseBean<CourseCreatePublicRoomBean>> createPublicRoom(@Field("userExtendId") String userExtendId,
                                                                      @Field("playInfo") String playInfo,
                                                                      @Field("lectureId") String lectureId,
                                                                      @Field("speed") String speed,
                                                                      @Field("playStatus") String playStatus,
                                                                      @Field("playTime") String playTime,
                                                                      @Field("roomLimit") String roomLimit);

    /**
     * A GET that sends userExtendId and roomId and replies with a bare String.
     */
    @GET(doShareRoom)
    Observable<BaseBean<String>> doShareRoom(@Query("userExtendId") String userExtendId,
                                             @Query("roomId") String roomId);

    /**
     * planId and planType are optional on the wire: passing null drops them, which leaves a lookup
     * by userExtendId and kpId alone.
     */
    @GET(getCourseByKpId)
    Observable<BaseBean<PlayListDetailBean>> getCourseByKpId(@Query("userExtendId") String userExtendId,
                                                             @Query("kpId") String kpId,
                                                             @Query("planId") String planId,
                                                             @Query("planType") String planType);

    /**
     * playInfo is one string, so any structured playback state must be serialized by the caller
     * before it goes into the query.
     */
    @GET(getCourseByLectureId)
    Observable<BaseBean<PlayListDetailBean>> getCourseByLectureId(@Query("userExtendId") String userExtendId,
                                                                  @Query("lectureId") String lectureId,
                                                                  @Query("playInfo") String playInfo,
                                                                  @Query("operateParam") String operateParam);

    /**
     * studyFrom and playInfo are strings that are passed through unchecked. The reply is parsed
     * into CourseTimeConfigBean.
     */
    @GET(getCourseTimeConfig)
    Observable<BaseBean<CourseTimeConfigBean>> getCourseTimeConfig(@Query("userExtendId") String userExtendId,
                                                                   @Query("lectureId") String lectureId,
                                                                   @Query("studyFrom") String studyFrom,
                                                                   @Query("playInfo") String playInfo);

    /**
     * identifier is sent as a query value along with userExtendId, and the sign comes back in
     * CourseCommIMUserSignBean.
     */
    @GET(getIMUserSign)
    Observable<BaseBean<CourseCommIMUserSignBean>> getIMUserSign(@Query("userExtendId") String userExtendId,
                                                                 @Query("identifier") String identifier);

    /**
     * lectureIds is a single string, so several lectures must be joined by the caller. The rooms
     * come back as CourseCommunRoomListBean.
     */
    @GET(getRoomListByLectureId)
    Observable<BaseBean<CourseCommunRoomListBean>> getRoomListByLectureId(@Query("userExtendId") String userExtendId,
                                                                          @Query("lectureIds") String lectureIds);

    /**
     * A single lectureId per call. The teacher list comes back as CourseLectureTeacherListBean.
     */
    @GET(getTeacherListByLectureId)
    Observable<BaseBean<CourseLectureTeacherListBean>> getTeacherListByLectureId(@Query("userExtendId") String userExtendId,
                                                                                 @Query("lectureId") String lectureId);

    /**
     * The knowledge cards for one lecture come back as CourseLectureKnowledgeList.
     */
    @GET(kpCardByLectureId)
    Observable<BaseBean<CourseLectureKnowledgeList>> getKpCardByLectureId(@Query("userExtendId") String userExtendId,
                                                                          @Query("lectureId") String lectureId);

    /**
     * Sent as a GET, so roomId and userStatus appear in the query string. A null userStatus omits
     * the key.
     */
    @GET(resetRoomUserStatus)
    Observable<BaseBean<String>> resetRoomUserStatus(@Query("userExtendId") String userExtendId,
                                                     @Query("roomId") String roomId,
                                                     @Query("userStatus") String userStatus);

    /**
     * Form POST with every value as a String, including isRight and eventTime. Null values are
     * left out of the body.
     */
    @FormUrlEncoded
    @POST(submitTimeConfigAnswer)
    Observable<BaseBean<String>> submitTimeConfigAnswer(@Field("roomId") String roomId,
                                                        @Field("eventType") String eventType,
                                                        @Field("isRight") String isRight,
                                                        @Field("userExtendId") String userExtendId,
                                                        @Field("eventTime") String eventTime);

    /**
     * Form POST that reports playback state for a room. playStatus, speed and playTime are the
     * same fields createPublicRoom sends when a room is made.
     */
    @FormUrlEncoded
    @POST(syncRoomCourseRecord)
    Observable<BaseBean<String>> syncRoomCourseRecord(@Field("userExtendId") String userExtendId,
                                                      @Field("roomId") String roomId,
                                                      @Field("lectureId") String lectureId,
                                                      @Field("playStatus") String playStatus,
                                                      @Field("speed") String speed,
                                                      @Field("playTime") String playTime);

    /**
     * Form POST that sends one eventType and eventTime for a room, with no answer flag, unlike
     * submitTimeConfigAnswer.
     */
    @FormUrlEncoded
    @POST(syncTimeConfig)
    Observable<BaseBean<String>> syncTimeConfig(@Field("userExtendId") String userExtendId,
                                                @Field("roomId") String roomId,
                                                @Field("eventType") String eventType,
                                                @Field("eventTime") String eventTime);

    /**
     * Form POST that sends the lecture together with planId and planType. It replies with
     * KnowledgePatternSelectBean, the same type as the knowledge mode list.
     */
    @FormUrlEncoded
    @POST(SKIP_LECTURE_FOR_PLAN_COURSE)
    Observable<BaseBean<KnowledgePatternSelectBean>> skipLectureForPlanCourse(@Field("userExtendId") String userExtendId,
                                                                              @Field("lectureId") String lectureId,
                                                                              @Field("planId") String planId,
                                                                              @Field("planType") String planType);

    /***********************************************************************************************************************
     //************************************************************------考试-*********************************/
    String aiHome = "https://qs.api.sample.example/examApi/exam/V2/smartExam";

    String examHome = "https://qs.api.sample.example/examApi/exam/V2/examIndex";

    /**
     * Used by examRecordList, whose user and season ids are longs while its paging values are
     * ints.
     */
    String examRecordList = "https://qs.api.sample.example/examApi/exam/V2/paperRecordList";

    /**
     * Shared by examHomeSubjectList and getSubjectList, which differ only in the Java type of
     * userExtendId.
     */
    String examSubjectList = "https://qs.api.sample.example/examApi/exam/V2/subjectListByUserExtendId";

    /**
     * Used by paperList, which sends all five values as Strings, so any of them can be dropped by
     * passing null.
     */
    String paperList = "https://qs.api.sample.example/examApi/exam/V2/paperListByPaperType";

    /**
     * V3 path used by paperReport, which sends the exam record id with planId, planType and
     * operateParam.
     */
    String paperReport = "https://qs.api.sample.example/examApi/exam/V3/recordView";

    /**
     * Wrong questions grouped by knowledge point, parsed into WrongPracticeByKp.
     */
    String wrongQuesByKp = "https://qs.api.sample.example/examApi/exam/V1/wrongQuesByKp";

    /**
     * Wrong questions grouped by question type, parsed into WrongPracticeByQuestionType. It takes
     * the same two parameters as the by-kp call.
     */
    String wrongQuesByQuesType = "https://qs.api.sample.example/examApi/exam/V1/wrongQuesByQuesType";

    /**
     * All four ids are Strings, so any one passed as null is omitted. By contrast, examHome below
     * takes longs that are always sent.
     */
    @GET(aiHome)
    Observable<BaseBean<ExamAIHomeBean>> aiHome(@Query("userId") String userId,
                                                @Query("userExtendId") String userExtendId,
                                                @Query("subjectId") String subjectId,
                                                @Query("seasonId") String seasonId);

    /**
     * userId is a String, but seasonId, userExtendId, examId and subjectId are primitive longs
     * that are always sent. For example, a caller with no subject still sends subjectId=0, because
     * a long cannot be null.
     */
    @GET(examHome)
    Observable<BaseBean<ExamHome>> examHome(@Query("userId") String userId,
                                            @Query("seasonId") long seasonId,
                                            @Query("userExtendId") long userExtendId,
                                            @Query("examId") long examId,
                                            @Query("subjectId") long subjectId);

    /**
     * Same path as getSubjectList, with userExtendId as a long that is always sent. 42L becomes
     * userExtendId=42, the same URL that getSubjectList builds from "42".
     */
    @GET(examSubjectList)
    Observable<BaseBean<ExamHomeSubjectList>> examHomeSubjectList(@Query("userExtendId") long userExtendId);

    /**
     * The String overload of the subject list request. A null userExtendId drops the key, which
     * the long version cannot do.
     */
    @GET(examSubjectList)
    Observable<BaseBean<ExamHomeSubjectList>> getSubjectList(@Query("userExtendId") String userExtendId);

    /**
     * userExtendId and seasonId are longs and pageNo and pageSize are ints, so all four are always
     * sent. Only userId can be omitted, by passing null.
     */
    @GET(examRecordList)
    Observable<BaseBean<ExamRecordList>> examRecordList(@Query("userId") String userId,
                                                        @Query("userExtendId") long userExtendId,
                                                        @Query("pageNo") int pageNo,
                                                        @Query("pageSize") int pageSize,
                                                        @Query("seasonId") long seasonId);

    /**
     * Every value is a String, so the caller formats the numeric ids. paperTypeId picks the paper
     * type the list is filtered by.
     */
    @GET(paperList)
    Observable<BaseBean<ExamPaperList>> paperList(@Query("userId") String userId,
                                                  @Query("subjectId") String subjectId,
                                                  @Query("seasonId") String seasonId,
                                                  @Query("paperTypeId") String paperTypeId,
                                                  @Query("userExtendId") String userExtendId);

    /**
     * examRecordId identifies the finished attempt. planId, planType and operateParam follow the
     * same optional-string pattern as the knowledge card and course lookups.
     */
    @GET(paperReport)
    Observable<BaseBean<ExamReportBean>> paperReport(@Query("userId") String userId,
                                                     @Query("userExtendId") String userExtendId,
                                                     @Query("examRecordId") String examRecordId,
                                                     @Query("planId") String planId,
                                                     @Query("planType") String planType,
                                                     @Query("operateParam") String operateParam);

    /**
     * Sends userExtendId and subjectId as Strings. The by-type call below takes the same two, so
     * switching grouping only changes the path and the reply type.
     */
    @GET(wrongQuesByKp)
    Observable<BaseBean<WrongPracticeByKp>> wrongQuesByKp(@Query("userExtendId") String userExtendId,
                                                          @Query("subjectId") String subjectId);

    /**
     * Same parameters as the by-kp call, but it hits the by-question-type path and parses into
     * WrongPracticeByQuestionType.
     */
    @GET(wrongQuesByQuesType)
    Observable<BaseBean<WrongPracticeByQuestionType>> wrongQuesByQuesType(@Query("userExtendId") String userExtendId,
                                                                          @Query("subjectId") String subjectId);

}
