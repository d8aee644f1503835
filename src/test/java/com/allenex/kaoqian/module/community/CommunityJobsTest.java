package com.allenex.kaoqian.module.community;

import android.app.Activity;

import androidx.fragment.app.Fragment;

import com.alibaba.android.arouter.launcher.ARouter;
import com.allenex.kaoqian.lib.communication.sp.CommunicationSp;
import com.allenex.kaoqian.module.community.circle.activity.CircleDetailsActivity;
import com.allenex.kaoqian.module.community.circle.activity.CirclePersonalBlacklistActivity;
import com.allenex.kaoqian.module.community.circle.activity.CirclePersonalPageActivity;
import com.allenex.kaoqian.module.community.circle.activity.EditInformationActivity;
import com.allenex.kaoqian.module.community.dynamic.activity.DynamicDetailsNewActivity;
import com.allenex.kaoqian.module.community.dynamic.activity.PunchCardActivity;
import com.allenex.kaoqian.module.community.dynamic.activity.ReleaseActivity;
import com.allenex.kaoqian.module.community.dynamic.activity.TopicDetailsActivity;
import com.allenex.kaoqian.module.community.follow.activity.MyFollowedActivity;
import com.allenex.kaoqian.module.community.follow.activity.OthersFollowedActivity;
import com.allenex.kaoqian.module.community.follow.fragment.MyFollowedFragment;
import com.allenex.kaoqian.module.community.message.CommentDetailsActivity;
import com.allenex.kaoqian.module.community.message.ReplyDetailsActivity;
import com.allenex.kaoqian.module.inquiry.InquiryServiceGroupActivity;
import com.allenex.kaoqian.module.query.QueryActivity;
import com.allenex.kaoqian.module.query.QueryDetailActivity;
import com.allenex.kaoqian.module.query.QuerySubmitActivity;
import com.allenex.kaoqian.module.query.QueryProblemsSolvingActivity;
import com.allenex.kaoqian.module.query.fragment.QueryRecommendFragment;
import com.allenex.kaoqian.module.search.SearchActivity;
import com.allenex.kaoqian.module.user.usercomplete.CompleteUserInfoActivity;
import com.allenex.kaoqian.module.user.usercomplete.CompleteUserInfoMoreActivity;
import com.allenex.lib.router.Router;
import com.bigkoo.pickerview.view.OptionsPickerView;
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
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import android.Manifest;
import android.content.Context;
import android.location.LocationManager;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;


import java.net.URLDecoder;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs of the circle, query, search and inquiry route tables, opened through the app. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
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
        Activity a = driver.current();
        dialog().findViewById(a.getResources().getIdentifier(idName, "id", a.getPackageName())).performClick();
        driver.follow();
    }

    /** The view of the dialog fragment in front of the current screen. */
    private View dialog() {
        for (Fragment f : ((FragmentActivity) driver.current()).getSupportFragmentManager().getFragments()) {
            if (f instanceof DialogFragment && f.getView() != null) return f.getView();
        }
        throw new AssertionError("no dialog on " + driver.current());
    }

    /** Taps a shown text of the given view, as a learner does, and follows what that starts. */
    private void tap(View root, String text) {
        AppDriver.tapText(root, text);
        driver.follow();
    }

    private List<String> shown() {
        return AppDriver.visibleText(driver.current().getWindow().getDecorView());
    }

    /** The text of the last toast (some are shown in the app's own toast view). */
    private static String toast() {
        android.widget.Toast t = ShadowToast.getLatestToast();
        return t == null ? null : t.getView() != null ? String.join("", AppDriver.visibleText(t.getView())) : ShadowToast.getTextOfLatestToast();
    }

    /** A menu item of the popup shown last. */
    private void tapInPopup(String text) {
        tap(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView(), text);
    }

    private boolean posted(String path) {
        return driver.backend.posted().stream().anyMatch(p -> p.toString().contains(path));
    }

    /**
     * A learner with no nickname and avatar stored is sent to complete them before following a
     * topic; then the follow goes through, and the own page's 编辑资料 changes the identity.
     */
    @Test
    public void aLearnerCompletesTheProfileBeforeFollowingATopic() {
        CommunicationSp.setUserInfoName("");
        CommunicationSp.setUserInfoImg("");
        open("/circle/topic_detail?topicId=31", TopicDetailsActivity.class);
        driver.click("topic_details_fragment_top_followup_tv");
        assertEquals(CompleteUserInfoActivity.class, driver.current().getClass());
        assertEquals("考友7319", this.<EditText>view("complete_user_info_et").getText().toString());
        driver.click("complete_user_info_random");
        assertEquals("考友5208", this.<EditText>view("complete_user_info_et").getText().toString());
        // Location is allowed and on, so the screen listens for fixes.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        LocationManager location = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        shadowOf(location).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        driver.click("complete_user_info_btn");
        assertEquals(CompleteUserInfoMoreActivity.class, driver.current().getClass());
        // The city from the picker (the wheels turned to 浙江省, the eleventh province, and its first
        // city), then 完成.
        driver.click("complete_user_info_more_address_ll");
        ReflectionHelpers.<OptionsPickerView>getField(driver.current(), "pvOptions").setSelectOptions(10, 0);
        tap(driver.current().getWindow().getDecorView(), "确定");
        // Location switched off after the pick leaves the picked city.
        shadowOf(location).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        AppDriver.settle(500);
        assertShows(shown(), "杭州市");
        driver.click("complete_user_info_more_btn");
        assertEquals("更改成功", toast());
        assertEquals(TopicDetailsActivity.class, driver.current().getClass());
        driver.click("topic_details_fragment_top_followup_tv");
        assertEquals("关注成功", toast());
        assertEquals("已关注", this.<TextView>view("topic_details_fragment_top_followup_tv").getText().toString());
        // The own page's 编辑资料: 学生党 picked as the identity.
        open("/circle/personalHomePage?userId=1001&tabIndex=0", CirclePersonalPageActivity.class);
        driver.click("circle_details_toolbar_right_btn");
        tapInPopup("编辑资料");
        assertEquals(EditInformationActivity.class, driver.current().getClass());
        assertShows(shown(), "考友小王", "在职");
        driver.click("edit_info_fragment_identity_ll");
        tap(dialog(), "学生党");
        assertEquals("修改成功", toast());
        assertShows(shown(), "学生党");
    }

    @Test
    public void followListsShowIdolsAndFans() {
        assertShows(open("/circle/other_follow?targetUserId=1002&targetUserName=老师&index=0", OthersFollowedActivity.class), "关注1", "粉丝1", "王老师");
        assertShows(open("/circle/my_follow?index=1", MyFollowedActivity.class), "关注1", "粉丝1", "陈同学", "回粉");
        // 回粉 makes 陈同学 a mutual follow, listed first under 关注; unfollowing him there takes
        // his row alone off the list.
        tap(driver.current().getWindow().getDecorView(), "回粉");
        assertEquals("回粉成功", toast());
        View followed = null;
        for (Fragment f : ((FragmentActivity) driver.current()).getSupportFragmentManager().getFragments()) {
            if (f instanceof MyFollowedFragment && f.getArguments().getInt("index") == 0) followed = f.getView();
        }
        assertShows(AppDriver.visibleText(followed), "陈同学", "相互关注", "王老师");
        tap(followed, "相互关注");
        tap(AppDriver.shownDialog(driver.current()), "确定");
        assertEquals("已取消关注，30分钟后生效", toast());
        assertShows(AppDriver.visibleText(followed), "王老师");
        assertFalse(AppDriver.visibleText(followed).contains("陈同学"));
        assertShows(shown(), "关注1");
    }

    @Test
    public void messageDetailsShowTheComment() {
        assertShows(open("/circle/comment_details?commonId=1&type=1&sourceType=1&userId=1001", CommentDetailsActivity.class), "这道题的关键是先画现金流量图。");
        assertShows(open("/circle/reply_details?replyId=1&type=1&sourceType=1&userId=1001", ReplyDetailsActivity.class), "@小明这道题的关键是先画现金流量图。");
        // A comment on a post, with its replies; 删除 in the menu, then 确定删除, deletes it and closes the page.
        assertShows(open("/circle/comment_details?commonId=701&type=3&sourceType=2&userId=1001", CommentDetailsActivity.class), "一起加油！", "谢谢，一起坚持！");
        Activity details = driver.current();
        driver.click("tv_more");
        tapInPopup("删除");
        tapInDialog("btn_dialog_cancel");
        assertEquals("删除成功", toast());
        assertTrue(details.isFinishing());
    }

    @Test
    public void dynamicTopicAndPersonalPagesShowTheirData() throws Exception {
        assertShows(open("/circle/topic_detail?topicId=31", TopicDetailsActivity.class), "坚持就是胜利", "2300人浏览", "林同学", "今天背完了三十个单词，打卡！");
        assertShows(open("/circle/dynamicDetail?dynamicId=501", DynamicDetailsNewActivity.class), "今天背完了三十个单词，打卡！", "一起加油！");
        // The post fills the screen: the list scrolls to the comment's reply.
        this.<androidx.recyclerview.widget.RecyclerView>view("recycler").scrollToPosition(2);
        AppDriver.settle(500);
        assertShows(shown(), "一起加油！", "谢谢，一起坚持！");
        // Tapping a comment answers it: the reply shows under it.
        tap(driver.current().getWindow().getDecorView(), "一起加油！");
        ((EditText) dialog().findViewById(driver.current().getResources().getIdentifier("et_note_ebook_comment_reply", "id", driver.current().getPackageName()))).setText("明早七点继续");
        tapInDialog("cb_note_ebook_comment_reply_submit");
        assertShows(shown(), "明早七点继续");
        // A comment typed in the bottom box (a form field with & and +) is posted and shows at the top of the comments.
        driver.click("tv_note_reply_content");
        ((EditText) dialog().findViewById(driver.current().getResources().getIdentifier("et_note_ebook_comment_reply", "id", driver.current().getPackageName()))).setText("第31天&打卡+1");
        tapInDialog("cb_note_ebook_comment_reply_submit");
        String comment = URLDecoder.decode(driver.backend.posted().stream().filter(p -> p.path.endsWith("/communityApi/share/V1/publishComment"))
                .findFirst().orElseThrow(AssertionError::new).body, "UTF-8");
        assertTrue(comment, comment.contains("commentContent=第31天&打卡+1") && comment.contains("dynamicId=501"));
        assertShows(shown(), "第31天&打卡+1");
        assertShows(open("/circle/personalHomePage?userId=1002&tabIndex=0", CirclePersonalPageActivity.class), "林同学", "在职", "英语晨读圈");
        // 拉黑 in the menu, confirmed, puts the learner on the blacklist: the page holds only 移除.
        driver.click("circle_details_toolbar_right_btn");
        tapInPopup("拉黑");
        tap(dialog(), "确定");
        assertEquals("添加成功", toast());
        assertShows(shown(), "移除");
        // The learner's own page: its count answer holds no dynamicSum, and no error toast shows.
        // 我的黑名单 lists 周同学, and 移除 takes him off it.
        open("/circle/personalHomePage?userId=1001&tabIndex=0", CirclePersonalPageActivity.class);
        assertEquals("添加成功", toast());
        driver.click("circle_details_toolbar_right_btn");
        tapInPopup("我的黑名单");
        assertEquals(CirclePersonalBlacklistActivity.class, driver.current().getClass());
        assertShows(shown(), "周同学");
        driver.click("circle_personal_blacklist_item_remove");
        assertFalse(shown().contains("周同学"));
        assertFalse(open("/circle/punch_card?examId=1", PunchCardActivity.class).contains("网络异常"));
    }

    @Test
    public void releasingATopicPostsIt() {
        // From the home screen's 社区 tab, 发帖 opens the release page.
        AppDriver.tapText(driver.current().getWindow().getDecorView(), "社区");
        AppDriver.settle(1500);
        assertEquals(ReleaseActivity.class, driver.click("community_posted").getClass());
        this.<EditText>view("release_fragment_et").setText("背完了第三章的公式");
        Activity home = driver.click("release_fragment_release_tv");
        // The post carries the typed words; the home screen comes back on its 社区 tab.
        assertTrue(driver.backend.posted().toString(), driver.sent("/communityApi/share/V1/publishDynamic", "背完了第三章的公式"));
        assertEquals("发布成功", toast());
        assertEquals(com.allenex.kaoqian.module.home.main.HomeMainActivity.class, home.getClass());
        assertShows(AppDriver.visibleText(home.getWindow().getDecorView()), "发帖", "推荐");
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
        // 收藏 counts the learner in.
        driver.click("querydetail_collect_tv");
        assertEquals("收藏成功", toast());
        assertEquals("8", this.<TextView>view("querydetail_collect_tv").getText().toString());
        // The learner types with a finger: the search window is in touch mode, so the box keeps no focus after the search.
        androidx.test.platform.app.InstrumentationRegistry.getInstrumentation().setInTouchMode(true);
        assertShows(open("/search/allList?examId=1&searchFrom=0&searchTeams=0", SearchActivity.class), "名师推荐", "王老师", "李老师", "工程经济速通班");
        EditText search = view("et_search_top");
        search.setText("工程");
        search.onEditorAction(android.view.inputmethod.EditorInfo.IME_ACTION_SEARCH);
        driver.follow();
        assertShows(AppDriver.visibleText(driver.current().getWindow().getDecorView()), "综合", "课程", "工程经济速通班", "¥199.00");
        assertShows(AppDriver.visibleText(driver.current().getWindow().getDecorView()), "王老师", "主讲工程经济，十年授课经验");
        assertFalse(AppDriver.visibleText(driver.current().getWindow().getDecorView()).contains("会计基础精讲班"));
        // A word that no course holds finds nothing (a tap on the box brings it back into focus).
        search.requestFocus();
        search.setText("税务筹划");
        search.onEditorAction(android.view.inputmethod.EditorInfo.IME_ACTION_SEARCH);
        driver.follow();
        assertShows(AppDriver.visibleText(driver.current().getWindow().getDecorView()), "暂无数据");
        assertFalse(AppDriver.visibleText(driver.current().getWindow().getDecorView()).contains("工程经济速通班"));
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
        // 收藏 lists the collected questions.
        tap(driver.current().getWindow().getDecorView(), "收藏");
        assertShows(shown(), "名义利率和实际利率怎么换算？", "2026-12-14 收藏");
        // 查看原题 opens the question the Q&A was asked on (an empty question id threw).
        open("/query/query_detail?qaId=1&subjectId=11&sSubjectId=11", QueryDetailActivity.class);
        driver.click("querydetail_original_fl");
        assertShows(shown(), "下列各项中，属于流动资产的是（ ）。");
    }

    @Test
    public void communityTabShowsFeedFollowsAndCircles() {
        // 推荐 (the feed), 关注 (followed topics and posts) and 圈子 (circles) are all laid out.
        assertShows(openFragment("/circle/dynamic_list"), "今天背完了三十个单词，打卡！", "每日打卡", "关注的圈子今天也很热闹。", "数学冲刺圈");
        // A like on the first post counts it.
        View feed = host.get().getWindow().getDecorView();
        feed.findViewById(host.get().getResources().getIdentifier("dynamic_list_praiseCount_iv", "id", host.get().getPackageName())).performClick();
        AppDriver.settle(1000);
        assertShows(AppDriver.visibleText(feed), "13");
        // A comment on the post with 12000 comments counts on from there, shown in 万.
        AppDriver.tapText(feed, "1.2万");
        AppDriver.settle(500);
        View comment = AppDriver.shownDialog(host.get());
        ((EditText) comment.findViewById(host.get().getResources().getIdentifier("dynamic_fragment_list_comment_et", "id", host.get().getPackageName()))).setText("打卡第一天就背了三十个");
        comment.findViewById(host.get().getResources().getIdentifier("dynamic_fragment_list_comment_btn", "id", host.get().getPackageName())).performClick();
        AppDriver.settle(1000);
        assertEquals("发布成功", toast());
        assertShows(AppDriver.visibleText(feed), "1.2万");
        // Another circle's page: joining it, confirmed, moves the learner there from 数学冲刺圈.
        tap(feed, "英语晨读圈");
        assertEquals(CircleDetailsActivity.class, driver.current().getClass());
        assertShows(shown(), "每天早上七点一起读");
        driver.click("circle_details_toolbar_right_btn");
        assertShows(AppDriver.visibleText(dialog()), "是否退出圈子“数学冲刺圈”加入圈子“英语晨读圈”?");
        tapInDialog("btn_dialog_confirm");
        assertEquals("加入成功", toast());
        assertFalse(this.<View>view("circle_details_toolbar_right_btn").isShown());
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
        host.pause().stop().destroy();
        // A paper's question, handed over as the exam page's bottom panel does: its answers, and 提问 shows the solution first.
        QueryRecommendFragment recommend = (QueryRecommendFragment) ARouter.getInstance().build("/query/recommend").withInt("qaType", 1).navigation();
        show(recommend);
        recommend.onQueryRefreshExam("11", "11", "9001", "", "1", "1", "工程经济真题", "单选题", "第1题", "1", "0", "做题");
        AppDriver.settle(2000);
        View exam = host.get().getWindow().getDecorView();
        assertShows(AppDriver.visibleText(exam), "这道题的现值为什么要折两年？");
        View ask = exam.findViewById(host.get().getResources().getIdentifier("tv_ask", "id", host.get().getPackageName()));
        assertTrue(ask.isShown());
        ask.performClick();
        driver.follow();
        assertEquals(QueryProblemsSolvingActivity.class, driver.current().getClass());
        assertShows(shown(), "先确定现金流发生的时点，再用复利现值系数逐笔折现，最后求和。");
        // 我会了 records that the solution was enough and closes the page.
        Activity solving = driver.current();
        driver.click("query_finish");
        assertTrue(solving.isFinishing());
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
