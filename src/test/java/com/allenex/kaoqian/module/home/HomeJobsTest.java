/*
 * Drives the home group's screens from the app's start through AppDriver, which serves answers
 * from a directory of backend files. Each test opens router paths, taps shown text or named views,
 * and checks the visible strings, toasts and posted requests. The driver field is shared state.
 * start replaces it and sets the preferences the launch needs before launching. Tests that need a
 * signed-in learner set the user id after launch, before tapping. Two tests restart the app: one
 * to check what launch does to a saved page, and one against a trimmed copy of the backend
 * directory.
 */
package com.allenex.kaoqian.module.home;

import android.app.Activity;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.alibaba.android.arouter.launcher.ARouter;
import com.allenex.kaoqian.lib.communication.sp.CommunicationSp;
import com.allenex.kaoqian.module.course.teacher.PublicCourseDetailActivity;
import com.allenex.kaoqian.module.exam.paperlist.PaperListActivity;
import com.allenex.kaoqian.module.home.activity.HomeLiveListActivity;
import com.allenex.kaoqian.module.home.activity.HomePublicCourseListActivity;
import com.allenex.kaoqian.module.home.activity.HomeTeacherListActivity;
import com.allenex.kaoqian.module.home.exercise.DailyExerciseActivity;
import com.allenex.kaoqian.module.home.information.HomeInformationDetailActivity;
import com.allenex.kaoqian.module.home.main.CourseHomeSelectExamActivity;
import com.allenex.kaoqian.module.home.main.HomeMainActivity;
import com.allenex.kaoqian.module.home.main.HomeSelectExamActivity;
import com.allenex.kaoqian.module.home.main.LiveLookBackActivity;
import com.allenex.kaoqian.module.home.utils.HomeSp;
import com.allenex.kaoqian.phone.AppDriver;
import com.allenex.kaoqian.phone.StartApp;
import com.allenex.kaoqian.phone.sp.WelcomeSp;
import com.allenex.lib.router.provider.HomeProvider;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The home group's jobs, each opened from the app's start, showing the backend stand-in's data. */
@RunWith(RobolectricTestRunner.class)
public class HomeJobsTest {
    /**
     * Replaced on every start; tearDown stops whichever driver was started last.
     */
    private AppDriver driver;

    @Before
    public void setUp() throws Exception {
        start(AppDriver.BACKEND);
    }

    /**
     * Stopping the running driver first lets a test restart the app without two drivers running at
     * once. The welcome flag and exam id are written before launch so the app starts with them.
     * startShowsTheHomePage expects the home activity to be current right after launch.
     */
    private void start(File backend) throws Exception {
        if (driver != null) driver.stop();
        driver = new AppDriver(backend);
        WelcomeSp.setFirstIn(false);
        // Exam "1" is the exam whose data the assertions below look for; routes that pass examId=2
        // reach the exam with less data.
        CommunicationSp.setExamId("1");
        driver.launch();
    }

    @After
    public void tearDown() {
        driver.stop();
    }

    private List<String> text(Activity activity) {
        return AppDriver.visibleText(activity.getWindow().getDecorView());
    }

    /**
     * The class check is an exact match, so a subclass of the expected activity would fail it.
     */
    private List<String> open(String route, Class<?> expected) {
        driver.open(route);
        assertEquals(expected, driver.current().getClass());
        return text(driver.current());
    }

    /**
     * Fragment routes return a Fragment instead of starting a page, so it is placed in a fresh
     * host activity. commitNow attaches it before the settle, and the three-second settle lets its
     * loads finish before the text is read.
     */
    private List<String> openFragment(String route) {
        Fragment fragment = (Fragment) driver.open(route);
        StartApp.FragmentHost host = Robolectric.buildActivity(StartApp.FragmentHost.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().replace(android.R.id.content, fragment).commitNow();
        AppDriver.settle(3000);
        return text(host);
    }

    @Test
    public void startShowsTheHomePage() {
        assertEquals(HomeMainActivity.class, driver.current().getClass());
        List<String> text = text(driver.current());
        // The whole text list is the failure message, so a miss shows what was on screen.
        assertTrue(text.toString(), text.contains("名师公开课") && text.contains("2024年一级建造师报名时间公布"));
        // The tools and course entries open the pages their links name (the daily exercise for a learner).
        CommunicationSp.setUserId("10086");
        tapOpens("每日一练", DailyExerciseActivity.class);
        tapOpens("历年真题", PaperListActivity.class);
        tapOpens("免费直播", HomeLiveListActivity.class);
        tapOpens("工程经济速通", PublicCourseDetailActivity.class);
        // The free-learning module's booked live is cancelled.
        AppDriver.tapText(driver.current().getWindow().getDecorView(), "已预约");
        AppDriver.settle(1000);
        assertEquals("取消预约成功", AppDriver.latestToast());
        assertTrue(text(driver.current()).contains("立即预约"));
    }

    /**
     * Finishing the opened page and checking that home is current again lets the next tap start
     * from the home page.
     */
    private void tapOpens(String shown, Class<?> expected) {
        Activity home = driver.current();
        AppDriver.tapText(home.getWindow().getDecorView(), shown);
        Activity page = driver.follow();
        assertEquals(expected, page.getClass());
        page.finish();
        assertEquals(home, driver.current());
    }

    @Test
    public void indexAndHomeFragment() {
        // The home screen is open already: /home/index brings it to the front with its data.
        assertTrue(open("/home/index", HomeMainActivity.class).contains("三小时掌握资金时间价值"));
        assertTrue(openFragment("/home/home_fragment").contains("历年真题"));
    }

    @Test
    public void selectExamPages() {
        assertTrue(open("/home/select_exam", HomeSelectExamActivity.class).contains("二级建造师"));
        // A signed-in learner's change of exam is reported (lastChangeExam).
        CommunicationSp.setUserId("10086");
        AppDriver.tapText(driver.current().getWindow().getDecorView(), "二级建造师");
        driver.follow();
        // The posted body must match exactly, so the field order and both values matter; the
        // stored exam id then follows the tap.
        assertTrue(driver.backend.posted().toString(), driver.backend.posted().stream()
                .anyMatch(p -> p.path.equals("/userApi/user/V1/lastChangeExam") && p.body.equals("examId=2&userId=10086")));
        assertEquals("2", CommunicationSp.getExamId());
        assertTrue(open("/home/course_select_exam", CourseHomeSelectExamActivity.class).contains("一级造价工程师"));
    }

    @Test
    public void dailyExercise() {
        CommunicationSp.setUserId("10086");
        // The examId query value picks which exam's data the page loads; exam 2 has no subjects.
        assertTrue(open("/home/daily_exercise?examId=1", DailyExerciseActivity.class).contains("已累计3天打卡练习"));
        // The first day's prize shows what was won (getReward).
        driver.click("daily_exercise_iv_prize");
        assertTrue(AppDriver.visibleText(AppDriver.shownDialog(driver.current())).contains("恭喜获得一建经济题库50元优惠券"));
        // An exam without subjects shows that there is nothing to view.
        assertTrue(open("/home/daily_exercise?examId=2", DailyExerciseActivity.class).contains("暂无权限查看"));
    }

    @Test
    public void liveListAndLookBack() {
        CommunicationSp.setUserId("10086");
        List<String> lives = open("/home/home_live_list?examId=1", HomeLiveListActivity.class);
        // Live 302 is one the learner booked.
        assertTrue(lives.toString(), lives.contains("项目管理案例精讲") && lives.contains("已预约"));
        assertTrue(open("/home/live_look_back?examId=1", LiveLookBackActivity.class).contains("项目管理进度控制回放"));
        // That live has ended: its row offers no booking or replay button.
        assertEquals(View.GONE, driver.current().findViewById(R.id.tv_home_subscribe).getVisibility());
    }

    @Test
    public void informationDetail() {
        List<String> text = open("/home/information_detail?infoId=101&examId=1", HomeInformationDetailActivity.class);
        assertTrue(text.contains("一建考试科目与题型说明"));
        // 收藏 (infomation/collect)
        assertTrue(text(driver.click("tv_information_detail_collect")).contains("已收藏"));
        assertEquals("收藏成功", AppDriver.latestToast());
    }

    @Test
    public void publicCourseAndTeacherLists() {
        assertTrue(open("/home/public_course_list?examId=1", HomePublicCourseListActivity.class).contains("三小时掌握资金时间价值"));
        assertTrue(open("/home/teacher_list?examId=1", HomeTeacherListActivity.class).contains("工程经济主讲，十年教龄"));
    }

    @Test
    public void sellCourseFragment() {
        assertTrue(openFragment("/home/home_sell_course_fragment?examId=1&teacherId=7").contains("一建经济全程班"));
    }

    @Test
    public void learningCenterAsksToSignIn() {
        // An empty user id stands for a learner who is signed out.
        CommunicationSp.setUserId("");
        assertTrue(openFragment("/home/learning_center_fragment").contains("立即登录"));
    }

    @Test
    public void providerBooksALive() {
        // The provider is looked up by its router path. liveAppoint gives an observable, and
        // blockingFirst waits for its first value.
        HomeProvider provider = (HomeProvider) ARouter.getInstance().build("/home/home_provider").navigation();
        assertTrue(provider.liveAppoint("301").blockingFirst().contains("预约成功"));
    }

    /** The recommend list's last page starts the next visit over at page 1. */
    @Test
    public void recommendLastPageResetsTheSavedPage() throws Exception {
        // A saved page of 3 before the restart must read 0 once launch has loaded the recommend
        // list's last page.
        HomeSp.setInformationLastPage(3);
        start(AppDriver.BACKEND);
        assertEquals(0, HomeSp.getInformationLastPage());
    }

    /** Without module data the home page keeps its tabs and drops the module area. */
    @Test
    public void homeModuleErrorHidesTheModules() throws Exception {
        // A fresh temp copy of the backend tree, minus the home-page file, leaves that one request
        // without an answer while everything else still loads.
        Path copy = Files.createTempDirectory("backend");
        copyTree(AppDriver.BACKEND.toPath(), copy);
        Files.delete(copy.resolve("homeApi/home/V2/getHomePage.json"));
        start(copy.toFile());
        List<String> text = text(driver.current());
        assertTrue(text.contains("推荐") && !text.contains("名师公开课"));
    }

    /**
     * Files.walk gives each directory before its contents, so the directories exist before files
     * are copied into them. The root maps to an empty path, which resolves to the target itself,
     * and createDirectories accepts that. Relativizing to a string lets the path resolve under the
     * target's file system. The walk stream is closed by the try block.
     */
    private static void copyTree(Path from, Path to) throws Exception {
        try (java.util.stream.Stream<Path> paths = Files.walk(from)) {
            for (Path p : (Iterable<Path>) paths::iterator) {
                Path target = to.resolve(from.relativize(p).toString());
                if (Files.isDirectory(p)) Files.createDirectories(target);
                else Files.copy(p, target);
            }
        }
    }
}
