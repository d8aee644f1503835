/*
 * Opens the download, downloading, documentation-cache and download-more routes from a launched
 * app and checks their activities and texts. It then drives two downloads to completion and checks
 * that the download provider set up its downloader. setUp stores exam 1 and learner 10086 before
 * launch, and that learner id reappears in the expected file path. open returns the visible text
 * after a settle, and assertShows then looks for whole entries in it.
 */
package com.allenex.kaoqian.module.download;

import android.app.Activity;
import android.view.View;

import com.alibaba.android.arouter.launcher.ARouter;
import com.allenex.kaoqian.lib.communication.sp.CommunicationSp;
import com.allenex.lib.download.provider.DownloadProviderImpl;
import com.allenex.lib.router.provider.DownloadProvider;
import com.allenex.kaoqian.phone.AppDriver;
import com.allenex.kaoqian.phone.sp.WelcomeSp;
import com.liulishuo.filedownloader.util.FileDownloadHelper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** The download screens (download and cache groups) and the download provider, from the app's start. */
@RunWith(RobolectricTestRunner.class)
public class DownloadJobsTest {
    private AppDriver driver;

    @Before
    public void setUp() throws Exception {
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
     * The exact class is checked before text is read, so a wrong screen fails on the class, not on
     * missing strings.
     */
    private List<String> open(String route, Class<? extends Activity> expected) {
        driver.open(route);
        AppDriver.settle(2000);
        assertEquals(expected, driver.current().getClass());
        return AppDriver.visibleText(driver.current().getWindow().getDecorView());
    }

    private static void assertShows(List<String> text, String... expected) {
        for (String e : expected) {
            assertTrue(e + " in " + text, text.contains(e));
        }
    }

    @Test
    public void myDownloadsAndDownloading() {
        assertShows(open("/download/mine", MyDownloadActivity.class), "我的下载", "课程", "直播", "资料", "您还没有下载课程");
        assertShows(open("/download/downloading", DownloadingActivity.class), "正在下载", "全部下载", "暂无数据");
        assertShows(open("/cache/documentation?examId=1", DownloadDocumentationActivity.class), "建设工程经济", "经济第一章讲义.pdf");
        // On Wi-Fi a document's 下载 fetches it (its download is recorded: saveDownloadRecord) and it shows as done.
        AppDriver.onWifi();
        View page = driver.click("tv_download_documentation_recycle_item_status").getWindow().getDecorView();
        // Polls up to 20 times with a 500 settle each, stopping once 已完成 appears; if it never
        // does, the assertion after the loop fails.
        for (int i = 0; i < 20 && !AppDriver.visibleText(page).contains("已完成"); i++) {
            AppDriver.settle(500);
        }
        assertShows(AppDriver.visibleText(page), "已完成");
        assertShows(open("/download/more?examId=1&downloadType=1&downloadId=101", DownloadMoreActivity.class), "选择下载的视频", "第一章 资金时间价值", "第1讲 利息的计算", "第2讲 等值计算");

        // On Wi-Fi a tapped lecture is fetched from the stand-in and lands in 我的下载 and on disk.
        AppDriver.onWifi();
        ((View) driver.current().findViewById(R.id.tv_download_more_title).getParent()).performClick();
        // The path joins the download root, learner 10086 from setUp, a course folder and the
        // first segment file; another user id in setUp would move it.
        File file = new File(CommunicationSp.getDownloadRootPath(), "10086/Course/2101_301/video/lecture301-0.ts");
        // Up to 40 polls of 500 wait for the file to appear, then a further 2000 settle gives the
        // record time to reach 我的下载.
        for (int i = 0; i < 40 && !file.isFile(); i++) {
            AppDriver.settle(500);
        }
        AppDriver.settle(2000);
        assertShows(open("/download/mine", MyDownloadActivity.class), "建设工程经济精讲班", "/已下载1讲");
        // 2048 bytes is the size expected for the fetched segment, so a shorter file fails here.
        assertEquals(2048, file.length());
    }

    @Test
    public void providerSetsUpTheDownloader() {
        // The provider is looked up by interface through ARouter and must be the download
        // library's implementation. The helper's app context and the root directory show that its
        // setup has run.
        DownloadProvider provider = ARouter.getInstance().navigation(DownloadProvider.class);
        assertTrue(provider instanceof DownloadProviderImpl);
        assertNotNull(FileDownloadHelper.getAppContext());
        assertTrue(new File(CommunicationSp.getDownloadRootPath()).isDirectory());
    }
}
