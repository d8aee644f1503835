package com.allenex.kaoqian.module.login;

import android.app.Activity;
import android.widget.CheckBox;
import android.widget.EditText;

import com.alibaba.android.arouter.launcher.ARouter;
import com.allenex.kaoqian.lib.communication.LoginAuthen.bean.AuthenticationInfoBean;
import com.allenex.kaoqian.lib.communication.sp.CommunicationSp;
import com.allenex.kaoqian.module.login.modify.ResetEmailOrPhoneActivity;
import com.allenex.kaoqian.module.login.modify.ResetPswActivity;
import com.allenex.kaoqian.module.shop.OrderListActivity;
import com.allenex.kaoqian.module.user.userauthen.AuthenticationActivity;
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
    private AppDriver driver;

    @Before
    public void setUp() throws Exception {
        start(AppDriver.BACKEND);
    }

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

    private Activity open(String route, Class<?> expected) {
        driver.open(route);
        assertEquals(expected, driver.current().getClass());
        return driver.current();
    }

    /** A page that checks its state on its own may close again at once: it counts that it was started. */
    private void started(Runnable go, Class<?> expected) {
        go.run();
        assertEquals(expected, driver.follow().getClass());
    }

    private List<String> text(Activity activity) {
        return AppDriver.visibleText(activity.getWindow().getDecorView());
    }

    private Activity signIn(String route, String user, String password) {
        Activity login = open(route, LoginActivity.class);
        ((EditText) login.findViewById(R.id.login_username_et)).setText(user);
        ((EditText) login.findViewById(R.id.login_password_et)).setText(password);
        ((CheckBox) login.findViewById(R.id.login_agree_cb)).setChecked(true);
        driver.click("login_confirm_bt");
        return login;
    }

    /** A page that needs a login, opened signed out, goes on once the login page has closed. */
    @Test
    public void passwordSignInStoresTheSession() {
        CommunicationSp.setUserId("");
        assertTrue(signIn("/shop/order_list", "kaoyou2020", "secret1").isFinishing());
        Activity orders = driver.current();
        assertEquals(OrderListActivity.class, orders.getClass());
        assertTrue(driver.backend.posted().toString(), driver.backend.posted().toString().contains("username=kaoyou2020"));
        assertEquals("10086", CommunicationSp.getUserId());
        assertEquals("考友小王", CommunicationSp.getUserInfoName());
        LoginProvider provider = ARouter.getInstance().navigation(LoginProvider.class);
        assertTrue(provider.isLogin());
        assertEquals("10086", provider.getUserId());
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
        start(data.toFile());
        CommunicationSp.setUserId("");
        signIn("/user/login", "kaoyou2020", "secret1");
        assertFalse(CommunicationSp.isLogin());
        assertEquals(LoginActivity.class, driver.current().getClass());
    }

    /** No carrier network on the host: one-key sign-in falls back to the password screen. */
    @Test
    public void oneKeySignInFallsBackToPassword() {
        CommunicationSp.setUserId("");
        driver.open("/user/one_key_login");
        assertEquals(LoginActivity.class, driver.current().getClass());
    }

    @Test
    public void accountPages() {
        open("/user/reset_password", ResetPswActivity.class);
        Router.goResetEmailOrPhone(true, false);
        Activity page = driver.follow();
        assertEquals(ResetEmailOrPhoneActivity.class, page.getClass());
        assertEquals("修改邮箱", ((android.widget.TextView) page.findViewById(R.id.tv_title)).getText().toString());
    }

    @Test
    public void authenPages() {
        started(Router::goToCompleteUserInfo, CompleteUserInfoActivity.class);
        // The suggested nickname waits in the name box.
        assertTrue(text(driver.current()).toString(), text(driver.current()).contains("考友7319"));
        started(() -> Router.goToAuthenLocked("10086", "13800000000", false, false), AccountLockedActivity.class);
        // The server's 7200 seconds, with the page's 10 to spare, count down on the button.
        String left = text(driver.current()).stream().filter(t -> t.endsWith("秒后重试")).findFirst().orElse("");
        assertTrue(text(driver.current()).toString(), left.startsWith("2小时0分") && text(driver.current()).contains("尊敬的138****0000学员:"));
    }

    @Test
    public void providers() {
        Object[] result = new Object[1];
        AuthenProvider authen = (AuthenProvider) ARouter.getInstance().build("/authen/sdk_init").navigation();
        authen.getAuthStatusWithCallBack("10086", o -> result[0] = o);
        AppDriver.settle(1500);
        assertTrue(String.valueOf(result[0]), ((AuthenticationInfoBean) result[0]).getRealNameAuthentication().isAuthenticationStatus());
        assertNotNull(ARouter.getInstance().navigation(PushProvider.class));
    }
}
