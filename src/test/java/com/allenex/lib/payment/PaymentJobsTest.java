/*
 * Opens the payment routes through AppDriver with one order in the query, checks which activity
 * each opens and its text, and clicks views by their id names. setUp stores the user and exam ids
 * before launching, so every route opens for a signed-in user. Pay attempts are judged by what the
 * learner sees or what the backend received: a failure dialog, a toast, or a posted request.
 */
package com.allenex.lib.payment;

import android.app.Activity;

import com.allenex.kaoqian.lib.communication.sp.CommunicationSp;
import com.allenex.kaoqian.phone.AppDriver;
import com.allenex.kaoqian.phone.sp.WelcomeSp;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The payment screens that orders open; the payment services are stand-ins that leave orders unpaid. */
@RunWith(RobolectricTestRunner.class)
public class PaymentJobsTest {
    /**
     * Order id, number and price shared by every route; 269.00 is the price the installment and
     * dialog screens show.
     */
    private static final String ORDER = "?orderId=501&orderNo=D2021001&paymentPrice=269.00";
    private AppDriver driver;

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
        driver.stop();
    }

    /**
     * Opens the route, fails at once if another activity came up, and returns the new screen's
     * visible text.
     */
    private List<String> open(String route, Class<? extends Activity> expected) {
        driver.open(route);
        assertEquals(expected, driver.current().getClass());
        return text();
    }

    /**
     * Reads whichever activity is current, so it follows screen changes caused by clicks.
     */
    private List<String> text() {
        return AppDriver.visibleText(driver.current().getWindow().getDecorView());
    }

    @Test
    public void selectScreensShowThePayWays() {
        assertTrue(open("/payment/select" + ORDER, PayWayActivity.class).contains("推荐使用支付宝"));
        // The installment way shows the order's plans (the payment itself stays with the billing stand-in).
        driver.click("cl_payment_hb_installment");
        // Worked number: 269.00 over three periods is 89.666…, shown rounded as ¥89.67 per period.
        assertTrue(text().toString(), text().contains("¥89.67×3期") && text().contains("免手续费"));
        assertTrue(open("/payment/select_dialog" + ORDER, PayWayDialogActivity.class).contains("¥269.00"));
    }

    @Test
    public void resultScreenShowsTheOrder() {
        assertTrue(open("/payment/result" + ORDER, PayResultActivity.class).contains("D2021001"));
        // 去学习 asks the order's study status; a course order opens the study tab.
        driver.click("btn_to_learn");
        // The request is found among all posted ones by its path and an orderId=501 field in its
        // body; the message prints the whole list on failure.
        assertTrue(driver.backend.posted().toString(), driver.backend.posted().stream()
                .anyMatch(p -> p.path.equals("/orderApi/order/V1/orderStudyStatus") && p.body.contains("orderId=501")));
        // Checked by class name: after the click the study tab's activity must be current.
        assertEquals("com.allenex.kaoqian.module.home.main.HomeMainActivity", driver.current().getClass().getName());
    }

    /** Alipay answers unpaid: the payment info is fetched, then the failure dialog offers a retry. */
    @Test
    public void alipayLeavesTheOrderUnpaid() {
        open("/payment/select" + ORDER, PayWayActivity.class);
        driver.click("cl_payment_ali");
        driver.click("btn_payment_pay");
        AppDriver.settle(1500);
        assertEquals(PayWayActivity.class, driver.current().getClass());
        // The failure title may be in the screen's own text or in a dialog fragment's window, so
        // both are checked.
        assertTrue(text().toString(), text().contains("支付遇到问题") || dialogShown("支付遇到问题"));
    }

    /** Without the WeChat app the order is not sent to pay: the learner is asked to install it. */
    @Test
    public void wechatWithoutItsAppLeavesTheOrderUnpaid() {
        open("/payment/select" + ORDER, PayWayActivity.class);
        driver.click("cl_payment_wx");
        driver.click("btn_payment_pay");
        assertEquals(PayWayActivity.class, driver.current().getClass());
        // The install hint arrives as the latest toast while the pay-way screen stays current.
        android.widget.Toast toast = org.robolectric.shadows.ShadowToast.getLatestToast();
        assertTrue(AppDriver.visibleText(toast.getView()).contains("请安装最新微信客户端"));
    }

    /**
     * Looks one level down only: for each top-level fragment's children it checks the child's view
     * and, for a dialog fragment, its dialog's window; top-level fragments' own views are not
     * checked. Returns false when the title is found nowhere.
     */
    private boolean dialogShown(String title) {
        androidx.fragment.app.FragmentActivity activity = (androidx.fragment.app.FragmentActivity) driver.current();
        for (androidx.fragment.app.Fragment f : activity.getSupportFragmentManager().getFragments()) {
            for (androidx.fragment.app.Fragment child : f.getChildFragmentManager().getFragments()) {
                if (child.getView() != null && AppDriver.visibleText(child.getView()).contains(title)) {
                    return true;
                }
                if (child instanceof androidx.fragment.app.DialogFragment && ((androidx.fragment.app.DialogFragment) child).getDialog() != null
                        && AppDriver.visibleText(((androidx.fragment.app.DialogFragment) child).getDialog().getWindow().getDecorView()).contains(title)) {
                    return true;
                }
            }
        }
        return false;
    }
}
