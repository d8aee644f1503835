package com.allenex.kaoqian.module.shop;

import android.app.Activity;

import androidx.fragment.app.Fragment;

import com.alibaba.android.arouter.launcher.ARouter;
import com.allenex.kaoqian.lib.communication.sp.CommunicationSp;
import com.allenex.kaoqian.module.shop.bean.CourseNativeBean;
import com.allenex.kaoqian.module.shop.bean.IShowModuleView;
import com.allenex.kaoqian.module.shop.bean.InvoiceBean;
import com.allenex.kaoqian.module.shop.fragment.ShoppingHomeModuleFactory;
import com.allenex.kaoqian.phone.AppDriver;
import com.allenex.kaoqian.phone.StartApp;
import com.allenex.kaoqian.phone.sp.WelcomeSp;
import com.allenex.lib.router.provider.ShopProvider;
import backend.BackendStandIn;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The shop group's jobs, opened from the app's start by a signed-in learner. */
@RunWith(RobolectricTestRunner.class)
public class ShopJobsTest {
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

    private List<String> open(String route, Class<? extends Activity> expected) {
        driver.open(route);
        assertEquals(expected, driver.current().getClass());
        return AppDriver.visibleText(driver.current().getWindow().getDecorView());
    }

    private static void assertShows(List<String> text, String... expected) {
        for (String e : expected) {
            assertTrue(e + " in " + text, text.contains(e));
        }
    }

    /** The shop tab of the home screen: exam 1's shop module is the native course page. */
    @Test
    public void shopTabShowsTheCourseModules() {
        Fragment fragment = (Fragment) driver.open("/shop/home_fragment");
        StartApp.FragmentHost host = Robolectric.buildActivity(StartApp.FragmentHost.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().replace(android.R.id.content, fragment).commitNow();
        AppDriver.settle(3000);
        assertShows(AppDriver.visibleText(host.getWindow().getDecorView()), "精品课程");
    }

    @Test
    public void goodsListAndDetail() {
        assertShows(open("/shop/goods_list?examId=1&subjectId=11&type=0", GoodsListActivity.class), "中级会计实务保障班", "¥299.00");
        assertShows(open("/shop/goods_detail?shopId=1&goodsId=71", GoodsDetailActivity.class), "名师精讲 考点全覆盖", "满300减30");
        driver.click("btn_goods_detail_add_to_shopping_cart");
        assertTrue(driver.backend.posted().toString(), driver.backend.posted().stream()
                .anyMatch(p -> p.path.equals("/shopApi/cart/V1/gate") && p.body.contains("pid=71")));
        assertTrue(AppDriver.visibleText(org.robolectric.shadows.ShadowToast.getLatestToast().getView()).contains("已加入购物车"));
    }

    /** Unticking a ticked product in the cart asks the server to drop it from the selection. */
    @Test
    public void cartUnticksAProduct() {
        assertShows(open("/shop/shopping_cart", ShoppingCartActivity.class), "满300减30", "结算(1)");
        driver.click("scb_shopping_cart_recycle_item_product");
        BackendStandIn.Posted last = driver.backend.posted().get(driver.backend.posted().size() - 1);
        assertEquals("/shopApi/cart/V1/cancelItem", last.path);
        assertTrue(last.body, last.body.contains("venderId=1") && last.body.contains("pid=71"));
        assertShows(AppDriver.visibleText(driver.current().getWindow().getDecorView()), "结算(0)");
    }

    @Test
    public void orders() {
        assertShows(open("/shop/order_list", OrderListActivity.class), "订单号：D2021001");
        assertShows(open("/shop/order_detail?orderId=501", OrderDetailActivity.class), "北京市海淀区中关村大街1号", "¥269.00");
        assertShows(open("/shop/order_confirm?goodsJson=71", OrderConfirmActivity.class), "可用108.5元", "¥269.00");
    }

    @Test
    public void invoices() {
        assertShows(open("/shop/invoice_apply?orderId=501&paymentPrice=299.0", InvoiceApplyActivity.class), "培训费");
        InvoiceBean invoice = new InvoiceBean();
        invoice.setType(2);
        invoice.setOrderno("D2021001");
        invoice.setTitle("某某科技有限公司");
        ARouter.getInstance().build("/shop/invoice_details").withSerializable("invoice_detail", invoice)
                .navigation(RuntimeEnvironment.getApplication());
        driver.follow();
        assertEquals(InvoiceDetailActivity.class, driver.current().getClass());
        assertShows(AppDriver.visibleText(driver.current().getWindow().getDecorView()), "D2021001", "某某科技有限公司");
    }

    @Test
    public void providerPutsGoodsInTheCart() {
        ShopProvider provider = ARouter.getInstance().navigation(ShopProvider.class);
        AtomicReference<String> answer = new AtomicReference<>();
        provider.addToShoppingCart("[{\"goodsId\":72,\"shopId\":1}]", new ShopProvider.Result() {
            @Override
            public void onSuccess(String tag) {
                answer.set(tag);
            }

            @Override
            public void onFailed(Throwable t) {
                answer.set("failed");
            }
        });
        AppDriver.settle(1500);
        assertEquals("ok", answer.get());
        assertTrue(driver.backend.posted().toString(), driver.backend.posted().stream()
                .anyMatch(p -> p.path.equals("/shopApi/cart/V1/batchGate") && p.body.contains("goodsId")));
    }

    /** Server modules become list rows by their type: icons by their count, unknown types none. */
    @Test
    public void modulesBecomeRowsByType() {
        CourseNativeBean.ModuleItemBean icons = new CourseNativeBean.ModuleItemBean();
        icons.setModuleType(2);
        icons.setList("[{\"imgUrl\":\"a\"},{\"imgUrl\":\"b\"},{\"imgUrl\":\"c\"}]");
        List<? extends IShowModuleView> rows = ShoppingHomeModuleFactory.getModule(icons);
        assertEquals(1, rows.size());
        assertEquals(-23, rows.get(0).getModuleType());

        CourseNativeBean.ModuleItemBean titles = new CourseNativeBean.ModuleItemBean();
        titles.setList("[{\"titleName\":\"a\"},{\"titleName\":\"b\"}]");
        assertEquals(2, ShoppingHomeModuleFactory.getModule(titles).size());

        CourseNativeBean.ModuleItemBean unknown = new CourseNativeBean.ModuleItemBean();
        unknown.setModuleType(13);
        unknown.setList("[]");
        assertTrue(ShoppingHomeModuleFactory.getModule(unknown).isEmpty());
    }
}
