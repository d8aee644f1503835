/*
 * Drives the book helper's screens under Robolectric through an app driver that launches the app,
 * opens routes and reports what the current screen shows. Each test gets a fresh driver in setUp,
 * with exam and user values stored before launch, and the driver is stopped in tearDown. Screens
 * are checked first by route and exact class, then by whole visible text entries. Tests that use
 * the exercise screens or the exercise singleton first hand a fixed paper to the provider. The
 * account-check test starts screens through Router calls and follows each one.
 */
package com.allenex.kaoqian.bookassistant;

import android.app.Activity;

import com.alibaba.android.arouter.launcher.ARouter;
import com.allenex.kaoqian.bookassistant.bean.ExerciseAnalysisTitleNumBean;
import com.allenex.kaoqian.bookassistant.bean.QuestionsBean;
import com.allenex.kaoqian.bookassistant.booksSection.BooksSectionActivity;
import com.allenex.kaoqian.bookassistant.camera.CameraActivity;
import com.allenex.kaoqian.lib.communication.home.bean.SubjectListBean;
import com.allenex.kaoqian.lib.communication.sp.CommunicationSp;
import com.allenex.kaoqian.module.user.userauthen.AuthenticationActivity;
import com.allenex.kaoqian.module.user.userauthen.DetectIntroActivity;
import com.allenex.kaoqian.module.user.userauthen.RecentLoginDevicesActivity;
import com.allenex.kaoqian.module.user.userauthen.result.AuthenticationSuccessActivity;
import com.allenex.kaoqian.phone.AppDriver;
import com.allenex.kaoqian.phone.sp.WelcomeSp;
import com.allenex.lib.router.Router;
import com.allenex.lib.router.provider.BookAssistantProvider;
import com.allenex.lib.view.click.dowm.popup.menu.MenuTitle;
import com.chad.library.adapter.base.entity.MultiItemEntity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The book helper's screens and provider, and the account-check screens that Router opens. */
@RunWith(RobolectricTestRunner.class)
public class BookHelperJobsTest {
    /**
     * One exercise type, at index 0, holding a plain question (Id 1) and a group (Id 2) of two
     * children (Id 3 and 4); the first child carries two text analysis entries. PaperId 7 is the
     * testPaperId the answer screen is opened with, and the zero positions in the analysis route
     * point into this paper.
     */
    private static final String PAPER = "{\"PaperId\":7,\"PaperName\":\"第三章 课后习题\",\"Total\":1,\"ExercisesCount\":3,"
            + "\"Exercises\":[{\"TypeName\":\"单选题\",\"QuestionType\":1,\"Total\":3,\"Questions\":["
            + "{\"Id\":1,\"QuestionType\":1,\"Answer\":\"A\"},"
            + "{\"Id\":2,\"IsGroup\":1,\"Group\":[{\"Id\":3,\"QuestionType\":1001,\"Answer\":\"B\",\"Analyse\":[{\"Type\":\"text\",\"Description\":\"解析一\"},{\"Type\":\"text\",\"Description\":\"解析二\"}]},{\"Id\":4,\"QuestionType\":1,\"Answer\":\"C\"}]}]}]}";
    /**
     * The first question's text as the service's files give it. It must equal one visible entry
     * exactly, since the checks compare whole entries.
     */
    private static final String Q1 = "下列各项中，属于流动资产的是（ ）。";
    /**
     * Made anew in setUp for every test and stopped in tearDown.
     */
    private AppDriver driver;

    @Before
    public void setUp() throws Exception {
        driver = new AppDriver(AppDriver.BACKEND);
        // Stored before launch() so the app reads them as it starts. Exam 1 matches the examId in
        // the routes.
        WelcomeSp.setFirstIn(false);
        CommunicationSp.setExamId("1");
        CommunicationSp.setUserId("10086");
        CommunicationSp.setUserName("学员");
        driver.launch();
    }

    @After
    public void tearDown() {
        driver.stop();
    }

    /**
     * Fails unless the route left exactly this class on top; getClass equality means a subclass
     * would not pass.
     */
    private Activity open(String route, Class<?> expected) {
        driver.open(route);
        assertEquals(expected, driver.current().getClass());
        return driver.current();
    }

    /**
     * visibleText gives a list of entries and contains matches a whole entry, so text must be a
     * complete shown string, not part of one. A failure message holds the route and every shown
     * entry.
     */
    private void shows(String route, Class<?> expected, String text) {
        List<String> shown = AppDriver.visibleText(open(route, expected).getWindow().getDecorView());
        assertTrue(route + " " + shown, shown.contains(text));
    }

    /** The book screens show what the book service's files hold. */
    @Test
    public void bookScreensShowTheirLists() {
        // Under the host the subjects come back before the pager has built its pages: the learner picks one.
        Activity home = open("/bookHelper/homePage?examId=1&subjectId=11", BooksSectionActivity.class);
        // The pick is made by calling onMenuClick on the title menu with a hand-built subject 11,
        // the same subject the routes name.
        SubjectListBean.Subject subject = new SubjectListBean.Subject();
        subject.setId("11");
        subject.setName("建设工程经济");
        ((MenuTitle) home.findViewById(R.id.books_section_drp_title)).onMenuClick(subject);
        // Lets the page finish loading before its text is read.
        AppDriver.settle(1500);
        assertTrue(AppDriver.visibleText(home.getWindow().getDecorView()).contains("拍照搜题"));
        shows("/bookHelper/bookCourseList?examId=1&subjectId=11", BookAssistantCourseListActivity.class, "第三章 精讲课 | 张老师");
        shows("/bookHelper/bookPaperTypeList?examId=1&subjectId=11", BookAssistantPaperTypeListActivity.class, "章节练习");
        shows("/bookHelper/bookPaperList?paperType=1&examId=1&subjectId=11", BookAssistantPaperListActivity.class, "第三章 课后习题");
        shows("/bookHelper/BookChapterList?examId=1&subjectId=11", ExerciseAnalysisChapterActivity.class, "第三章 课后习题");
        // Turned, the screen is built again and its subject's page still lists the papers.
        driver.current().recreate();
        AppDriver.settle(2500);
        List<String> chapters = AppDriver.visibleText(driver.current().getWindow().getDecorView());
        assertTrue(chapters.toString(), chapters.contains("第三章 课后习题") && chapters.contains("3道题  |  1人已学"));
        shows("/bookHelper/wrongCollectList?examId=1&subjectId=11", ExerciseAnalysisErrorBookActivity.class, Q1);
        shows("/bookHelper/problemExplainList?examId=1&subjectId=11", ExerciseAnalysisFamousTeacherActivity.class, Q1);
        // A paper fetched from the service (not the one handed over in the other tests): its question's solving idea holds a table.
        shows("/bookHelper/answer?pageType=1&testPaperId=8", ExerciseAnalysisAnswerActivity.class, "答案及解析：");
        shows("/bookHelper/exercise_analysis?exercisePosition=0&typePosition=0&questionPosition=0", ExerciseAnalysisActivity.class, Q1);
        open("/bookHelper/takePicture?examId=1&subjectId=11", CameraActivity.class);
    }

    /** A paper handed to the provider is what the paper home and the answer screens show. */
    @Test
    public void providerPaperShowsOnTheExerciseScreens() {
        // The provider is found through ARouter by its interface. The paper must be saved before
        // any screen or the singleton reads it.
        ARouter.getInstance().navigation(BookAssistantProvider.class).saveExercise(PAPER);
        Activity home = open("/bookHelper/exercise_home", ExerciseAnalysisHomeActivity.class);
        assertTrue(AppDriver.visibleText(home.getWindow().getDecorView()).toString(),
                AppDriver.visibleText(home.getWindow().getDecorView()).contains("第三章 课后习题"));
        shows("/bookHelper/answer?pageType=1&testPaperId=7", ExerciseAnalysisAnswerActivity.class, "答案及解析：");
        Activity analysis = open("/bookHelper/exercise_analysis?exercisePosition=0&typePosition=0&questionPosition=0", ExerciseAnalysisActivity.class);
        // The group's first question, a single choice, shows both text entries of its analysis.
        List<String> shown = AppDriver.visibleText(analysis.getWindow().getDecorView());
        assertTrue(shown.toString(), shown.contains("解析一") && shown.contains("解析二"));
        // The question goes into the wrong-question book.
        analysis.findViewById(R.id.iv_exercise_analysis_collect).performClick();
        // Lets the collect request finish. The check scans every posted request for this path with
        // questionId=1 and choicetypeId=1 in the body, so other posts in between do not matter.
        AppDriver.settle(1500);
        assertTrue(driver.backend.posted().toString(), driver.backend.posted().stream()
                .anyMatch(p -> p.path.equals("/examApi/exam/V1/addCollectQues") && p.body.contains("questionId=1") && p.body.contains("choicetypeId=1")));
        // The toast carries its own view, whose visible text must be exactly one entry, so the
        // list prints as a single bracketed item.
        assertEquals("[错题收藏成功]", AppDriver.visibleText(ShadowToast.getLatestToast().getView()).toString());
    }

    /** A group question gives a numbered title row, then its children; positions run on across groups. */
    @Test
    public void exerciseRowsNumberGroupsAndPositions() {
        ARouter.getInstance().navigation(BookAssistantProvider.class).saveExercise(PAPER);
        // For type index 0 the rows are the plain question, a title row for the group and the
        // group's two children, four in all. The fourth row's position 2 shows that question
        // positions run on through the group instead of restarting inside it.
        List<MultiItemEntity> rows = ExerciseAnalysisSingleton.getInstance().getListTypeOfExercise(0);
        assertEquals(4, rows.size());
        assertEquals(1, ((ExerciseAnalysisTitleNumBean) rows.get(1)).getTitleNum());
        assertEquals(2, ((QuestionsBean) rows.get(3)).getQuestionPosition());
        // An index past the paper's single type gives an empty list, not an exception.
        assertTrue(ExerciseAnalysisSingleton.getInstance().getListTypeOfExercise(5).isEmpty());
    }

    /** The account checks open under the paths their route table holds. */
    @Test
    public void accountCheckScreensOpen() {
        // Each Router call starts a screen; follow() brings it up and returns it, so its class can
        // be checked. The user id passed is the one stored in setUp.
        Router.goToAuthenRealName("10086", "13800000000", false, "login");
        assertEquals(AuthenticationActivity.class, driver.follow().getClass());
        Router.goToAuthenDeviceRecent();
        assertEquals(RecentLoginDevicesActivity.class, driver.follow().getClass());
        // The recent-devices list is filled from the backend's answer, so these entries come from
        // it.
        List<String> devices = AppDriver.visibleText(driver.current().getWindow().getDecorView());
        assertTrue(devices.toString(), devices.contains("HUAWEI Mate 40") && devices.contains("北京市") && devices.contains("iPad Air"));
        Router.goToAuthenSuccess("realName", false);
        assertEquals(AuthenticationSuccessActivity.class, driver.follow().getClass());
        Router.goToAuthenDeviceChanged("10086", "13800000000", "1");
        assertEquals(DetectIntroActivity.class, driver.follow().getClass());
    }
}
