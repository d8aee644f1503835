package com.allenex.kaoqian.module.community;

import android.app.Activity;

import androidx.fragment.app.Fragment;

import com.alibaba.android.arouter.launcher.ARouter;
import com.allenex.kaoqian.lib.communication.sp.CommunicationSp;
import com.allenex.kaoqian.module.query.QueryActivity;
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

import java.util.Arrays;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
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
        driver.launch();
    }

    @After
    public void tearDown() {
        // The host goes away with its test, so the next test's navigation does not start from it.
        if (host != null) host.pause().stop().destroy();
        driver.stop();
    }

    private List<String> open(String route, Class<?> expected) {
        driver.open(route);
        Activity current = driver.current();
        assertEquals(expected, current.getClass());
        return AppDriver.visibleText(current.getWindow().getDecorView());
    }

    private List<String> openFragment(String route) {
        Fragment fragment = (Fragment) driver.open(route);
        host = Robolectric.buildActivity(StartApp.FragmentHost.class).setup();
        host.get().getSupportFragmentManager().beginTransaction().replace(android.R.id.content, fragment).commitNow();
        AppDriver.settle(3000);
        return AppDriver.visibleText(host.get().getWindow().getDecorView());
    }

    @Test
    public void queryHomeShowsItsTabs() {
        List<String> text = open("/query/query_homepage?examId=1&subjectId=11", QueryActivity.class);
        assertTrue(text.toString(), text.contains("全部") && text.contains("我的") && text.contains("收藏"));
    }

    @Test
    public void communityTabShowsCircles() {
        List<String> text = openFragment("/circle/dynamic_list");
        assertTrue(text.toString(), text.contains("数学冲刺圈"));
    }

    @Test
    public void inquiryProviderSignsInAndOut() {
        InquiryProvider provider = (InquiryProvider) ARouter.getInstance().build("/inquiry/service_provider").navigation();
        assertEquals(0, provider.login("1001", "小明", 0));
        assertEquals(0, provider.logout());
    }

    @Test
    public void queryRecommendFragmentsShow() {
        openFragment("/query/recommend");
        assertTrue(host.get().getSupportFragmentManager().getFragments().get(0).isAdded());
        host.pause().stop().destroy();
        openFragment("/query/recommend_ebook");
        assertTrue(host.get().getSupportFragmentManager().getFragments().get(0).isAdded());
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
