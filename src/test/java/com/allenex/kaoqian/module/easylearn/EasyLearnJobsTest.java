package com.allenex.kaoqian.module.easylearn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import androidx.fragment.app.Fragment;

import com.alibaba.android.arouter.launcher.ARouter;
import com.allenex.kaoqian.lib.communication.bean.EasyLearnStatusBean;
import com.allenex.kaoqian.lib.communication.sp.CommunicationSp;
import com.allenex.kaoqian.module.easylearn.knowledge.KnowledgeCardNoteActivity;
import com.allenex.kaoqian.module.easylearn.provider.EasyLearnProviderImpl;
import com.allenex.kaoqian.module.easylearn.query.QueryListFragment;
import com.allenex.kaoqian.phone.AppDriver;
import com.allenex.kaoqian.phone.StartApp;
import com.allenex.kaoqian.phone.sp.WelcomeSp;
import com.allenex.lib.router.provider.EasyLearnProvider;

import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The listening and AI practice jobs, each opened from the app's start. */
@RunWith(RobolectricTestRunner.class)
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

    @Test
    public void dialoguesAndClass() {
        shows("active_ai", "dialogue.ActiveDialogueActivity", "激活小Ao", "你好，我是你的AI导师小Ao，你今年参加过初级会计考试吗？");
        EasyLearnStatusBean notActive = new EasyLearnStatusBean();
        notActive.setIsShow(1);
        CommunicationSp.setEasyLearnStatus(notActive);
        shows("active_welcome?examName=初级会计&examId=1", "dialogue.ActiveWelcomeActivity", "普通模式");
        shows("ai_dialogue", "dialogue.AIDialogueActivity", "今天我们来学习第一讲 会计要素，准备好了吗？");
        shows("marketing_message_detail?messageId=1", "dialogue.MarketingMessageActivity");
        shows("class_detail?classId=1&typePosition=0", "clazz.ClassDetailActivity", "入班12天");
        shows("class_schedule?studyType=1&examId=1&subjectId=1", "schedule.ClassScheduleActivity", "学习计划");
        // Last: it stores the status the stand-in answers, which holds no easy-learn id.
        shows("active_success", "dialogue.ActiveSuccessActivity", "第 15230 位AI导师");
    }

    @Test
    public void playAndListening() {
        shows("easy_learn_play?playId=1&playFrom=1&roomId=1", "play.EasyLearnPlayActivity", "第一讲 会计要素");
        shows("easy_learn_lecture_download?lectureId=1", "play.handount.LectureNoteActivity", "第一章 会计要素讲义");
        shows("easy_share_play?playFrom=4&roomId=1", "play.EasyLearnPlayActivity");
        AppDriver.bindMusicService();
        shows("listen_record?knowledgeCardSubjectJson=" + Uri.encode(SEASON), "listenrecord.ListenRecordMainActivity", "相关音频", "会计要素的确认");
    }

    @Test
    public void examsAndCards() {
        shows("exam_home", "exam.ExamHomeActivity");
        shows("exam_ai_home?subjectId=1&seasonId=1", "exam.ExamAIHomeActivity", "智能练习", "章节练习", "继续评分：第一章智能练习");
        shows("exam_paper_list?seasonId=1&paperTypeId=1&paperTypeName=真题&subjectId=1", "exam.ExamPaperListActivity", "真题");
        shows("exam_paper_report?examRecordId=1", "exam.ExamPaperReportActivity", "会计要素的确认", "单选题");
        shows("exam_record_list?seasonId=1", "exam.ExamRecordListActivity", "做题记录");
        shows("exam_wrong_question_practice?subjectId=1", "exam.ExamWrongQuestionPracticeActivity", "错题练习");
    }

    @Test
    public void knowledgeCards() {
        shows("knowledge_card?enterFrom=3&knowledgeCardJson=" + Uri.encode(SEASON), "knowledge.KnowledgeCardActivity", "会计要素的确认");
        // Its callers hand the note in as an extra: the route's URL carries none.
        ARouter.getInstance().build("/easy_learn/knowledge_card_notes").withLong("kpId", 101).withString("notes", "借贷必相等")
                .navigation(RuntimeEnvironment.getApplication());
        Activity notes = driver.follow();
        assertTrue(notes instanceof KnowledgeCardNoteActivity && AppDriver.visibleText(notes.getWindow().getDecorView()).contains("借贷必相等"));
        notes.finish();
        shows("knowledge_card_pattern_setting", "knowledge.KnowledgePatternActivity", "知识卡片", "/40");
    }

    @Test
    public void settingsAndShop() {
        shows("setting_cache", "settings.cache.SettingsAutoCachingActivity", "自动缓存");
        shows("setting_class", "settings.clazz.SettingsClassActivity", "调班开关");
        shows("setting_method", "settings.study.method.SettingsLearnMethodActivity", "学习方式");
        shows("setting_plan", "settings.study.plan.SettingsLearnPlanSwitchActivity", "学习计划");
        shows("setting_progress", "settings.study.progress.SettingsLearnProgressActivity", "学习进度");
        shows("setting_subject", "settings.prepare.PrepareSubjectActivity", "备考科目");
        shows("setting_teacher", "settings.teacher.SettingsSwitchTeachersActivity", "切换老师");
        shows("setting_time", "settings.study.time.SettingsStudyTimeActivity", "学习时间");
        shows("settings_knowledge_list", "settings.knowledge.SettingsKnowledgeActivity", "知识点列表");
        shows("shop_home", "shop.ShoppingMallActivity", "学分商城");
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
        // The exam page's bottom panel hands its question to the 答疑 page it holds.
        QueryListFragment query = (QueryListFragment) driver.open("/easy_learn/query");
        host(query);
        query.onQueryRefreshExam("1", "1", "1001", null, null, "201", "第一章智能练习", "单选题", "第1题", "1", "0", "");
        AppDriver.settle(1500);
        text = AppDriver.visibleText(query.requireView());
        assertTrue(text.toString(), text.contains("资产的确认条件有哪些？"));
        EasyLearnProvider provider = ARouter.getInstance().navigation(EasyLearnProvider.class);
        assertTrue(provider instanceof EasyLearnProviderImpl);
        provider.dismissVideoFloat();
    }
}
