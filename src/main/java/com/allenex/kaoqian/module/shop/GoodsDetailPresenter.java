/*
 * Loads the goods detail for one shop and goods id pair and drives the cart actions of the detail
 * screen. onCreate wraps the view, as an AppCompatActivity, in a ShoppingUtil that onDestroy
 * drops. It then requests the detail and either blanks the cart badge, when no user id is stored,
 * or fetches the count. The loaded detail is cached in goodsDetailBean, which addToShoppingCart
 * needs, so an add requested before a successful load does nothing. Results reach the view through
 * setView, showEmpty, setShoppingCartQuantity and showToast.
 */
package com.allenex.kaoqian.module.shop;

import android.text.TextUtils;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.LifecycleOwner;

import com.allenex.kaoqian.lib.communication.sp.CommunicationSp;
import com.allenex.kaoqian.module.shop.bean.ActivityBean;
import com.allenex.kaoqian.module.shop.bean.GoodsDetailBean;
import com.allenex.kaoqian.module.shop.service.ShopService;
import com.allenex.kaoqian.module.shop.util.ShoppingUtil;
import com.allenex.lib.base.error.ErrorHandler;
import com.allenex.lib.base.mvp.BasePresenter;
import com.allenex.lib.base.utils.NetworkUtils;
import com.allenex.lib.base.utils.ObjectUtils;
import com.allenex.lib.base.utils.RxUtils;
import com.allenex.lib.network.BaseResTransformers;
import com.allenex.lib.network.ServiceGenerator;

public class GoodsDetailPresenter extends BasePresenter<GoodsDetailView> {

    private final long shopId;
    private final long goodsId;
    private final ShopService service;
    private ShoppingUtil util;

    private GoodsDetailBean goodsDetailBean;

    GoodsDetailPresenter(long shopId, long goodsId) {
        this.shopId = shopId;
        this.goodsId = goodsId;
        this.service = ServiceGenerator.createService(ShopService.class);
    }

    @Override
    public void onCreate(LifecycleOwner owner) {
        super.onCreate(owner);
        // The view must be an AppCompatActivity, otherwise this cast throws.
        util = new ShoppingUtil(((AppCompatActivity) getMvpView()), service);
        getData();
        // An empty user id hides the badge without sending a count request.
        if (TextUtils.isEmpty(CommunicationSp.getUserId())) {
            getMvpView().setShoppingCartQuantity("");
        } else {
            getShoppingCartQuantity();
        }
    }

    @Override
    public void onDestroy(LifecycleOwner owner) {
        super.onDestroy(owner);
        util = null;
    }

    /**
     * 获取页面数据
     */
    void getData() {
        // While offline, the screen shows the no-network state and sends no request; the
        // activity's retry calls this method again.
        if (!NetworkUtils.isConnected()) {
            getMvpView().showNoNetwork("");
            return;
        }
        // 获取商品详情
        service.getGoodsDetail(shopId, goodsId)
                .compose(BaseResTransformers.baseRes2ObjTransformer())
                .compose(RxUtils.showLoadingScheduler(getMvpView()))
                .as(bindLifecycle())
                .subscribe(goodsDetailBean -> {
                    // The result is cached even when empty, so the guard in addToShoppingCart
                    // rejects it later.
                    this.goodsDetailBean = goodsDetailBean;
                    // A null bean or one without goods info counts as removed goods and shows the
                    // empty state instead of the tabs.
                    if (ObjectUtils.isEmpty(goodsDetailBean) || ObjectUtils.isEmpty(this.goodsDetailBean.getGoodsInfo())) {
                        getMvpView().showEmpty("您查看的商品已下架，请查看其他商品");
                    } else {
                        getMvpView().setView(goodsDetailBean);
                    }
                }, new ErrorHandler.SimpleErrorBase(getMvpView()));
    }

    /**
     * 加入购物车
     */
    void addToShoppingCart() {
        if (ObjectUtils.isEmpty(goodsDetailBean) || ObjectUtils.isEmpty(goodsDetailBean.getGoodsInfo())) {
            return;
        }
        if (!NetworkUtils.isConnected()) {
            getMvpView().showToast("没有网络，请连接网络");
            return;
        }

        // 获取活动ID
        long activityId = -1;
        // Only the first activity's id is sent; with no activities, -1 is passed.
        if (ObjectUtils.isNotEmpty(goodsDetailBean.getActivityList())) {
            activityId = ((ActivityBean) goodsDetailBean.getActivityList().get(0)).getId();
        }

        // The shop and goods ids come from the loaded info rather than the constructor. The
        // quantity is always 1, and classific is passed as the goods type.
        util.addToShoppingCartResult(goodsDetailBean.getGoodsInfo().getShopId(), goodsDetailBean.getGoodsInfo().getGoodsId(), 1, activityId,
                goodsDetailBean.getGoodsInfo().getGoodsDetail().getGoodsBase().getClassific())
                .subscribe(msg -> {
                    // 加入购物车成功后更新数量
                    getShoppingCartQuantity();
                    // On success, the cart count is re-fetched so the badge matches the server
                    // before the returned message is shown.
                    getMvpView().showToast(msg);
                }, new ErrorHandler.BaseError() {
                    @Override
                    public void handler(Throwable e) throws Exception {
                        // Failures are shown as a toast with the exception's message rather than
                        // replacing the screen state.
                        getMvpView().showToast(e.getMessage());
                    }
                });
    }

    /**
     * 获取购物车商品数量
     */
    void getShoppingCartQuantity() {
        // The count string goes straight to the view, which hides, caps or shows it.
        util.getShoppingCartQuantity()
                .subscribe(quantity -> getMvpView().setShoppingCartQuantity(quantity));
    }
}
