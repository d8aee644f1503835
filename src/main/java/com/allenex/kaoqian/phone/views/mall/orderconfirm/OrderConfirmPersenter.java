/*
 * Drives the order confirmation screen. It reads the selected cart from the activity's intent and
 * shows the chosen goods, asks the server for a new price whenever a coupon, cash coupon, job
 * number or cash account amount changes, and submits the order. Two request beans are kept:
 * orderConfirmBean holds the values being tried for pricing, while orderConfirmOkBean receives
 * those four values only after a price request with them succeeds, and it is orderConfirmOkBean
 * that getOrderSaveData sends. initData must run first, since it fills both beans and builds the
 * product list. The isFirst flag, cleared when the first price request ends, chooses between the
 * full network error view and a toast, and decides whether a loading dialog appears.
 */
package com.allenex.kaoqian.phone.views.mall.orderconfirm;

import com.allenex.core.exception.ErrorHandlers;
import com.allenex.core.utils.NetWorkUtils;
import com.allenex.core.utils.StringUtils;
import com.allenex.core.utils.ToastBarUtils;
import com.allenex.data.model.mall.OrderConfirmBean;
import com.allenex.data.model.mall.OrderDetailItemBean;
import com.allenex.data.model.mall.OrderPriceBean;
import com.allenex.data.model.mall.OrderSaveBean;
import com.allenex.data.model.mall.OrderUserAccountBean;
import com.allenex.data.model.mall.ProductBean;
import com.allenex.data.model.mall.PromoBean;
import com.allenex.data.model.mall.ShopCartBean;
import com.allenex.data.model.mall.VenderBean;
import com.allenex.data.mvp.BasePersenter;
import com.allenex.data.remote.ApiService;
import com.allenex.data.remote.rxjava.RxUtils;
import com.allenex.data.remote.utils.ImageUrlUtils;
import com.allenex.data.remote.utils.ParamsUtils;
import com.allenex.kaoqian.phone.R;
import com.allenex.kaoqian.phone.views.mall.shopcart.GoodsListActivity;
import com.allenex.kaoqian.phone.views.mall.view.GoodsHorizontalListLayout;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import org.reactivestreams.Subscription;

public class OrderConfirmPersenter extends BasePersenter<OrderConfirmView> {

    /**
     * Values here change before the server has priced them, and a failed or skipped price request
     * leaves them changed.
     */
    private OrderConfirmBean orderConfirmBean = new OrderConfirmBean();//订单确认询价需要上传的参数
    /**
     * Payload for saving the order. Most of its fields are copied in from orderConfirmBean only in
     * the success branch of getOrderPrice, so it lags behind after a failed or offline price
     * request.
     */
    private OrderConfirmBean orderConfirmOkBean = new OrderConfirmBean();
    /**
     * Stays true until the first price request finishes, whether it succeeds or fails.
     * getOrderSaveData reads this flag but never changes it.
     */
    private boolean isFirst = true;
    @Inject
    OrderConfirmPersenter() {

    }

    /**
     * Both beans get the same defaults except consigneeId, which is "-1" for pricing and empty for
     * saving. setProductView runs last and may then set both consigneeIds to empty.
     */
    public void initData() {
        orderConfirmBean.setCashAccountPrice("0");
        orderConfirmBean.setCashCouponId("");
        orderConfirmBean.setConsigneeId("-1");
        orderConfirmBean.setIpAddress(NetWorkUtils.getIPAddress(getMvpView().context()));
        orderConfirmBean.setJobNum("");
        orderConfirmBean.setLearningPrice("0");
        orderConfirmBean.setOrderRemark("");
        orderConfirmBean.setPayment("1");
        orderConfirmBean.setCouponId("");

        //设置和上传的json保持一致
        orderConfirmOkBean.setCashAccountPrice("0");
        orderConfirmOkBean.setCashCouponId("");
        orderConfirmOkBean.setConsigneeId("");
        orderConfirmOkBean.setIpAddress(NetWorkUtils.getIPAddress(getMvpView().context()));
        orderConfirmOkBean.setJobNum("");
        orderConfirmOkBean.setLearningPrice("0");
        orderConfirmOkBean.setOrderRemark("");
        orderConfirmOkBean.setPayment("1");
        orderConfirmOkBean.setCouponId("");

        setProductView();//设置productView

    }

    /**
     * Writes the consignee into both beans at once and sends no price request, unlike the setters
     * below.
     */
    public void setConsigneeId(String consigneeId) {
        orderConfirmBean.setConsigneeId(consigneeId);
        orderConfirmOkBean.setConsigneeId(consigneeId);
    }

    /**
     * Each of these four setters stores its value in orderConfirmBean and requests a new price
     * with a type key. The key selects which field the success handler copies into
     * orderConfirmOkBean, so each key must match its case in that switch.
     */
    public void setConponId(String couponeId) {//设置优惠券
        orderConfirmBean.setCouponId(couponeId);
        getOrderPrice("coupon");
    }

    public void setCashCouponId(String cashCouponId) {//设置现金优惠券
        orderConfirmBean.setCashCouponId(cashCouponId);
        getOrderPrice("xianjin");
    }

    public void setCashAccountPrice(String price) {//设置使用现金账户抵用现金的价格
        orderConfirmBean.setCashAccountPrice(price);
        getOrderPrice("xianjinzhanghu");
    }

    public void setJobNum(String jobNum) {//设置推荐人工号
        orderConfirmBean.setJobNum(jobNum);
        getOrderPrice("jobnum");
    }

    /**
     * Has no body, so a call through the base type does nothing here; the screen's data comes from
     * initData, getOrderAccount and the price and save requests.
     */
    @Override
    public void getData() {

    }

    /**
     * 得到订单确认的用户账户信息
     */
    public void getOrderAccount() {
        // Fetches the user's account data with no connectivity check and no loading dialog, and
        // the empty doOnSubscribe does nothing. Errors go to the shared consumer, which displays
        // them using the view's context.
        Disposable subscribe = ApiService.getShopCartUserAccount(ParamsUtils.userAccount())
                .doOnSubscribe(new Consumer<Subscription>() {
                    @Override
                    public void accept(Subscription subscription) throws Exception {
                    }
                })
                .compose(RxUtils.retrofit())
                .subscribe(new Consumer<OrderUserAccountBean>() {
                    @Override
                    public void accept(OrderUserAccountBean userAccountBean) throws Exception {
                        getMvpView().setUserAccountView(userAccountBean);
                    }
                }, ErrorHandlers.displayErrorConsumer(getMvpView().context()));
        addSubscription(subscribe);
    }

    /**
     * 获取订单确认询价相关数据
     */
    public void getOrderPrice(final String type) {
        // When offline, no request is made but orderConfirmBean already holds the new value. It
        // then differs from orderConfirmOkBean until a later request succeeds.
        if (!NetWorkUtils.isConnected(getMvpView().context())) {
            //在网络异常的时候区分是第一次请求还是后续请求，如果是第一次，展示网络异常界面，如果不是，就吐司
            if (isFirst) {
                getMvpView().showNetworkError();
            } else {
                ToastBarUtils.showToast(getMvpView().context(), getMvpView().context().getString(R.string.app_nonetwork_message));
            }
        } else{


            // Sends the whole orderConfirmBean, so every pending value is priced together, not
            // only the one named by type.
            Disposable subscribe = ApiService.getShopCartCountMoney(ParamsUtils.saveOrder(orderConfirmBean))
                    .doOnSubscribe(new Consumer<Subscription>() {
                        @Override
                        public void accept(Subscription subscription) throws Exception {
                            // The first request shows no dialog and later ones do;
                            // hideDialogLoading still runs in doFinally in both cases.
                            if (!isFirst) {
                                getMvpView().showDialogLoading();
                            }
                        }
                    })
                    .compose(RxUtils.retrofit())
                    .doFinally(new Action() {
                        @Override
                        public void run() throws Exception {
                            // doFinally runs after success or error, so isFirst turns false even
                            // when the first request fails. Later network problems then show a
                            // toast instead of the error view.
                            getMvpView().hideDialogLoading();
                            isFirst = false;
                        }
                    })
                    .subscribe(new Consumer<OrderPriceBean>() {
                        @Override
                        public void accept(OrderPriceBean data) throws Exception {
                            // Example: setConponId("12") sends the price request, and only if it
                            // succeeds does case "coupon" copy "12" into orderConfirmOkBean. A key
                            // with no case still updates the displayed price but copies nothing.
                            // The "address" case is reached only when a caller passes that key,
                            // since setConsigneeId never does.
                            switch (type) {
                                case "address":
                                    orderConfirmOkBean.setConsigneeId(orderConfirmBean.getConsigneeId());
                                    break;
                                case "coupon":
                                    orderConfirmOkBean.setCouponId(orderConfirmBean.getCouponId());
                                    break;
                                case "xianjin":
                                    orderConfirmOkBean.setCashCouponId(orderConfirmBean.getCashCouponId());
                                    break;
                                case "jobnum":
                                    orderConfirmOkBean.setJobNum(orderConfirmBean.getJobNum());
                                    break;
                                case "xianjinzhanghu":
                                    orderConfirmOkBean.setCashAccountPrice(orderConfirmBean.getCashAccountPrice());
                                    break;
                            }
                            getMvpView().setOrderPrice(data);
                        }
                    }, ErrorHandlers.displayErrorConsumer(getMvpView().context()));
            // Each request's Disposable is handed to the base presenter through addSubscription.
            addSubscription(subscribe);
        }
    }

    /**
     * 订单保存
     */
    public void getOrderSaveData() {

        // Offline handling is the same as in getOrderPrice, but nothing here clears isFirst. So
        // before any price request has finished, an offline save shows the full network error
        // view.
        if (!NetWorkUtils.isConnected(getMvpView().context())) {
            //在网络异常的时候区分是第一次请求还是后续请求，如果是第一次，展示网络异常界面，如果不是，就吐司
            if (isFirst) {
                getMvpView().showNetworkError();
            } else {
                ToastBarUtils.showToast(getMvpView().context(), getMvpView().context().getString(R.string.app_nonetwork_message));
            }
        } else {


            // Submits orderConfirmOkBean, so a value whose price request failed or never ran is
            // not sent. The loading dialog is shown for every save request.
            Disposable subscribe = ApiService.getShopCartSaveOrder(ParamsUtils.saveOrder(orderConfirmOkBean))
                    .doOnSubscribe(new Consumer<Subscription>() {
                        @Override
                        public void accept(Subscription subscription) throws Exception {
                            getMvpView().showDialogLoading();
                        }
                    })
                    .compose(RxUtils.retrofit())
                    .doFinally(new Action() {
                        @Override
                        public void run() throws Exception {
                            getMvpView().hideDialogLoading();
                        }
                    })
                    .subscribe(new Consumer<OrderSaveBean>() {
                        @Override
                        public void accept(OrderSaveBean saveBean) throws Exception {
                            // The saved order result goes straight to the view.
                            getMvpView().setOrderView(saveBean);
                        }
                    }, ErrorHandlers.displayErrorConsumer(getMvpView().context()));
            addSubscription(subscribe);
        }
    }

    /**
     * Precondition: the activity's intent carries a ShopCartBean under "shopcartbean" in its
     * extras. The cart is walked vendor by vendor, then promo, then product.
     */
    private void setProductView(){//获取选择的商品列表数据

        ShopCartBean shopCartBean = (ShopCartBean) getMvpView().context().getIntent().getExtras().getSerializable("shopcartbean");

        int goodsSize = 0;//商品数量
        List<GoodsHorizontalListLayout.GoodsHorizontalItem> goodsHorizontalItems = new ArrayList<>();
        List<ProductBean> productBeanList = new ArrayList<>();
        List<VenderBean> venderBeanList = shopCartBean.getVenders();
        for (VenderBean venderBean:venderBeanList){
            for (PromoBean promoBean:venderBean.getPromos()){
                for (final ProductBean productBean:promoBean.getProducts()){
                    // Any gift or checked product whose classific is 3 calls setAddressView(true)
                    // and empties the consigneeId in both beans, replacing the "-1" set by
                    // initData. Several such products simply repeat this.
                    if (productBean.isGift()||productBean.isChecked()) {
                        if (productBean.getClassific()==3){
                            getMvpView().setAddressView(true);
                            orderConfirmBean.setConsigneeId("");
                            orderConfirmOkBean.setConsigneeId("");
                        }
                    }

                    // Only checked non-gift products are listed. Example: checked products with
                    // counts 2 and 3 plus a gift give two image items and a goodsSize of 5.
                    if (!productBean.isGift()&&productBean.isChecked()){
                        productBeanList.add(productBean);
                        // The item captures productBean, which is why it is final in the loop. It
                        // resolves the image URL through ImageUrlUtils.checkUrl only when the view
                        // asks for it.
                        GoodsHorizontalListLayout.GoodsHorizontalItem item = new GoodsHorizontalListLayout.GoodsHorizontalItem() {
                            @Override
                            public String getGoodsImageUrl() {
                                return ImageUrlUtils.checkUrl(productBean.getImgUrl());
                            }
                        };
                        goodsHorizontalItems.add(item);
                        goodsSize+=productBean.getCount();
                    }
                }
            }
        }

        // Called once with the full list, even when the list is empty and goodsSize is 0.
        getMvpView().setProductView(goodsHorizontalItems,goodsSize);
    }

    //跳转至商品列表页面
    public void goGoodsListActivity(){
        // Rebuilds the same checked non-gift selection as setProductView from the intent's cart
        // and opens the goods list with it. The same "shopcartbean" extra is required here.
        ShopCartBean shopCartBean = (ShopCartBean) getMvpView().context().getIntent().getExtras().getSerializable("shopcartbean");

        ArrayList<OrderDetailItemBean> data = new ArrayList<>();

        List<VenderBean> venderBeanList = shopCartBean.getVenders();
        for (VenderBean venderBean:venderBeanList){
            for (PromoBean promoBean:venderBean.getPromos()){
                for (final ProductBean productBean:promoBean.getProducts()){
                    if (!productBean.isGift()&&productBean.isChecked()){
                        OrderDetailItemBean orderDetailItemBean = new OrderDetailItemBean();
                        orderDetailItemBean.setGoodsName(productBean.getName());
                        orderDetailItemBean.setMainImgUrl(productBean.getImgUrl());
                        orderDetailItemBean.setGoodsType(productBean.getClassific());
                        // getDanJia is formatted into the sale price string and getYuanJia into
                        // the plain price string, both through StringUtils.formatPrice.
                        orderDetailItemBean.setGoodsSalePriceString(StringUtils.formatPrice(productBean.getDanJia()));
                        orderDetailItemBean.setGoodsPriceString(StringUtils.formatPrice(productBean.getYuanJia()));
                        orderDetailItemBean.setGoodsNum(productBean.getCount());
                        data.add(orderDetailItemBean);
                    }
                }
            }
        }


        GoodsListActivity.startGoodsListActivity(getMvpView().context(), data);
    }
}
