/*
 * Robolectric tests that run the launched app through AppDriver, backed by the recorded responses
 * in AppDriver.BACKEND, and check four common jobs. A route copies text to the clipboard and opens
 * a URL scheme. A route hands over to WXPayEntryActivity and closes it. Payment responses reach
 * the registered payment callback. A GET URL is signed over its parameters. setUp marks the guide
 * as seen and an exam as chosen before it launches, so each test starts from the launched app, and
 * tearDown stops the driver.
 */
package com.allenex.kaoqian.phone;

import android.app.Activity;
import android.app.Application;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.alibaba.android.arouter.launcher.ARouter;
import com.allenex.kaoqian.lib.communication.interceptor.ParamsProvider;
import com.allenex.kaoqian.lib.communication.interceptor.SignUtils;
import com.allenex.kaoqian.lib.communication.sp.CommunicationSp;
import com.allenex.kaoqian.phone.sp.WelcomeSp;
import com.allenex.kaoqian.phone.wxapi.WXPayEntryActivity;
import com.allenex.lib.payment.BasePay;
import com.allenex.lib.payment.wx.WXEntryCallback;
import com.tencent.mm.opensdk.modelpay.PayResp;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CommonJobsTest {
    /**
     * Created fresh in setUp and stopped in tearDown, so no test sees another's app or backend
     * state.
     */
    private AppDriver driver;

    @Before
    public void setUp() throws Exception {
        driver = new AppDriver(AppDriver.BACKEND);
        // These preferences are set before launch so the launcher starts as a returning user with
        // an exam, not from the first-run guide.
        WelcomeSp.setFirstIn(false);
        CommunicationSp.setExamId("1");
        driver.launch();
    }

    @After
    public void tearDown() {
        driver.stop();
    }

    @Test
    public void launchOtherAppCopiesTheTextAndOpensTheScheme() {
        Application app = RuntimeEnvironment.getApplication();
        ARouter.getInstance().build("/common/launch_other_app")
                .withString("scheme_url", "weixin://dl/scan").withString("copy_data", "口令ABC123").navigation(app);
        AppDriver.settle(1500);
        // getNextStartedActivity removes the recorded intent from the queue, and setup() runs the
        // screen's lifecycle, which is when the copy and the scheme start happen.
        Activity activity = Robolectric.buildActivity(CommonSchemeActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        ClipboardManager clipboard = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("口令ABC123", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        Intent other = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, other.getAction());
        assertEquals("weixin://dl/scan", other.getDataString());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void launchWxProgramHandsOverToWeChatAndCloses() {
        Activity opened = (Activity) driver.open("/common/launch_wx_program?name=gh_123456&path=pages/index");
        assertEquals(WXPayEntryActivity.class, opened.getClass());
        assertTrue(opened.isFinishing());
    }

    @Test
    public void weChatPayResultReachesThePayment() {
        List<String> outcome = new ArrayList<>();
        // Built directly, with no route, so that onResp can be called on it as the payment SDK
        // would.
        WXPayEntryActivity activity = Robolectric.buildActivity(WXPayEntryActivity.class).setup().get();
        BasePay.PaymentCallback callback = new BasePay.PaymentCallback() {
            @Override
            public void onSuccess(String msg) {
                outcome.add("paid " + msg);
            }

            @Override
            public void onFailure(String msg) {
                outcome.add("failed " + msg);
            }
        };
        // The callback is registered on the shared WXEntryCallback before any onResp, because the
        // responses are delivered to whatever callback is set there.
        WXEntryCallback.getInstance().setPaymentCallback(callback);
        PayResp paid = new PayResp();
        // errCode 0 counts as success, and the transaction id becomes the message, giving "paid
        // T1".
        paid.errCode = 0;
        paid.transaction = "T1";
        activity.onResp(paid);
        PayResp cancelled = new PayResp();
        // A non-zero code goes to onFailure with the code, "ErrorCode: " and errStr joined, giving
        // "failed -2ErrorCode: cancel".
        cancelled.errCode = -2;
        cancelled.errStr = "cancel";
        activity.onResp(cancelled);
        assertEquals(List.of("paid T1", "failed -2ErrorCode: cancel"), outcome);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void signedGetUrlCarriesEachValueWholeUnderAMatchingSign() {
        // A user id is set before the URL is built, and the loop below reads back every parameter
        // except sign, so anything getGetUrl adds is checked along with keyword.
        CommunicationSp.setUserId("1001");
        HashMap<String, String> params = new HashMap<>();
        // A space, '&', '+' and '/' in one value: unless each is encoded, '&' would split the
        // value into two parameters and '+' could read back as a space.
        params.put("keyword", "会计 基础&习题+1/2");
        Uri url = Uri.parse(ParamsProvider.getGetUrl("https://h5.example/search", params));
        assertEquals("会计 基础&习题+1/2", url.getQueryParameter("keyword"));
        // The server signs what it reads, so the sign must match the values as they arrive.
        Map<String, String> read = new HashMap<>();
        for (String name : url.getQueryParameterNames()) {
            if (!"sign".equals(name)) {
                read.put(name, url.getQueryParameter(name));
            }
        }
        // The sign is recomputed with the same salt over the decoded values, so it must have been
        // made from the values before encoding.
        assertEquals(SignUtils.sign(read, ParamsProvider.SALT), url.getQueryParameter("sign"));
    }
}
