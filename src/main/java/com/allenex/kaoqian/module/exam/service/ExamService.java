/*
 * Declares the exam module's HTTP endpoints as a Retrofit service interface: question papers,
 * answer saving and submission, reports and analyses, favourites, wrong-question books,
 * corrections, daily practice, ranked group tests, independent practice and attachment uploads.
 * Retrofit builds the implementation, and each method returns an RxJava Observable that sends its
 * request only when subscribed and emits the parsed response, usually wrapped in BaseBean.
 * Relative paths resolve against the base URL configured on the Retrofit instance, and absolute
 * URLs in an annotation replace it entirely. Fetch, save, submit, report and analysis calls share
 * identifiers such as userId, paperId, examRecordId and recordTableFlag, so later report and
 * analysis calls refer back to an earlier exam record.
 */
package com.allenex.kaoqian.module.exam.service;

import com.allenex.kaoqian.lib.communication.bean.BaseBean;
import com.allenex.kaoqian.lib.communication.bean.BasePageResponseBean;
import com.allenex.kaoqian.lib.communication.mine.NoteDetail;
import com.allenex.kaoqian.module.exam.data.AnalogExamAd;
import com.allenex.kaoqian.module.exam.data.AttachResponseBean;
import com.allenex.kaoqian.module.exam.data.EasyLearnQuestionDetailResponse;
import com.allenex.kaoqian.module.exam.data.ErrataType;
import com.allenex.kaoqian.module.exam.data.ExamCourseBean;
import com.allenex.kaoqian.module.exam.data.KnowledgeQuestionResponse;
import com.allenex.kaoqian.module.exam.data.KnowledgeResopnseBean;
import com.allenex.kaoqian.module.exam.data.KnowledgeVo;
import com.allenex.kaoqian.module.exam.data.KnowledgeVoVideo;
import com.allenex.kaoqian.module.exam.data.PaperBean;
import com.allenex.kaoqian.module.exam.data.PaperQuestionLinkVo;
import com.allenex.kaoqian.module.exam.data.PaperSubmitResultBean;
import com.allenex.kaoqian.module.exam.data.QuestionDetailResponse;
import com.allenex.kaoqian.module.exam.data.QuestionListResponseBean;
import com.allenex.kaoqian.module.exam.data.StartOrContinueExam;
import com.allenex.kaoqian.module.exam.data.anys.AnysResponseBean;
import com.allenex.kaoqian.module.exam.data.anys.EasyLearnAnysVideoBean;
import com.allenex.kaoqian.module.exam.data.dailyattend.PosterImgBean;
import com.allenex.kaoqian.module.exam.data.dailypractice.DailyQuestionResponse;
import com.allenex.kaoqian.module.exam.data.dailypractice.DailySubject;
import com.allenex.kaoqian.module.exam.data.dailypractice.MyRecordResponse;
import com.allenex.kaoqian.module.exam.data.indepExcise.ChapterExciesData;
import com.allenex.kaoqian.module.exam.data.indepExcise.IndependentData;
import com.allenex.kaoqian.module.exam.data.indepExcise.KnowQuestionType;
import com.allenex.kaoqian.module.exam.data.indepExcise.KnowledgeNode;
import com.allenex.kaoqian.module.exam.data.indepExcise.KpChapterData;
import com.allenex.kaoqian.module.exam.data.report.CheckSmartReportResponse;
import com.allenex.kaoqian.module.exam.data.report.ExamPaperReport;
import com.allenex.kaoqian.module.exam.data.smartExam.SmartAnysResponseBean;
import com.allenex.kaoqian.module.exam.data.smartExam.SmartExamReport;
import com.allenex.kaoqian.module.exam.data.smartExam.SmartPaperVo;
import com.allenex.kaoqian.module.exam.data.special.ChapterBean;
import com.allenex.kaoqian.module.exam.data.special.SpecialMainDataBean;
import com.allenex.kaoqian.module.exam.data.thousandspractice.ThousandsPracticeRank;
import com.allenex.kaoqian.module.exam.data.thousandspractice.ThousandsPracticeRankUserInfo;
import com.allenex.kaoqian.module.exam.data.vip.VipExamPaperReport;
import com.allenex.kaoqian.module.exam.data.wrong.ErrorRemoveRuleResponse;
import com.allenex.kaoqian.module.exam.data.wrong.SeasonBean;

import io.reactivex.Observable;

import java.util.List;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface ExamService {


    /**
     * 获取我的试卷列表
     */
    @GET("examApi/exam/V1/paperList")
    Observable<BaseBean<BasePageResponseBean<PaperBean>>> getPaperList(@Query("userId") String userId,
                                                                       @Query("sSubjectId") long sSubjectId,
                                                                       @Query("paperType") long paperType,
                                                                       @Query("pageNo") int pageNo,
                                                                       @Query("pageSize") int pageSize);

    /**
     * 获取免费试卷列表
     */
    @GET("/examApi/exam/V1/withFreelist")
    Observable<BaseBean<BasePageResponseBean<PaperBean>>> getFreePaperList(@Query("userId") String userId,
                                                                           @Query("sSubjectId") long sSubjectId,
                                                                           @Query("paperType") long paperType,
                                                                           @Query("pageNo") int pageNo,
                                                                           @Query("pageSize") int pageSize);


    /**
     * 获取专属试卷列表
     */
    @GET("/examApi/exam/V1/listByLecturer")
    Observable<BaseBean<BasePageResponseBean<PaperBean>>> getPaperListByLecturer(@Query("userId") String userId,
                                                                       @Query("sSubjectId") long sSubjectId,
                                                                       @Query("paperType") long paperType,
                                                                       @Query("courseId") String courseId,
                                                                       @Query("pageNo") int pageNo,
                                                                       @Query("pageSize") int pageSize);

    /**
     * 获取考试科目列表
     */
    @GET("/examApi/exam/V1/findBaseCourseInfos")
    Observable<BaseBean<List<ExamCourseBean>>> getCourseList(@Query("userId") String userId,
                                                             @Query("sSubjectId") long sSubjectId);


    /**
     * 获取真题试卷
     */
    @GET("/examApi/exam/V1/getPaperView")
    Observable<BaseBean<StartOrContinueExam>> getExamPaper(@Query("userId") String userId,
                                                           @Query("paperId") long paperId);


    /**
     * Stores the answers of an unfinished paper without submitting it. It takes the same record
     * id, start time, platform and recordTableFlag as postPaper but sends no commitType or
     * paperId. memberExamJson is an already serialized string built by the caller. The reply uses
     * PaperSubmitResultBean, the same type postPaper returns.
     */
    @POST("/examApi/exam/V1/saveRecord")
    @FormUrlEncoded
    Observable<BaseBean<PaperSubmitResultBean>> saveRecord(@Field("userId") String userId,
                                                           @Field("examRecordId") String examRecordId,
                                                           @Field("startTime") long startTime,
                                                           @Field("memberExamJson") String memberExamJson,
                                                           @Field("platform") int platform,
                                                           @Field("recordTableFlag") String recordTableFlag
    );


    /**
     * 提交试卷到分析页
     */
    @POST("/examApi/exam/V1/submitPaper")
    @FormUrlEncoded
    Observable<BaseBean<PaperSubmitResultBean>> postPaper(@Field("userId") String userId,
                                                          @Field("examRecordId") String examRecordId,
                                                          @Field("recordTableFlag") String recordTableFlag,
                                                          @Field("startTime") long startTime,
                                                          @Field("memberExamJson") String memberExamJson,
                                                          @Field("commitType") int commitType,
                                                          @Field("paperId") long paperId,
                                                          @Field("platform") int platform);

    /**
     * 历年真题报告(个人)
     *
     * @param userId
     * @param examRecordId
     * @return
     */
    @GET("/examApi/record/V1/getStudentView")
    Observable<BaseBean<ExamPaperReport>> getReport(@Query("userId") String userId,
                                                    @Query("examRecordId") long examRecordId,
                                                    @Query("recordTableFlag") String recordTableFlag
    );


    /**
     * 获取弱项推荐知识点题目列表
     *
     * @param sSubjectId
     * @return
     */
    @GET("/examApi/error/V1/suggestDetail")
    Observable<BaseBean<KnowledgeQuestionResponse>> getQyestionListByKPId(@Query("userId") String userId,
                                                                          @Query("sSubjectId") long sSubjectId,
                                                                          @Query("kpId") long kpId
    );


    /**
     * 获取最新的智能试卷
     *
     * @param sSubjectId
     * @return
     */
    @GET("/examApi/zn/V1/smart")
    Observable<BaseBean<SmartPaperVo>> getSmartExam(@Query("userId") String userId,
                                                    @Query("sSubjectId") long sSubjectId
    );


    /**
     * 获取章节列表
     *
     * @return
     */
    @GET("/examApi/zn/V1/chapters")
    Observable<BaseBean<BasePageResponseBean<ChapterBean>>> getSpecialChapterList(@Query("userId") String userId,
                                                                                  @Query("sSubjectId") long sSubjectId,
                                                                                  @Query("pageNo") int pageNo,
                                                                                  @Query("pageSize") int pageSize
    );


    /**
     * 获取高频考点知识点列表
     *
     * @return
     */
    @GET("/examApi/zn/V1/knowledge")
    Observable<BaseBean<BasePageResponseBean<KnowledgeVo>>> getSpecialKnowledgeList(@Query("userId") String userId,
                                                                                    @Query("sSubjectId") long sSubjectId,
                                                                                    @Query("pageNo") int pageNo,
                                                                                    @Query("pageSize") int pageSize
    );


    /**
     * 专项备考首页数据获取
     *
     * @return
     */
    @GET("/examApi/zn/V1/home")
    Observable<BaseBean<SpecialMainDataBean>> getSpecialMainData(@Query("sSubjectId") long sSubjectId,
                                                                 @Query("userId") String userId
    );


    /**
     * 获取高频考点知识点试卷
     *
     * @return
     */
    @GET("/examApi/zn/V1/examKnowledge")
    Observable<BaseBean<SmartPaperVo>> getSpecialQyestionListByKPId(@Query("userId") String userId,
                                                                    @Query("sSubjectId") long sSubjectId,
                                                                    @Query("kpId") long kpId
    );

    /**
     * 获取章节试卷
     *
     * @return
     */
    @GET("/examApi/zn/V1/chapter")
    Observable<BaseBean<SmartPaperVo>> getSpecialQyestionListByChapterId(@Query("userId") String userId,
                                                                         @Query("sSubjectId") long sSubjectId,
                                                                         @Query("chapterId") long chapterId
    );

    /**
     * 提交智能考试答案
     *
     * @return
     */
    @POST("/examApi/zn/V1/submitquestion")
    @FormUrlEncoded
    Observable<BaseBean<String>> postSmartExamAnswer(@Field("userId") String userId,
                                                     @Field("json") String memberExamJson
    );


    /**
     * 获取智能试卷提交后的报告
     *
     * @return
     */
    @GET("/examApi/zn/V1/submit")
    Observable<BaseBean<SmartExamReport>> getSpecialSmartReport(@Query("userId") String userId,
                                                                @Query("smartRecordId") long smartRecordId
    );


    /**
     * 检查智能推荐报告
     *
     * @return
     */
    @GET("/examApi/zn/V1/checkSmartReport")
    Observable<BaseBean<CheckSmartReportResponse>> checkSmartReport(@Query("userId") String userId,
                                                                    @Query("examRecordId") long examRecordId,
                                                                    @Query("recordTableFlag") String recordTableFlag
    );


    /**
     * 获取智能试卷解析
     *
     * @param userId
     * @param smartRecordId
     * @return
     */
    @POST("/examApi/zn/V1/smartView")
    @FormUrlEncoded
    Observable<BaseBean<SmartAnysResponseBean>> getSmartAnalys(@Field("userId") String userId,
                                                               @Field("smartRecordId") String smartRecordId);


    /**
     * 全年通用智能推荐获取历年真题报告(个人)
     *
     * @param userId
     * @param examRecordId
     * @return
     */
    @GET("/examApi/record/V1/smartReport")
    Observable<BaseBean<ExamPaperReport>> getSmartReport(@Query("userId") String userId,
                                                         @Query("examRecordId") long examRecordId,
                                                         @Query("recordTableFlag") String recordTableFlag
    );


    /**
     * 提交智能试卷并获取报告
     *
     * @return
     */
    @POST("intellExamBankApi/V4/submitSummary")
    @FormUrlEncoded
    Observable<BaseBean<SmartExamReport>> getSmartReport(@Field("userId") String userId,
                                                         @Field("smartRecordId") String smartRecordId
    );


    /**
     * analyzeDetail 接口
     *
     * @param userId
     * @param examRecordId 历年真题报告 recordTableFlag=ERR
     *                     class_test_record-----试卷报告
     *                     chapter_practice_record-----做题模式考试（章节）
     *                     knowledge_practice_record---做题模式考试(知识点)
     *                     member_exam_record-----历年真题
     *                     gn_compulative_record----历年真题综合
     *                     zn_smart_record----低频考点（智能考试）
     *                     analog_record-----千人测
     *                     heainfo_record-----健康信息调查
     *                     month_exam_record_map----月考试
     *                     vip_record_map-----VIP定制专业模考试
     *                     daily_practice_record------每日练
     *                     daily_practice_random---每日练(随机试卷)
     * @return
     */
    @GET("/examApi/record/V1/getAnalyze")
    Observable<BaseBean<AnysResponseBean>> getAnalys(@Query("userId") String userId,
                                                     @Query("examRecordId") long examRecordId,
                                                     @Query("recordTableFlag") String recordTableFlag
    );


    /**
     * 收藏试题查询接口
     *
     * @return
     */
    @GET("/examApi/exam/V1/collectList")
    Observable<BaseBean<QuestionListResponseBean<PaperQuestionLinkVo>>> getCollectList(@Query("userId") String userId,
                                                                                       @Query("sSubjectId") long sSubjectId,
                                                                                       @Query("choicetypeId") long choicetypeId,
                                                                                       @Query("pageNo") int pageNo,
                                                                                       @Query("pageSize") int pageSize);


    /**
     * 试题收藏接口
     *
     * @return
     */
    @POST("/examApi/exam/V1/addCollectQues")
    @FormUrlEncoded
    Observable<BaseBean<String>> addFavor(@Field("userId") String userId,
                                          @Field("sSubjectId") String sSubjectId,
                                          @Field("subjectId") String subjectId,
                                          @Field("choicetypeId") String choicetypeId,
                                          @Field("questionId") String questionId
    );


    /**
     * 删除收藏试题
     *
     * @return
     */
    @POST("/examApi/exam/V1/delCollected")
    @FormUrlEncoded
    Observable<BaseBean> deleteFavor(@Field("userId") String userId,
                                     @Field("memberCollectId") String memberCollectId,
                                     @Field("collectTableFlag") String collectTableFlag
    );


    /**
     * 试题笔记详情接口
     *
     * @return
     */
    @GET("/examApi/enote/V1/getNote")
    Observable<BaseBean<NoteDetail>> getNote(@Query("userId") String userId,
                                             @Query("sSubjectId") long sSubjectId,
                                             @Query("questionId") long questionId
    );


    /**
     * 删除错题
     *
     * @return
     */
    @POST("examinationApi/V4/delErrorQues")
    @FormUrlEncoded
    Observable<BaseBean<String>> deleteWrong(@Field("userId") String userId,
                                             @Field("errorId") String errorId
    );


    /**
     * 提交模拟考试成绩
     *
     * @return
     */
    @POST("examApi/practice/V1/submitPaper")
    @FormUrlEncoded
    Observable<BaseBean<String>> postPaperIndependent(@Field("userId") String userId,
                                                      @Field("platform") int platform,
                                                      @Field("memberExamJson") String memberExamJson,
                                                      @Field("commitType") int commitType,
                                                      @Field("paperId") String paperId,
                                                      @Field("chapterId") String chapterId,
                                                      @Field("examModel") int examModel
    );


    /**
     * 提交模拟考试成绩
     *
     * @return
     */
    @POST("examApi/practice/V1/randomCommit")
    @FormUrlEncoded
    Observable<BaseBean<String>> postRandom(@Field("userId") String userId,
                                            @Field("sSubjectId") String sSubjectId,
                                            @Field("subjectId") String subjectId,
                                            @Field("scqLinkId") String scqLinkId,
                                            @Field("json") String json
    );


    /**
     * 自由练
     *
     * @return
     */
    @GET("examApi/practice/V1/randomQuestion")
    Observable<BaseBean<StartOrContinueExam>> getRandomPractice(@Query("userId") String userId,
                                                                @Query("sSubjectId") String sSubjectId,
                                                                @Query("subjectId") String subjectId
    );


    /**
     * 获取每日一练科目
     *
     * @param userId
     * @param examId
     * @return
     */
    @GET("/examApi/practice/V1/practiceSubject")
    Observable<BaseBean<List<DailySubject>>> getDailyPracticeSubject(@Query("userId") String userId,
                                                                     @Query("examId") long examId);


    /**
     * 获取每日一练试卷（每天一份）
     *
     * @param userId
     * @param subjectId
     * @param examId
     * @return
     */
    @GET("/examApi/practice/V1/getDayPracticePaper")
    Observable<BaseBean<DailyQuestionResponse>> getDailyQuestion(@Query("userId") String userId,
                                                                 @Query("subjectId") long subjectId,
                                                                 @Query("questionDateStr") String examId);


    /**
     * 获取每日一练答题记录
     *
     * @param userId
     * @param subjectId
     * @param examId
     * @return
     */
    @GET("/examApi/practice/V1/questionHistory")
    Observable<BaseBean<MyRecordResponse>> getDailyRecord(@Query("userId") String userId,
                                                          @Query("subjectId") long subjectId,
                                                          @Query("dateStr") String examId);


    /**
     * 提交日立一练答题
     *
     * @param userId
     * @param subjectId
     * @param examId
     * @return
     */
    @POST("/examApi/practice/V1/submitDayPaper")
    @FormUrlEncoded
    Observable<BaseBean> submitDayPaper(@Field("userId") String userId,
                                        @Field("examId") long examId,
                                        @Field("subjectId") long subjectId,
                                        @Field("sSubjectId") long sSubjectId,
                                        @Field("questionDateStr") String questionDateStr,
                                        @Field("myAnswer") String myAnswer,
                                        @Field("rightAnswer") String rightAnswer,
                                        @Field("questionId") long questionId,
                                        @Field("chapterId") String chapterId
    );


    /**
     * 收藏试题查询接口（科目）
     *
     * @return
     */
    @GET("/examApi/exam/V1/listBySubjectId")
    Observable<BaseBean<QuestionListResponseBean<PaperQuestionLinkVo>>> getCollectListBySubjectId(@Query("userId") String userId,
                                                                                                  @Query("subjectId") long subjectId,
                                                                                                  @Query("pageNo") int pageNo,
                                                                                                  @Query("pageSize") int pageSize
    );


    /**
     * 错误试题查询接口
     *
     * @return
     */
    @GET("/examApi/error/V1/getErrorList")
    Observable<BaseBean<QuestionListResponseBean<PaperQuestionLinkVo>>> getErrorList(@Query("userId") String userId,
                                                                                     @Query("sSubjectId") long sSubjectId,
                                                                                     @Query("choicetypeId") long choicetypeId,
                                                                                     @Query("pageNo") int pageNo,
                                                                                     @Query("pageSize") int pageSize);


    /**
     * 删除错误试题查询接口
     *
     * @return
     */
    @POST("/examApi/error/V1/batchDel")
    @FormUrlEncoded
    Observable<BaseBean> deleteWrongQuestion(@Field("userId") String userId,
                                             @Field("myErrorJson") String questionLinkId);


    /**
     * 调整错误次数接口
     *
     * @return
     */
    @POST("/examApi/error/V1/batchUpdateCount")
    @FormUrlEncoded
    Observable<BaseBean> updateWrongQuestionCount(@Field("userId") String userId,
                                                  @Field("myErrorJson") String updateErrorJson);


    /**
     * 错题查询科目接口（顶部）
     *
     * @return
     */
    @GET("/examApi/error/V1/findErrorCount")
    Observable<BaseBean<List<SeasonBean>>> getMyWrongQuestion(@Query("userId") String userId,
                                                              @Query("subjectId") long subjectId);


    /**
     * 按科目查询错题列表
     *
     * @return
     */
    @GET("/examApi/error/V1/getErrorListBySubjectId")
    Observable<BaseBean<QuestionListResponseBean<PaperQuestionLinkVo>>> getErrorListBySubjectId(@Query("userId") String userId,
                                                                                                @Query("subjectId") long subjectId,
                                                                                                @Query("pageNo") int pageNo,
                                                                                                @Query("pageSize") int pageSize);


    /**
     * 错误试题设置及删除规则保存
     *
     * @return
     */
    @GET("/examApi/error/V1/saveMemberErrorBookRule")
    Observable<BaseBean> saveRemoveRule(@Query("userId") String userId,
                                        @Query("errorDeleteRule") int errorDeleteRule);


    /**
     * 获取错误试题消除规则
     *
     * @return
     */
    @GET("/examApi/error/V1/findMemberErrorBookRule")
    Observable<BaseBean<ErrorRemoveRuleResponse>> findMemberErrorBookRule(@Query("userId") String userId);


    /**
     * 错误试题类型列表
     *
     * @return
     */
    @GET("/examApi/error/V1/getErrataTypeList")
    Observable<BaseBean<List<ErrataType>>> getErrataTypeList();


    /**
     * 保存纠错信息
     *
     * @return
     */
    @POST("/examApi/error/V1/saveErrata")
    @FormUrlEncoded
    Observable<BaseBean> saveErrata(@Field("userId") String userId,
                                    @Field("sSubjectId") long sSubjectId,
                                    @Field("questionId") long question,
                                    @Field("context") String context,
                                    @Field("errataTypeIds") String errataTypeIds
    );


    /**
     * 保存考试记录
     *
     * @return
     */
    @FormUrlEncoded
    @POST("/examApi/act/V1/saveRecord")
    Observable<BaseBean<PaperSubmitResultBean>> saveDailyAttendRecord(@Field("userId") String userId,
                                                                      @Field("paperId") long paperId,
                                                                      @Field("subjectId") String subjectId,
                                                                      @Field("memberExamJson") String memberExamJson,
                                                                      @Field("startTime") long startTime,
                                                                      @Field("recordId") String examRecordId,
                                                                      @Field("recordTableFlag") String recordTableFlag,
                                                                      @Field("code") String code,
                                                                      @Field("platform") int platform
    );


    /**
     * 提交考试记录
     *
     * @return
     */
    @FormUrlEncoded
    @POST("/examApi/act/V1/submitPaper")
    Observable<BaseBean<PaperSubmitResultBean>> postDailyAttendPaper(@Field("userId") String userId,
                                                                     @Field("paperId") long paperId,
                                                                     @Field("subjectId") String subjectId,
                                                                     @Field("memberExamJson") String memberExamJson,
                                                                     @Field("startTime") long startTime,
                                                                     @Field("recordId") String examRecordId,
                                                                     @Field("recordTableFlag") String recordTableFlag,
                                                                     @Field("code") String code,
                                                                     @Field("commitType") int commitType,
                                                                     @Field("platform") int platform
    );


    /**
     * 每日一考试卷获取接口
     *
     * @return
     */
    @GET("/examApi/act/V1/paperPractice")
    Observable<BaseBean<StartOrContinueExam>> getDailyAttendExamPaper(@Query("paperId") long paperId,
                                                                      @Query("recordId") String examRecordId,
                                                                      @Query("recordTableFlag") String recordTableFlag
    );


    /**
     * 每日一考报告接口
     *
     * @return
     */
    @GET("/examApi/act/V1/recordView")
    Observable<BaseBean<ExamPaperReport>> getDailyAttendReport(@Query("recordId") long recordId,
                                                               @Query("recordTableFlag") String recordTableFlag
    );


    /**
     * 获取用户试卷海报图片
     *
     * @return
     */
    @GET("/examApi/act/V1/getUserPaperPosterImage")
    Observable<BaseBean<PosterImgBean>> getPosterImage(@Query("code") String code,
                                                       @Query("subjectId") String subjectId,
                                                       @Query("paperId") long paperId,
                                                       @Query("phone") String phone,
                                                       @Query("name") String name,
                                                       @Query("headerImg") String headerImg
    );


    /**
     * 每日一考分析接口
     *
     * @return
     */
    @GET("/examApi/act/V1/recordAnalyze")
    Observable<BaseBean<AnysResponseBean>> getDailyAttendAnalys(@Query("recordId") long recordId,
                                                                @Query("recordTableFlag") String recordTableFlag
    );


    /**
     * 千人测考试获取分析接口
     *
     * @return
     */
    @GET("/examApi/analog/V1/recordAnalyze")
    Observable<BaseBean<AnysResponseBean>> getThousandsAnalys(@Query("userId") String userId,
                                                              @Query("analogExamSessionId") long analogExamSessionId
    );


    /**
     * 千人测考试报告接口
     *
     * @return
     */
    @GET("/examApi/analog/V1/recordView")
    Observable<BaseBean<ExamPaperReport>> getThousandsReport(@Query("userId") String userId,
                                                             @Query("analogExamSessionId") long analogExamSessionId
    );


    /**
     * 千人测答案提交接口
     *
     * @return
     */
    @POST("/examApi/analog/V1/submitPaper")
    @FormUrlEncoded
    Observable<BaseBean<PaperSubmitResultBean>> postThousandsPracticeRecord(@Field("userId") String userId,
                                                                            @Field("examRecordId") String examRecordId,
                                                                            @Field("memberExamJson") String memberExamJson,
                                                                            @Field("commitType") int commitType,
                                                                            @Field("recordTableFlag") String recordTableFlag,
                                                                            @Field("analogExamSessionId") long analogExamSessionId
    );


    /**
     * 千人测答案存储接口
     *
     * @return
     */
    @POST("/examApi/analog/V1/saveRecord")
    @FormUrlEncoded
    Observable<BaseBean<PaperSubmitResultBean>> saveThousandsPracticeRecord(@Field("userId") String userId,
                                                                            @Field("examRecordId") String examRecordId,
                                                                            @Field("memberExamJson") String memberExamJson,
                                                                            @Field("platform") int platform,
                                                                            @Field("recordTableFlag") String recordTableFlag,
                                                                            @Field("analogExamSessionId") long analogExamSessionId
    );

    /**
     * 领取千人测排名和奖励接口
     *
     * @return
     */
    @POST("/examApi/analog/V1/getPrize")
    @FormUrlEncoded
    Observable<BaseBean<String>> getThousandsPracticeReward(@Field("userId") String userId,
                                                            @Field("analogExamSessionId") long analogExamSessionId
    );


    /**
     * 千人测考试获取排名榜接口
     *
     * @return
     */
    @GET("/examApi/analog/V1/rankList")
    Observable<BaseBean<ThousandsPracticeRank>> getThousandsPracticeRank(@Query("userId") String userId,
                                                                         @Query("analogExamSessionId") String analogExamSessionId,
                                                                         @Query("pageNo") int pageNo,
                                                                         @Query("pageSize") int pageSize
    );


    /**
     * 千人测考试获取排名榜自己信息
     *
     * @return
     */
    @GET("/examApi/analog/V1/ownRank")
    Observable<BaseBean<ThousandsPracticeRankUserInfo>> getThousandsPracticeRankUserInfo(@Query("userId") String userId,
                                                                                         @Query("analogExamSessionId") String analogExamSessionId
    );


    /**
     * 领取千人测排名和奖励接口
     *
     * @return
     */
    @POST("/examApi/analog/V1/getPrize")
    @FormUrlEncoded
    Observable<String> getThousandsPracticeReward(@Field("analogExamSessionId") String analogExamSessionId
    );


    /**
     * 千人测广告信息接口
     *
     * @return
     */
    @GET("examApi/analog/V1/getAnalogExamAdInfo")
    Observable<BaseBean<AnalogExamAd>> getThousandsPracticeAdInfo(@Query("analogExamId") long analogExamId,
                                                                  @Query("position") int position,
                                                                  @Query("topCount") int topCount);


    /**
     * 千人测模拟考考试获取获取试卷接口接口
     *
     * @return
     */
    @GET("/examApi/analog/V1/practice")
    Observable<BaseBean<StartOrContinueExam>> getThousandsPracticeExamPaper(@Query("userId") String userId,
                                                                            @Query("analogExamSessionId") long analogExamSessionId);


    /**
     * 月考报告（个人）接口
     *
     * @return
     */
    @GET("/vipClass/exam/V1/monthExamReport")
    Observable<BaseBean<VipExamPaperReport>> getVipReport(@Query("userId") String userId,
                                                          @Query("matchId") long matchId
    );


    /**
     * 月考分析接口
     *
     * @return
     */
    @GET("/vipClass/exam/V1/monthExamAnalyze")
    Observable<BaseBean<AnysResponseBean>> getMonthExamAnalyze(@Query("userId") String userId,
                                                               @Query("matchId") long matchId,
                                                               @Query("recordTableFlag") String recordTableFlag
    );


    /**
     * 获取科目信息
     *
     * @return
     */
    @GET(COURSE_SUBJECTLIST)
    Observable<BaseBean<String>> subjectList(@Query("examId") String examId);



    /*********************易学能框架*****************************************


    /**
     * 提交答案接口
     */
    @POST("https://qs.api.exam-platform.example/examApi/exam/V2/submitPaper")
    @FormUrlEncoded
    Observable<BaseBean<String>> easyLearnPostPaper(@Field("userId") String userId,
                                                    @Field("userExtendId") String userExtendId,
                                                    @Field("examRecordId") String examRecordId,
                                                    @Field("memberExamJson") String memberExamJson,
                                                    @Field("planId") String planId,
                                                    @Field("planType") String planType);


    /**
     * AI生成试卷接口
     */
    @POST("https://qs.api.exam-platform.example/examApi/exam/V2/smartGoToExam")
    @FormUrlEncoded
    Observable<BaseBean<StartOrContinueExam>> getEasyLearnPaperAI(@Field("userId") String userId,
                                                                  @Field("userExtendId") String userExtendId,
                                                                  @Field("buildTypeId") String buildTypeId,
                                                                  @Field("kpIds") String kpIds,
                                                                  @Field("quesTypeIds") String quesTypeIds,
                                                                  @Field("quesNums") String quesNums,
                                                                  @Field("subjectId") String subjectId,
                                                                  @Field("seasonId") String seasonId);

    /**
     * 作答页面获取答案解析
     */
    @GET("https://qs.api.exam-platform.example/examApi/exam/V1/questionInfo")
    Observable<BaseBean<EasyLearnQuestionDetailResponse>> easyLearnGetQuestionDetail(@Query("questionIds") String questionId,
                                                                                     @Query("userExtendId") String userExtendId);


    /**
     * 删除错题
     */
    @POST("https://qs.api.exam-platform.example/examApi/exam/V1/removeWrongQuesByUser")
    @FormUrlEncoded
    Observable<BaseBean> easyLearnDeleteWrongQuestions(@Field("userExtendId") String userExtendId,
                                                       @Field("questionIds") String questionIds);


    /**
     * 试题收藏接口
     */

    @POST("https://qs.api.exam-platform.example/examApi/exam/V1/collectQues")
    @FormUrlEncoded
    Observable<BaseBean<String>> easyLearnAddFavor(@Field("userExtendId") String userExtendId,
                                                   @Field("questionId") String questionId

    );

    /**
     * 删除收藏试题
     */
    @POST("https://qs.api.exam-platform.example/examApi/exam/V1/unCollectQues")
    @FormUrlEncoded
    Observable<BaseBean> easyLearnDeleteFavor(@Field("userExtendId") String userExtendId,
                                              @Field("questionId") String questionId
    );

    /**
     * 报告解析接口
     */
    @GET("https://qs.api.exam-platform.example/examApi/exam/V2/examAnalysis")
    Observable<BaseBean<AnysResponseBean>> easyLearnExamAnalysis(@Query("userId") String userId,
                                                                 @Query("userExtendId") String userExtendId,
                                                                 @Query("examRecordId") String examRecordId,
                                                                 @Query("analysisType") String analysisType,
                                                                 @Query("questionIds") String questionIds);


    /**
     * 点击（查看详情）获取作答页面数据接口
     */
    @GET("https://qs.api.exam-platform.example/examApi/exam/V1/wrongQuesDetail")
    Observable<BaseBean<QuestionListResponseBean<PaperQuestionLinkVo>>> easyLearnExamWrongQuestionDetail(@Query("userExtendId") String userExtendId,
                                                                                                         @Query("subjectId") String subjectId,
                                                                                                         @Query("kpIds") String kpIds,
                                                                                                         @Query("questionTypeId") String questionTypeId,
                                                                                                         @Query("pageNo") int pageNo,
                                                                                                         @Query("pageSize") int pageSize
    );

    /**
     * 获取视频播放信息
     */
    @GET("https://qs.api.exam-platform.example/examApi/exam/V1/getVideoPlayInfo")
    Observable<BaseBean<EasyLearnAnysVideoBean>> getVideoPlayInfo(@Query("userExtendId") String userExtendId,
                                                                  @Query("videoId") String videoId
    );

    /**
     * 易学能保存记录接口
     */
    @POST("https://qs.api.exam-platform.example/examApi/exam/V2/cacheAnswer")
    @FormUrlEncoded
    Observable<BaseBean<String>> easyLearnSaveRecord(@Field("userId") String userId,
                                                     @Field("userExtendId") String userExtendId,
                                                     @Field("examRecordId") String examRecordId,
                                                     @Field("memberExamJson") String memberExamJson
    );


    /**
     * 易学能保存分数接口
     */
    @POST("https://qs.api.exam-platform.example/examApi/exam/V1/updateExamRecordStatus")
    @FormUrlEncoded
    Observable<BaseBean<String>> saveRecordToScore(@Field("userId") String userId,
                                                   @Field("userExtendId") String userExtendId,
                                                   @Field("examRecordId") String examRecordId,
                                                   @Field("memberExamJson") String memberExamJson
    );


    /**
     * 易学能纠错类型列表
     */
    @GET("https://qs.api.exam-platform.example/examApi/exam/V1/correctionTypeList")
    Observable<BaseBean<ErrataType.EasyLearnErrataType>> getEasyLearnErrataTypeList(@Query("userExtendId") String userExtendId);


    /**
     * 易学能错题报告获取题目数据
     */
    @GET("https://qs.api.exam-platform.example/examApi/exam/V3/goToExam")
    Observable<BaseBean<StartOrContinueExam>> getEasyLearnPaper(@Query("userId") String userId,
                                                                @Query("userExtendId") String userExtendId,
                                                                @Query("paperId") long paperId,
                                                                @Query("planId") String planId,
                                                                @Query("planType") String planType,
                                                                @Query("operateParam") String operateParam
    );


    /**
     * 易学能提交试题纠错
     */
    @POST("https://qs.api.exam-platform.example/examApi/exam/V1/submitQuestionCorrection")
    @FormUrlEncoded
    Observable<BaseBean> submitEasyLearnErrata(@Field("userExtendId") String userExtendId,
                                               @Field("correctionContent") String correctionContent,
                                               @Field("correctionTypeIds") String correctionTypeIds,
                                               @Field("questionId") String questionId);


    /**
     * 章节/做题模式考试报告
     */
    @GET("/examApi/practice/V1/recordView")
    Observable<BaseBean<ExamPaperReport>> checkChapterOrKnowledgeReport(@Query("userId") String userId,
                                                                        @Query("examRecordKey") String examRecordKey,
                                                                        @Query("examModel") String examModel
    );

    /**
     * 章节/做题模式考试分析
     */
    @GET("/examApi/practice/V1/analyze")
    Observable<BaseBean<AnysResponseBean>> getChapterOrKnowledgeAnalys(@Query("userId") String userId,
                                                                       @Query("examModel") String examModel,
                                                                       @Query("examRecordKey") String examRecordKey
    );


    /**
     * 获取图片上传的
     */
    @POST("https://qs.api.exam-platform.example/examApi/exam/V1/uploadAnswerAttachment")
    Observable<BaseBean<AttachResponseBean>> uploadAnswerAttachment(@Body RequestBody body);

    String COURSE_SUBJECTLIST = "courseApi/V4/member/examComplateSubjectList";


    /**
     * 。。。。。。。。。。。。。。。。。。。暂时作测试。。。。。。。。。。。
     * 获取模拟试卷数据
     */
    @GET("http://apidoc.mock-server.example:8080/mock/43/cloudclass/api/testpaper")
    Observable<BaseBean<StartOrContinueExam>> getObjectPaper2();


    /**
     * 。。。。。。。。。。。。。。。。。。。暂时作测试。。。。。。。。。。。
     * 获取模拟试卷数据
     */
    @GET("http://192.168.10.108:3001/mock/43/cloudclass/api/getsubjectQuestion")
    Observable<BaseBean<StartOrContinueExam>> getExamPaper();


    /**
     * 。。。。。。。。。。。。。。。。。。。暂时作测试。。。。。。。。。。。
     * 获取模拟试卷数据
     */
    @GET("http://192.168.10.108:3001/mock/43/cloudclass/api/objectWithSubQuestion")
    Observable<BaseBean<StartOrContinueExam>> getObjectPaper();


    /**
     * ====================错题分析模块==============================
     * 获取错题知识点列表
     */
    @GET("/examApi/error/V1/getKpTop20BySeason")
    Observable<KnowledgeResopnseBean> getKnowledgeList(@Query("userId") String userId,
                                                       @Query("sSubjectId") long sSubjectId);


    /**
     * 获取错题各知识点视频讲解
     */
    @GET("/examApi/exam/V1/kpLecture")
    Observable<BaseBean<KnowledgeVoVideo>> getKnowledgeVideoInfo(@Query("sSubjectId") long sSubjectId,
                                                                 @Query("kpId") long kpId);


    /**
     * 获取知识点试题关联
     */
    @GET("/examApi/exam/V1/getQuestionKpLink")
    Observable<KnowledgeResopnseBean> getQuestionExtraList(@Query("questionId") long sSubjectId,
                                                           @Query("sSubjectId") long kpId);


    /**
     * 获取错题试题详情
     */
    @GET("/examApi/exam/V1/getQuestionDetail")
    Observable<BaseBean<QuestionDetailResponse>> getQuestionDetail(@Query("questionId") long questionId,
                                                                   @Query("sSubjectId") long sSubjectId,
                                                                   @Query("subjectId") long subjectId);


    /**
     * ====================独立练习模块==============================
     * 获取首页历史记录和切换考试
     */
    @GET("examApi/practice/V1/autoHome")
    Observable<BaseBean<IndependentData>> getIndependHome();


    /**
     * 查看章节列表
     */
    @GET("examApi/practice/V1/chapters")
    Observable<BaseBean<List<ChapterExciesData>>> getChapterList(@Query("sSubjectId") String sSubjectId);


    /**
     * 根据知识点查看章节
     */
    @GET("examApi/practice/V1/kpChapters")
    Observable<BaseBean<List<KpChapterData>>> getKpChapterList(@Query("userId") String userId,
                                                               @Query("subjectId") String subjectId,
                                                               @Query("sSubjectId") String sSubjectId);


    /**
     * 查看知识点
     */
    @GET("examApi/practice/V1/kpList")
    Observable<BaseBean<List<KnowledgeNode>>> getKpList(@Query("userId") String userId,
                                                        @Query("subjectId") String subjectId,
                                                        @Query("sSubjectId") String sSubjectId,
                                                        @Query("chapterId") String chapterId,
                                                        @Query("importance") String importance,
                                                        @Query("difficulty") String difficulty);


    /**
     * 获取题型信息
     */
    @GET("examApi/practice/V1/choiceTypeQuestionNum")
    Observable<BaseBean<List<KnowQuestionType>>> getQuestionTypeList(@Query("userId") String userId,
                                                                     @Query("subjectId") String subjectId,
                                                                     @Query("sSubjectId") String sSubjectId,
                                                                     @Query("kpIds") String kpIds);


    /**
     * 根据章节选择题目
     */
    @FormUrlEncoded
    @POST("examApi/practice/V1/chapterPractice")
    Observable<BaseBean<StartOrContinueExam>> getChapterPractice(@Field("userId") String userId,
                                                                 @Field("sSubjectId") String sSubjectId,
                                                                 @Field("subjectId") String subjectId,
                                                                 @Field("chapterId") String chapterId);


    /**
     * 根据知识点，题型选择题目
     */
    @FormUrlEncoded
    @POST("examApi/practice/V1/kpPractice")
    Observable<BaseBean<StartOrContinueExam>> getChapterPractice(@Field("userId") String userId,
                                                                 @Field("sSubjectId") String sSubjectId,
                                                                 @Field("subjectId") String subjectId,
                                                                 @Field("rules") String rules,
                                                                 @Field("kpIds") String chapterId);


    /**
     * 知识点练习
     */
    @FormUrlEncoded
    @POST("autoQuesApi/V4/kpPractice")
    Observable<BaseBean<StartOrContinueExam>> getKpPractice(@Field("userId") String userId,
                                                            @Field("ssid") String ssid,
                                                            @Field("kpIds") String kpIds,
                                                            @Field("rules") String rules);


}
