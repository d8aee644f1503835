/*
 * Robolectric tests that open the app's web routes through AppDriver against the backend, then
 * check which activity answers and what its embedded WebView was given. Each test opens a route,
 * finds the web fragment in the activity's container, and reads Robolectric's ShadowWebView for
 * the loaded URL, data or evaluated JavaScript. The page's clients are called by hand in place of
 * the browser's own callbacks. setUp stores the preferences before launch() and builds the page
 * address from the running backend; tearDown stops the driver after each test.
 */
package com.allenex.lib.webview;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.alibaba.android.arouter.launcher.ARouter;
import com.allenex.kaoqian.lib.communication.sp.CommunicationSp;
import com.allenex.kaoqian.phone.AppDriver;
import com.allenex.kaoqian.phone.CommonWebViewActivity;
import com.allenex.kaoqian.phone.MainProcessWebViewActivity;
import com.allenex.kaoqian.phone.WebViewProcessService;
import com.allenex.kaoqian.phone.sp.WelcomeSp;
import com.allenex.lib.router.provider.WebViewProvider;
import com.allenex.lib.share.ShareDialogActivity;
import com.allenex.lib.webview.view.aidl.AIDLWebView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowWebView;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class WebJobsTest {
    private AppDriver driver;
    /**
     * Full address of the notice page served by the backend, reused as the url parameter of most
     * routes.
     */
    private String page;

    @Before
    public void setUp() throws Exception {
        driver = new AppDriver(AppDriver.BACKEND);
        // Written before launch() so the launched app already sees them.
        WelcomeSp.setFirstIn(false);
        CommunicationSp.setExamId("1");
        driver.launch();
        page = driver.backend.url() + "h5/notice.html";
    }

    @After
    public void tearDown() {
        driver.stop();
    }

    /**
     * Unchecked cast: it assumes the activity is a FragmentActivity whose container holds a
     * BaseWebViewFragment. An empty container gives null, and browser() then fails with a
     * NullPointerException.
     */
    private static BaseWebViewFragment<AIDLWebView> webFragment(Activity activity, int container) {
        return (BaseWebViewFragment<AIDLWebView>) ((FragmentActivity) activity).getSupportFragmentManager().findFragmentById(container);
    }

    /**
     * The AIDLWebView's view must be a real android.webkit.WebView for Robolectric's shadow to
     * record loads and JavaScript; any other view type throws ClassCastException.
     */
    private static ShadowWebView browser(BaseWebViewFragment<AIDLWebView> fragment) {
        return shadowOf((android.webkit.WebView) fragment.getWebView().getView());
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void webPageShowsTheServedPageUnderItsTitle() {
        Activity activity = (Activity) driver.open("/web/web_page?url=" + page);
        assertEquals(CommonWebViewActivity.class, activity.getClass());
        BaseWebViewFragment<AIDLWebView> fragment = webFragment(activity, R.id.fl_lib_webview_common);
        // The notice page reaches the browser through loadDataWithBaseURL, not loadUrl, so the
        // served HTML is checked by a phrase in its data.
        assertTrue(browser(fragment).getLastLoadDataWithBaseURL().data.contains("课程开通后请在有效期内完成学习"));
        // The browser reports the page's title and its end: the toolbar takes the title and offers to close.
        AIDLWebView webView = fragment.getWebView();
        webView.getWebChromeClient().onReceivedTitle(webView, "开课须知");
        webView.getWebViewClient().onPageFinished(webView, page);
        assertEquals("开课须知", text(activity, R.id.tv_lib_webview_title));
        activity.findViewById(R.id.iv_lib_webview_close).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void mainProcessPageCountsTheCartAndShares() {
        // Set before the route opens, since the cart count is shown as soon as the screen opens.
        CommunicationSp.setUserId("1001");
        // canShare=1 and showCart=1 ask for the share icon and the cart badge that the next two
        // asserts check.
        Activity activity = (Activity) driver.open("/web/web_page_main_process?url=" + page + "&title=开课须知&canShare=1&showCart=1");
        assertEquals(MainProcessWebViewActivity.class, activity.getClass());
        // The expected "3" is not set by the test, so it comes from what the launched app loads
        // for user 1001.
        assertEquals("3", text(activity, R.id.tv_lib_webview_cart_quantity));
        // driver.click takes the view's id name and returns the activity that the click starts.
        assertEquals(ShareDialogActivity.class, driver.click("iv_lib_webview_share").getClass());
    }

    @Test
    public void videoWithoutTheX5PlayerOpensAsAWebPage() {
        String video = driver.backend.url() + "h5/intro.mp4";
        Activity activity = (Activity) driver.open("/web/video_play?resource=" + video + "&title=课程介绍");
        assertEquals(CommonWebViewActivity.class, activity.getClass());
        // The route's title parameter reaches the toolbar without any page reporting a title.
        assertEquals("课程介绍", text(activity, R.id.tv_lib_webview_title));
        // A video is not fetched by the page cache: the browser loads it itself.
        assertEquals(video, browser(webFragment(activity, R.id.fl_lib_webview_common)).getLastLoadedUrl());
    }

    @Test
    public void pageWithSonicSwitchedOffIsLoadedByTheBrowser() {
        // The page address, carrying its own ?enableSonic=0 query, is passed unencoded as the
        // route's last parameter.
        Activity activity = (Activity) driver.open("/web/web_page?title=须知&url=" + page + "?enableSonic=0");
        // Unlike the plain page in the first test, which arrives as data, this one must reach the
        // browser through loadUrl with the flag still on the address.
        assertEquals(page + "?enableSonic=0", browser(webFragment(activity, R.id.fl_lib_webview_common)).getLastLoadedUrl());
    }

    @Test
    public void webProviderStartsTheWebProcess() {
        Application app = RuntimeEnvironment.getApplication();
        WebViewProvider provider = ARouter.getInstance().navigation(WebViewProvider.class);
        provider.openWebViewProcess(app);
        // Gives the provider time to start the service before the shadow's record is read.
        AppDriver.settle(500);
        List<String> started = new ArrayList<>();
        // Drains Robolectric's queue of started-service intents until getNextStartedService gives
        // null, so the check below does not depend on their order.
        for (Intent service; (service = shadowOf(app).getNextStartedService()) != null; ) {
            started.add(service.getComponent().getClassName());
        }
        assertTrue(started.contains(WebViewProcessService.class.getName()));
    }

    @Test
    public void pageBridgeAndLinksRunAppCommands() {
        // 1001 is the id the userInfo call below is expected to answer with.
        CommunicationSp.setUserId("1001");
        Activity activity = (Activity) driver.open("/web/web_page?title=须知&url=" + page);
        BaseWebViewFragment<AIDLWebView> fragment = webFragment(activity, R.id.fl_lib_webview_common);
        AIDLWebView webView = fragment.getWebView();
        ShadowWebView browser = browser(fragment);
        // The page's bridge script announces itself, queues its calls and signals; the app fetches the queue.
        webView.getWebViewClient().shouldOverrideUrlLoading(webView, "wvjbscheme://__BRIDGE_LOADED__");
        assertTrue(browser.getLastEvaluatedJavascript().contains("window.WebViewJavascriptBridge="));
        // After this signal the app evaluates JavaScript to fetch the queue. The test answers that
        // callback with two messages: a setTitle with data, and a userInfo with callbackId cb_1.
        webView.getWebViewClient().shouldOverrideUrlLoading(webView, "wvjbscheme://__WVJB_QUEUE_MESSAGE__");
        browser.getLastEvaluatedJavascriptCallback().onReceiveValue("[{\"handlerName\":\"setTitle\",\"data\":{\"title\":\"报名须知\"}},"
                + "{\"handlerName\":\"userInfo\",\"callbackId\":\"cb_1\"}]");
        // The reply is read only after settling, so that handlers running later than this call
        // still count.
        AppDriver.settle(300);
        String answer = browser.getLastEvaluatedJavascript();
        // Only userInfo carries a callbackId, so the last evaluated script is its reply, holding
        // cb_1 and the user id set above.
        assertTrue(answer.startsWith("WebViewJavascriptBridge._handleMessageFromJava(") && answer.contains("cb_1") && answer.contains("1001"));
        assertEquals("报名须知", text(activity, R.id.tv_lib_webview_title));
        // A page link in the app's own scheme opens the app's screen.
        webView.getWebViewClient().shouldOverrideUrlLoading(webView, "cloudclass://app.school.example/share/dialog?title=须知&requestCode=21000");
        // driver.follow() returns the activity that the last link started.
        assertEquals(ShareDialogActivity.class, driver.follow().getClass());
        // A video link's title is handed on whole, with its space and ampersand.
        webView.getWebViewClient().shouldOverrideUrlLoading(webView, "cloudclass://app.school.example/web/video_play?resource="
                + Uri.encode(driver.backend.url() + "h5/intro.mp4") + "&title=" + Uri.encode("第1讲 总论&习题"));
        assertEquals("第1讲 总论&习题", text(driver.follow(), R.id.tv_lib_webview_title));
    }
}
