/*
 * Drives ShopCartPersenter with a view proxy that ignores every call, and reads what reached the
 * backend from driver.backend.posted(). Cart events go in through the default EventBus. In edit
 * mode a pick only changes a local delete count; getShopCartDetail(13) then sends the batch
 * delete. A gift pick with no product outside edit mode sends clearGifts.
 * ShoppingCartActivity.isEdit is static, so tearDown resets it.
 */
package com.allenex.kaoqian.phone.views.mall.shopcart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.allenex.data.event.EventBusApp;
import com.allenex.kaoqian.module.shop.ShoppingCartActivity;
import com.allenex.kaoqian.phone.AppDriver;

import java.lang.reflect.Proxy;
import java.net.URLDecoder;
import java.util.List;
import java.util.stream.Collectors;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The old cart presenter: edit-mode choices stay local until a delete sends them; a gift pick without gifts clears the promo's gifts. */
@RunWith(RobolectricTestRunner.class)
public class ShopCartPersenterTest {
    private AppDriver driver;
    private ShopCartPersenter presenter;

    @Before
    public void setUp() throws Exception {
        driver = new AppDriver(AppDriver.BACKEND);
        presenter = new ShopCartPersenter();
        // Every view call returns null, so the presenter runs without any screen.
        presenter.attachView((ShopCartView) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[]{ShopCartView.class}, (proxy, method, args) -> null));
    }

    @After
    public void tearDown() {
        // Unregisters from EventBus so this presenter does not receive events posted by later
        // tests.
        presenter.unregister();
        ShoppingCartActivity.isEdit = false;
        driver.stop();
    }

    @Test
    public void editChoicesStayLocalUntilDeleteAndEmptyGiftPickClears() throws Exception {
        ShoppingCartActivity.isEdit = true;
        presenter.getData();
        // Type 6 for vender v1 and product p1 while editing: it only raises the delete count, and
        // nothing beyond the detail fetch is posted.
        EventBus.getDefault().post(new EventBusApp.ShopCartRefreshType(6, "v1", "p1"));
        assertEquals(1, presenter.getDelNum());
        assertEquals(List.of("/shop/cart/detail"), cartCalls());

        // Sends the pending choices as batchRemove and resets the count to 0.
        presenter.getShopCartDetail(13);
        assertEquals(0, presenter.getDelNum());
        ShoppingCartActivity.isEdit = false;
        // Type 10 with no product and promo m1, outside edit mode, leads to the clearGifts call.
        EventBusApp.ShopCartRefreshType pick = new EventBusApp.ShopCartRefreshType(10, "v1", null);
        pick.promoId = "m1";
        EventBus.getDefault().post(pick);
        assertEquals(List.of("/shop/cart/detail", "/shop/cart/batchRemove", "/shop/cart/clearGifts"), cartCalls());
        // The batchRemove body arrives URL-encoded, so it is decoded before looking for the JSON
        // item.
        String delete = URLDecoder.decode(driver.backend.posted().stream()
                .filter(p -> p.path.endsWith("batchRemove")).findFirst().get().body, "UTF-8");
        assertTrue(delete, delete.contains("{\"pid\":\"p1\",\"venderId\":\"v1\"}"));
    }

    private List<String> cartCalls() {
        // Keeps only cart paths so that calls the app makes elsewhere do not change the expected
        // list.
        return driver.backend.posted().stream().map(p -> p.path).filter(p -> p.startsWith("/shop/cart/")).collect(Collectors.toList());
    }
}
