/*
 * Drives the order-confirmation screen: on creation it either adds the given goods JSON to the
 * server cart and reloads that cart, or uses the cart passed in, then lists the checked products,
 * loads account and coupon data and asks the server to price the order. Two OrderConfirmBean
 * objects hold the order choices: orderConfirmBean takes each user edit at once and is what the
 * price call sends, while orderConfirmOkBean gets a field only after a price call for that field
 * succeeds, and only it is sent on submit. The isFirst flag, cleared when the first price call
 * ends, switches network and loading feedback from first-load style to dialogs and toasts. Every
 * request is bound to the view's lifecycle.
 */
package com.allenex.kaoqian.module.shop;

import android.text.TextUtils;

import androidx.lifecycle.LifecycleOwner;

import com.allenex.kaoqian.lib.communication.shop.ShopParams;
import com.allenex.kaoqian.lib.communication.sp.CommunicationSp;
import com.allenex.kaoqian.module.shop.bean.AccountCouponBean;
import com.allenex.kaoqian.module.shop.bean.GiftBean;
import com.allenex.kaoqian.module.shop.bean.OrderConfirmBean;
import com.allenex.kaoqian.module.shop.bean.OrderPriceBean;
import com.allenex.kaoqian.module.shop.bean.OrderSaveBean;
import com.allenex.kaoqian.module.shop.bean.OrderUserAccountBean;
import com.allenex.kaoqian.module.shop.bean.ProductBean;
import com.allenex.kaoqian.module.shop.bean.PromoBean;
import com.allenex.kaoqian.module.shop.bean.ShoppingCartBean;
import com.allenex.kaoqian.module.shop.bean.VenderBean;
import com.allenex.kaoqian.module.shop.service.ShopService;
import com.allenex.lib.analytics.AnalyticsManager;
import com.allenex.lib.base.error.ErrorHandler;
import com.allenex.lib.base.mvp.BasePresenter;
import com.allenex.lib.base.utils.L;
import com.allenex.lib.base.utils.NetworkUtils;
import com.allenex.lib.base.utils.ObjectUtils;
import com.allenex.lib.base.utils.RxUtils;
import com.allenex.lib.network.BaseResTransformers;
import com.allenex.lib.network.ServiceGenerator;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.ArrayList;
import java.util.List;

/**
 * 订单确定持有者，负责订单确认调用接口,数据处理处理
 */
public class OrderConfirmPresenter extends BasePresenter<OrderConfirmView> {
    private static final String TAG = "OrderConfirmPresenter";
    /**
     * Holds the choices the server has accepted in a price calculation, plus address ids set
     * directly; submitOrder sends only this bean.
     */
    OrderConfirmBean orderConfirmOkBean;//跳转支付的参数
    /**
     * Takes each edit immediately so calculatePrice can send it; after a failed calculation it may
     * hold a value that orderConfirmOkBean does not.
     */
    private OrderConfirmBean orderConfirmBean;//网络连接中间参数
    ShoppingCartBean shoppingCartBean;
    /**
     * Stays true until the first calculatePrice finishes, whether it succeeds or fails.
     */
    private boolean isFirst = true;//是不是第一次访问确认订单页面
    /**
     * When non-empty, it replaces the constructor's cart for the first load: the goods are added
     * on the server and the cart is fetched again.
     */
    private final String goodsJson;//商品json
    /**
     * Rebuilt by setProductView with the checked products only; analyticsGoodsSuccess reads it
     * after a submit.
     */
    private ArrayList<ProductBean> productList;//商品集合
    private ShopService service;

    OrderConfirmPresenter(ShoppingCartBean shoppingCartBean, String goodsJson) {
        this.shoppingCartBean = shoppingCartBean;
        this.goodsJson = goodsJson;
        orderConfirmOkBean = new OrderConfirmBean();
        orderConfirmBean = new OrderConfirmBean();
        productList = new ArrayList<>();
        service = ServiceGenerator.createService(ShopService.class);
    }

    @Override
    public void onCreate(LifecycleOwner owner) {
        super.onCreate(owner);
        getData();//获取数据
    }

    /**
     * 获取数据
     */
    void getData() {
        if (!TextUtils.isEmpty(goodsJson)) {//判断商品json是否为空
            addToShoppingCartBatchs(goodsJson);//向购物车中加商品
        } else {
            if (shoppingCartBean != null) {
                setProductView(shoppingCartBean);//设置商品列表视图
                // true makes the account load pick a default coupon.
                getOrderAccountInfo(true);
            }
        }
    }

    /**
     * 获取用户订单信息
     */
    void getOrderAccountInfo(boolean isDefaultCoupon) {
        service.getOrderAccountInfo()
                .compose(BaseResTransformers.<OrderUserAccountBean>baseRes2ObjTransformer())
                .compose(RxUtils.<OrderUserAccountBean>showDialogLoadingHideFinallyScheduler(getMvpView()))
                .as(this.<OrderUserAccountBean>bindLifecycle())
                .subscribe(orderUserAccountBean -> {
                    getMvpView().setUserAccountView(orderUserAccountBean);
                    // Picks the first coupon with a non-empty selectType and prices through
                    // setCouponId, so that coupon reaches orderConfirmOkBean. Without such a
                    // coupon, or when not asked, the order is priced with an empty type, which
                    // refreshes the price but copies nothing.
                    if (isDefaultCoupon) {
                        AccountCouponBean firstSelectCoupon = null;
                        for (AccountCouponBean accountCouponBean : orderUserAccountBean.getCoupons()) {
                            if (!TextUtils.isEmpty(accountCouponBean.getSelectType())) {
                                firstSelectCoupon = accountCouponBean;
                                break;
                            }
                        }
                        if (firstSelectCoupon != null) {
                            setCouponId(String.valueOf(firstSelectCoupon.getId()), true);
                        } else {
                            calculatePrice("");
                        }
                    } else {
                        calculatePrice("");
                    }
                }, new ErrorHandler.SimpleErrorBase(getMvpView()));
    }

    /**
     * 计算商品金额
     */
    void calculatePrice(final String type) {
        // When offline no request is made and isFirst is left unchanged, so the next attempt still
        // counts as the first load.
        if (!checkNetworkConnected()) return;
        service.calculatePrice(
                ShopParams.userKey,
                orderConfirmBean.getPayment(),
                orderConfirmBean.getConsigneeId(),
                orderConfirmBean.getCouponId(),
                orderConfirmBean.getCashCouponId(),
                orderConfirmBean.getLearningPrice(),
                orderConfirmBean.getCashAccountPrice(),
                orderConfirmBean.getOrderRemark(),
                orderConfirmBean.getJobNum(),
                orderConfirmBean.getIpAddress())
                .compose(RxUtils.io2MainSchedulers())
                .doOnSubscribe(disposable -> {
                    // The dialog is skipped on the first calculation, yet doFinally still hides it
                    // each time.
                    if (!isFirst) {
                        getMvpView().showDialogLoading();
                    }
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .compose(BaseResTransformers.<OrderPriceBean>baseRes2ObjTransformer())
                .doFinally(() -> {
                    getMvpView().hideDialogLoading();
                    // Cleared in doFinally, so even a failed first calculation turns later network
                    // errors into toasts.
                    isFirst = false;
                })
                .as(this.<OrderPriceBean>bindLifecycle())
                .subscribe(orderPriceBean -> {
                    L.i(TAG, "calculatePrice() type:" + type + " orderConfirmOkBean:" + orderConfirmOkBean + " orderConfirmOkBean:" + orderConfirmOkBean);
                    // type names the single field copied from orderConfirmBean into
                    // orderConfirmOkBean; an empty or unknown type copies nothing. On error this
                    // block does not run, so submit keeps the last accepted value.
                    if ("address".equals(type)) {
                        orderConfirmOkBean.setConsigneeId(orderConfirmBean.getConsigneeId());
                    } else if ("coupon".equals(type)) {
                        orderConfirmOkBean.setCouponId(String.valueOf(orderConfirmBean.getCouponId()));
                    } else if ("cash_coupon".equals(type)) {
                        orderConfirmOkBean.setCashCouponId(orderConfirmBean.getCashCouponId());
                    } else if ("invitation_code".equals(type)) {
                        orderConfirmOkBean.setJobNum(orderConfirmBean.getJobNum());
                    } else if ("cash_account".equals(type)) {
                        orderConfirmOkBean.setCashAccountPrice(orderConfirmBean.getCashAccountPrice());
                    }
                    getMvpView().setOrderPrice(orderPriceBean);
                }, new ErrorHandler.SimpleErrorBase(getMvpView()));
    }

    /**
     * 提交订单
     */
    void submitOrder() {
        // Uses orderConfirmOkBean, so edits whose price calculation failed are not submitted.
        if (!checkNetworkConnected()) return;
        service.submitOrder(
                orderConfirmOkBean.getPayment(),
                orderConfirmOkBean.getConsigneeId(),
                orderConfirmOkBean.getCouponId(),
                orderConfirmOkBean.getCashCouponId(),
                orderConfirmOkBean.getLearningPrice(),
                orderConfirmOkBean.getCashAccountPrice(),
                orderConfirmOkBean.getOrderRemark(),
                orderConfirmOkBean.getJobNum(),
                orderConfirmOkBean.getIpAddress())
                .compose(RxUtils.showDialogLoadingScheduler(getMvpView()))
                .compose(BaseResTransformers.<OrderSaveBean>baseRes2ObjTransformer())
                .compose(RxUtils.<OrderSaveBean>hideDialogLoading(getMvpView()))
                .as(this.<OrderSaveBean>bindLifecycle())
                .subscribe(orderSaveBean -> {
                    getMvpView().setOrderView(orderSaveBean);
                    analyticsGoodsSuccess(orderSaveBean);
                }, new ErrorHandler.ToastErrorHandler(getMvpView()));
    }


    private void analyticsGoodsSuccess(OrderSaveBean orderSaveBean) {
        // Nothing is tracked unless the response carries an order number.
        if (orderSaveBean == null || orderSaveBean.getOrderVO() == null || TextUtils.isEmpty(orderSaveBean.getOrderVO().getOrderNo()))
            return;
        if (ObjectUtils.isNotEmpty(productList)) {
            for (ProductBean productBean : productList) {
                // Sends one confirmation event for each checked product, then a single submit
                // event with the order number.
                AnalyticsManager.getInstance().confirmationOrder(CommunicationSp.getExamId(), productBean.getName(), String.valueOf(productBean.getDanJia()), String.valueOf(productBean.getCount()));
            }
        }
        AnalyticsManager.getInstance().traceClickEvent("b-order-submit.order_submit.$", "orderNo", orderSaveBean.getOrderVO().getOrderNo());
    }

    /**
     * 向购物车加入商品提交订单
     */
    void addToShoppingCartBatchs(String goodsJson) {
        if (!checkNetworkConnected()) return;
        service.addToShoppingCartBatchs(ShopParams.userKey, goodsJson)
                .compose(RxUtils.io2MainSchedulers())
                .doOnSubscribe(disposable -> getMvpView().showLoading())
                .subscribeOn(AndroidSchedulers.mainThread())
                .compose(BaseResTransformers.<String>baseRes2ObjTransformer())
                .as(this.<String>bindLifecycle())
                .subscribe(result -> {
                    // Reloads the cart after the batch add succeeds, so the page is built from the
                    // server's cart.
                    getShoppingCartInfo();//获取购物车信息
                }, new ErrorHandler.SimpleErrorBase(getMvpView()));
    }

    /**
     * 获取购物车信息
     */
    void getShoppingCartInfo() {
        service.getShoppingCartInfo(ShopParams.userKey)
                .compose(RxUtils.<ShoppingCartBean>simpleTransformer(getMvpView()))
                .as(this.<ShoppingCartBean>bindLifecycle())
                .subscribe(shoppingCartBean -> {
                    // A null cart or one with no vendors shows the error page, and no account info
                    // or price is requested.
                    if (!ObjectUtils.isEmpty(shoppingCartBean) && !ObjectUtils.isEmpty(shoppingCartBean.getVenders())) {
                        this.shoppingCartBean = shoppingCartBean;
                        setProductView(shoppingCartBean);//设置商品列表视图
                        getOrderAccountInfo(true);
                    } else {
                        getMvpView().showError("");
                    }
                }, new ErrorHandler.SimpleErrorBase(getMvpView()));
    }

    /**
     * 设置商品列表视图逻辑
     */
    void setProductView(ShoppingCartBean shoppingCartBean) {
        // Clearing first keeps repeated calls from adding the same products twice.
        if (ObjectUtils.isNotEmpty(productList)) {
            productList.clear();
        }
        //这里特别记录下订单页面所购商品数量
        int orderProductNum = 0;
        //是否判断显示地址,
        boolean isShowAddressView = false;
        for (VenderBean venderBean : shoppingCartBean.getVenders()) {
            for (PromoBean promoBean : venderBean.getPromos()) {
                for (ProductBean productBean : promoBean.getProducts()) {
                    if (productBean.isChecked()) {
                        productList.add(productBean);
                        // Sums quantities: two checked products with counts 2 and 3 give 5, while
                        // productList holds 2 entries.
                        orderProductNum += productBean.getCount();
                        // One checked product with classific 3 is enough to show the address
                        // section; the flag is never reset inside the loops.
                        if (productBean.getClassific() == 3) {
                            isShowAddressView = true;
                        }
                    }
                }
                // Gifts are checked only while no address need has been found. A gift counts when
                // its id matches an entry of allGifts and the gift itself has classific 3. A null
                // gift ends the scan of that promo's gifts.
                List<GiftBean> gifts = promoBean.getGifts();
                if (ObjectUtils.isNotEmpty(gifts)) {
                    if (!isShowAddressView) {
                        for (GiftBean giftBean : gifts) {
                            if (giftBean != null && !isShowAddressView) {
                                List<GiftBean> allGifts = promoBean.getAllGifts();
                                if (ObjectUtils.isNotEmpty(allGifts)) {
                                    for (GiftBean allGift : allGifts) {
                                        if (giftBean.getId() == allGift.getId() && giftBean.getClassific() == 3) {
                                            isShowAddressView = true;
                                        }
                                    }
                                }
                            } else {
                                break;
                            }
                        }
                    }
                }
            }
        }
        // Only the true case calls setAddressView. Showing it also clears the address id in both
        // beans, so the user must pick an address again.
        if (isShowAddressView) {
            getMvpView().setAddressView(true);
            orderConfirmBean.setConsigneeId("");
            orderConfirmOkBean.setConsigneeId("");
        }
        getMvpView().setGoodsListView(productList, orderProductNum);
    }

    /**
     * 检查网络是否可用
     */
    boolean checkNetworkConnected() {
        if (!NetworkUtils.isConnected()){
            // On the first load a full no-network view is shown; after that, a toast.
            if (isFirst) {
                getMvpView().showNoNetwork("");
            } else {
                getMvpView().showToast("没有网络，请连接网络");
            }
            return false;
        } else {
            return true;
        }
    }

    /**
     * 设置用户选择的收货地址
     */
    void setConsigneeId(long addressId) {
        // Written to both beans with no price call, so the chosen address is submitted even if no
        // recalculation follows.
        orderConfirmBean.setConsigneeId(String.valueOf(addressId));
        orderConfirmOkBean.setConsigneeId(String.valueOf(addressId));
    }

    /**
     * 设置优惠券id
     */
    void setCouponId(String couponId, boolean isCalculatePrice) {
        orderConfirmBean.setCouponId(couponId);
        // With false the coupon sits only in orderConfirmBean: later price calls send it, but only
        // a successful "coupon" calculation copies it into orderConfirmOkBean for submit.
        if (isCalculatePrice) calculatePrice("coupon");
    }

    /**
     * 设置现金赠送券
     *
     * @param cashCouponId  现金赠送券
     * @param isCalculatePrice 是否重新计算订单金额（如果更改了优惠券，则需要计算）
     */
    void setCashCouponId(String cashCouponId, boolean isCalculatePrice) {
        orderConfirmBean.setCashCouponId(cashCouponId);
        // As with setCouponId, only a successful "cash_coupon" calculation makes this value part
        // of the submitted order.
        if (isCalculatePrice) calculatePrice("cash_coupon");
    }

    /**
     * 设置学点抵扣价格
     */
    void setCashAccountPrice(String cashAccountPrice) {
        orderConfirmBean.setCashAccountPrice(cashAccountPrice);
        // Always recalculates, and the deduction reaches orderConfirmOkBean only if that
        // calculation succeeds.
        calculatePrice("cash_account");
    }

    /**
     * 设置邀请码
     */
    void setInvitationCode(String jobNum) {
        orderConfirmBean.setJobNum(jobNum);
        calculatePrice("invitation_code");
    }
}
