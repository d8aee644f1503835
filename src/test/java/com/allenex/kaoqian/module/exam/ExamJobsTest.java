/*
 * Robolectric tests that drive the app's question-bank screens through one AppDriver whose backend
 * serves the data and records every post. setUp writes the first-run flag, exam id and signed-in
 * user to prefs before launching, and tearDown stops the driver, so each test starts from a fresh
 * launch. A test opens ARouter routes and checks the class and visible text of the screen that
 * comes up. It then acts through helpers (click by id, tapText, tap, dialogButton), each of which
 * ends with driver.follow() to return the screen now on top. Results are checked through
 * driver.sent, the recorded posts and the toasts shown, all of which accumulate within a test.
 */
package com.allenex.kaoqian.module.exam;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Toast;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import androidx.viewpager.widget.ViewPager;

import com.alibaba.android.arouter.launcher.ARouter;
import com.allenex.kaoqian.lib.communication.sp.CommunicationSp;
import com.allenex.kaoqian.module.exam.dailyattendance.DailyAttendAnysActivity;
import com.allenex.kaoqian.module.exam.dailyattendance.DailyAttendanceExamActivity;
import com.allenex.kaoqian.module.exam.dailyattendance.DailyAttendanceReportActivity;
import com.allenex.kaoqian.module.exam.dailypractice.DailyPracticeActivity;
import com.allenex.kaoqian.module.exam.data.SeasonQuestionVo;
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
import com.allenex.kaoqian.module.exam.paperdetail.base.question.subjectquestion.AnswerQuestionActivity;
import com.allenex.kaoqian.module.exam.paperdetail.collection.CollectionQuestionActivity;
import com.allenex.kaoqian.module.exam.paperdetail.correction.QuestionCorrectionActivity;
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
import com.allenex.kaoqian.module.exam.utils.ExamSp;
import com.allenex.kaoqian.module.exam.vip.VipMonthExamAnysActivity;
import com.allenex.kaoqian.module.exam.vip.report.VipMonthExamPaperReportActivity;
import com.allenex.kaoqian.phone.AppDriver;
import com.allenex.kaoqian.phone.sp.WelcomeSp;
import com.allenex.lib.base.widget.toolbar.CommonToolbar;
import com.allenex.lib.router.provider.ExamProvider;
import com.luck.picture.lib.entity.LocalMedia;

import backend.BackendStandIn;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The question bank's jobs, each opened from the app's start with the backend stand-in's data. */
@RunWith(RobolectricTestRunner.class)
public class ExamJobsTest {
    /**
     * The first question's stem in the backend's data; most question, list and analysis screens
     * below assert that it shows.
     */
    private static final String Q1 = "下列各项中，属于流动资产的是（ ）。";
    /**
     * Built anew for each test in setUp and stopped in tearDown; every helper reads its current
     * activity, so actions always land on the screen on top.
     */
    private AppDriver driver;

    @Before
    public void setUp() throws Exception {
        // The same BACKEND value later serves as the parent directory of the picture picked in the
        // easy-learn test, so the driver and that file share one root.
        driver = new AppDriver(AppDriver.BACKEND);
        // These prefs are written before launch() so the app reads them from its first screen on;
        // written after, the launch would already have run without them.
        WelcomeSp.setFirstIn(false);
        // Exam id 1 matches the subject and paper ids of 1 that the routes below pass.
        CommunicationSp.setExamId("1");
        // A signed-in learner: the login interceptor stops the signed-out at /user/login.
        CommunicationSp.setUserId("10086");
        // The name is written with the user id, so the signed-in state the routes rely on is
        // complete before launch.
        CommunicationSp.setUserName("学员");
        // Launched last, after every pref it reads at start is in place.
        driver.launch();
    }

    @After
    public void tearDown() {
        // Stopping here lets the next test's driver start without this one's screens or posts.
        driver.stop();
    }

    /**
     * Navigates, checks the screen's class, snapshots its visible text, then finishes it and waits
     * 300 ms so the next route opens from the screen below; the text returned is the one read
     * before finishing.
     */
    private List<String> open(String route, Class<?> expected) {
        driver.open(route);
        Activity activity = driver.current();
        assertEquals(expected, activity.getClass());
        List<String> text = AppDriver.visibleText(activity.getWindow().getDecorView());
        // Finishing here keeps one-shot checks from stacking screens for later opens in the same
        // test.
        activity.finish();
        AppDriver.settle(300);
        return text;
    }

    /**
     * Each expected string must equal one whole entry of the visible text, since List.contains
     * compares elements; a string that is only part of a longer label fails, and the message
     * prints the route and the full list.
     */
    private void shows(String route, Class<?> expected, String... texts) {
        List<String> text = open(route, expected);
        for (String t : texts) {
            assertTrue(route + " " + text, text.contains(t));
        }
    }

    /** Opens a route and leaves its screen open for the actions that follow. */
    private Activity at(String route, Class<?> expected) {
        // Unlike open, the screen stays on top so the caller can tap and post from it.
        driver.open(route);
        assertEquals(expected, driver.current().getClass());
        return driver.current();
    }

    /**
     * Builds one line per recorded post, its path then its decoded body; the tests use it only as
     * an assertion message, so a failure shows all traffic so far.
     */
    private String posted() {
        StringBuilder all = new StringBuilder();
        for (BackendStandIn.Posted post : driver.backend.posted()) all.append(post.path).append(' ').append(AppDriver.decoded(post.body)).append('\n');
        return all.toString();
    }

    /** The toasts shown so far (a late answer to an earlier screen's call may add one after the action's). */
    private static List<String> toasts() {
        List<String> texts = new ArrayList<>();
        // A toast with no view adds an empty string, so only toasts that render text can match the
        // exact strings the tests look for.
        for (Toast toast : shadowOf(RuntimeEnvironment.getApplication()).getShownToasts()) {
            texts.add(toast.getView() != null ? String.join("", AppDriver.visibleText(toast.getView())) : "");
        }
        return texts;
    }

    /**
     * The list's toString, so contains checks on it are substring checks over the joined "[a, b]"
     * form, unlike shows, which needs whole entries.
     */
    private static String text(Activity activity) {
        return AppDriver.visibleText(activity.getWindow().getDecorView()).toString();
    }

    /**
     * Taps the shown view with that id that takes taps (some layouts hold unwired copies of an id), then follows what it
     * starts; one that is not enabled takes no tap, as for a learner.
     */
    private Activity click(int id) {
        // Every view with the id is collected in tree order, parents before children, and the
        // first one that is shown and has a listener wins.
        List<View> found = new ArrayList<>();
        withId(driver.current().getWindow().getDecorView(), id, found);
        for (View view : found) {
            if (view.isShown() && view.hasOnClickListeners()) {
                // A disabled view is passed over for the click but still ends the search, and
                // follow() still returns whatever screen is current.
                if (view.isEnabled()) view.performClick();
                return driver.follow();
            }
        }
        // The resource entry name makes the message readable instead of a raw id number.
        throw new AssertionError("no view takes the tap: " + driver.current().getResources().getResourceEntryName(id));
    }

    /**
     * Depth-first, adding a view before walking its children, so an outer view sharing the id
     * comes ahead of inner copies.
     */
    private static void withId(View view, int id, List<View> found) {
        if (view.getId() == id) found.add(view);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) withId(((ViewGroup) view).getChildAt(i), id, found);
        }
    }

    /**
     * Taps a shown text (an item, a menu): the nearest view from it up that takes the tap, if it is enabled; then follows
     * what it starts.
     */
    private Activity tapText(String text) {
        // FIND_VIEWS_WITH_TEXT matches any view whose text contains the string, so tapText("1")
        // first also finds labels such as "1分35秒".
        ArrayList<View> found = new ArrayList<>();
        driver.current().getWindow().getDecorView().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        for (View view : found) {
            // Only shown views whose whole text equals the string pass, which narrows the "1" case
            // to the question-number cell.
            if (!view.isShown() || !text.contentEquals(((android.widget.TextView) view).getText())) continue;
            // Climbs from the text view through its parents until the parent is no longer a View,
            // stopping at the first that is clickable or has a listener, as an option row or list
            // item takes the tap.
            for (View v = view; v != null; v = v.getParent() instanceof View ? (View) v.getParent() : null) {
                if (v.isClickable() || v.hasOnClickListeners()) {
                    // A disabled match still returns here without a click, so a disabled 提交 leaves
                    // the screen as it was.
                    if (v.isEnabled()) v.performClick();
                    return driver.follow();
                }
            }
        }
        // Reached when no shown exact match has a tappable view on its path to the root.
        throw new AssertionError("no shown view takes a tap on " + text);
    }

    /** Picks 固定资产 in the paper's first question, then submits from its answer sheet (the last page). */
    private void answerAndSubmit(Activity paper) {
        // Page 0 is the section description, page 1 the first question and page 4 the answer
        // sheet, as paperAnalysisAndReport shows; only the first question gets an answer, so
        // callers confirm the dialog about questions left open.
        ViewPager pager = paper.findViewById(R.id.exam_paper_vp);
        pager.setCurrentItem(1);
        // Each page change is followed by a wait so the new page's views exist before the text
        // search.
        AppDriver.settle(300);
        tap(paper, "固定资产");
        pager.setCurrentItem(4);
        AppDriver.settle(300);
        // Submits by resource name; the caller reads the result afterwards through
        // driver.current() or dialogButton.
        driver.click("exam_paper_card_submit");
    }

    /** Taps a button of the dialog shown over the screen. */
    private Activity dialogButton(int id) {
        // Waits first so a dialog shown by the last action is attached to the fragment manager
        // before the search.
        AppDriver.settle(300);
        // The first DialogFragment whose view holds the id gets the click; fragments without a
        // view are skipped.
        for (Fragment f : ((FragmentActivity) driver.current()).getSupportFragmentManager().getFragments()) {
            if (f instanceof DialogFragment && f.getView() != null && f.getView().findViewById(id) != null) {
                f.getView().findViewById(id).performClick();
                return driver.follow();
            }
        }
        throw new AssertionError("no dialog shows the button");
    }

    @Test
    public void paperLists() {
        // Each route must land on its list screen with the exact entries given.
        shows("/exam_bank/paperlist?sSubjectId=1&paperType=1&paperTypeName=历年真题", PaperListActivity.class, "2023年初级会计实务真题", "未练习");
        shows("/exam_bank/paperlist_in_course?paperType=1&paperTypeName=课程试卷&sSubjectId=1", PaperListInCourseActivity.class, "张老师", "全部");
        // The free list: a handed-in paper's report is the smart report, with the chapters' summary.
        at("/exam_bank/paperlist?isFree=true&sSubjectId=1&paperType=1&paperTypeName=历年真题", PaperListActivity.class);
        // The tap lands on the report link of the handed-in paper in the free list.
        Activity report = tapText("查看报告");
        assertTrue(text(report), text(report).contains("资产一章丢分较多，建议先巩固流动资产的确认。"));
    }

    /** A learner does a paper: picks an option in each question, submits from the answer sheet, reads the report. */
    @Test
    public void paperAnalysisAndReport() throws Exception {
        driver.open("/exam_bank/detail?paperId=1&paperType=1&paperTypeName=历年真题");
        // The cast holds because the detail route opens ExamNomalActivity; it is kept open for the
        // answer steps.
        ExamNomalActivity paper = (ExamNomalActivity) driver.current();
        ViewPager pager = paper.findViewById(R.id.exam_paper_vp);
        // Swiping past the section's description: the question with its options.
        pager.setCurrentItem(1);
        AppDriver.settle(300);
        List<String> question = AppDriver.visibleText(paper.getWindow().getDecorView());
        // Checks that the question renders its options rather than the 暂不支持在线作答 placeholder.
        assertTrue(question.toString(), question.contains("长期股权投资") && !question.toString().contains("暂不支持在线作答"));
        tap(paper, "固定资产");
        // Picking an option on page 1 moves the pager to page 2 by itself.
        assertEquals(2, pager.getCurrentItem());
        pager.setCurrentItem(3);
        AppDriver.settle(300);
        // Page 3's question is answered with the 错误 option.
        tap(paper, "错误");
        // The answer sheet that ends the paper.
        pager.setCurrentItem(4);
        AppDriver.settle(300);
        // Submitting from the answer sheet opens the report directly here, with no confirmation
        // dialog, since both questions were answered.
        Activity report = driver.click("exam_paper_card_submit");

        // The whole post list is URL-decoded so the JSON inside form bodies can be matched as
        // plain text.
        String posted = URLDecoder.decode(driver.backend.posted().toString(), "UTF-8");
        // Picking 固定资产 on paper 1 is sent as answer B for question 101 in section "2".
        assertTrue(posted, posted.contains("/examApi/exam/V1/submitPaper") && posted.contains("\"myAnswer\":\"B\",\"paperId\":1,\"paperSectionId\":\"2\",\"questionId\":101"));
        assertEquals(ExamPaperReportActivity.class, report.getClass());
        List<String> text = AppDriver.visibleText(report.getWindow().getDecorView());
        // The report shows the paper's title, its time as 1分35秒 and 100%.
        assertTrue(text.toString(), text.contains("2023年初级会计实务真题") && text.contains("1分35秒") && text.contains("100%"));
        report.finish();
        paper.finish();
        AppDriver.settle(300);
        // The analysis is opened by record id; it shows the stem, the learner's answer B and the
        // explanation.
        Activity anys = at("/exam_bank/anys?recordId=1&recordTableFlag=member_exam_record", ExamAnysActivty.class);
        assertTrue(text(anys), text(anys).contains(Q1) && text(anys).contains("你的答案：B") && text(anys).contains("流动资产一年内变现"));
        // A correction of the question, sent from its analysis.
        Activity correction = click(R.id.exam_anys_error_feedback);
        assertEquals(QuestionCorrectionActivity.class, correction.getClass());
        // Picks the correction type, then submits it.
        tapText("答案有误");
        tapText("提交");
        // 答案有误 is sent as errataTypeIds=2 for question 101.
        assertTrue(posted(), driver.sent("/examApi/error/V1/saveErrata", "errataTypeIds=2", "questionId=101"));
        assertTrue(toasts().toString(), toasts().contains("提交成功～感谢您的反馈"));
        // A successful correction closes its screen.
        assertTrue(correction.isFinishing());
    }

    /** Taps the shown view that holds the text, as a learner taps an option. */
    private static void tap(Activity activity, String text) {
        // Unlike tapText, it takes the first view whose text contains the string, with no exact or
        // shown check, and clicks that view itself rather than a parent.
        ArrayList<View> found = new ArrayList<>();
        activity.getWindow().getDecorView().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        // Fails by naming the text when nothing on the screen contains it.
        assertTrue(text, !found.isEmpty());
        found.get(0).performClick();
        AppDriver.settle(300);
    }

    @Test
    public void dailyAttendanceAndPractice() {
        // The day's paper: an answer, then handed in with a question left open; the report follows.
        Activity paper = at("/exam_bank/daily_attend_paper_detail?paperId=1&subjectId=1&recordId=1&code=a1", DailyAttendanceExamActivity.class);
        answerAndSubmit(paper);
        // The confirm button of the questions-left-open dialog hands the paper in and leads to the
        // report.
        Activity report = dialogButton(R.id.btn_dialog_confirm);
        // The post goes to the attendance submit path and carries the code a1 that the route
        // passed.
        assertTrue(posted(), driver.sent("/examApi/act/V1/submitPaper", "\"myAnswer\":\"B\"", "code=a1"));
        assertEquals(DailyAttendanceReportActivity.class, report.getClass());
        assertTrue(text(report), text(report).contains("1分35秒"));
        // A question on the report opens the day's analysis.
        Activity question = tapText("1");
        assertEquals(DailyAttendAnysActivity.class, question.getClass());
        assertTrue(text(question), text(question).contains(Q1));
        question.finish();
        report.finish();
        // The same analysis opened by route for a daily practice record.
        shows("/exam_bank/daily_attend_anys?recordId=1&recordTableFlag=daily_practice_record", DailyAttendAnysActivity.class, Q1);
        // The daily practice shows the subject name and the first question.
        shows("/exam_bank/daily_practice?examId=1&subjectId=1", DailyPracticeActivity.class, "初级会计实务", Q1);
    }

    /** A tall screen: the knowledge-point screen stacks its filters above the list. */
    @Test
    @Config(qualifiers = "h900dp")
    public void independentPractice() throws Exception {
        Activity home = at("/exam_bank/independent_exercise?sSubjectId=1&subjectId=1", IndependentActivity.class);
        // The home screen shows the link for building a paper from points and types.
        assertTrue(text(home), text(home).contains("挑选知识点与题型组卷"));
        // By chapter: the chapters, one chapter's questions handed in, the report, the analysis of all.
        Activity chapters = tapText("章节练习");
        // The chapter list shows its total count of 35 questions.
        assertTrue(text(chapters), text(chapters).contains("共35题"));
        Activity practice = tapText("第一章 会计概述");
        assertEquals(ChapterPracticeActivity.class, practice.getClass());
        assertTrue(text(practice), text(practice).contains(Q1));
        // Answers the first question, then jumps to page 2, the answer sheet of this shorter
        // practice.
        tap(practice, "固定资产");
        ((ViewPager) practice.findViewById(R.id.exam_paper_vp)).setCurrentItem(2);
        AppDriver.settle(300);
        // The submit raises the open-questions dialog, whose confirm opens the report.
        driver.click("exam_paper_card_submit");
        Activity report = dialogButton(R.id.btn_dialog_confirm);
        assertTrue(text(report), text(report).contains("第一章 会计概述 章节练习"));
        // The show-all-analysis button opens the analysis of every question.
        Activity anys = click(R.id.exam_paper_report_show_all_anys);
        assertEquals(ExamAnysActivty.class, anys.getClass());
        assertTrue(text(anys), text(anys).contains(Q1));
        // Finishing the four screens returns to the independent-practice home, so the next tapText
        // reads its links.
        for (Activity done : new Activity[]{anys, report, practice, chapters}) done.finish();
        AppDriver.settle(300);
        // By knowledge point: a chapter picked on its own screen, a point, the question counts per type.
        Activity knowledge = tapText("知识点练习");
        // The chapter picker opens as a screen of its own.
        Activity pick = click(R.id.chapter);
        tapText("第二章 资产");
        // The host hands the picked chapter back as Android does.
        shadowOf(knowledge).receiveResult(pick.getIntent(), Activity.RESULT_OK, shadowOf(pick).getResultIntent());
        // The longer wait lets the knowledge screen reload its points for the chapter handed back.
        AppDriver.settle(1500);
        assertTrue(text(knowledge), text(knowledge).contains("流动资产的确认"));
        // Ticks the point, confirms, then confirms the counts dialog to start the practice.
        click(R.id.checkbox_knowledge);
        click(R.id.bt_confirm);
        assertEquals(ChapterPracticeActivity.class, dialogButton(R.id.bt_confirm).getClass());
        // The request pins the point ids and the per-type rules the count dialog built.
        assertTrue(posted(), driver.sent("/examApi/practice/V1/kpPractice", "kpIds=31", "rules=2_5,1_4"));
        assertTrue(text(driver.current()), text(driver.current()).contains(Q1));
        // The random practice's favourite button posts a collect for question 101 of choice type
        // 2.
        at("/exam_bank/random_practice?sSubjectId=1&subjectId=1", RandomPracticeActivity.class);
        click(R.id.exam_paper_favor);
        assertTrue(posted(), driver.sent("/examApi/exam/V1/addCollectQues", "questionId=101", "choicetypeId=2"));
        assertTrue(toasts().toString(), toasts().contains("收藏成功"));
    }

    @Test
    public void questionLists() {
        // Each list or detail route must show the first question.
        shows("/exam_bank/knowledge_question_detail?kpId=1&sSubjectId=1", KnowledgeQuestionListActivity.class, Q1);
        shows("/exam_bank/question_collection?choice_type=1&sSubjectId=1&subjectId=1", CollectionQuestionActivity.class, Q1);
        shows("/exam_bank/question_detail?questionId=1&sSubjectId=1&subjectId=1", QuestionDetailActivity.class, Q1);
        shows("/exam_bank/question_collection?subjectId=1", CollectionQuestionActivity.class, Q1);
        // The wrong-question list: an answer counted, then the question removed; leaving sends the
        // removal alone, with no count update for the deleted record.
        Activity wrong = at("/exam_bank/wrong_question_detail?choice_type=1&sSubjectId=1&subjectId=1", WrongQuestionListActivity.class);
        assertTrue(text(wrong), text(wrong).contains(Q1));
        // The answer is given and submitted before the delete, so there is a counted answer for
        // the deleted record.
        tap(wrong, "固定资产");
        click(R.id.exam_paper_submit);
        click(R.id.exam_paper_delete);
        // Confirms the removal; the toast reports the question taken out.
        dialogButton(R.id.btn_dialog_confirm);
        assertTrue(toasts().toString(), toasts().contains("已移出该错题"));
        // Leaving raises a dialog whose confirm sends the pending changes.
        wrong.onBackPressed();
        dialogButton(R.id.btn_dialog_confirm);
        // The deleted record 5 is in the batch delete and is left out of the count update.
        assertTrue(posted(), driver.sent("/examApi/error/V1/batchDel", "\"errorId\":5")
                && !driver.sent("/examApi/error/V1/batchUpdateCount", "\"errorId\":5"));
        assertTrue(wrong.isFinishing());
    }

    @Test
    public void wrongQuestionBook() {
        // The removal rule: "after one right answer" picked and saved.
        MyWrongQuestionActivity book = (MyWrongQuestionActivity) at("/exam_bank/wrong_question_main?examId=1&subjectId=1", MyWrongQuestionActivity.class);
        // The subject title is drawn in an opaque colour.
        android.widget.TextView title = (android.widget.TextView) ((ViewGroup) ((ViewGroup) book.findViewById(R.id.menuTitle)).getChildAt(0)).getChildAt(0);
        // Alpha 0xff means the subject title colour is fully opaque.
        assertEquals(0xff, android.graphics.Color.alpha(title.getCurrentTextColor()));
        ((CommonToolbar) book.findViewById(R.id.my_wrong_question_toolbar)).getImageMenu().performClick();
        // The toolbar's image menu opens the removal-rule dialog, which the longer wait lets
        // attach.
        AppDriver.settle(1500);
        DialogFragment rule = null;
        // If several dialogs are attached, the last one listed is kept.
        for (Fragment f : book.getSupportFragmentManager().getFragments()) if (f instanceof DialogFragment) rule = (DialogFragment) f;
        assertTrue(AppDriver.visibleText(rule.getView()).contains("做对1次"));
        // Picks the option inside the dialog's own view, then saves with its OK button.
        AppDriver.tapText(rule.getView(), "做对1次");
        dialogButton(R.id.btn_ok);
        // The saved choice is read back from ExamSp as a count of 1.
        assertEquals(1, ExamSp.getRemoveCount());
        // Saving dismisses the dialog.
        assertTrue(!rule.isAdded());
        book.finish();
        // A weak point's lecture opens in the course player.
        at("/exam_bank/wrong_question_knowledge?sSubjectId=1", KnowledgeActivity.class);
        // The tap leaves the exam module's screens, so the opened class is checked by its simple
        // name.
        assertEquals("CoursePlayActivity", click(R.id.exam_extra_play_icon).getClass().getSimpleName());
    }

    @Test
    public void specialPreparation() {
        // Each special-preparation route must show the given entries.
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
        // The learner resumes a mock begun 6 minutes ago, answers and hands it in; the paper closes.
        Activity paper = at("/exam_bank/ten_thousand_practice_paper?paperId=1", ThousandsPracticeActivity.class);
        // The resumed mock shows the paper's title.
        assertTrue(text(paper), text(paper).contains("2023年初级会计实务真题"));
        answerAndSubmit(paper);
        dialogButton(R.id.btn_dialog_confirm);
        // The submit goes to the mock path with the session id 1 and answer B.
        assertTrue(posted(), driver.sent("/examApi/analog/V1/submitPaper", "analogExamSessionId=1", "\"myAnswer\":\"B\""));
        assertTrue(toasts().toString(), toasts().contains("提交成功"));
        // After the success toast the mock paper closes itself.
        assertTrue(paper.isFinishing());
        shows("/exam_bank/ten_thousand_practice_anys?analogExamSessionId=1", ThousandsPracticeAnysActivity.class, Q1);
        // The mock's report: rank, counts and time; the rank opens the ranking.
        Activity report = at("/exam_bank/report?recordId=1&analogExamId=1&exam_report_type=1001&recordTableFlag=analog_record", ExamPaperReportActivity.class);
        // The mock's report shows its time as 25分0秒, a count containing 3 and the link to the
        // analysis.
        assertTrue(text(report), text(report).contains("25分0秒") && text(report).contains("3") && text(report).contains("查看解析"));
        // The rank hint on the report opens the ranking, titled 五月万人模考.
        Activity rank = click(R.id.exam_paper_report_thousands_rank_hint);
        assertEquals(ThousandsPracticeRankActivity.class, rank.getClass());
        assertTrue(text(rank), text(rank).contains("五月万人模考") && text(rank).contains("学员A"));
    }

    @Test
    public void vipMonthExam() {
        // Both monthly-exam screens are opened by match id.
        shows("/exam_bank/vip_month_anys?matchId=1&recordTableFlag=month_exam_record_map", VipMonthExamAnysActivity.class, Q1);
        shows("/exam_bank/vip_month_report?matchId=1&recordTableFlag=month_exam_record_map", VipMonthExamPaperReportActivity.class, "五月月考");
    }

    /** The easy-learn exam screens read their own host, which the stand-in answers by path. */
    @Test
    public void easyLearnScreens() throws Exception {
        // Easy-learn requests carry this extend id, as the userExtendId=20086 checks below show.
        CommunicationSp.setUserExtendId("20086");
        // An answer, then back: the answers are cached and the paper closes.
        Activity paper = at("/exam_bank/easy_learn_exam_paper?paperId=1&planId=1&planType=1", EasyLearnExamPaperActivity.class);
        // The easy-learn paper starts on a page that shows a written question.
        assertTrue(text(paper), text(paper).contains("简述会计的基本职能。"));
        ((ViewPager) paper.findViewById(R.id.exam_paper_vp)).setCurrentItem(1);
        AppDriver.settle(300);
        tap(paper, "固定资产");
        // Backing out of a partly done paper caches the answers, shows 做题进度已保存 and closes.
        paper.onBackPressed();
        // The longer wait covers the cache request and the toast.
        AppDriver.settle(1500);
        assertTrue(posted(), driver.sent("/examApi/exam/V2/cacheAnswer", "userExtendId=20086", "\"myAnswer\":\"B\""));
        assertTrue(toasts().toString(), toasts().contains("做题进度已保存"));
        assertTrue(paper.isFinishing());
        // The written answer gets a picture from the gallery (the host has none: the picker's result is handed in); saving uploads it.
        paper = at("/exam_bank/easy_learn_exam_paper?paperId=1&planId=1&planType=1", EasyLearnExamPaperActivity.class);
        // A second copy of the paper: the answer on page 1, then page 3 holds the written question
        // whose 编辑 opens AnswerQuestionActivity.
        ViewPager pager = paper.findViewById(R.id.exam_paper_vp);
        pager.setCurrentItem(1);
        AppDriver.settle(300);
        tap(paper, "固定资产");
        pager.setCurrentItem(3);
        AppDriver.settle(300);
        Activity answer = tapText("编辑");
        LocalMedia picture = new LocalMedia();
        // The picked file is a .png under the driver's root, handed in as the picker's result
        // rather than chosen in a gallery.
        picture.setPath(new File(AppDriver.BACKEND, "files/avatar/a3.png").getAbsolutePath());
        ((AnswerQuestionActivity) answer).onActivityResult(188, Activity.RESULT_OK, com.luck.picture.lib.PictureSelector.putIntentResult(new ArrayList<>(Collections.singletonList(picture))));
        // Saving uploads the attachment; the asserted upload carries a bizType field and a name
        // ending in .jpg, then the answer screen closes.
        tapText("保存");
        assertTrue(posted(), driver.sent("/examApi/exam/V1/uploadAnswerAttachment", "name=\"bizType\"", ".jpg"));
        assertTrue(answer.isFinishing());
        // Handed in, the score read at once: the paper closes and its report opens.
        pager.setCurrentItem(4);
        AppDriver.settle(300);
        driver.click("exam_paper_card_submit");
        // In this dialog the cancel button still hands the paper in: the V2 submit for plan 1 is
        // sent and the paper closes.
        dialogButton(R.id.btn_dialog_cancel);
        assertTrue(posted(), driver.sent("/examApi/exam/V2/submitPaper", "planId=1", "\"myAnswer\":\"B\""));
        assertTrue(toasts().toString(), toasts().contains("提交成功"));
        assertTrue(paper.isFinishing());
        // The screen that follows shows the score as 80/100分.
        assertTrue(text(driver.current()), text(driver.current()).contains("80/100分"));
        driver.current().finish();
        // A collected question taken out of the collection from its analysis.
        at("/exam_bank/easy_learn_exam_anys?recordId=1&analysisType=1", EasyLearnExamAnysActivity.class);
        // On a collected question the favourite button posts an uncollect and toasts 取消收藏.
        click(R.id.exam_paper_favor);
        assertTrue(posted(), driver.sent("/examApi/exam/V1/unCollectQues", "questionId=101", "userExtendId=20086"));
        assertTrue(toasts().toString(), toasts().contains("取消收藏"));
        driver.current().finish();
        // The score screen lists an unscored 10-point question.
        shows("/exam_bank/easy_learn_exam_score?paperId=1&planId=1&planType=1", EasyLearnExamScoreActivity.class, "未评分/10分");
        at("/exam_bank/easy_learn_exam_question_detail?questionId=1&sSubjectId=1&subjectId=1", EasyLearnQuestionDetailActivity.class);
        // On the detail screen the same button collects the question instead.
        click(R.id.exam_paper_favor);
        assertTrue(posted(), driver.sent("/examApi/exam/V1/collectQues", "questionId=101", "userExtendId=20086"));
        assertTrue(toasts().toString(), toasts().contains("收藏成功"));
        driver.current().finish();
        at("/exam_bank/easy_learn_exam_Correction?questionId=1", EasyLearnQuestionCorrectionActivity.class);
        // Picks the correction type; the screen stays current for the text entry.
        tapText("题干有误");
        Activity correction = driver.current();
        // 提交 stays disabled until the learner describes the fault.
        ((android.widget.EditText) correction.findViewById(R.id.exam_anys_correct_content)).setText("题干少给了一个条件");
        tapText("提交");
        // The type is sent as correctionTypeIds=1, with question id 1 from the route and the typed
        // text.
        assertTrue(posted(), driver.sent("/examApi/exam/V1/submitQuestionCorrection", "correctionTypeIds=1", "questionId=1", "correctionContent=题干少给了一个条件"));
        assertTrue(correction.isFinishing());
        // A wrong question removed; leaving sends the removal.
        Activity wrong = at("/exam_bank/easy_learn_exam_wrongQuestion?subjectId=1&kpIds=1&questionTypeId=1", EasyLearnWrongQuestionPracticeActivity.class);
        assertTrue(text(wrong), text(wrong).contains(Q1));
        // The flag is written before the first delete and not reset, so the second run below
        // starts with it still true.
        ExamSp.setWrongQuestionBtnClicked(true);
        click(R.id.exam_paper_delete);
        // Backing out raises a dialog whose confirm sends the removal of question 101.
        wrong.onBackPressed();
        dialogButton(R.id.btn_dialog_confirm);
        assertTrue(posted(), driver.sent("/examApi/exam/V1/removeWrongQuesByUser", "questionIds=101"));
        assertTrue(wrong.isFinishing());
        // A removal the server refuses is told to the learner; the page still closes.
        CommunicationSp.setUserExtendId("20088");
        wrong = at("/exam_bank/easy_learn_exam_wrongQuestion?subjectId=1&kpIds=1&questionTypeId=1", EasyLearnWrongQuestionPracticeActivity.class);
        click(R.id.exam_paper_delete);
        wrong.onBackPressed();
        dialogButton(R.id.btn_dialog_confirm);
        // The refusal shows 错题移除失败，请稍后再试 and the page still closes.
        assertTrue(toasts().toString(), toasts().contains("错题移除失败，请稍后再试"));
        assertTrue(wrong.isFinishing());
        // A written question whose title holds a table opens for its answer with the title in a web view.
        SeasonQuestionVo tabled = new SeasonQuestionVo();
        // A title holding an HTML table, set on a question built in the test.
        tabled.setTitle("<p>根据下表编制分录：</p><table><tr><td>库存现金</td><td>500元</td></tr></table>");
        // Started with the question as an intent extra rather than through a route.
        answer = driver.start(new Intent(RuntimeEnvironment.getApplication(), AnswerQuestionActivity.class).putExtra("question", tabled));
        // The web view is searched among the siblings of the plain title view.
        ViewGroup page = (ViewGroup) answer.findViewById(R.id.tv_question_title).getParent();
        String title = null;
        for (int i = 0; i < page.getChildCount(); i++) {
            View child = page.getChildAt(i);
            // Only a shown web view that received data through loadDataWithBaseURL counts; the
            // last such one found is kept.
            if (child instanceof WebView && child.isShown() && shadowOf((WebView) child).getLastLoadDataWithBaseURL() != null) {
                title = shadowOf((WebView) child).getLastLoadDataWithBaseURL().data;
            }
        }
        // The table cell's text reaches the web view's data.
        assertTrue(String.valueOf(title), title != null && title.contains("库存现金"));
        answer.finish();
    }

    @Test
    public void providerReceivesAReward() {
        // The provider is fetched from ARouter by its path and cast to the module's interface.
        ExamProvider provider = (ExamProvider) ARouter.getInstance().build("/exam_bank/exam_provider").navigation();
        // blockingFirst waits for the reward call's first emission, which must contain 领取成功.
        assertTrue(provider.receiveReward("1").blockingFirst().contains("领取成功"));
    }

    /** The smart exam posts the answered question and shows the hint the server sends back. */
    @Test
    public void smartExamSubmitsTheAnsweredQuestion() {
        driver.open("/exam_bank/special_smart_exam?sSubjectId=1");
        SmartExamActivity activity = (SmartExamActivity) driver.current();
        // The wait lets the first question load into the presenter before its answer is set.
        AppDriver.settle(1500);
        // The answer is set on the presenter's current question directly, with no tap on an
        // option.
        activity.getPresenter().getCurrentMainQuestion().setMyAnswer("A");
        activity.getPresenter().submitCurrentQuestion();
        AppDriver.settle(1500);
        // The post list is read without decoding; its path and question id 101 appear in plain
        // text.
        String posted = driver.backend.posted().toString();
        assertTrue(posted, posted.contains("/examApi/zn/V1/submitquestion") && posted.contains("101"));
        // The hint the server returns for the answer is shown on the screen.
        assertTrue(AppDriver.visibleText(activity.getWindow().getDecorView()).contains("答得不错，继续下一题"));
    }
}
