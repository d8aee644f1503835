package com.allenex.kaoqian.module.exam;

import android.app.Activity;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.alibaba.android.arouter.launcher.ARouter;
import com.allenex.kaoqian.lib.communication.sp.CommunicationSp;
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
import com.allenex.kaoqian.phone.AppDriver;
import com.allenex.kaoqian.phone.sp.WelcomeSp;
import com.allenex.lib.router.provider.ExamProvider;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The question bank's jobs, each opened from the app's start with the backend stand-in's data. */
@RunWith(RobolectricTestRunner.class)
public class ExamJobsTest {
    private static final String Q1 = "下列各项中，属于流动资产的是（ ）。";
    private AppDriver driver;

    @Before
    public void setUp() throws Exception {
        driver = new AppDriver(AppDriver.BACKEND);
        WelcomeSp.setFirstIn(false);
        CommunicationSp.setExamId("1");
        // A signed-in learner: the login interceptor stops the signed-out at /user/login.
        CommunicationSp.setUserId("10086");
        CommunicationSp.setUserName("学员");
        driver.launch();
    }

    @After
    public void tearDown() {
        driver.stop();
    }

    private List<String> open(String route, Class<?> expected) {
        driver.open(route);
        Activity activity = driver.current();
        assertEquals(expected, activity.getClass());
        List<String> text = AppDriver.visibleText(activity.getWindow().getDecorView());
        activity.finish();
        AppDriver.settle(300);
        return text;
    }

    private void shows(String route, Class<?> expected, String... texts) {
        List<String> text = open(route, expected);
        for (String t : texts) {
            assertTrue(route + " " + text, text.contains(t));
        }
    }

    @Test
    public void paperLists() {
        shows("/exam_bank/paperlist?sSubjectId=1&paperType=1&paperTypeName=历年真题", PaperListActivity.class, "2023年初级会计实务真题", "未练习");
        shows("/exam_bank/paperlist_in_course?paperType=1&paperTypeName=课程试卷&sSubjectId=1", PaperListInCourseActivity.class, "张老师", "全部");
    }

    /** A learner does a paper: picks an option in each question, submits from the answer sheet, reads the report. */
    @Test
    public void paperAnalysisAndReport() throws Exception {
        driver.open("/exam_bank/detail?paperId=1&paperType=1&paperTypeName=历年真题");
        ExamNomalActivity paper = (ExamNomalActivity) driver.current();
        ViewPager pager = paper.findViewById(R.id.exam_paper_vp);
        // Swiping past the section's description: the question with its options.
        pager.setCurrentItem(1);
        AppDriver.settle(300);
        List<String> question = AppDriver.visibleText(paper.getWindow().getDecorView());
        assertTrue(question.toString(), question.contains("长期股权投资") && !question.toString().contains("暂不支持在线作答"));
        tap(paper, "固定资产");
        assertEquals(2, pager.getCurrentItem());
        pager.setCurrentItem(3);
        AppDriver.settle(300);
        tap(paper, "错误");
        // The answer sheet that ends the paper.
        pager.setCurrentItem(4);
        AppDriver.settle(300);
        Activity report = driver.click("exam_paper_card_submit");

        String posted = URLDecoder.decode(driver.backend.posted().toString(), "UTF-8");
        assertTrue(posted, posted.contains("/examApi/exam/V1/submitPaper") && posted.contains("\"myAnswer\":\"B\",\"paperId\":1,\"paperSectionId\":\"2\",\"questionId\":101"));
        assertEquals(ExamPaperReportActivity.class, report.getClass());
        List<String> text = AppDriver.visibleText(report.getWindow().getDecorView());
        assertTrue(text.toString(), text.contains("2023年初级会计实务真题") && text.contains("1分35秒") && text.contains("100%"));
        report.finish();
        paper.finish();
        AppDriver.settle(300);
        shows("/exam_bank/anys?recordId=1&recordTableFlag=member_exam_record", ExamAnysActivty.class, Q1, "你的答案：B", "流动资产一年内变现");
    }

    /** Taps the shown view that holds the text, as a learner taps an option. */
    private static void tap(Activity activity, String text) {
        ArrayList<View> found = new ArrayList<>();
        activity.getWindow().getDecorView().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        assertTrue(text, !found.isEmpty());
        found.get(0).performClick();
        AppDriver.settle(300);
    }

    @Test
    public void dailyAttendanceAndPractice() {
        shows("/exam_bank/daily_attend_paper_detail?paperId=1&subjectId=1&recordId=1&code=a1", DailyAttendanceExamActivity.class, "2023年初级会计实务真题");
        shows("/exam_bank/daily_attend_anys?recordId=1&recordTableFlag=daily_practice_record", DailyAttendAnysActivity.class, Q1);
        shows("/exam_bank/daily_attend_report?recordId=1&paperId=1&subjectId=1&code=a1", DailyAttendanceReportActivity.class, "1分35秒");
        shows("/exam_bank/daily_practice?examId=1&subjectId=1", DailyPracticeActivity.class, "初级会计实务", Q1);
    }

    @Test
    public void independentPractice() {
        shows("/exam_bank/independent_exercise?sSubjectId=1&subjectId=1", IndependentActivity.class, "章节练习", "挑选知识点与题型组卷");
        shows("/exam_bank/chapter_practice?chapterId=1&sSubjectId=1&subjectId=1", ChapterPracticeActivity.class, Q1);
        shows("/exam_bank/random_practice?sSubjectId=1&subjectId=1", RandomPracticeActivity.class, Q1);
    }

    @Test
    public void questionLists() {
        shows("/exam_bank/knowledge_question_detail?kpId=1&sSubjectId=1", KnowledgeQuestionListActivity.class, Q1);
        shows("/exam_bank/question_collection?choice_type=1&sSubjectId=1&subjectId=1", CollectionQuestionActivity.class, Q1);
        shows("/exam_bank/question_detail?questionId=1&sSubjectId=1&subjectId=1", QuestionDetailActivity.class, Q1);
        shows("/exam_bank/wrong_question_detail?choice_type=1&sSubjectId=1&subjectId=1", WrongQuestionListActivity.class, Q1);
    }

    @Test
    public void wrongQuestionBook() {
        open("/exam_bank/wrong_question_main?examId=1&subjectId=1", MyWrongQuestionActivity.class);
        shows("/exam_bank/wrong_question_knowledge?sSubjectId=1", KnowledgeActivity.class, "需巩固知识点");
    }

    @Test
    public void specialPreparation() {
        shows("/exam_bank/special_main?sSubjectId=1&paperTypeName=专项备考", SpecialExamMainActivity.class, "已做300题", "坚持每天刷题");
        shows("/exam_bank/special_chapter_list?sSubjectId=1", ChapterListActivity.class, "第一章 会计概述");
        shows("/exam_bank/special_knowledge?sSubjectId=1", SpecialKnowledgeActivity.class, "需巩固知识点");
        shows("/exam_bank/special_chapter_detail?chapterId=1&sSubjectId=1", ChapterQuestionListActivity.class, Q1);
        shows("/exam_bank/special_knowledge_question_detail?kpId=1&sSubjectId=1", SpecialKnowledgeQuestionListActivity.class, Q1);
        shows("/exam_bank/special_anys?recordId=1&recordTableFlag=zn_smart_record", SpecialExamAnysActivty.class, Q1);
        shows("/exam_bank/special_smart_report?recordId=1&sSubjectId=1", SpecialSmartReportActivity.class, "还需巩固");
    }

    @Test
    public void thousandsPractice() {
        shows("/exam_bank/ten_thousand_practice_paper?paperId=1", ThousandsPracticeActivity.class, "2023年初级会计实务真题");
        shows("/exam_bank/ten_thousand_practice_anys?analogExamSessionId=1", ThousandsPracticeAnysActivity.class, Q1);
        shows("/exam_bank/ten_thousand_practice_rank?analogExamSessionId=1", ThousandsPracticeRankActivity.class, "五月万人模考", "学员A");
    }

    @Test
    public void vipMonthExam() {
        shows("/exam_bank/vip_month_anys?matchId=1&recordTableFlag=month_exam_record_map", VipMonthExamAnysActivity.class, Q1);
        shows("/exam_bank/vip_month_report?matchId=1&recordTableFlag=month_exam_record_map", VipMonthExamPaperReportActivity.class, "五月月考");
    }

    /** The easy-learn exam screens read their own host, which the stand-in answers by path. */
    @Test
    public void easyLearnScreens() {
        shows("/exam_bank/easy_learn_exam_paper?paperId=1&planId=1&planType=1", EasyLearnExamPaperActivity.class, "简述会计的基本职能。");
        shows("/exam_bank/easy_learn_exam_anys?recordId=1&analysisType=1", EasyLearnExamAnysActivity.class, Q1);
        shows("/exam_bank/easy_learn_exam_score?paperId=1&planId=1&planType=1", EasyLearnExamScoreActivity.class, "未评分/10分");
        shows("/exam_bank/easy_learn_exam_question_detail?questionId=1&sSubjectId=1&subjectId=1", EasyLearnQuestionDetailActivity.class, Q1);
        shows("/exam_bank/easy_learn_exam_Correction?questionId=1", EasyLearnQuestionCorrectionActivity.class, "题干有误");
        shows("/exam_bank/easy_learn_exam_wrongQuestion?subjectId=1&kpIds=1&questionTypeId=1", EasyLearnWrongQuestionPracticeActivity.class, Q1);
    }

    @Test
    public void providerReceivesAReward() {
        ExamProvider provider = (ExamProvider) ARouter.getInstance().build("/exam_bank/exam_provider").navigation();
        assertTrue(provider.receiveReward("1").blockingFirst().contains("领取成功"));
    }

    /** The smart exam posts the answered question and shows the hint the server sends back. */
    @Test
    public void smartExamSubmitsTheAnsweredQuestion() {
        driver.open("/exam_bank/special_smart_exam?sSubjectId=1");
        SmartExamActivity activity = (SmartExamActivity) driver.current();
        AppDriver.settle(1500);
        activity.getPresenter().getCurrentMainQuestion().setMyAnswer("A");
        activity.getPresenter().submitCurrentQuestion();
        AppDriver.settle(1500);
        String posted = driver.backend.posted().toString();
        assertTrue(posted, posted.contains("/examApi/zn/V1/submitquestion") && posted.contains("101"));
        assertTrue(AppDriver.visibleText(activity.getWindow().getDecorView()).contains("答得不错，继续下一题"));
    }
}
