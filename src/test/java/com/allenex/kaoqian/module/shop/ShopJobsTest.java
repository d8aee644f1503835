/*
 * Drives the shop group's screens through AppDriver under Robolectric, with a test backend that
 * answers from the JSON folder and records each request. Each test starts from a launched app with
 * learner preferences already stored. It opens pages by ARouter path, taps views by id name or
 * shown text, and then checks both the texts on screen and the requests the backend received.
 * setUp has to finish before any page opens, and tearDown ends the screens and the database so
 * that the next test starts on its own. The private helpers locate the shop fragment, views by id
 * name, the shown dialog's text and list rows.
 */
package com.allenex.kaoqian.module.shop;

import android.app.Activity;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.alibaba.android.arouter.launcher.ARouter;
import com.allenex.kaoqian.lib.communication.sp.CommunicationSp;
import com.allenex.kaoqian.module.shop.bean.CourseNativeBean;
import com.allenex.kaoqian.module.shop.bean.IShowModuleView;
import com.allenex.kaoqian.module.shop.bean.InvoiceBean;
import com.allenex.kaoqian.module.shop.fragment.ShoppingHomeModuleFactory;
import com.allenex.kaoqian.phone.AppDriver;
import com.allenex.kaoqian.phone.sp.WelcomeSp;
import com.allenex.lib.router.provider.ShopProvider;
import backend.BackendStandIn;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The shop group's jobs, opened from the app's start by a signed-in learner. */
@RunWith(RobolectricTestRunner.class)
public class ShopJobsTest {
    /**
     * There is one driver per test. It owns the stack of created activities, the test backend and
     * the record of posted requests.
     */
    private AppDriver driver;

    @Before
    public void setUp() throws Exception {
        // Building the driver points the stored API addresses at the backend and sets up
        // networking again, so it comes before launch().
        driver = new AppDriver(AppDriver.BACKEND);
        // These preferences are stored before launch(), which starts the welcome activity and
        // follows everything it opens.
        WelcomeSp.setFirstIn(false);
        CommunicationSp.setExamId("1");
        CommunicationSp.setUserId("1001");
        // The test begins on whichever screen the app reaches after following up to 20 rounds of
        // started activities.
        driver.launch();
    }

    @After
    public void tearDown() {
        // stop() destroys the screens last first, stops the backend and closes the database
        // singleton, so no listener answers the next test.
        driver.stop();
    }

    /**
     * Returns the trimmed, non-empty texts of the visible TextViews on the new front screen, in
     * tree order.
     */
    private List<String> open(String route, Class<? extends Activity> expected) {
        driver.open(route);
        // The class must match exactly, so a subclass of the expected activity fails the check.
        assertEquals(expected, driver.current().getClass());
        return AppDriver.visibleText(driver.current().getWindow().getDecorView());
    }

    /**
     * List.contains compares whole elements, so each expected string must be the entire trimmed
     * text of one TextView, not part of one.
     */
    private static void assertShows(List<String> text, String... expected) {
        for (String e : expected) {
            assertTrue(e + " in " + text, text.contains(e));
        }
    }

    /**
     * The shop tab of the home screen: exam 1's shop module is the native course page. A coupon is
     * claimed, a module opens its notice, and choosing all exams gives the course and book tabs.
     */
    @Test
    public void shopTabShowsTheCourseModules() {
        // This is the activity that launch() reached, which holds the tab bar.
        Activity home = driver.current();
        AppDriver.tapText(home.getWindow().getDecorView(), "商城");
        // Runs the main looper for about three seconds in 20 ms steps, so the tab's backend
        // answers are bound before the fragment is read.
        AppDriver.settle(3000);
        View shop = shopFragment(home).getView();
        assertShows(AppDriver.visibleText(shop), "精品课程");
        // tap() climbs to the nearest clickable parent and settles 1.5 s, so the dialog is shown
        // by the next line.
        tap(byId(shop, "iv"));
        // Each dialogText() call looks up the dialog on the front activity again.
        assertTrue(dialogText().toString(), dialogText().contains("领取成功"));
        tap(byId(AppDriver.shownDialog(driver.current()), "shop_home_btn_dialog_confirm"));
        tap(byId(shop, "iv_content"));
        assertTrue(dialogText().toString(), dialogText().contains("保障班开课须知"));
        // Further down: the icon, banner and teacher modules and the go-to-books entry.
        byId(shop, "recycler").scrollBy(0, 350);
        AppDriver.settle(500);
        assertShows(AppDriver.visibleText(shop), "去购书", "王老师");
        tap(byId(shop, "tv_shopping_home_exam_select"));
        // follow() creates the activity that the tap started and returns it.
        Activity select = driver.follow();
        AppDriver.tapText(select.getWindow().getDecorView(), "全部考试");
        AppDriver.settle(500);
        // Hands the selection screen's result code and intent to home as a returned result, then
        // follows anything that starts.
        driver.returnResult(select, home);
        AppDriver.settle(2000);
        // The fragment is looked up again after the result rather than reusing the view held in
        // shop.
        assertShows(AppDriver.visibleText(shopFragment(home).getView()), "全部", "热销保障班", "中级会计实务保障班");
    }

    @Test
    public void goodsListAndDetail() {
        // The query string becomes the page's ARouter parameters; each page is checked for exact
        // text entries.
        assertShows(open("/shop/goods_list?examId=1&subjectId=11&type=0", GoodsListActivity.class), "中级会计实务保障班", "¥299.00");
        assertShows(open("/shop/goods_detail?shopId=1&goodsId=71", GoodsDetailActivity.class), "名师精讲 考点全覆盖", "满300减30");
        // click() taps only an enabled view, then follows, so the cart request has been sent by
        // the next check.
        driver.click("btn_goods_detail_add_to_shopping_cart");
        // anyMatch checks every recorded POST in any order. Bodies are raw form text, so "pid=71"
        // is a plain substring match.
        assertTrue(driver.backend.posted().toString(), driver.backend.posted().stream()
                .anyMatch(p -> p.path.equals("/shopApi/cart/V1/gate") && p.body.contains("pid=71")));
        // The toast carries its own view, so its text is read from that view's TextViews.
        assertTrue(AppDriver.visibleText(org.robolectric.shadows.ShadowToast.getLatestToast().getView()).contains("已加入购物车"));
    }

    /** Unticking a ticked product in the cart asks the server to drop it from the selection. */
    @Test
    public void cartUnticksAProduct() {
        // The checkout label is checked as a whole string, first with (1) and later with (0).
        assertShows(open("/shop/shopping_cart", ShoppingCartActivity.class), "满300减30", "结算(1)");
        driver.click("scb_shopping_cart_recycle_item_product");
        // The last recorded POST is the one that the tick triggered, since click() settled after
        // tapping.
        BackendStandIn.Posted last = driver.backend.posted().get(driver.backend.posted().size() - 1);
        assertEquals("/shopApi/cart/V1/cancelItem", last.path);
        assertTrue(last.body, last.body.contains("venderId=1") && last.body.contains("pid=71"));
        assertShows(AppDriver.visibleText(driver.current().getWindow().getDecorView()), "结算(0)");
        // The gift offer: one gift picked and confirmed comes back as a gift row.
        Activity cart = driver.current();
        AppDriver.tapText(cart.getWindow().getDecorView(), "选择赠品");
        AppDriver.settle(500);
        AppDriver.tapText(AppDriver.shownDialog(driver.current()), "考点速记手册");
        tap(byId(AppDriver.shownDialog(driver.current()), "tv_dialog_shopping_cart_product_choose_gift_confirm"));
        AppDriver.settle(1500);
        // last is read again because the gift confirmation posted a newer request.
        last = driver.backend.posted().get(driver.backend.posted().size() - 1);
        assertEquals("/shopApi/cart/V1/addGiftsOfPromo", last.path);
        assertTrue(last.body, last.body.contains("pids=91") && last.body.contains("promoId=6"));
        assertShows(AppDriver.visibleText(cart.getWindow().getDecorView()), "更换赠品", "考点速记手册");
        // The piece-together page of the unmet discount lists products to add.
        AppDriver.tapText(cart.getWindow().getDecorView(), "去凑单");
        // follow() returns the newly created piece-together activity, which becomes the front one
        // for the click below.
        Activity couDan = driver.follow();
        assertShows(AppDriver.visibleText(couDan.getWindow().getDecorView()), "建设工程项目管理精讲班");
        driver.click("tv_shopping_cart_recycle_item_product_promo_modify");
        assertTrue(driver.backend.posted().toString(), driver.backend.posted().stream()
                .anyMatch(p -> p.path.equals("/shopApi/cart/V1/gate") && p.body.contains("pid=72") && p.body.contains("promoId=5")));
    }

    @Test
    public void orders() {
        // Any text entry that matches the whole order-number string passes.
        assertShows(open("/shop/order_list", OrderListActivity.class), "订单号：D2021001");
        // 提醒发货 on the completed order with unshipped books lists them, pre-sale ones first.
        AppDriver.tapText(driver.current().getWindow().getDecorView(), "已完成");
        AppDriver.settle(1500);
        AppDriver.tapText(driver.current().getWindow().getDecorView(), "提醒发货");
        AppDriver.settle(500);
        // The whole dialog text list is compared in order, button included, so any extra, missing
        // or reordered text fails.
        assertEquals("[下列预售图书尚未出版，我们会在出版后的第一时间为您发货, 建设工程经济真题集, 下列现货图书预计下单后48小时内发货, 建设工程法规教材, 知道了]", dialogText().toString());
        assertShows(open("/shop/order_detail?orderId=501", OrderDetailActivity.class), "北京市海淀区中关村大街1号", "¥269.00");
        // Cancelling the unpaid order: the server's answer is shown and the page closes.
        Activity detail = driver.current();
        AppDriver.tapText(detail.getWindow().getDecorView(), "取消订单");
        // follow() lets the cancel request finish and the page close. Its return value is not
        // needed.
        driver.follow();
        assertTrue(driver.backend.posted().toString(), driver.backend.posted().stream()
                .anyMatch(p -> p.path.equals("/orderApi/order/V1/cancelOrder") && p.body.contains("orderIdAndNo=501-D2021001")));
        assertTrue(detail.isFinishing());
        assertTrue(AppDriver.visibleText(org.robolectric.shadows.ShadowToast.getLatestToast().getView()).contains("订单已取消"));
        // The book order has no address yet: one is chosen, bound to the order, and payment opens.
        assertShows(open("/shop/order_detail?orderId=502", OrderDetailActivity.class), "D2021002", "¥68.00");
        detail = driver.current();
        // With no address on the order, the payment tap shows a dialog instead of starting
        // payment.
        driver.click("btn_order_payment");
        assertTrue(dialogText().toString(), dialogText().contains("您尚未添加地址"));
        tap(byId(AppDriver.shownDialog(driver.current()), "btn_dialog_confirm"));
        // Confirming the dialog started the address list, which follow() creates and returns.
        Activity addresses = driver.follow();
        // The second address is picked (its row's pick area).
        tap(byId(rowWithText(addresses.getWindow().getDecorView(), "李红"), "address_item"));
        AppDriver.settle(500);
        // The chosen address goes back to the detail page, which then shows it in a second dialog.
        driver.returnResult(addresses, detail);
        assertTrue(dialogText().toString(), dialogText().contains("北京市 北京市 朝阳区建国路8号"));
        tap(byId(AppDriver.shownDialog(driver.current()), "btn_dialog_confirm"));
        // Confirming binds the address, and follow() must end on the payment library's activity.
        assertEquals(com.allenex.lib.payment.PayWayActivity.class, driver.follow().getClass());
        // The order confirm page refuses an invitation code that the server doesn't know and takes one it knows.
        assertShows(open("/shop/order_confirm?goodsJson=71", OrderConfirmActivity.class), "可用108.5元", "¥269.00");
        Activity confirm = driver.current();
        // The tap opens the code page, which becomes the front activity.
        driver.click("ll_order_confirm_invitation_code");
        Activity code = driver.current();
        ((android.widget.EditText) code.findViewById(R.id.edt_active_favorable_code)).setText("ZX5150");
        driver.click("btn_active_favorable_submit");
        // An unknown code keeps the same page open and shows the server's message on it.
        assertShows(AppDriver.visibleText(code.getWindow().getDecorView()), "邀请码不存在，请核对后重新输入");
        ((android.widget.EditText) code.findViewById(R.id.edt_active_favorable_code)).setText("KY2021");
        driver.click("btn_active_favorable_submit");
        assertTrue(driver.backend.posted().toString(), driver.backend.posted().toString().contains("jobNum=KY2021"));
        // The accepted code's page result goes back to the confirm page, which must then show the
        // code.
        driver.returnResult(code, confirm);
        assertShows(AppDriver.visibleText(confirm.getWindow().getDecorView()), "KY2021");
    }

    @Test
    public void invoices() {
        assertShows(open("/shop/invoice_apply?orderId=501&paymentPrice=299.0", InvoiceApplyActivity.class), "培训费");
        // An electronic invoice for the learner: confirmed, sent, and the page closes.
        Activity apply = driver.current();
        ((android.widget.EditText) apply.findViewById(R.id.edt_invoice_apply_mobile)).setText("13800001111");
        driver.click("btn_invoice_apply");
        assertTrue(dialogText().toString(), dialogText().contains("电子发票"));
        tap(byId(AppDriver.shownDialog(driver.current()), "btn_dialog_confirm"));
        // The settle lets the invoice request reach the backend before the recorded posts are
        // searched.
        AppDriver.settle(1500);
        assertTrue(driver.backend.posted().toString(), driver.backend.posted().stream()
                .anyMatch(p -> p.path.equals("/orderApi/invoice/V2/addEinvoiceOrInvoice") && p.body.contains("mobile=13800001111") && p.body.contains("type=1")));
        assertTrue(apply.isFinishing());
        // A paid order's invoice opens from its page, and its file from there.
        assertShows(open("/shop/order_detail?orderId=503", OrderDetailActivity.class), "已完成", "开发票");
        driver.click("btn_order_invoice");
        assertShows(AppDriver.visibleText(driver.current().getWindow().getDecorView()), "D2020188", "电子发票");
        // The preview page is compared by class name rather than by a class literal.
        driver.click("v_shop_invoice_detail_preview");
        assertEquals("com.allenex.lib.pdf.PdfPreviewActivity", driver.current().getClass().getName());
        // The detail page is opened with a bean built by hand, and the order number and title set
        // here must appear on it.
        InvoiceBean invoice = new InvoiceBean();
        invoice.setType(2);
        invoice.setOrderno("D2021001");
        invoice.setTitle("某某科技有限公司");
        ARouter.getInstance().build("/shop/invoice_details").withSerializable("invoice_detail", invoice)
                .navigation(RuntimeEnvironment.getApplication());
        // follow() creates the activity that the ARouter navigation started from the application.
        driver.follow();
        assertEquals(InvoiceDetailActivity.class, driver.current().getClass());
        assertShows(AppDriver.visibleText(driver.current().getWindow().getDecorView()), "D2021001", "某某科技有限公司");
    }

    @Test
    public void providerPutsGoodsInTheCart() {
        // The provider is looked up through ARouter by its interface type.
        ShopProvider provider = ARouter.getInstance().navigation(ShopProvider.class);
        // The anonymous callback cannot assign a local variable, so the answer goes through an
        // AtomicReference.
        AtomicReference<String> answer = new AtomicReference<>();
        provider.addToShoppingCart("[{\"goodsId\":72,\"shopId\":1}]", new ShopProvider.Result() {
            @Override
            public void onSuccess(String tag) {
                answer.set(tag);
            }

            @Override
            public void onFailed(Throwable t) {
                // A failure stores "failed", which then shows in the equality message.
                answer.set("failed");
            }
        });
        // The answer arrives asynchronously, so the looper is run before reading it.
        AppDriver.settle(1500);
        assertEquals("ok", answer.get());
        assertTrue(driver.backend.posted().toString(), driver.backend.posted().stream()
                .anyMatch(p -> p.path.equals("/shopApi/cart/V1/batchGate") && p.body.contains("goodsId")));
    }

    /** Server modules become list rows by their type: icons by their count, unknown types none. */
    @Test
    public void modulesBecomeRowsByType() {
        // Type 2 with three entries must collapse into a single row whose type is -23.
        CourseNativeBean.ModuleItemBean icons = new CourseNativeBean.ModuleItemBean();
        icons.setModuleType(2);
        icons.setList("[{\"imgUrl\":\"a\"},{\"imgUrl\":\"b\"},{\"imgUrl\":\"c\"}]");
        List<? extends IShowModuleView> rows = ShoppingHomeModuleFactory.getModule(icons);
        assertEquals(1, rows.size());
        assertEquals(-23, rows.get(0).getModuleType());

        CourseNativeBean.ModuleItemBean titles = new CourseNativeBean.ModuleItemBean();
        // With no type set, two title entries give two rows.
        titles.setList("[{\"titleName\":\"a\"},{\"titleName\":\"b\"}]");
        assertEquals(2, ShoppingHomeModuleFactory.getModule(titles).size());

        CourseNativeBean.ModuleItemBean unknown = new CourseNativeBean.ModuleItemBean();
        // Type 13, even with an empty list, gives no rows.
        unknown.setModuleType(13);
        unknown.setList("[]");
        assertTrue(ShoppingHomeModuleFactory.getModule(unknown).isEmpty());
    }

    /**
     * Only the top-level fragments of the support manager are searched, not nested ones.
     */
    private static Fragment shopFragment(Activity home) {
        for (Fragment f : ((androidx.fragment.app.FragmentActivity) home).getSupportFragmentManager().getFragments()) {
            if (f instanceof ShoppingHomeFragment) return f;
        }
        throw new AssertionError("no shop tab");
    }

    /** The first view with the given id name under root. */
    private static View byId(View root, String idName) {
        // The id name is resolved in the app's package, then searched depth first under root.
        View view = root.findViewById(root.getResources().getIdentifier(idName, "id", root.getContext().getPackageName()));
        if (view == null) throw new AssertionError("no view " + idName);
        return view;
    }

    /** Taps a view as a learner does: the nearest view that takes the tap, from the view up. */
    private void tap(View view) {
        while (!view.isClickable()) view = (View) view.getParent();
        // The settle after the click lets dialogs show and requests finish before the next step.
        view.performClick();
        AppDriver.settle(1500);
    }

    /** The view of the dialog shown last over the screen in front. */
    private List<String> dialogText() {
        return AppDriver.visibleText(AppDriver.shownDialog(driver.current()));
    }

    /** The list row (a RecyclerView child) that shows the given text. */
    private static View rowWithText(View root, String text) {
        // A RecyclerView's direct children are matched as whole rows before any deeper search, so
        // the row itself is returned rather than the TextView.
        if (root instanceof androidx.recyclerview.widget.RecyclerView) {
            androidx.recyclerview.widget.RecyclerView list = (androidx.recyclerview.widget.RecyclerView) root;
            for (int i = 0; i < list.getChildCount(); i++) {
                if (AppDriver.visibleText(list.getChildAt(i)).contains(text)) return list.getChildAt(i);
            }
        }
        if (root instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) root).getChildCount(); i++) {
                // Depth-first recursion returns the first match in child order.
                View found = rowWithText(((android.view.ViewGroup) root).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        // null means no row under root shows the text.
        return null;
    }
}
