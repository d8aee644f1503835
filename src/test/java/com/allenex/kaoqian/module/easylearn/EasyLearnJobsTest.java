package com.allenex.kaoqian.module.easylearn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.alibaba.android.arouter.launcher.ARouter;
import com.allenex.kaoqian.lib.communication.bean.EasyLearnStatusBean;
import com.allenex.kaoqian.lib.communication.sp.CommunicationSp;
import com.allenex.kaoqian.module.easylearn.clazz.ClassHomeFragment;
import com.allenex.kaoqian.module.easylearn.knowledge.KnowledgeCardNoteActivity;
import com.allenex.kaoqian.module.easylearn.provider.EasyLearnProviderImpl;
import com.allenex.kaoqian.module.easylearn.query.QueryListFragment;
import com.allenex.kaoqian.phone.AppDriver;
import com.allenex.kaoqian.phone.StartApp;
import com.allenex.kaoqian.phone.sp.WelcomeSp;
import com.allenex.lib.base.error.ErrorHandler;
import com.allenex.lib.router.provider.EasyLearnProvider;
import com.example.asd.playerlib.player.DaMediaPlayer;

import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The listening and AI practice jobs, each opened from the app's start. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = AppDriver.DeviceMediaPlayer.class)
public class EasyLearnJobsTest {
    private static final String P = "com.allenex.kaoqian.module.easylearn.";
    /** One season with one knowledge point, as the settings list hands it to the card and listening pages. */
    private static final String SEASON = "{\"seasonList\":[{\"seasonId\":1,\"subjectId\":1,\"name\":\"相关音频\",\"count\":1,"
            + "\"kpList\":[{\"kpId\":101,\"sequence\":1,\"hasChecked\":1,\"permission\":1}]}]}";
    private AppDriver driver;

    @Before
    public void setUp() throws Exception {
        driver = new AppDriver(AppDriver.BACKEND);
        WelcomeSp.setFirstIn(false);
        CommunicationSp.setExamId("1");
        CommunicationSp.setUserId("10086");
        CommunicationSp.setUserName("学员");
        driver.launch();
        CommunicationSp.setUserExtendId("20086");
    }

    @After
    public void tearDown() {
        driver.stop();
    }

    /** Opens the route, checks the screen's class (relative to the module) and the texts it shows. */
    private void shows(String route, String screen, String... texts) {
        driver.open("/easy_learn/" + route);
        Activity activity = driver.current();
        assertEquals(route, P + screen, activity.getClass().getName());
        List<String> text = AppDriver.visibleText(activity.getWindow().getDecorView());
        for (String t : texts) {
            assertTrue(route + " " + text, text.contains(t));
        }
        activity.finish();
        AppDriver.settle(300);
    }

    /** Opens the route and leaves its screen open for an action. */
    private Activity open(String route, String screen) {
        driver.open("/easy_learn/" + route);
        Activity activity = driver.current();
        assertEquals(route, P + screen, activity.getClass().getName());
        return activity;
    }

    /** Taps a shown text of the screen, as a learner does, and follows what that starts. */
    private Activity tap(Activity screen, String text) {
        AppDriver.tapText(screen.getWindow().getDecorView(), text);
        return driver.follow();
    }

    /** Taps a text of the dialog shown over the screen. */
    private Activity tapInDialog(String text) {
        for (android.app.Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing() && AppDriver.visibleText(dialog.getWindow().getDecorView()).contains(text)) {
                AppDriver.tapText(dialog.getWindow().getDecorView(), text);
                return driver.follow();
            }
        }
        throw new AssertionError("no dialog shows " + text);
    }

    private static int id(Activity activity, String name) {
        return activity.getResources().getIdentifier(name, "id", activity.getPackageName());
    }

    private static List<String> text(Activity activity) {
        return AppDriver.visibleText(activity.getWindow().getDecorView());
    }

    @Test
    public void dialoguesAndClass() {
        shows("active_ai", "dialogue.ActiveDialogueActivity", "激活小Ao", "你好，我是你的AI导师小Ao，你今年参加过初级会计考试吗？");
        // An answer brings the next question and its options (the days to study).
        Activity active = tap(open("active_ai", "dialogue.ActiveDialogueActivity"), "没有参加过");
        AppDriver.settle(2500);
        assertTrue(text(active).toString(), text(active).contains("每周哪几天方便学习呢？") && text(active).contains("周二"));
        active.finish();
        EasyLearnStatusBean notActive = new EasyLearnStatusBean();
        notActive.setIsShow(1);
        CommunicationSp.setEasyLearnStatus(notActive);
        shows("active_welcome?examName=初级会计&examId=1", "dialogue.ActiveWelcomeActivity", "普通模式");
        Activity ai = open("ai_dialogue", "dialogue.AIDialogueActivity");
        assertTrue(text(ai).toString(), text(ai).contains("今天我们来学习第一讲 会计要素，准备好了吗？"));
        tap(ai, "稍后再学");
        AppDriver.settle(1500);
        assertTrue(text(ai).toString(), text(ai).contains("好的，那我们先听第一讲，听完记得做练习哦。"));
        ai.finish();
        shows("marketing_message_detail?messageId=1", "dialogue.MarketingMessageActivity");
        shows("class_detail?classId=1&typePosition=0", "clazz.ClassDetailActivity", "入班12天");
        // A class with no ranked members yet shows an empty ranking, not the error view.
        Activity emptyRanking = open("class_detail?classId=2&typePosition=0", "clazz.ClassDetailActivity");
        assertFalse(text(emptyRanking).toString(), text(emptyRanking).contains(ErrorHandler.VIEW_COMM_ERROR_MSG)
                || text(emptyRanking).contains(ErrorHandler.VIEW_NO_NET_WORK_ERROR_MSG) || text(emptyRanking).contains("入班12天"));
        emptyRanking.finish();
        AppDriver.settle(300);
        shows("class_schedule?studyType=1&examId=1&subjectId=1", "schedule.ClassScheduleActivity", "学习计划");
        // A learner with no class days gets the timetable page with its explain link, not an error.
        CommunicationSp.setUserExtendId("20088");
        shows("class_schedule?studyType=0&examId=1&subjectId=1", "schedule.ClassScheduleActivity", "今日课表", "课表说明");
        CommunicationSp.setUserExtendId("20086");
        // Last: it stores the status the stand-in answers, which holds no easy-learn id.
        shows("active_success", "dialogue.ActiveSuccessActivity", "第 15230 位AI导师");
    }

    @Test
    public void playAndListening() {
        // Full screen switches the controller to its landscape controls.
        Activity play = open("easy_learn_play?playId=1&playFrom=1&roomId=1", "play.EasyLearnPlayActivity");
        assertTrue(text(play).toString(), text(play).contains("第一讲 会计要素"));
        // A plan learner's time config is asked for the lecture that courseByLectureId marks playNow.
        assertTrue(driver.backend.asked().toString(), driver.backend.asked().stream().anyMatch(a -> a.contains("/courseTimeConfig?studyFrom=1&lectureId=1&")));
        // The lecture plays on the display's surface; at one minute the time config's exercise opens.
        AppDriver.onWifi();
        AppDriver.giveSurfaces(play.getWindow().getDecorView());
        AppDriver.settle(3000);
        DaMediaPlayer player = play.findViewById(id(play, "easy_learn_play_player"));
        player.getPlayerEventListener().updatePlayerTime(60000);
        AppDriver.settle(500);
        // 提交 with no pick is refused; A then 提交 is answered in 互动.
        View exercise = AppDriver.shownDialog(play);
        AppDriver.tapText(exercise, "提交");
        assertEquals("请选择答案提交", AppDriver.latestToast());
        AppDriver.tapText(exercise, "A");
        AppDriver.tapText(exercise, "提交");
        AppDriver.settle(500);
        assertTrue(text(play).toString(), text(play).contains("回答正确"));
        driver.click("controller_fullscreen");
        assertTrue(text(play).toString(), text(play).contains("第一讲 会计要素"));
        // In full screen the exercise, shown again, takes its pick too.
        player.getPlayerEventListener().updatePlayerTime(90000);
        player.getPlayerEventListener().updatePlayerTime(60000);
        AppDriver.settle(500);
        exercise = AppDriver.shownDialog(play);
        AppDriver.tapText(exercise, "A");
        AppDriver.tapText(exercise, "提交");
        AppDriver.settle(500);
        assertEquals(text(play).toString(), 2, text(play).stream().filter("回答正确"::equals).count());
        play.finish();
        shows("easy_learn_lecture_download?lectureId=1", "play.handount.LectureNoteActivity", "第一章 会计要素讲义");
        shows("easy_share_play?playFrom=4&roomId=1", "play.EasyLearnPlayActivity");
        // Leaving the lecture stored its listen record; the next easy-learn page sends it.
        assertTrue(driver.backend.posted().toString(), driver.backend.posted().stream().anyMatch(p -> p.path.endsWith("/syncCourseRecord")
                && AppDriver.decoded(p.body).contains("\"lectureId\":\"1\"") && AppDriver.decoded(p.body).matches("(?s).*\"listenTime\":\"[1-9].*")));
        AppDriver.bindMusicService();
        shows("listen_record?knowledgeCardSubjectJson=" + Uri.encode(SEASON), "listenrecord.ListenRecordMainActivity", "相关音频", "会计要素的确认");
        // Opened again with no data, it shows the saved selection (it read the bare intent and crashed).
        shows("listen_record", "listenrecord.ListenRecordMainActivity", "相关音频", "会计要素的确认");
    }

    @Test
    public void examsAndCards() {
        shows("exam_home", "exam.ExamHomeActivity");
        shows("exam_ai_home?subjectId=1&seasonId=1", "exam.ExamAIHomeActivity", "智能练习", "章节练习", "继续评分：第一章智能练习");
        // The one-item pickers list their rows and take one: the exam page's subject, the AI page's chapter and type.
        tap(open("exam_home", "exam.ExamHomeActivity"), "切换"); tapInDialog("初级会计实务").finish();
        tap(open("exam_ai_home?subjectId=1&seasonId=1", "exam.ExamAIHomeActivity"), "章节："); assertTrue(text(tapInDialog("第一章 总论")).contains("第一章 总论"));
        tap(driver.current(), "题型："); assertTrue(text(tapInDialog("单选题")).contains("单选题"));
        shows("exam_paper_list?seasonId=1&paperTypeId=1&paperTypeName=真题&subjectId=1", "exam.ExamPaperListActivity", "真题");
        shows("exam_paper_report?examRecordId=1", "exam.ExamPaperReportActivity", "会计要素的确认", "单选题");
        shows("exam_record_list?seasonId=1", "exam.ExamRecordListActivity", "做题记录");
        shows("exam_wrong_question_practice?subjectId=1", "exam.ExamWrongQuestionPracticeActivity", "错题练习");
    }

    @Test
    public void knowledgeCards() {
        // A card is collected: its point goes to the server. A subject with no cards switches to the first, with a notice (its text view was missing and threw).
        Activity card = open("knowledge_card?enterFrom=3&subjectId=9&knowledgeCardJson=" + Uri.encode(SEASON), "knowledge.KnowledgeCardActivity");
        assertTrue(text(card).toString(), text(card).contains("会计要素的确认"));
        assertTrue(AppDriver.visibleText(AppDriver.shownDialog(card)).toString().contains("已自动切换至相关音频"));
        card.findViewById(id(card, "knowledgeCard_item_collect")).performClick();
        AppDriver.settle(1000);
        assertTrue(driver.backend.posted().toString(), driver.backend.posted().stream().anyMatch(p ->
                p.path.endsWith("knowledgePoint/V1/collectOrUncollectKpCard") && p.body.contains("kpId=101") && p.body.contains("isCollect=1")));
        card.finish();
        // From the home entry the subject arrow lists the subjects (the picker had no list and threw), and 记住了 takes the card off (onSwiped threw on its null holder).
        card = open("knowledge_card?enterFrom=2&knowledgeCardJson=" + Uri.encode(SEASON), "knowledge.KnowledgeCardActivity");
        card.findViewById(id(card, "knowledgeCard_iv1")).performClick();
        AppDriver.settle(500);
        assertTrue(AppDriver.visibleText(AppDriver.shownDialog(card)).contains("相关音频"));
        card.findViewById(id(card, "tv_right")).performClick();
        AppDriver.settle(1000);
        assertTrue(text(card).toString(), text(card).contains("相关音频(0)") && text(card).contains("本科目已学完"));
        card.finish();
        // Its callers hand the note in as an extra: the route's URL carries none.
        ARouter.getInstance().build("/easy_learn/knowledge_card_notes").withLong("kpId", 101).withString("notes", "借贷必相等")
                .navigation(RuntimeEnvironment.getApplication());
        Activity notes = driver.follow();
        assertTrue(notes instanceof KnowledgeCardNoteActivity && AppDriver.visibleText(notes.getWindow().getDecorView()).contains("借贷必相等"));
        // The note is changed and saved: it is posted and the page closes.
        ((android.widget.TextView) notes.findViewById(id(notes, "knowledgeCard_note_edit"))).setText("有借必有贷，借贷必相等");
        notes.findViewById(id(notes, "knowledgeCard_note_submit")).performClick();
        AppDriver.settle(1000);
        assertTrue(driver.backend.posted().toString(), driver.backend.posted().stream().anyMatch(p ->
                p.path.endsWith("knowledgePoint/V1/kpNoteByUserId") && p.body.contains("kpId=101") && p.body.contains("notesInfo=")));
        assertTrue(notes.isFinishing());
        shows("knowledge_card_pattern_setting", "knowledge.KnowledgePatternActivity", "知识卡片", "/40");
    }

    @Test
    public void settingsAndShop() {
        shows("setting_cache", "settings.cache.SettingsAutoCachingActivity", "自动缓存");
        // Each settings page changes its choice and says so.
        Activity page = tap(open("setting_class", "settings.clazz.SettingsClassActivity"), "拒绝调班");
        assertEquals("修改成功", AppDriver.latestToast());
        page.finish();
        ShadowToast.reset();
        page = tap(open("setting_method", "settings.study.method.SettingsLearnMethodActivity"), "经济法基础");
        assertEquals("修改成功", AppDriver.latestToast());
        page.finish();
        ShadowToast.reset();
        tap(open("setting_plan", "settings.study.plan.SettingsLearnPlanSwitchActivity"), "精简计划");
        page = tapInDialog("确定");
        assertEquals("修改成功", AppDriver.latestToast());
        page.finish();
        ShadowToast.reset();
        page = tap(open("setting_time", "settings.study.time.SettingsStudyTimeActivity"), "周一");
        tapInDialog("周二");
        tapInDialog("确定");
        assertTrue(text(page).toString(), text(page).contains("周一,周二") && "修改成功".equals(AppDriver.latestToast()));
        page.finish();
        ShadowToast.reset();
        page = tap(tap(tap(open("setting_subject", "settings.prepare.PrepareSubjectActivity"), "调整顺序"), "下移"), "完成");
        assertTrue(text(page).toString(), text(page).indexOf("初级会计实务") > text(page).indexOf("经济法基础")
                && "修改成功".equals(AppDriver.latestToast()));
        page.finish();
        shows("setting_progress", "settings.study.progress.SettingsLearnProgressActivity", "学习进度", "初级会计实务");
        shows("setting_teacher", "settings.teacher.SettingsSwitchTeachersActivity", "切换老师", "张敏");
        // Turned, the knowledge list is built again with its pages, which list the season's chapters.
        Activity knowledge = open("settings_knowledge_list", "settings.knowledge.SettingsKnowledgeActivity");
        knowledge.recreate();
        AppDriver.settle(2500);
        knowledge = driver.current();
        assertTrue(text(knowledge).toString(), text(knowledge).contains("知识点列表") && text(knowledge).contains("1  第一章 总论"));
        knowledge.finish();
        AppDriver.settle(300);
        // A prize is exchanged: its order goes out with the learner's address and the result shows.
        Activity order = tap(open("shop_home", "shop.ShoppingMallActivity"), "考前押题卷");
        assertTrue(text(order).toString(), text(order).contains("100学分+10张券"));
        Activity result = driver.click("tv_order_confirm");
        assertTrue(driver.backend.posted().toString(), driver.backend.posted().stream().anyMatch(p ->
                p.path.endsWith("shopApi/shop/V3/confirmRedemption") && p.body.contains("prizeId=1")));
        assertTrue(text(result).toString(), text(result).contains("奖品兑换成功") && text(result).contains("EX20210506001"));
        result.finish();
        shows("exchange_records", "shop.ExchangeRecordsActivity", "兑换记录");
        shows("task_notice", "shop.CreditTasksActivity");
    }

    /** Shows the fragment in an activity, as the screens that embed it do, and returns the text shown. */
    private static List<String> host(Fragment fragment) {
        StartApp.FragmentHost host = Robolectric.buildActivity(StartApp.FragmentHost.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().replace(android.R.id.content, fragment).commitNow();
        AppDriver.settle(3000);
        return AppDriver.visibleText(host.getWindow().getDecorView());
    }

    @Test
    public void fragmentsAndProvider() {
        // The status the learning center stores for a learner whose easy learning is active.
        EasyLearnStatusBean active = new EasyLearnStatusBean();
        active.setIsShow(1);
        active.setActiveStatus(1);
        active.setUserExtendId("20086");
        CommunicationSp.setEasyLearnStatus(active);
        Object home = driver.open("/easy_learn/home_fragment");
        assertTrue(home instanceof EasyLearnFragment);
        List<String> text = host((Fragment) home);
        assertTrue(text.toString(), text.contains("今日学习计划") && text.contains("第一讲 会计要素"));
        // Its 答疑 entry opens the learner's questions, whose subject picker lists the subjects; a tap on one closes it.
        ((Fragment) home).requireView().findViewById(id(((Fragment) home).requireActivity(), "iv_header_option_query")).performClick();
        Activity questions = driver.follow();
        driver.click("tv_query_list_menu");
        DialogFragment picker = null;
        for (Fragment f : ((FragmentActivity) questions).getSupportFragmentManager().getFragments()) {
            if (f instanceof DialogFragment) picker = (DialogFragment) f;
        }
        assertTrue(AppDriver.visibleText(picker.requireView()).toString(), AppDriver.visibleText(picker.requireView()).contains("初级会计实务"));
        AppDriver.tapText(picker.requireView(), "初级会计实务");
        AppDriver.settle(500);
        assertFalse(picker.isAdded());
        // Turned, the screen is built again with its pages, which list the learner's questions.
        questions.recreate();
        AppDriver.settle(2500);
        questions = driver.current();
        assertTrue(text(questions).toString(), text(questions).contains("收入确认的五步法怎么理解？"));
        questions.finish();
        // Its tabs: the tasks with the learner's credits, the settings' summary.
        android.view.View tabs = ((Fragment) home).requireView();
        AppDriver.tapText(tabs, "任务");
        AppDriver.settle(2500);
        text = AppDriver.visibleText(tabs);
        assertTrue(text.toString(), text.contains("120") && text.contains("完成今日听课"));
        AppDriver.tapText(tabs, "设置");
        AppDriver.settle(2500);
        text = AppDriver.visibleText(tabs);
        assertTrue(text.toString(), text.contains("服从调班") && text.contains("已选2科"));
        // The 班级 page's hint line holds only the hints of its latest load: five, then the class's two.
        AppDriver.tapText(tabs, "班级");
        AppDriver.settle(2500);
        ClassHomeFragment classHome = (ClassHomeFragment) ((Fragment) home).getChildFragmentManager().getFragments().stream()
                .filter(f -> f instanceof ClassHomeFragment).findFirst().get();
        classHome.initClassTop(new java.util.ArrayList<>(List.of("一组加2分", "二组加3分", "三组加1分", "四组加5分", "五组加4分")), 1L);
        AppDriver.tapText(tabs, "任务");
        AppDriver.settle(1000);
        AppDriver.tapText(tabs, "班级");
        AppDriver.settle(2500);
        android.widget.ViewFlipper hints = classHome.requireView().findViewById(id(classHome.requireActivity(), "vtv_class_top"));
        assertEquals(2, hints.getChildCount());
        assertEquals("本班本周PK领先3分", ((android.widget.TextView) hints.getChildAt(1)).getText().toString());
        // Removed from its screen, it takes its tab pages with it.
        FragmentActivity homeHost = ((Fragment) home).requireActivity();
        homeHost.getSupportFragmentManager().beginTransaction().remove((Fragment) home).commitNow();
        assertTrue(homeHost.getSupportFragmentManager().getFragments().toString(), homeHost.getSupportFragmentManager().getFragments()
                .stream().noneMatch(f -> f instanceof com.allenex.lib.base.mvp.BaseMvpFragment));
        // The exam page's bottom panel hands its question to the 答疑 page it holds.
        QueryListFragment query = (QueryListFragment) driver.open("/easy_learn/query");
        host(query);
        query.onQueryRefreshExam("1", "1", "1001", "1001", "1", "201", "第一章智能练习", "单选题", "第1题", "1", "0", "");
        AppDriver.settle(1500);
        text = AppDriver.visibleText(query.requireView());
        assertTrue(text.toString(), text.contains("资产的确认条件有哪些？"));
        // Its ask button opens the question page; the question sent is confirmed with a toast.
        query.requireView().findViewById(id(query.requireActivity(), "tv_question")).performClick();
        Activity ask = driver.follow();
        assertEquals(P + "query.QuerySubmitActivity", ask.getClass().getName());
        ((android.widget.EditText) ask.findViewById(id(ask, "query_add_content_et"))).setText("资产和费用怎么区分？");
        AppDriver.tapText(ask.getWindow().getDecorView(), "提交");
        AppDriver.settle(1500);
        for (android.app.Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing() && AppDriver.visibleText(dialog.getWindow().getDecorView()).contains("老师将在24小时内回复，超时未回复将返还本次提问机会")) {
                dialog.getWindow().getDecorView().findViewById(id(ask, "btn_dialog_confirm")).performClick();
            }
        }
        AppDriver.settle(1500);
        assertEquals("提问成功，可在“我的答疑”中查看", AppDriver.latestToast());
        assertTrue(ask.isFinishing());
        EasyLearnProvider provider = ARouter.getInstance().navigation(EasyLearnProvider.class);
        assertTrue(provider instanceof EasyLearnProviderImpl);
        provider.dismissVideoFloat();
    }
}
