/*
 * Drives the app with AppDriver to open the book-helper home page, tap the VIP float button and
 * walk the VipBottomPanelActivity screens, asserting on visible text. Three plainer checks cover
 * the signed-out case, YouWannaGenerator's slot filling and doNextAction's branch. setUp clears
 * the static VipPanelController instance and the float library's registered flag by reflection
 * before the driver is built, then stores the exam id. Each panel test stores the user id before
 * launch, and tearDown closes the VIP float, clears the user id, then stops the driver. Panel
 * steps tap, settle, then read the decor view's text.
 */
package com.allenex.kaoqian.vip;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.alibaba.android.arouter.launcher.ARouter;
import com.allenex.kaoqian.lib.communication.sp.CommunicationSp;
import com.allenex.kaoqian.phone.AppDriver;
import com.allenex.kaoqian.phone.sp.WelcomeSp;
import com.allenex.kaoqian.vip.bean.HomeYouWannaCourseBean;
import com.allenex.kaoqian.vip.bean.VipHomeYouWannaListBean;
import com.allenex.kaoqian.vip.home.YouWannaGenerator;
import com.allenex.kaoqian.vip.home.YouWannaTypeExecListener;
import com.allenex.kaoqian.vip.schedule.bean.ScheduleListItemBean;
import com.allenex.kaoqian.vip.schedule.fragment.ScheduleMainFragmentKt;
import com.allenex.kaoqian.vip.view.panel.VipBottomPanelActivity;
import com.allenex.kaoqian.vip.view.panel.VipPanelController;
import com.allenex.lib.view.multi.banner.XBanner;
import com.allenex.lib.router.provider.VipProvider;
import com.lzf.easyfloat.EasyFloat;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The VIP provider (float button and panel) and the rules its panel rests on. */
@RunWith(RobolectricTestRunner.class)
public class VipJobsTest {
    /**
     * Built fresh in setUp for every test and stopped in tearDown; the panel tests also use it to
     * get the activity a tap starts.
     */
    private AppDriver driver;

    @Before
    public void setUp() throws Exception {
        // The panel controller and the float window live for the process; each test is a new process here.
        Field instance = VipPanelController.class.getDeclaredField("mInstance");
        // The field is found by name, so renaming mInstance makes setUp throw and every test fail;
        // nulling it makes the next use build a new controller.
        instance.setAccessible(true);
        instance.set(null, null);
        // Removes any float left under the panel's tag, so the signed-out test's null check sees
        // only what that test shows.
        EasyFloat.dismissAppFloat(VipPanelController.Tag_Easy_Float);
        // The float keeper follows the activities of the app it first saw: this test's app is a new one.
        Field registered = Class.forName("com.lzf.easyfloat.core.FloatManager").getDeclaredField("registered");
        // Looked up by class name and field name through reflection, so a change in the float
        // library's internals fails setUp rather than a test.
        registered.setAccessible(true);
        registered.set(null, false);
        driver = new AppDriver(AppDriver.BACKEND);
        // Both stored values are written before any test launches the app.
        WelcomeSp.setFirstIn(false);
        CommunicationSp.setExamId("1");
    }

    @After
    public void tearDown() {
        // Closes the float while the app still runs, before the user id is cleared and the driver
        // stopped.
        ARouter.getInstance().navigation(VipProvider.class).closeVip();
        CommunicationSp.setUserId("");
        driver.stop();
    }

    /** A VIP learner gets the float button at the start; tapping it opens the panel with the VIP home. */
    @Test
    public void vipProviderShowsFloatButtonThatOpensThePanel() {
        // The user id must be stored before launch; signedOutLearnerGetsNoFloatButton skips this
        // and gets no button.
        CommunicationSp.setUserId("10086");
        driver.launch();
        driver.open("/bookHelper/homePage?examId=1&subjectId=2");
        // Null when no float is shown under the tag, which the signed-out test relies on.
        View button = EasyFloat.getAppFloatView(VipPanelController.Tag_Easy_Float);
        assertNotNull(button);
        button.performClick();
        // The tap starts a new activity; follow hands it back so its class and window can be
        // checked.
        Activity panel = driver.follow();
        assertEquals(VipBottomPanelActivity.class, panel.getClass());
        AppDriver.settle(1500);
        List<String> text = AppDriver.visibleText(panel.getWindow().getDecorView());
        // Passing the whole text list as the message shows everything visible when the check
        // fails; both the answer entry and the plan entry must be on the home screen.
        assertTrue(text.toString(), text.contains("私教答疑") && text.contains("学习计划"));
        // 月考 lists the subject's monthly papers; its back arrow returns to the VIP home.
        AppDriver.tapText(panel.getWindow().getDecorView(), "月考");
        AppDriver.settle(1500);
        text = AppDriver.visibleText(panel.getWindow().getDecorView());
        // The monthly list must show the subject name, a paper title and the report link together.
        assertTrue(text.toString(), text.contains("初级会计实务") && text.contains("2023年初级会计实务真题") && text.contains("查看报告"));
        panel.findViewById(R.id.tv_exam_list_title_back).performClick();
        AppDriver.settle(1500);
        // Seeing 私教答疑 again proves the back arrow returned to the home content inside the same
        // panel.
        assertTrue(AppDriver.visibleText(panel.getWindow().getDecorView()).contains("私教答疑"));
        // 学习计划 opens the schedule (its content was a plain View, and adding the day pages threw); back returns home.
        AppDriver.tapText(panel.getWindow().getDecorView(), "学习计划");
        AppDriver.settle(1500);
        text = AppDriver.visibleText(panel.getWindow().getDecorView());
        // 打印 present and 私教答疑 absent means the home content is no longer visible under the
        // schedule.
        assertTrue(text.toString(), text.contains("打印") && !text.contains("私教答疑"));
        panel.findViewById(R.id.vip_schedule_back).performClick();
        AppDriver.settle(1500);
        assertTrue(AppDriver.visibleText(panel.getWindow().getDecorView()).contains("私教答疑"));
        // The coming phone answer, opened from the home notice, is cancelled.
        panel.findViewById(R.id.tv_vip_home_reserve_notice).performClick();
        AppDriver.settle(1500);
        text = AppDriver.visibleText(panel.getWindow().getDecorView());
        // The notice leads to the booked answer's detail, identified by its title and its 待服务
        // state.
        assertTrue(text.toString(), text.contains("长期股权投资的后续计量") && text.contains("待服务"));
        panel.findViewById(R.id.vip_phone_service_cancel).performClick();
        AppDriver.settle(500);
        // The cancel button opens a confirm dialog held by a fragment nested in the panel, so
        // dialogIn searches child managers; confirming leads to the toast checked next.
        dialogIn(((FragmentActivity) panel).getSupportFragmentManager()).getView().findViewById(R.id.btn_dialog_confirm).performClick();
        AppDriver.settle(1500);
        // The toast's text list must hold exactly this one string.
        assertEquals("[已取消本次电话预约]", AppDriver.visibleText(ShadowToast.getLatestToast().getView()).toString());
    }

    /** From the float button: the empty weekly report, the question's photos, 预约电话's time picker and tip, 查看示例. */
    @Test
    public void answerScreensAndEmptyWeeklyReportShow() {
        CommunicationSp.setUserId("10086");
        driver.launch();
        driver.open("/bookHelper/homePage?examId=1&subjectId=2");
        EasyFloat.getAppFloatView(VipPanelController.Tag_Easy_Float).performClick();
        Activity panel = driver.follow();
        AppDriver.settle(1500);
        View root = panel.getWindow().getDecorView();
        // The weekly report link is tapped by its full label; the detail screen must then show the
        // range 02.28-03.06 and the empty-data text.
        AppDriver.tapText(root, "查看03.01-03.07的学习周报");
        AppDriver.settle(1500);
        assertTrue(AppDriver.visibleText(root).toString(), AppDriver.visibleText(root).containsAll(List.of("02.28-03.06", "暂无数据")));
        panel.findViewById(R.id.vip_weekly_detail_back).performClick();
        AppDriver.settle(1500);
        AppDriver.tapText(root, "你的提问：固定资产折旧怎么算？");
        AppDriver.settle(1500);
        XBanner photos = panel.findViewById(R.id.banner_answer_online_detail_question);
        // A height above zero proves the banner was laid out, and an ImageView as the pager's
        // first child proves a photo page was built, beside the question's full text.
        assertTrue(AppDriver.visibleText(root).contains("固定资产折旧怎么算？教材上这两页的例题看不懂。") && photos.getHeight() > 0 && photos.getViewPager().getChildAt(0) instanceof ImageView);
        panel.findViewById(R.id.tv_answer_online_detail_title_back).performClick();
        AppDriver.settle(1500);
        // Returns to the answer home before opening the phone booking form.
        AppDriver.tapText(root, "私教答疑");
        AppDriver.settle(1500);
        panel.findViewById(R.id.tv_answer_home_phone_call).performClick();
        AppDriver.settle(1500);
        panel.findViewById(R.id.edt_answer_phone_add_subject).performClick();
        AppDriver.settle(1500);
        // The subject picker is a PopupWindow, so it is reached through the application's latest
        // popup instead of the activity's views.
        AppDriver.tapText(shadowOf(panel.getApplication()).getLatestPopupWindow().getContentView(), "初级会计实务");
        panel.findViewById(R.id.edt_answer_phone_add_date).performClick();
        AppDriver.settle(1500);
        // The time picker must show its two buttons, a day and a half-hour slot.
        assertTrue(AppDriver.visibleText(root).toString(), AppDriver.visibleText(root).containsAll(List.of("取消", "确定", "06/20周五", "14:00-14:30")));
        // Confirming keeps the shown day and slot; the date field then holds the full day followed
        // by that slot, as asserted below once the text fields are filled.
        panel.findViewById(R.id.tv_confirm).performClick();
        ((TextView) panel.findViewById(R.id.edt_answer_phone_add_title)).setText("长期股权投资的后续计量");
        ((TextView) panel.findViewById(R.id.edt_answer_phone_add_content)).setText("成本法转权益法时差额怎么处理？");
        ((TextView) panel.findViewById(R.id.edt_answer_phone_add_number)).setText("13800000000");
        assertEquals("2030-06-20 14:00-14:30", ((TextView) panel.findViewById(R.id.edt_answer_phone_add_date)).getText().toString().trim());
        // Submitting with every field filled must open the success tip as a dialog fragment.
        panel.findViewById(R.id.tv_answer_add_phone_submit).performClick();
        AppDriver.settle(1500);
        View tip = dialogIn(((FragmentActivity) panel).getSupportFragmentManager()).getView();
        // The tip's first visible text is the title and the second its body, which must state the
        // 30-minute service limit.
        assertTrue(AppDriver.visibleText(tip).toString(), AppDriver.visibleText(tip).get(0).equals("预约成功！") && AppDriver.visibleText(tip).get(1).contains("服务最长为30分钟"));
        tip.findViewById(R.id.btn_dialog_confirm).performClick();
        AppDriver.settle(1500);
        // Leaves the booking list before the photo example link is tapped.
        panel.findViewById(R.id.tv_answer_phone_list_title_back).performClick();
        AppDriver.settle(1500);
        panel.findViewById(R.id.tv_answer_add_phone_photo_example).performClick();
        // The example opens another activity, caught by follow, whose text must include the
        // caption.
        assertTrue(AppDriver.visibleText(driver.follow().getWindow().getDecorView()).contains("电脑端课程讲义拍照示例"));
    }

    /** The dialog shown by a fragment of the panel (nested in its navigation host). */
    private static DialogFragment dialogIn(FragmentManager manager) {
        // Searches depth first, checking each fragment before its children, and returns the first
        // DialogFragment whose view exists; a fragment without a view is passed over and its
        // children searched. Returns null when nothing matches at any depth.
        for (Fragment f : manager.getFragments()) {
            if (f instanceof DialogFragment && f.getView() != null) return (DialogFragment) f;
            DialogFragment nested = dialogIn(f.getChildFragmentManager());
            if (nested != null) return nested;
        }
        return null;
    }

    /** The button is only for a signed-in learner the server lists as VIP. */
    @Test
    public void signedOutLearnerGetsNoFloatButton() {
        driver.launch();
        // No user id was stored, so showVip is asked for the button as a signed-out learner.
        ARouter.getInstance().navigation(VipProvider.class).showVip(driver.current().getApplication());
        AppDriver.settle(1500);
        // After settling, no float exists under the panel's tag.
        assertNull(EasyFloat.getAppFloatView(VipPanelController.Tag_Easy_Float));
    }

    /** "You wanna" rows fill at most showCount slots; entries with nothing to show leave theirs to the next. */
    @Test
    public void youWannaSkipsEntriesWithNothingToShow() {
        // Five rows, all type 3: an empty object, a count of "0", an unread answer with id 31,
        // then counts "2" and "4".
        VipHomeYouWannaListBean list = new VipHomeYouWannaListBean();
        list.getList().add(entry(3, 5, "{}"));
        list.getList().add(entry(3, 6, "0"));
        list.getList().add(entry(3, 3, "{\"id\":\"31\",\"readStatus\":0,\"content\":\"折旧\"}"));
        list.getList().add(entry(3, 6, "2"));
        list.getList().add(entry(3, 6, "4"));
        List<String> calls = new ArrayList<>();
        // With two slots the expected trace is: clear first, the empty object and the "0" count
        // fill nothing, the unread answer takes slot 0, the "2" count takes slot 1, and the "4"
        // count is never reached.
        YouWannaGenerator generator = new YouWannaGenerator(2, list);
        generator.setYouWannaTypeExecListener(new Recorder(calls));
        generator.execute();
        assertEquals("[clear, unread 0 31, count 1 2]", calls.toString());
    }

    /** A plan item with a study proposal shows it first; without one it goes straight on. */
    @Test
    public void studyProposalComesBeforeTheNextPage() {
        List<String> calls = new ArrayList<>();
        ScheduleListItemBean item = new ScheduleListItemBean();
        // The Kotlin function parameters are given as Java lambdas returning null; the item has no
        // proposal yet, so this call must record next.
        ScheduleMainFragmentKt.doNextAction(item, i -> { calls.add("next"); return null; }, i -> { calls.add("dialog"); return null; });
        item.setStudyProposal("先复习第三章");
        // With a proposal set, the same call must record dialog instead; the list checks both the
        // order and that each lambda ran once.
        ScheduleMainFragmentKt.doNextAction(item, i -> { calls.add("next"); return null; }, i -> { calls.add("dialog"); return null; });
        assertEquals("[next, dialog]", calls.toString());
    }

    /**
     * Builds one row with its type, child type and typeObj text, which the generator reads to
     * decide what the row shows.
     */
    private static VipHomeYouWannaListBean.VipHomeYouWannaBean entry(int type, int childType, String typeObj) {
        VipHomeYouWannaListBean.VipHomeYouWannaBean bean = new VipHomeYouWannaListBean.VipHomeYouWannaBean();
        bean.setType(type);
        bean.setChildType(childType);
        bean.setTypeObj(typeObj);
        return bean;
    }

    /**
     * Turns each listener call into a string of its name, slot index and, for unread answers and
     * counts, the id or count, so one list comparison checks the whole run.
     */
    private static class Recorder implements YouWannaTypeExecListener {
        private final List<String> calls;

        Recorder(List<String> calls) {
            this.calls = calls;
        }

        @Override public void toNextCourse(int index, HomeYouWannaCourseBean bean) { calls.add("course " + index); }
        @Override public void toExam(int index, boolean isEasyLearn, String kpId, String kpName, String subjectID, String sSubjectID) { calls.add("exam " + index); }
        @Override public void toAddAnswer(int index) { calls.add("add " + index); }
        @Override public void toOtherTeacher(int index) { calls.add("teacher " + index); }
        @Override public void toTimetableUpdate(int index, String id, String contentDate) { calls.add("timetable " + index); }
        @Override public void toUnreadAnswer(int index, int answerStatus, String qaId, String content) { calls.add("unread " + index + " " + qaId); }
        @Override public void toAnswerCount(int index, int count) { calls.add("count " + index + " " + count); }
        @Override public void toWeeklyReport(int index, String startTime, String endTime, String reportId) { calls.add("weekly " + index); }
        @Override public void toMonthlyReport(int index, String paperName, long matchId) { calls.add("monthly " + index); }
        @Override public void clear() { calls.add("clear"); }
    }
}
