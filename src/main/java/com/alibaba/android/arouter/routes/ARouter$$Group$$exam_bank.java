/*
 * Registers the destinations of the exam_bank route group by filling a caller-supplied map from
 * path string to RouteMeta. Each entry pairs a path with an activity class (or, once, a provider
 * class), a table of the extras that destination expects, a priority and an extras value. Only
 * paths whose keys are put here can be resolved, and each parameter table has to agree with the
 * fields of its target class. The class holds no state, and loadInto only adds or replaces entries
 * in whatever map it is given.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.allenex.kaoqian.module.exam.dailyattendance.DailyAttendAnysActivity;
import com.allenex.kaoqian.module.exam.dailyattendance.DailyAttendanceExamActivity;
import com.allenex.kaoqian.module.exam.dailyattendance.DailyAttendanceReportActivity;
import com.allenex.kaoqian.module.exam.dailypractice.DailyPracticeActivity;
import com.allenex.kaoqian.module.exam.easylearn.EasyLearnExamAnysActivity;
import com.allenex.kaoqian.module.exam.easylearn.EasyLearnExamPaperActivity;
import com.allenex.kaoqian.module.exam.easylearn.EasyLearnExamScoreActivity;
import com.allenex.kaoqian.module.exam.easylearn.EasyLearnQuestionCorrectionActivity;
import com.allenex.kaoqian.module.exam.easylearn.EasyLearnQuestionDetailActivity;
import com.allenex.kaoqian.module.exam.easylearn.EasyLearnWrongQuestionPracticeActivity;
import com.allenex.kaoqian.module.exam.independent.IndependentActivity;
import com.allenex.kaoqian.module.exam.independent.doexercise.ChapterPracticeActivity;
import com.allenex.kaoqian.module.exam.independent.doexercise.RandomPracticeActivity;
import com.allenex.kaoqian.module.exam.knowledge.detail.KnowledgeQuestionListActivity;
import com.allenex.kaoqian.module.exam.knowledge.list.KnowledgeActivity;
import com.allenex.kaoqian.module.exam.mywrong.detail.WrongQuestionListActivity;
import com.allenex.kaoqian.module.exam.mywrong.main.MyWrongQuestionActivity;
import com.allenex.kaoqian.module.exam.paperdetail.base.ExamNomalActivity;
import com.allenex.kaoqian.module.exam.paperdetail.base.anys.ExamAnysActivty;
import com.allenex.kaoqian.module.exam.paperdetail.base.single.QuestionDetailActivity;
import com.allenex.kaoqian.module.exam.paperdetail.collection.CollectionQuestionActivity;
import com.allenex.kaoqian.module.exam.paperlist.PaperListActivity;
import com.allenex.kaoqian.module.exam.paperlist.PaperListInCourseActivity;
import com.allenex.kaoqian.module.exam.provider.ExamProviderImpl;
import com.allenex.kaoqian.module.exam.report.ExamPaperReportActivity;
import com.allenex.kaoqian.module.exam.sepcial.SpecialExamMainActivity;
import com.allenex.kaoqian.module.exam.sepcial.anys.SpecialExamAnysActivty;
import com.allenex.kaoqian.module.exam.sepcial.chapter.ChapterListActivity;
import com.allenex.kaoqian.module.exam.sepcial.chapter.detail.ChapterQuestionListActivity;
import com.allenex.kaoqian.module.exam.sepcial.detail.SmartExamActivity;
import com.allenex.kaoqian.module.exam.sepcial.knowledge.detail.SpecialKnowledgeQuestionListActivity;
import com.allenex.kaoqian.module.exam.sepcial.knowledge.list.SpecialKnowledgeActivity;
import com.allenex.kaoqian.module.exam.sepcial.report.SpecialSmartReportActivity;
import com.allenex.kaoqian.module.exam.thousands.ThousandsPracticeActivity;
import com.allenex.kaoqian.module.exam.thousands.ThousandsPracticeAnysActivity;
import com.allenex.kaoqian.module.exam.thousands.ThousandsPracticeRankActivity;
import com.allenex.kaoqian.module.exam.vip.VipMonthExamAnysActivity;
import com.allenex.kaoqian.module.exam.vip.report.VipMonthExamPaperReportActivity;

import java.util.HashMap;
import java.util.Map;

/**
 * Implements the ARouter IRouteGroup contract. Every path below starts with "/exam_bank/" and
 * passes "exam_bank" as its group, so a new route added here should keep both to stay inside this
 * group.
 */
public class ARouter$$Group$$exam_bank implements IRouteGroup {
  /**
   * Puts 38 entries in the map. Map.put replaces any entry already stored under the same key, so a
   * path also present in the map before this call ends up with the value set here. The keys inside
   * this method are all distinct, so no entry overwrites another.
   */
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // Each parameter map is an anonymous HashMap subclass filled in an instance initializer,
    // pairing an extra's name with an integer type code. The same name can carry different codes
    // on different routes: recordId is 4 here but 8 on daily_attend_paper_detail. A code must
    // therefore match the field in its own target class, not a value seen on another route. The -1
    // is the priority, and -2147483648 is Integer.MIN_VALUE, passed as the extras value on most
    // routes.
    atlas.put("/exam_bank/anys", RouteMeta.build(RouteType.ACTIVITY, ExamAnysActivty.class, "/exam_bank/anys", "exam_bank", new HashMap<String, Integer>() {{put("recordId", 4); put("examModel", 8); put("examRecordKey", 8); put("wrong_flag", 0); put("recordTableFlag", 8); }}, -1, -2147483648));
    // All five extras use code 8, including subjectId and sSubjectId, whereas question_detail and
    // easy_learn_exam_question_detail give both subject ids code 4.
    atlas.put("/exam_bank/chapter_practice", RouteMeta.build(RouteType.ACTIVITY, ChapterPracticeActivity.class, "/exam_bank/chapter_practice", "exam_bank", new HashMap<String, Integer>() {{put("kpIds", 8); put("chapterId", 8); put("rules", 8); put("sSubjectId", 8); put("subjectId", 8); }}, -1, -2147483648));
    atlas.put("/exam_bank/daily_attend_anys", RouteMeta.build(RouteType.ACTIVITY, DailyAttendAnysActivity.class, "/exam_bank/daily_attend_anys", "exam_bank", new HashMap<String, Integer>() {{put("recordId", 4); put("recordTableFlag", 8); }}, -1, -2147483648));
    // This is one of six routes whose last argument is 1 rather than Integer.MIN_VALUE. The others
    // are daily_practice, detail, ten_thousand_practice_paper, ten_thousand_practice_rank and
    // wrong_question_main. Here recordId takes code 8, while daily_attend_report and
    // daily_attend_anys give it 4.
    atlas.put("/exam_bank/daily_attend_paper_detail", RouteMeta.build(RouteType.ACTIVITY, DailyAttendanceExamActivity.class, "/exam_bank/daily_attend_paper_detail", "exam_bank", new HashMap<String, Integer>() {{put("recordId", 8); put("code", 8); put("recordTableFlag", 8); put("subjectId", 8); put("paperId", 4); }}, -1, 1));
    atlas.put("/exam_bank/daily_attend_report", RouteMeta.build(RouteType.ACTIVITY, DailyAttendanceReportActivity.class, "/exam_bank/daily_attend_report", "exam_bank", new HashMap<String, Integer>() {{put("recordId", 4); put("code", 8); put("show_share", 0); put("recordTableFlag", 8); put("paperId", 4); put("subjectId", 8); }}, -1, -2147483648));
    // examId and subjectId are both code 4. wrong_question_main keeps subjectId at 4 but gives
    // examId 8.
    atlas.put("/exam_bank/daily_practice", RouteMeta.build(RouteType.ACTIVITY, DailyPracticeActivity.class, "/exam_bank/daily_practice", "exam_bank", new HashMap<String, Integer>() {{put("examId", 4); put("subjectId", 4); }}, -1, 1));
    // paperType is code 4 on this route but 3 on paperlist and paperlist_in_course, so the tables
    // disagree on its type.
    atlas.put("/exam_bank/detail", RouteMeta.build(RouteType.ACTIVITY, ExamNomalActivity.class, "/exam_bank/detail", "exam_bank", new HashMap<String, Integer>() {{put("paperType", 4); put("paperTypeName", 8); put("paperId", 4); }}, -1, 1));
    // The map key has a capital C, while the path passed to RouteMeta.build is all lower case. The
    // two strings are stored separately, so editing one leaves the other unchanged, and a plain
    // lookup in the map needs the key's exact spelling.
    atlas.put("/exam_bank/easy_learn_exam_Correction", RouteMeta.build(RouteType.ACTIVITY, EasyLearnQuestionCorrectionActivity.class, "/exam_bank/easy_learn_exam_correction", "exam_bank", new HashMap<String, Integer>() {{put("questionId", 4); }}, -1, -2147483648));
    // analysisType uses code 3, the same code used for isOpenReport, from, paperType on the list
    // routes, and exam_report_type, and distinct from the 4 and 8 used for most ids.
    atlas.put("/exam_bank/easy_learn_exam_anys", RouteMeta.build(RouteType.ACTIVITY, EasyLearnExamAnysActivity.class, "/exam_bank/easy_learn_exam_anys", "exam_bank", new HashMap<String, Integer>() {{put("recordId", 8); put("questionIds", 8); put("analysisType", 3); }}, -1, -2147483648));
    // This is the largest table, with thirteen extras. easyLearnShowEnterAnim and
    // easyLearnAIExamMode take code 0, as do the other flag-like names wrong_flag, show_share and
    // isFree. paperId is the only one with code 4.
    atlas.put("/exam_bank/easy_learn_exam_paper", RouteMeta.build(RouteType.ACTIVITY, EasyLearnExamPaperActivity.class, "/exam_bank/easy_learn_exam_paper", "exam_bank", new HashMap<String, Integer>() {{put("isOpenReport", 3); put("planType", 8); put("kpIds", 8); put("quesTypeIds", 8); put("easyLearnShowEnterAnim", 0); put("quesNums", 8); put("subjectId", 8); put("buildTypeId", 8); put("operateParam", 8); put("seasonId", 8); put("easyLearnAIExamMode", 0); put("planId", 8); put("paperId", 4); }}, -1, -2147483648));
    atlas.put("/exam_bank/easy_learn_exam_question_detail", RouteMeta.build(RouteType.ACTIVITY, EasyLearnQuestionDetailActivity.class, "/exam_bank/easy_learn_exam_question_detail", "exam_bank", new HashMap<String, Integer>() {{put("questionId", 4); put("sSubjectId", 4); put("subjectId", 4); }}, -1, -2147483648));
    // isOpenReport, planType, planId, operateParam and paperId have the same codes as on
    // easy_learn_exam_paper, so values typed for one of these routes also fit the other.
    atlas.put("/exam_bank/easy_learn_exam_score", RouteMeta.build(RouteType.ACTIVITY, EasyLearnExamScoreActivity.class, "/exam_bank/easy_learn_exam_score", "exam_bank", new HashMap<String, Integer>() {{put("isOpenReport", 3); put("operateParam", 8); put("planType", 8); put("easyLearnAIExamReportParamsHolder", 8); put("planId", 8); put("paperId", 4); }}, -1, -2147483648));
    // As with the correction route, the key has a capital Q while the stored path is lower case,
    // and the two must be edited together to stay in step.
    atlas.put("/exam_bank/easy_learn_exam_wrongQuestion", RouteMeta.build(RouteType.ACTIVITY, EasyLearnWrongQuestionPracticeActivity.class, "/exam_bank/easy_learn_exam_wrongquestion", "exam_bank", new HashMap<String, Integer>() {{put("kpIds", 8); put("questionTypeId", 8); put("subjectId", 8); }}, -1, -2147483648));
    // This is the only PROVIDER entry and the only one with a null parameter table, because a
    // provider is fetched as a service instead of being started with extras. It still uses the
    // same priority and extras values as the activity routes.
    atlas.put("/exam_bank/exam_provider", RouteMeta.build(RouteType.PROVIDER, ExamProviderImpl.class, "/exam_bank/exam_provider", "exam_bank", null, -1, -2147483648));
    atlas.put("/exam_bank/independent_exercise", RouteMeta.build(RouteType.ACTIVITY, IndependentActivity.class, "/exam_bank/independent_exercise", "exam_bank", new HashMap<String, Integer>() {{put("sSubjectId", 8); put("subjectId", 8); }}, -1, -2147483648));
    // from is code 3 here, while report_from on special_smart_report is code 8.
    atlas.put("/exam_bank/knowledge_question_detail", RouteMeta.build(RouteType.ACTIVITY, KnowledgeQuestionListActivity.class, "/exam_bank/knowledge_question_detail", "exam_bank", new HashMap<String, Integer>() {{put("kpId", 4); put("from", 3); put("sSubjectId", 4); }}, -1, -2147483648));
    atlas.put("/exam_bank/paperlist", RouteMeta.build(RouteType.ACTIVITY, PaperListActivity.class, "/exam_bank/paperlist", "exam_bank", new HashMap<String, Integer>() {{put("paperType", 3); put("isFree", 0); put("paperTypeName", 8); put("unlockUrl", 8); put("sSubjectId", 4); }}, -1, -2147483648));
    atlas.put("/exam_bank/paperlist_in_course", RouteMeta.build(RouteType.ACTIVITY, PaperListInCourseActivity.class, "/exam_bank/paperlist_in_course", "exam_bank", new HashMap<String, Integer>() {{put("paperType", 3); put("paperTypeName", 8); put("sSubjectId", 4); }}, -1, -2147483648));
    // choice_type, sSubjectId and subjectId are all code 4. wrong_question_detail repeats the same
    // three names with the same codes.
    atlas.put("/exam_bank/question_collection", RouteMeta.build(RouteType.ACTIVITY, CollectionQuestionActivity.class, "/exam_bank/question_collection", "exam_bank", new HashMap<String, Integer>() {{put("choice_type", 4); put("sSubjectId", 4); put("subjectId", 4); }}, -1, -2147483648));
    atlas.put("/exam_bank/question_detail", RouteMeta.build(RouteType.ACTIVITY, QuestionDetailActivity.class, "/exam_bank/question_detail", "exam_bank", new HashMap<String, Integer>() {{put("questionId", 4); put("sSubjectId", 4); put("subjectId", 4); }}, -1, -2147483648));
    atlas.put("/exam_bank/random_practice", RouteMeta.build(RouteType.ACTIVITY, RandomPracticeActivity.class, "/exam_bank/random_practice", "exam_bank", new HashMap<String, Integer>() {{put("sSubjectId", 8); put("subjectId", 8); }}, -1, -2147483648));
    // recordId, examModel, examRecordKey and recordTableFlag carry the same codes as on
    // /exam_bank/anys. This route adds exam_report_type and analogExamId.
    atlas.put("/exam_bank/report", RouteMeta.build(RouteType.ACTIVITY, ExamPaperReportActivity.class, "/exam_bank/report", "exam_bank", new HashMap<String, Integer>() {{put("recordId", 4); put("examModel", 8); put("examRecordKey", 8); put("exam_report_type", 3); put("analogExamId", 4); put("recordTableFlag", 8); }}, -1, -2147483648));
    // This table is a subset of the /exam_bank/anys table with matching codes; recordTableFlag is
    // code 8 on every route that declares it.
    atlas.put("/exam_bank/special_anys", RouteMeta.build(RouteType.ACTIVITY, SpecialExamAnysActivty.class, "/exam_bank/special_anys", "exam_bank", new HashMap<String, Integer>() {{put("recordId", 4); put("wrong_flag", 0); put("recordTableFlag", 8); }}, -1, -2147483648));
    atlas.put("/exam_bank/special_chapter_detail", RouteMeta.build(RouteType.ACTIVITY, ChapterQuestionListActivity.class, "/exam_bank/special_chapter_detail", "exam_bank", new HashMap<String, Integer>() {{put("chapterId", 4); put("sSubjectId", 4); }}, -1, -2147483648));
    atlas.put("/exam_bank/special_chapter_list", RouteMeta.build(RouteType.ACTIVITY, ChapterListActivity.class, "/exam_bank/special_chapter_list", "exam_bank", new HashMap<String, Integer>() {{put("sSubjectId", 4); }}, -1, -2147483648));
    atlas.put("/exam_bank/special_knowledge", RouteMeta.build(RouteType.ACTIVITY, SpecialKnowledgeActivity.class, "/exam_bank/special_knowledge", "exam_bank", new HashMap<String, Integer>() {{put("sSubjectId", 4); }}, -1, -2147483648));
    atlas.put("/exam_bank/special_knowledge_question_detail", RouteMeta.build(RouteType.ACTIVITY, SpecialKnowledgeQuestionListActivity.class, "/exam_bank/special_knowledge_question_detail", "exam_bank", new HashMap<String, Integer>() {{put("kpId", 4); put("sSubjectId", 4); }}, -1, -2147483648));
    atlas.put("/exam_bank/special_main", RouteMeta.build(RouteType.ACTIVITY, SpecialExamMainActivity.class, "/exam_bank/special_main", "exam_bank", new HashMap<String, Integer>() {{put("paperTypeName", 8); put("sSubjectId", 4); }}, -1, -2147483648));
    atlas.put("/exam_bank/special_smart_exam", RouteMeta.build(RouteType.ACTIVITY, SmartExamActivity.class, "/exam_bank/special_smart_exam", "exam_bank", new HashMap<String, Integer>() {{put("sSubjectId", 4); }}, -1, -2147483648));
    // report_from is code 8 while recordId and sSubjectId are 4, the only route where a name
    // ending in "from" is not code 3.
    atlas.put("/exam_bank/special_smart_report", RouteMeta.build(RouteType.ACTIVITY, SpecialSmartReportActivity.class, "/exam_bank/special_smart_report", "exam_bank", new HashMap<String, Integer>() {{put("recordId", 4); put("report_from", 8); put("sSubjectId", 4); }}, -1, -2147483648));
    // analogExamSessionId is code 4 here but 8 on ten_thousand_practice_rank, so the two screens
    // expect different types for the same name.
    atlas.put("/exam_bank/ten_thousand_practice_anys", RouteMeta.build(RouteType.ACTIVITY, ThousandsPracticeAnysActivity.class, "/exam_bank/ten_thousand_practice_anys", "exam_bank", new HashMap<String, Integer>() {{put("analogExamSessionId", 4); }}, -1, -2147483648));
    // This is a practice route with extras value 1, like the rank route below; the analysis route
    // above uses Integer.MIN_VALUE.
    atlas.put("/exam_bank/ten_thousand_practice_paper", RouteMeta.build(RouteType.ACTIVITY, ThousandsPracticeActivity.class, "/exam_bank/ten_thousand_practice_paper", "exam_bank", new HashMap<String, Integer>() {{put("paperId", 4); }}, -1, 1));
    atlas.put("/exam_bank/ten_thousand_practice_rank", RouteMeta.build(RouteType.ACTIVITY, ThousandsPracticeRankActivity.class, "/exam_bank/ten_thousand_practice_rank", "exam_bank", new HashMap<String, Integer>() {{put("analogExamSessionId", 8); }}, -1, 1));
    // matchId is code 4 on both vip routes. Only this analysis route adds wrong_flag, with code 0.
    atlas.put("/exam_bank/vip_month_anys", RouteMeta.build(RouteType.ACTIVITY, VipMonthExamAnysActivity.class, "/exam_bank/vip_month_anys", "exam_bank", new HashMap<String, Integer>() {{put("wrong_flag", 0); put("recordTableFlag", 8); put("matchId", 4); }}, -1, -2147483648));
    atlas.put("/exam_bank/vip_month_report", RouteMeta.build(RouteType.ACTIVITY, VipMonthExamPaperReportActivity.class, "/exam_bank/vip_month_report", "exam_bank", new HashMap<String, Integer>() {{put("recordTableFlag", 8); put("matchId", 4); }}, -1, -2147483648));
    atlas.put("/exam_bank/wrong_question_detail", RouteMeta.build(RouteType.ACTIVITY, WrongQuestionListActivity.class, "/exam_bank/wrong_question_detail", "exam_bank", new HashMap<String, Integer>() {{put("choice_type", 4); put("sSubjectId", 4); put("subjectId", 4); }}, -1, -2147483648));
    // The path name refers to wrong questions, but the class is KnowledgeActivity, and its only
    // extra, sSubjectId, is code 4.
    atlas.put("/exam_bank/wrong_question_knowledge", RouteMeta.build(RouteType.ACTIVITY, KnowledgeActivity.class, "/exam_bank/wrong_question_knowledge", "exam_bank", new HashMap<String, Integer>() {{put("sSubjectId", 4); }}, -1, -2147483648));
    // This is the last of the six routes ending in 1. examId is code 8 here, while daily_practice
    // gives it 4.
    atlas.put("/exam_bank/wrong_question_main", RouteMeta.build(RouteType.ACTIVITY, MyWrongQuestionActivity.class, "/exam_bank/wrong_question_main", "exam_bank", new HashMap<String, Integer>() {{put("examId", 8); put("subjectId", 4); }}, -1, 1));
  }
}
