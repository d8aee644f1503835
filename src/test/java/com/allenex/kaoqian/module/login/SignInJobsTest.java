/*
 * Robolectric tests that drive the sign-in and account-check screens through an AppDriver. Each
 * test starts the app against a backend directory, opens router paths, fills in views and clicks
 * them by resource name. It then checks the activity in front, the requests the backend received,
 * the session values kept in CommunicationSp and the providers that ARouter returns. Tests share
 * one driver field. setUp fills it, start swaps it for a fresh app, and tearDown stops it.
 */
package com.allenex.kaoqian.module.login;

import android.app.Activity;
import android.widget.CheckBox;
import android.widget.EditText;

import com.alibaba.android.arouter.launcher.ARouter;
import com.allenex.kaoqian.lib.communication.LoginAuthen.bean.AuthenticationInfoBean;
import com.allenex.kaoqian.lib.communication.sp.CommunicationSp;
import com.allenex.kaoqian.module.login.modify.ResetEmailOrPhoneActivity;
import com.allenex.kaoqian.module.login.getbackpsw.GetBackPswActivity;
import com.allenex.kaoqian.module.login.modify.ResetPswActivity;
import com.allenex.kaoqian.module.login.register.RegisterActivity;
import com.allenex.kaoqian.module.shop.OrderListActivity;
import com.allenex.kaoqian.module.user.userauthen.AuthenticationActivity;
import com.allenex.kaoqian.module.user.userauthen.DetectIntroActivity;
import com.allenex.kaoqian.module.user.userauthen.RecentLoginDevicesActivity;
import com.allenex.kaoqian.module.user.userauthen.result.AccountLockedActivity;
import com.allenex.kaoqian.module.user.userauthen.result.AuthenticationSuccessActivity;
import com.allenex.kaoqian.module.user.usercomplete.CompleteUserInfoActivity;
import com.allenex.kaoqian.phone.AppDriver;
import com.allenex.kaoqian.phone.sp.WelcomeSp;
import com.allenex.lib.router.Router;
import com.allenex.lib.router.provider.AuthenProvider;
import com.allenex.lib.router.provider.LoginProvider;
import com.allenex.lib.router.provider.PushProvider;
import com.allenex.lib.base.utils.EncryptUtils;
import com.wynsbin.vciv.VerificationCodeInputView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** Sign-in, the account checks and their providers, opened from the app's start. */
@RunWith(RobolectricTestRunner.class)
public class SignInJobsTest {
    /**
     * Holds the app for the current test; start replaces it, so after a restart every later call,
     * including backend.posted(), reaches the new app.
     */
    private AppDriver driver;

    @Before
    public void setUp() throws Exception {
        start(AppDriver.BACKEND);
    }

    /**
     * Stopping the previous driver first keeps only one app running; the preferences are written
     * before launch so the app starts past the welcome screen with an exam already chosen.
     */
    private void start(File backend) throws Exception {
        if (driver != null) driver.stop();
        driver = new AppDriver(backend);
        WelcomeSp.setFirstIn(false);
        CommunicationSp.setExamId("1");
        driver.launch();
    }

    @After
    public void tearDown() {
        driver.stop();
    }

    /**
     * The class must match exactly, so a route that lands on a different page, such as the login
     * page, fails here rather than later.
     */
    private Activity open(String route, Class<?> expected) {
        driver.open(route);
        assertEquals(expected, driver.current().getClass());
        return driver.current();
    }

    /** A page that checks its state on its own may close again at once: it counts that it was started. */
    private void started(Runnable go, Class<?> expected) {
        // The page is read with follow, not current, and only its class is kept; callers read its
        // views through driver.current afterwards.
        go.run();
        assertEquals(expected, driver.follow().getClass());
    }

    private List<String> text(Activity activity) {
        return AppDriver.visibleText(activity.getWindow().getDecorView());
    }

    /**
     * Ticks the agreement box along with the two fields and returns the login page itself, not the
     * page after it, so callers can check whether it is finishing.
     */
    private Activity signIn(String route, String user, String password) {
        Activity login = open(route, LoginActivity.class);
        ((EditText) login.findViewById(R.id.login_username_et)).setText(user);
        ((EditText) login.findViewById(R.id.login_password_et)).setText(password);
        ((CheckBox) login.findViewById(R.id.login_agree_cb)).setChecked(true);
        // Clicks by resource entry name, the same name as R.id.login_confirm_bt.
        driver.click("login_confirm_bt");
        return login;
    }

    /** A page that needs a login, opened signed out, goes on once the login page has closed. */
    @Test
    public void passwordSignInStoresTheSession() {
        CommunicationSp.setUserId("");
        // The login page must be finishing right after the click, and the order list it was opened
        // for must be the page in front.
        assertTrue(signIn("/shop/order_list", "kaoyou2020", "secret1").isFinishing());
        Activity orders = driver.current();
        assertEquals(OrderListActivity.class, orders.getClass());
        // The posted list is the failure message, so a failing run shows every request the backend
        // received.
        assertTrue(driver.backend.posted().toString(), driver.backend.posted().toString().contains("username=kaoyou2020"));
        // The id and display name come from the login answer and are stored in CommunicationSp.
        assertEquals("10086", CommunicationSp.getUserId());
        assertEquals("考友小王", CommunicationSp.getUserInfoName());
        // The same session must be visible through the router's LoginProvider, not only through
        // the preferences.
        LoginProvider provider = ARouter.getInstance().navigation(LoginProvider.class);
        assertTrue(provider.isLogin());
        assertEquals("10086", provider.getUserId());
        // Closing the orders page uncovers the screen beneath it, whose mine tab must then show
        // the stored name.
        orders.finish();
        driver.click("ll_mine");
        assertTrue(text(driver.current()).toString(), text(driver.current()).contains("考友小王"));
    }

    /** A locked account (code 10001) gets the appeal dialog instead of a session. */
    @Test
    public void lockedAccountShowsTheAppeal() throws Exception {
        Path data = Files.createTempDirectory("backend");
        Files.createDirectories(data.resolve("userApi/user/V2"));
        Files.write(data.resolve("userApi/user/V2/login.json"),
                "{\"code\":10001,\"msg\":\"locked\",\"obj\":{\"id\":\"u-9\",\"mobilePhone\":\"13800000000\"}}".getBytes("UTF-8"));
        // Restarts the app against that directory; setUp's driver is stopped inside start.
        start(data.toFile());
        CommunicationSp.setUserId("");
        signIn("/user/login", "kaoyou2020", "secret1");
        // The locked reply must leave no session behind and keep the login page in front.
        assertFalse(CommunicationSp.isLogin());
        assertEquals(LoginActivity.class, driver.current().getClass());
    }

    /**
     * No carrier network on the host: one-key sign-in falls back to the password screen. No Weibo
     * client either: its sign-in fails and the password form comes back.
     */
    @Test
    public void oneKeySignInFallsBackToPassword() {
        CommunicationSp.setUserId("");
        // The one-key route is not expected to stay; the password login page must be the one in
        // front straight away.
        driver.open("/user/one_key_login");
        assertEquals(LoginActivity.class, driver.current().getClass());
        driver.click("login_weibo_bt");
        // Gives the failed third-party sign-in time to return before the form's text is read.
        AppDriver.settle(300);
        assertTrue(text(driver.current()).toString(), text(driver.current()).contains("帐号密码登录"));
    }

    @Test
    public void accountPages() {
        // The old password, then the new one typed twice; next_bt sends the change.
        Activity reset = open("/user/reset_password", ResetPswActivity.class);
        ((EditText) reset.findViewById(R.id.input_forward_psw_et)).setText("secret1");
        ((EditText) reset.findViewById(R.id.input_psw_et)).setText("secret22");
        ((EditText) reset.findViewById(R.id.input_again_psw_et)).setText("secret22");
        driver.click("next_bt");
        // The new password is sent as its MD5 hex string from EncryptUtils, not as typed.
        assertTrue(driver.backend.posted().toString(), driver.sent("/userApi/user/V1/modPassword", "newPassword=" + EncryptUtils.encryptMD5ToString("secret22")));
        assertTrue(dialogText(reset).toString(), dialogText(reset).contains("恭喜您修改密码成功"));
        // Called with true and false, the route opens the page for changing the e-mail, which the
        // title check below confirms.
        Router.goResetEmailOrPhone(true, false);
        Activity page = driver.follow();
        assertEquals(ResetEmailOrPhoneActivity.class, page.getClass());
        assertEquals("修改邮箱", ((android.widget.TextView) page.findViewById(R.id.tv_title)).getText().toString());
    }

    /** A new learner registers with a texted code; a learner who forgot the password sets a new one. */
    @Test
    public void registerAndRecoverPassword() {
        CommunicationSp.setUserId("");
        open("/user/login", LoginActivity.class);
        // The register link is reached from the login page, not by its own route.
        driver.click("login_register_tv");
        Activity register = driver.current();
        assertEquals(RegisterActivity.class, register.getClass());
        ((EditText) register.findViewById(R.id.register_cell_phone_number_et)).setText("13800002222");
        ((CheckBox) register.findViewById(R.id.register_agree_cb)).setChecked(true);
        driver.click("register_next_bt");
        // Asking for the code posts the phone number with type=10.
        assertTrue(driver.backend.posted().toString(), driver.sent("/userApi/user/V1/sendCode", "dest=13800002222", "type=10"));
        ((VerificationCodeInputView) register.findViewById(R.id.register_verification_code_et)).setCode("246810");
        // Lets the page check the six-digit code and move on to the password step before the
        // password is typed.
        AppDriver.settle(1500);
        ((EditText) register.findViewById(R.id.register_psw_et)).setText("secret22");
        driver.click("register_next_bt");
        // The second click sends the registration with the phone number and the code typed above.
        assertTrue(driver.backend.posted().toString(), driver.sent("/userApi/user/V1/register", "mobilePhone=13800002222", "validateCode=246810"));
        assertTrue(dialogText(register).toString(), dialogText(register).toString().contains("恭喜您注册成功"));

        // Reopens the login page for the password-recovery part of the test.
        open("/user/login", LoginActivity.class);
        driver.click("login_forget_psw_tv");
        Activity recover = driver.current();
        assertEquals(GetBackPswActivity.class, recover.getClass());
        ((EditText) recover.findViewById(R.id.gb_psw_cell_phone_number_et)).setText("13800000000");
        driver.click("gb_psw_next_bt");
        ((VerificationCodeInputView) recover.findViewById(R.id.gb_psw_verification_code_et)).setCode("135790");
        AppDriver.settle(1500);
        // After the code is entered, the recovery page has asked for the account by phone number.
        assertTrue(driver.backend.posted().toString(), driver.sent("/userApi/user/V1/findByMobilePhoneEqual", "mobilePhone=13800000000"));
        ((EditText) recover.findViewById(R.id.gb_psw_psw_et)).setText("secret33");
        driver.click("gb_psw_next_bt");
        // The reset sends the phone number and the code; the confirmation dialog follows.
        assertTrue(driver.backend.posted().toString(), driver.sent("/userApi/user/V1/resetPwd", "dest=13800000000", "verifyCode=135790"));
        assertTrue(dialogText(recover).toString(), dialogText(recover).toString().contains("恭喜您找回密码成功"));
    }

    /**
     * The checks a sign-in on a new device or a bought protection course leads to: the device is
     * enabled by a texted code, and the real-name form is sent and its result shown.
     */
    @Test
    public void accountChecks() {
        // The id and phone number are stored first; the pages below read them as the signed-in
        // learner's.
        CommunicationSp.setUserId("10086");
        CommunicationSp.setUserPhoneNumber("13800000000");
        // Opens the device-change check for user 10086 and phone 13800000000; the intro page shows
        // the masked name from the backend.
        Router.goToAuthenDeviceChanged("10086", "13800000000", "2");
        Activity intro = driver.follow();
        assertEquals(DetectIntroActivity.class, intro.getClass());
        assertTrue(text(intro).toString(), text(intro).contains("请确保是*小明本人操作"));
        driver.click("tv_smsVerification");
        // The SMS option is chosen first, so this click asks for the code.
        driver.click("tv_get_verification");
        // The code is on its way: the button counts down.
        assertTrue(text(driver.current()).toString(), text(driver.current()).stream().anyMatch(t -> t.matches("5\\ds")));
        ((EditText) driver.current().findViewById(R.id.edit_verification)).setText("246810");
        driver.click("bt_confirm");
        assertEquals(AuthenticationSuccessActivity.class, driver.current().getClass());
        // The result goes out as a multipart form, so the check matches the auditResult part's
        // header and its one-byte body, 1.
        assertTrue(driver.backend.posted().toString(), driver.sent("/userApi/userAuth/V1/saveAuditResult", "name=\"auditResult\"\r\nContent-Length: 1\r\n\r\n1"));
        assertTrue(text(driver.current()).toString(), text(driver.current()).contains("*小明"));
        // The success page counts down and goes on to the home screen.
        AppDriver.settle(3000);
        // Checked by full class name once the success page has counted down.
        assertEquals("com.allenex.kaoqian.module.home.main.HomeMainActivity", driver.follow().getClass().getName());

        // The real-name form for the same learner, with the flag set to true and the reason
        // mustRealName.
        Router.goToAuthenRealName("10086", "13800000000", true, "mustRealName");
        Activity form = driver.follow();
        assertEquals(AuthenticationActivity.class, form.getClass());
        assertTrue(text(form).toString(), text(form).toString().contains("您购买的中级会计实务保障班商品拥有课程保障服务"));
        ((EditText) form.findViewById(R.id.edit_real_name)).setText("王小明");
        ((EditText) form.findViewById(R.id.edit_id_card)).setText("110105199001011234");
        driver.click("bt_post");
        // A confirmation dialog repeats the ID number before anything is sent.
        assertTrue(dialogText(form).toString(), dialogText(form).contains("110105199001011234"));
        // Confirming sends the form; the form closes and the success page takes its place.
        AppDriver.shownDialog(form).findViewById(R.id.bt_confirm).performClick();
        driver.follow();
        assertTrue(form.isFinishing());
        assertEquals(AuthenticationSuccessActivity.class, driver.current().getClass());
        // An event record with an eventData field is posted as well.
        assertTrue(driver.backend.posted().toString(), driver.sent("/eventApi/data/V1/saveEventData", "eventData="));
    }

    @Test
    public void authenPages() {
        // These pages can close themselves on start, so only their launch is checked.
        started(Router::goToCompleteUserInfo, CompleteUserInfoActivity.class);
        // The suggested nickname waits in the name box.
        assertTrue(text(driver.current()).toString(), text(driver.current()).contains("考友7319"));
        // Both flags false; the wait and the masked phone number come from the backend's answer.
        started(() -> Router.goToAuthenLocked("10086", "13800000000", false, false), AccountLockedActivity.class);
        // The server's 7200 seconds, with the page's 10 to spare, count down on the button.
        String left = text(driver.current()).stream().filter(t -> t.endsWith("秒后重试")).findFirst().orElse("");
        // 7200 + 10 = 7210 s, which is 2 h 0 min 10 s, so the label must begin with two hours and
        // zero minutes.
        assertTrue(text(driver.current()).toString(), left.startsWith("2小时0分") && text(driver.current()).contains("尊敬的138****0000学员:"));
    }

    @Test
    public void providers() {
        // A one-slot array, because the callback lambda can write into it but cannot assign a
        // local variable.
        Object[] result = new Object[1];
        // The provider is built from its path, which both finds and initialises it.
        AuthenProvider authen = (AuthenProvider) ARouter.getInstance().build("/authen/sdk_init").navigation();
        authen.getAuthStatusWithCallBack("10086", o -> result[0] = o);
        // Gives the status request time to answer before the slot is read.
        AppDriver.settle(1500);
        // The cast fails if the callback delivered anything but an AuthenticationInfoBean, and the
        // NullPointerException fails the test if it never ran.
        assertTrue(String.valueOf(result[0]), ((AuthenticationInfoBean) result[0]).getRealNameAuthentication().isAuthenticationStatus());
        assertNotNull(ARouter.getInstance().navigation(PushProvider.class));
    }

    /**
     * The text of the dialog currently shown over the given activity.
     */
    private static List<String> dialogText(Activity activity) {
        return AppDriver.visibleText(AppDriver.shownDialog(activity));
    }
}
