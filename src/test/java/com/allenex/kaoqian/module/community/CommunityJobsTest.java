package com.allenex.kaoqian.module.community;

import android.app.Activity;

import androidx.fragment.app.Fragment;

import com.alibaba.android.arouter.launcher.ARouter;
import com.allenex.kaoqian.lib.communication.sp.CommunicationSp;
import com.allenex.kaoqian.module.community.circle.activity.CirclePersonalPageActivity;
import com.allenex.kaoqian.module.community.dynamic.activity.DynamicDetailsNewActivity;
import com.allenex.kaoqian.module.community.dynamic.activity.PunchCardActivity;
import com.allenex.kaoqian.module.community.dynamic.activity.ReleaseActivity;
import com.allenex.kaoqian.module.community.dynamic.activity.TopicDetailsActivity;
import com.allenex.kaoqian.module.community.follow.activity.MyFollowedActivity;
import com.allenex.kaoqian.module.community.follow.activity.OthersFollowedActivity;
import com.allenex.kaoqian.module.community.message.CommentDetailsActivity;
import com.allenex.kaoqian.module.community.message.ReplyDetailsActivity;
import com.allenex.kaoqian.module.inquiry.InquiryServiceGroupActivity;
import com.allenex.kaoqian.module.query.QueryActivity;
import com.allenex.kaoqian.module.query.QueryDetailActivity;
import com.allenex.kaoqian.module.query.QuerySubmitActivity;
import com.allenex.kaoqian.module.search.SearchActivity;
import com.allenex.lib.router.Router;
import com.allenex.kaoqian.module.query.QueryDetailPresenter;
import com.allenex.kaoqian.module.query.bean.QueryEvaluate;
import com.allenex.kaoqian.phone.AppDriver;
import com.allenex.kaoqian.phone.StartApp;
import com.allenex.kaoqian.phone.sp.WelcomeSp;
import com.allenex.lib.router.provider.InquiryProvider;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import android.view.View;
import android.widget.EditText;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;


import java.util.Arrays;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Jobs of the circle, query, search and inquiry route tables, opened through the app. */
@RunWith(RobolectricTestRunner.class)
public class CommunityJobsTest {
    private AppDriver driver;
    private ActivityController<StartApp.FragmentHost> host;

    @Before
    public void setUp() throws Exception {
        driver = new AppDriver(AppDriver.BACKEND);
        WelcomeSp.setFirstIn(false);
        CommunicationSp.setExamId("1");
        CommunicationSp.setUserId("1001");
        CommunicationSp.setUserInfoName("小明");
        CommunicationSp.setUserInfoImg("avatar.png");
        driver.launch();
    }

    @After
    public void tearDown() {
        // The host goes away with its test, so the next test's navigation does not start from it.
        if (host != null) host.pause().stop().destroy();
        // The stored learner outlives the test: leave no name or picture to the next one.
        CommunicationSp.setUserInfoName("");
        CommunicationSp.setUserInfoImg("");
        driver.stop();
    }

    private List<String> open(String route, Class<?> expected) {
        driver.open(route);
        Activity current = driver.current();
        assertEquals(expected, current.getClass());
        return AppDriver.visibleText(current.getWindow().getDecorView());
    }

    private List<String> openFragment(String route) {
        return show((Fragment) driver.open(route));
    }

    /** Shows a fragment the way the screens that embed it do. */
    private List<String> show(Fragment fragment) {
        host = Robolectric.buildActivity(StartApp.FragmentHost.class).setup();
        host.get().getSupportFragmentManager().beginTransaction().replace(android.R.id.content, fragment).commitNow();
        AppDriver.settle(3000);
        return AppDriver.visibleText(host.get().getWindow().getDecorView());
    }

    private void assertShows(List<String> text, String... expected) {
        for (String e : expected) assertTrue(e + " in " + text, text.contains(e));
    }

    private <T extends View> T view(String idName) {
        Activity a = driver.current();
        return a.findViewById(a.getResources().getIdentifier(idName, "id", a.getPackageName()));
    }

    /** Taps a view of the dialog fragment in front of the current screen. */
    private void tapInDialog(String idName) {
        FragmentActivity a = (FragmentActivity) driver.current();
        for (Fragment f : a.getSupportFragmentManager().getFragments()) {
            if (f instanceof DialogFragment && f.getView() != null) {
                f.getView().findViewById(a.getResources().getIdentifier(idName, "id", a.getPackageName())).performClick();
            }
        }
        driver.follow();
    }

    private boolean posted(String path) {
        return driver.backend.posted().stream().anyMatch(p -> p.toString().contains(path));
    }

    @Test
    public void followListsShowIdolsAndFans() {
        assertShows(open("/circle/other_follow?targetUserId=1002&targetUserName=老师&index=0", OthersFollowedActivity.class), "关注1", "粉丝1", "王老师");
        assertShows(open("/circle/my_follow?index=1", MyFollowedActivity.class), "关注1", "粉丝1", "陈同学", "回粉");
    }

    @Test
    public void messageDetailsShowTheComment() {
        assertShows(open("/circle/comment_details?commonId=1&type=1&sourceType=1&userId=1001", CommentDetailsActivity.class), "这道题的关键是先画现金流量图。");
        assertShows(open("/circle/reply_details?replyId=1&type=1&sourceType=1&userId=1001", ReplyDetailsActivity.class), "@小明这道题的关键是先画现金流量图。");
    }

    @Test
    public void dynamicTopicAndPersonalPagesShowTheirData() {
        assertShows(open("/circle/topic_detail?topicId=31", TopicDetailsActivity.class), "坚持就是胜利", "2300人浏览", "林同学", "今天背完了三十个单词，打卡！");
        assertShows(open("/circle/dynamicDetail?dynamicId=501", DynamicDetailsNewActivity.class), "今天背完了三十个单词，打卡！");
        assertShows(open("/circle/personalHomePage?userId=1002&tabIndex=0", CirclePersonalPageActivity.class), "小明", "学生");
        assertFalse(open("/circle/punch_card?examId=1", PunchCardActivity.class).contains("网络异常"));
    }

    @Test
    public void releasingATopicPostsIt() {
        open("/circle/topic_release?defaultSelectTopicId=31&defaultSelectTopicName=每日打卡", ReleaseActivity.class);
        this.<EditText>view("release_fragment_et").setText("今天做完了一套真题");
        driver.click("release_fragment_release_tv");
        assertTrue(driver.backend.posted().toString(), posted("communityApi/share/V1/publishDynamic"));
    }

    /** A title under 6 characters is refused before anything is sent; a valid one is posted after the answer-hour dialog. */
    @Test
    public void submittingAQuestionChecksTheTitleAndPostsIt() {
        Router.querySubmitCourse("11", "11", "301", "工程经济", "401", "第一讲", "");
        assertEquals(QuerySubmitActivity.class, driver.follow().getClass());
        this.<EditText>view("query_add_title_et").setText("怎么算");
        this.<EditText>view("query_add_content_et").setText("复利终值公式里的n指什么？");
        ((QuerySubmitActivity) driver.current()).getToolbar().getTextMenu().performClick();
        driver.follow();
        assertFalse(posted("saveQuestionAnswer"));
        this.<EditText>view("query_add_title_et").setText("资金时间价值怎么计算");
        ((QuerySubmitActivity) driver.current()).getToolbar().getTextMenu().performClick();
        driver.follow();
        tapInDialog("btn_dialog_confirm");
        assertTrue(driver.backend.posted().toString(), posted("answerApi/qa/V1/saveQuestionAnswer"));
    }

    @Test
    public void queryDetailAndSearchShowTheirData() {
        assertShows(open("/query/query_detail?qaId=1&subjectId=11&sSubjectId=11", QueryDetailActivity.class), "答疑详情", "7");
        // The learner types with a finger: the search window is in touch mode, so the box keeps no focus after the search.
        androidx.test.platform.app.InstrumentationRegistry.getInstrumentation().setInTouchMode(true);
        assertShows(open("/search/allList?examId=1&searchFrom=0&searchTeams=0", SearchActivity.class), "名师推荐", "王老师", "李老师", "工程经济速通班");
        EditText search = view("et_search_top");
        search.setText("工程");
        search.onEditorAction(android.view.inputmethod.EditorInfo.IME_ACTION_SEARCH);
        driver.follow();
        assertShows(AppDriver.visibleText(driver.current().getWindow().getDecorView()), "综合", "课程", "工程经济速通班", "¥199.00");
    }

    /** With no group the picker lists the groups (and the phone row); picking one closes it. */
    @Test
    public void serviceGroupPickerStartsTheChosenChat() {
        List<String> text = open("/inquiry/service_group?flag=APP-商城&showPhone=1", InquiryServiceGroupActivity.class);
        assertShows(text, "继续教育", "投诉与建议", "购课电话-4005550100");
        Activity picker = driver.current();
        android.widget.LinearLayout rows = view("ll_service_group_select");
        rows.getChildAt(1).performClick();
        driver.follow();
        assertTrue(picker.isFinishing());
    }

    @Test
    public void queryHomeShowsItsTabsAndQuestions() {
        assertShows(open("/query/query_homepage?examId=1&subjectId=11", QueryActivity.class), "全部", "我的", "收藏", "老师回复：先画现金流量图，再套复利公式。", "7点赞");
        android.widget.TextView unread = view("query_red_point");
        assertTrue(unread.isShown() && unread.getText().toString().equals("2"));
    }

    @Test
    public void communityTabShowsFeedFollowsAndCircles() {
        // 推荐 (the feed), 关注 (followed topics and posts) and 圈子 (circles) are all laid out.
        assertShows(openFragment("/circle/dynamic_list"), "今天背完了三十个单词，打卡！", "每日打卡", "关注的圈子今天也很热闹。", "数学冲刺圈");
    }

    @Test
    public void teacherPostsShow() {
        assertShows(openFragment("/circle/teacher_dynamic_list"), "王老师", "明晚八点直播讲解函数极限。");
    }

    @Test
    public void inquiryProviderSignsInAndOut() {
        InquiryProvider provider = (InquiryProvider) ARouter.getInstance().build("/inquiry/service_provider").navigation();
        assertEquals(0, provider.login("1001", "小明", 0));
        assertEquals(0, provider.logout());
    }

    @Test
    public void queryRecommendFragmentsShowTheirAnswers() {
        // A book's page hands its question type as an int, as the book helper does.
        assertShows(show((Fragment) ARouter.getInstance().build("/query/recommend").withInt("qaType", 2)
                .withString("subjectId", "11").withString("bookId", "7").navigation()), "名义利率和实际利率怎么换算？");
        host.pause().stop().destroy();
        assertShows(openFragment("/query/recommend_ebook?sSubjectId=11&kpId=5&eBookId=101"), "这一节的折旧方法怎么选？");
    }

    /** An evaluation sends the labels picked for its score (labels0 for unsatisfied) and no empty content. */
    @Test
    public void evaluationSendsOnlyThePickedLabelsOfItsScore() {
        QueryEvaluate evaluate = new QueryEvaluate();
        evaluate.setReplayId("801");
        evaluate.setEvaluateInfo(new QueryEvaluate.EvaluateInfoBean());
        QueryEvaluate.LabelSortBean sort = new QueryEvaluate.LabelSortBean();
        sort.setLabels0(Arrays.asList(label("3", true), label("4", false), label("9", true)));
        sort.setLabels6(Arrays.asList(label("7", true)));
        evaluate.setLabelSort(sort);
        Map<String, String> params = new QueryDetailPresenter().qaEvaluateSubmit(evaluate);
        assertEquals("3,9", params.get("evaluateIds"));
        assertTrue(!params.containsKey("content"));
        evaluate.getEvaluateInfo().setScore(6);
        evaluate.getEvaluateInfo().setContent("讲得清楚");
        params = new QueryDetailPresenter().qaEvaluateSubmit(evaluate);
        assertEquals("7", params.get("evaluateIds"));
        assertEquals("讲得清楚", params.get("content"));
    }

    private static QueryEvaluate.LabelBean label(String id, boolean picked) {
        QueryEvaluate.LabelBean label = new QueryEvaluate.LabelBean();
        label.setId(id);
        label.setEvaluationOver(picked);
        return label;
    }
}
