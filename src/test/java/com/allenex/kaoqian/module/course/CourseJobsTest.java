/*
 * Starts the app against a backend through AppDriver, opens course, study-record and lecture
 * routes, and checks which activity comes up and what text it shows. Before each test, setUp marks
 * the welcome as already seen, stores exam 1 and learner 10086 in CommunicationSp, and then
 * launches; tearDown stops the driver. Most checks go through assertOpens: open a route, let the
 * main looper settle, compare the current activity's class, then search its visible text. The
 * private helpers reach into dialogs, popups and a text span, and playerDialog gathers dialog
 * text, toasts and screen text into one list for a single assertion.
 */
package com.allenex.kaoqian.module.course;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.allenex.kaoqian.lib.communication.sp.CommunicationSp;
import com.allenex.kaoqian.module.course.corrections.CourseCorrectionsActivity;
import com.allenex.kaoqian.module.course.handoutdown.HandoutChapterDownLoadListActivity;
import com.allenex.kaoqian.module.course.handoutdown.HandoutListActivity;
import com.allenex.kaoqian.module.course.learnRecord.LearnHistoryActivity;
import com.allenex.kaoqian.module.course.learnRecord.LearnRecordActivity;
import com.allenex.kaoqian.module.course.liveReview.LiveReviewOfflineActivity;
import com.allenex.kaoqian.module.course.play.CoursePlayActivity;
import com.allenex.kaoqian.module.course.play.UpnpSearchTvActivity;
import com.allenex.kaoqian.module.course.play.clickLearn.CourseClickLearnActivity;
import com.allenex.kaoqian.module.course.simplePlayerActivity.SimplePlayerActivity;
import com.allenex.kaoqian.module.course.teacher.HomeTeacherDetailActivity;
import com.allenex.kaoqian.module.course.teacher.KnowledgeDetailActivity;
import com.allenex.kaoqian.module.course.teacher.KnowledgeListActivity;
import com.allenex.kaoqian.module.course.teacher.PublicCourseDetailActivity;
import com.allenex.kaoqian.module.course.vms.VmsDetailActivity;
import com.allenex.kaoqian.phone.AppDriver;
import com.allenex.kaoqian.phone.sp.WelcomeSp;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.fourthline.cling.android.AndroidUpnpServiceImpl;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;

import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs of the course, studyRecord and lecture route tables, opened through the app. */
@RunWith(RobolectricTestRunner.class)
public class CourseJobsTest {
    /**
     * Every helper goes through this field; it is rebuilt in setUp before each test and stopped in
     * tearDown after it.
     */
    private AppDriver driver;

    @Before
    public void setUp() throws Exception {
        // The stored values are written before launch, so the app starts with exam 1 and learner
        // 10086 already in place; routes below that carry no examId or userId depend on them.
        driver = new AppDriver(AppDriver.BACKEND);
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
     * Passes only on an exact class match (a subclass fails) and when each expected string equals
     * one whole entry of the visible-text list; contains works on the list, so a substring of a
     * longer label does not match. With no strings given, only the class is checked.
     */
    private void assertOpens(String route, Class<?> expected, String... shown) {
        driver.open(route);
        // Lets the route's loading and layout finish before the activity and its text are read.
        AppDriver.settle(3000);
        Activity current = driver.current();
        assertEquals(expected, current.getClass());
        List<String> text = AppDriver.visibleText(current.getWindow().getDecorView());
        for (String e : shown) assertTrue(e + " in " + text, text.contains(e));
    }

    @Test
    public void studyTabShowsTheCourseHomeAndATappedCourseOpensItsPlayPage() {
        driver.click("ll_course");
        AppDriver.settle(3000);
        View home = driver.current().getWindow().getDecorView();
        List<String> text = AppDriver.visibleText(home);
        // The course updated this week (updateInWeek 0) shows the label before its progress and hours.
        for (String e : new String[]{"建设工程经济", "建设工程经济精讲班", "「本周更新」已更新12讲, 11.0h", "电子书", "继续播放：第2讲 等值计算", "章节练习推荐"}) {
            assertTrue(e + " in " + text, text.contains(e));
        }
        // The course's label opens its explanation (courseLabelContent).
        tapSpanEnd(home, "建设工程经济习题班协议");
        // dialogText settles before reading, so the dialog opened by the span tap is up when its
        // text is taken.
        assertTrue(dialogText().contains("本班为协议班：当年考试未通过，可免费重学下一考季同科目课程。"));
        AppDriver.tapText(home, "建设工程经济精讲班");
        driver.follow();
        AppDriver.settle(3000);
        assertEquals(CoursePlayActivity.class, driver.current().getClass());
        assertTrue(AppDriver.visibleText(driver.current().getWindow().getDecorView()).contains("第2讲 等值计算"));
    }

    @Test
    public void recordsAndClickLearnShowTheirData() {
        // The same route with type 1 and with type 0 shows different entries, an exercise chapter
        // and a numbered lecture, so both values are covered.
        assertOpens("/course/learn_history?type=1&subjectId=11", LearnHistoryActivity.class, "第一章 资金时间价值练习");
        assertOpens("/course/learn_history?type=0&subjectId=11", LearnHistoryActivity.class, "1 资金时间价值的计算");
        assertOpens("/studyRecord/studyRecordListPage?examId=1", LearnRecordActivity.class, "建设工程经济", "2 等值计算", "2025年真题模拟卷");
        // A learner with no subject in exam 2 (an empty subjectList) is told so, and the screen stays.
        assertOpens("/studyRecord/studyRecordListPage?examId=2", LearnRecordActivity.class, "暂无权限查看");
        // 36 is the like count the page shows at first; the like tap below expects it to read 37,
        // one more.
        assertOpens("/course/course_click_learn?clickLearningId=101&lectureId=101", CourseClickLearnActivity.class, "36");
        // A like is saved (clickLearningLikeSave) and counted.
        assertTrue(AppDriver.visibleText(driver.click("click_learn_like").getWindow().getDecorView()).contains("37"));
    }

    @Test
    public void teacherAndKnowledgePagesShowTheirData() {
        assertOpens("/course/teacher_detail?teacherId=101&examId=1", HomeTeacherDetailActivity.class, "介绍", "评价");
        assertOpens("/course/public_course_detail?teacherId=101&examId=1&videoId=101&title=公开课", PublicCourseDetailActivity.class, "一建经济全程班");
        assertOpens("/course/wiki_list?infoId=101&examId=1", KnowledgeListActivity.class, "名义利率与有效利率", "1280观看");
        assertOpens("/course/wiki_type?infoId=101&videoTypeId=101&videoTypeName=资金时间价值&examId=1&videoId=101&viewCount=10&title=知识点", KnowledgeDetailActivity.class, "利息、利率与等值计算的知识点讲解");
    }

    @Test
    public void playerPagesOpenWithTheirTitle() {
        // The play address reaches the player, which shows no no-network tip (no media decodes under the host).
        assertOpens("/course/vms?videoId=101&title=精讲", VmsDetailActivity.class, "精讲");
        // assertOpens only checks what is shown, so the absence of the not-connected tip is
        // asserted separately after each player route.
        assertFalse(AppDriver.visibleText(driver.current().getWindow().getDecorView()).contains("网络未连接，请检查网络设置"));
        assertOpens("/course/live_review_offline_play?title=回放&courseId=101&channelId=101&lectureId=101", LiveReviewOfflineActivity.class, "回放");
        assertFalse(AppDriver.visibleText(driver.current().getWindow().getDecorView()).contains("网络未连接，请检查网络设置"));
    }

    @Test
    public void handoutListsShowTheirData() {
        // The handout list for exam 1 shows the season and the not-downloaded state before any
        // download in this test.
        assertOpens("/lecture/lecture_list?examId=1", HandoutListActivity.class, "2026考季", "未下载");
        assertOpens("/lecture/chapter_lecture_list?chapterId=101&courseId=101&lectureId=101", HandoutChapterDownLoadListActivity.class, "第一章 工程经济", "资金时间价值的计算");
        // A downloaded lecture handout offers its print address (clecture/V1/print), which is copied.
        AppDriver.onWifi();
        // The download is tapped after onWifi and given time to settle before the print button on
        // the same row is pressed.
        driver.click("handout_down_load_list_child_down");
        AppDriver.settle(3000);
        driver.click("handout_down_load_list_child_print");
        // The expected address is built from driver.backend.url(), so it follows whatever base the
        // backend was given.
        assertTrue(dialogText().contains(driver.backend.url() + "files/doc/jjx-ch1.pdf"));
        AppDriver.tapText(dialogView(), "复制链接");
        AppDriver.settle(500);
        // The short settle lets the copy action post its toast before latestToast is read.
        assertEquals("复制成功", AppDriver.latestToast());
    }

    @Test
    public void coursePlayPagesShowTheirData() {
        // Learner 1001, whose profile has an avatar and a nickname (the comment actions ask for them).
        CommunicationSp.setUserId("1001");
        CommunicationSp.setUserInfoName("小明");
        CommunicationSp.setUserInfoImg(driver.backend.url() + "files/ebook/page1.png");
        // The four strings cover the catalogue tab, a chapter, a lecture and a comment, so the
        // course data and the comment list must both have loaded.
        assertOpens("/coursePlay/playDetail?courseId=101&examId=1", CoursePlayActivity.class, "目录", "第一章 资金时间价值", "第1讲 利息的计算", "单利和复利的区别终于听懂了");
        // Opened without the exam's ask service, the 答疑 tab offers no 我要提问.
        assertFalse(AppDriver.visibleText(driver.current().getWindow().getDecorView()).contains("我要提问"));
        // The player's star collects the lecture.
        driver.click("controller_star");
        assertEquals("收藏成功", AppDriver.latestToast());
        // Comments: praise the first, report it, send one, then delete the learner's own.
        ((ViewPager) driver.current().findViewById(R.id.course_play_viewpager)).setCurrentItem(3);
        // Page index 3 is the comment tab; the settle lets that page lay out before its item views
        // are clicked by id.
        AppDriver.settle(500);
        driver.click("comment_item_like");
        // After the praise, the count must read 13 as a whole text entry.
        assertTrue(AppDriver.visibleText(driver.current().getWindow().getDecorView()).contains("13"));
        driver.click("comment_item_report");
        // The report button opens a popup; 举报 there opens a dialog of reasons, and 广告 in that
        // dialog submits the report.
        tapPopup("举报");
        AppDriver.tapText(dialogView(), "广告");
        AppDriver.settle(1000);
        assertEquals("提交成功~\n感谢您的反馈", AppDriver.latestToast());
        // The learner's own words, quotes and a backslash among them, come back as typed.
        String comment = "第1讲的\"单利\"例题\\再讲一遍";
        driver.click("detail_page_do_comment");
        ((EditText) dialogView().findViewById(R.id.dynamic_fragment_list_comment_et)).setText(comment);
        // The input and send button belong to the dialog's view, not the activity's, so they are
        // found and clicked through dialogView.
        dialogView().findViewById(R.id.dynamic_fragment_list_comment_btn).performClick();
        AppDriver.settle(1500);
        assertEquals("发布成功~", AppDriver.latestToast());
        assertTrue(AppDriver.visibleText(driver.current().getWindow().getDecorView()).contains(comment));
        driver.click("comment_item_report");
        // The same button as the report above; this time 删除 is chosen from the popup and confirmed
        // with 确定删除, and the comment text must then be gone from the screen.
        tapPopup("删除");
        AppDriver.tapText(dialogView(), "确定删除");
        AppDriver.settle(1000);
        assertEquals("删除成功", AppDriver.latestToast());
        assertFalse(AppDriver.visibleText(driver.current().getWindow().getDecorView()).contains(comment));
        // A reply to the first comment shows under it.
        driver.click("comment_item_layout");
        ((EditText) dialogView().findViewById(R.id.dynamic_fragment_list_comment_et)).setText("同问，复利也想听");
        // The reply is typed into the same dialog input as a new comment, and it must show among
        // the screen text afterwards.
        dialogView().findViewById(R.id.dynamic_fragment_list_comment_btn).performClick();
        AppDriver.settle(1500);
        assertEquals("发布成功~", AppDriver.latestToast());
        assertTrue(AppDriver.visibleText(driver.current().getWindow().getDecorView()).contains("同问，复利也想听"));
        // The player's dialogs: the speed list sets the speed, subtitle feedback (from ⋯) is sent, the teacher sheet opens.
        assertTrue(playerDialog("controller_speed", "1.5x").contains("1.5x"));
        // Taps in order: 字幕纠错, then 提交 with nothing chosen (toast 请选择后提交), then the 字幕有错别字 reason,
        // then 提交 again (toast 感谢您的反馈). backend.asked() must also hold a request containing
        // /subtitleCorrect?.
        assertTrue(playerDialog("controller_more", "字幕纠错", "提交", "字幕有错别字", "提交").containsAll(Arrays.asList("请选择后提交", "感谢您的反馈")) && driver.backend.asked().stream().anyMatch(a -> a.contains("/subtitleCorrect?")));
        // The dialog: prefix shows the no-teacher message was read from the dialog, before 取消 was
        // tapped.
        assertTrue(playerDialog("controller_teacher_port", "取消").contains("dialog:没有可切换的老师"));
        assertOpens("/coursePlay/course_corrections?examId=1&subjectId=11", CourseCorrectionsActivity.class, "建设工程经济精讲班", "利息的计算");
        // playUrl is a JSON array holding one address; Uri.encode keeps its quotes, brackets and
        // slashes inside a single query value.
        String url = Uri.encode("[\"" + driver.backend.url() + "files/video/lesson.mp4\"]");
        // No shown text is given, so only the activity class is checked.
        assertOpens("/coursePlay/simple_player_page?playerTitle=示范课&playUrl=" + url, SimplePlayerActivity.class);
    }

    @Test
    public void castSearchFindsNoTvAndShowsItsEmptyState() {
        // Android binds the UPnP service the manifest declares.
        Application app = RuntimeEnvironment.getApplication();
        Intent service = new Intent(app, AndroidUpnpServiceImpl.class);
        // The service is created through Robolectric and its onBind result is registered for this
        // intent, so a bind from the search screen receives that binder.
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(service, new ComponentName(app, AndroidUpnpServiceImpl.class),
                Robolectric.setupService(AndroidUpnpServiceImpl.class).onBind(service));
        Activity search = driver.start(new Intent(app, UpnpSearchTvActivity.class));
        // Advances the main looper's clock by 101 seconds, so delayed work queued by the search
        // runs before the empty state is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(101));
        List<String> text = AppDriver.visibleText(search.getWindow().getDecorView());
        assertTrue(text.toString(), text.contains("投电视") && text.contains("没有找到可投屏的设备，请确认手机和电视连接同一Wi-Fi"));
    }

    @Test
    public void playPageShowsTheMessageOfAKnownErrorCode() throws Exception {
        // A temporary directory holds a single file at the lecture-info response path. Its body
        // carries code 20005 with an empty msg, so the shown text must come from the app's own
        // message for that code.
        File data = Files.createTempDirectory("backend").toFile();
        File lectures = new File(data, "courseApi/course/V1/lectureInfos.json");
        lectures.getParentFile().mkdirs();
        Files.write(lectures.toPath(), "{\"code\":20005,\"msg\":\"\",\"obj\":null}".getBytes(StandardCharsets.UTF_8));
        AppDriver other = new AppDriver(data);
        try {
            assertOpens("/coursePlay/playDetail?courseId=102&examId=1", CoursePlayActivity.class, "不存在对应的课程");
        } finally {
            // other is stopped in finally, so it ends even when the assertion throws.
            other.stop();
        }
    }

    /** Taps the player's button, then each text in the dialog shown: the dialogs' text ("dialog:" first), each toast, then the screen's text. */
    private List<String> playerDialog(String button, String... texts) {
        driver.click(button);
        List<String> seen = new java.util.ArrayList<>();
        for (String text : texts) {
            // Dialog text is recorded before each tap, so the list keeps every state the dialog
            // passes through.
            dialogText().forEach(t -> seen.add("dialog:" + t));
            AppDriver.tapText(dialogView(), text);
            AppDriver.settle(1000);
            // One toast entry is added for each tapped text.
            seen.add(AppDriver.latestToast());
        }
        seen.addAll(AppDriver.visibleText(driver.current().getWindow().getDecorView()));
        return seen;
    }

    private View dialogView() {
        return AppDriver.shownDialog(driver.current());
    }

    private List<String> dialogText() {
        // Unlike dialogView, this settles first, so text of a just-opened dialog is present.
        AppDriver.settle(1000);
        return AppDriver.visibleText(dialogView());
    }

    /** Taps an item of the popup list shown last. */
    private void tapPopup(String item) {
        AppDriver.settle(500);
        // Robolectric's latest popup is used, so this taps the popup opened by the click just
        // before.
        AppDriver.tapText(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView(), item);
        AppDriver.settle(1000);
    }

    /** Touches the last character of a shown text, where a label's image span sits. */
    private static void tapSpanEnd(View root, String shown) {
        // findText returns a TextView whose whole text matches, or null, so a text that is not on
        // screen makes the next line throw.
        TextView view = (TextView) findText(root, shown);
        int offset = view.getText().length() - 1;
        // x sits one pixel right of where the last character starts, and y one pixel above that
        // line's baseline. Both are shifted by the total padding, because layout coordinates leave
        // it out.
        float x = view.getTotalPaddingLeft() + view.getLayout().getPrimaryHorizontal(offset) + 1;
        float y = view.getTotalPaddingTop() + view.getLayout().getLineBaseline(view.getLayout().getLineForOffset(offset)) - 1;
        long now = SystemClock.uptimeMillis();
        // DOWN and then UP at the same point, 50 ms apart, so the span's click handler sees a
        // single tap.
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
    }

    private static View findText(View view, String text) {
        // Depth-first search with children in index order; the first view whose whole text matches
        // is returned.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText().toString())) return view;
        for (int i = 0; view instanceof android.view.ViewGroup && i < ((android.view.ViewGroup) view).getChildCount(); i++) {
            View found = findText(((android.view.ViewGroup) view).getChildAt(i), text);
            if (found != null) return found;
        }
        return null;
    }
}
