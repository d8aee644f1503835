/*
 * Runs the order confirmation screen, which shows the address, goods, coupon, cash coupon, cash
 * account and invitation code rows, the price breakdown and an agreement checkbox. onCreate first
 * takes the cart from the "goods_info" extra and the goods and agreement JSON from ARouter
 * injection, then hands the cart and goods JSON to the presenter. The view callbacks
 * setGoodsListView, setAddressView, setUserAccountView and setOrderPrice fill the rows from loaded
 * data. Tapping a row opens a picker for a result, and onActivityResult stores the choice and
 * passes it to the presenter. Submitting saves the order, and setOrderView then routes to a
 * payment result or a payment dialog whose result closes the screen.
 */
package com.allenex.kaoqian.module.shop;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewStub;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSON;
import com.allenex.kaoqian.lib.communication.mine.AddressBean;
import com.allenex.kaoqian.module.shop.bean.AccountCouponBean;
import com.allenex.kaoqian.module.shop.bean.AgreementBean;
import com.allenex.kaoqian.module.shop.bean.OrderPriceBean;
import com.allenex.kaoqian.module.shop.bean.OrderSaveBean;
import com.allenex.kaoqian.module.shop.bean.OrderUserAccountBean;
import com.allenex.kaoqian.module.shop.bean.ProductBean;
import com.allenex.kaoqian.module.shop.bean.ShoppingCartBean;
import com.allenex.kaoqian.module.shop.widget.GoodsHorizontalListLayout;
import com.allenex.lib.analytics.AnalyticsManager;
import com.allenex.lib.base.mvp.BaseMvpActivity;
import com.allenex.lib.base.utils.ActivityUtils;
import com.allenex.lib.base.utils.DoubleStringUtils;
import com.allenex.lib.base.utils.L;
import com.allenex.lib.base.utils.ObjectUtils;
import com.allenex.lib.base.utils.RxUtils;
import com.allenex.lib.router.Router;
import com.allenex.lib.view.common.CommonButton;
import com.allenex.lib.view.dialog.Dialog;
import com.allenex.lib.view.multiple.status.CustomErrorView;
import com.allenex.lib.view.multiple.status.MultipleStatusView;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**
 * 类描述：订单确认页
 */
public class OrderConfirmActivity extends BaseMvpActivity<OrderConfirmPresenter> implements OrderConfirmView, View.OnClickListener {

    /**
     * Request codes 1 to 5 let onActivityResult tell which picker returned; the payment dialog
     * uses the literal 20000 instead, so any new code must differ from all six.
     */
    private static final int REQUEST_ADDRESS_CODE = 1;// 打开地址选择页
    private static final int REQUEST_COUPON_CODE = 2;// 打开优惠券选择页
    private static final int REQUEST_CASH_COUPON_CODE = 3;// 打开代金券选择页
    private static final int REQUEST_CASH_ACCOUNT_CODE = 4;// 打开现金账户选择页
    private static final int REQUEST_INVITATION_CODE = 5;// 打开邀请码页

    /**
     * Read in onCreate before super.onCreate and passed on in createPresenter; it stays null when
     * the intent carries no extras.
     */
    private ShoppingCartBean shoppingCartBean;// 去结算传递的商品列表
    /**
     * Package-private so the generated injector can assign it; the injector overwrites the ""
     * default with getStringExtra's result, which is null when the intent lacks the extra.
     */
    @Autowired
    String goodsJson = ""; // 商品列表
    @Autowired
    String agreementJson = ""; // 协议列表

    private NestedScrollView nsvShopOrderConfirm;
    // 地址相关
    private ViewStub vsShopOrderConfirmAddressAdd;
    private ViewStub vsShopOrderConfirmAddress;
    private CardView cvShopOrderConfirmAddressAdd;
    private CardView cvShopOrderConfirmAddress;
    private TextView tvOrderConfirmConsigneeName;// 收货人姓名
    private TextView tvOrderConfirmConsigneeMobile;// 收货人电话
    private TextView tvOrderConfirmConsigneeAddress;// 收货人地址
    // 商品列表相关
    private GoodsHorizontalListLayout ghllShopOrderConfirmGoodsList;
    // 优惠券，代金券，现金账户，邀请码相关
    private LinearLayout llOrderConfirmCoupon;
    private LinearLayout llOrderConfirmCash;
    private LinearLayout llOrderConfirmAccount;
    private LinearLayout llOrderConfirmInvitationCode;
    private TextView tvOrderConfirmCouponPrompt;// 优惠券提示
    private TextView tvOrderConfirmCoupon;// 优惠券
    private TextView tvOrderConfirmCashPrompt;// 代金券提示
    private TextView tvOrderConfirmCash;// 代金券
    private TextView tvOrderConfirmAccountPrompt;// 现金账户提示
    private TextView tvOrderConfirmAccount;// 现金账户
    private TextView tvOrderConfirmInvitationCode;// 邀请码名称
    // 金额相关
    private TextView tvOrderConfirmAmountProductPrice;
    private TextView tvOrderConfirmAmountPromoPrice;
    private TextView tvOrderConfirmAmountFreightPrice;
    private TextView tvShopOrderConfirmSubmitPrice;
    // 按钮与协议
    private ViewStub vsShopOrderConfirmAgreement;
    private CheckBox cbOrderConfirmAgreement;
    private CommonButton btnShopOrderConfirmSubmit;

    /**
     * Created on the first showError call that has a message, then reused for later ones.
     */
    private CustomErrorView customErrorView;
    /**
     * Latest price from setOrderPrice; while null, checkBtnSubmitEnable keeps submit disabled and
     * the cash account row ignores taps.
     */
    private OrderPriceBean orderPriceBean;
    /**
     * Kept from setUserAccountView so setOrderPrice can fall back to the account-based row text
     * and the cash account picker can read the balances.
     */
    private OrderUserAccountBean orderUserAccountBean;
    private AddressBean addressBean;
    private ArrayList<ProductBean> productList;
    /**
     * First coupon with a non-empty select type, chosen in setCouponsView; isRecommendCoupon
     * compares its id with the presenter's applied coupon.
     */
    private AccountCouponBean recommendCoupon;// 推荐的优惠券

    /**
     * "" means nothing is chosen, and onClick then passes -1 to the picker; any other value goes
     * through Long.parseLong, so it must hold a decimal number.
     */
    private String couponId = ""; // 选中优惠券 id
    private String cashCouponId = ""; // 选中代金券 id
    /**
     * Null until the cash account page first returns; onClick passes "" to that page while it is
     * null.
     */
    private String cashAccountPrice; // 选中现金价格
    private String invitationCode;// 邀请码
    /**
     * Set by setAddressView(boolean); when false the address cards are never shown and
     * checkBtnSubmitEnable skips the address check.
     */
    private boolean isAddressShow;

    /**
     * Stores the cart as a Serializable under "goods_info", the key onCreate reads back; no JSON
     * extras are set here, so goodsJson and agreementJson are injected as null.
     */
    public static void start(Context context, ShoppingCartBean shoppingCartBean) {
        Intent intent = new Intent(context, OrderConfirmActivity.class);
        intent.putExtra("goods_info", shoppingCartBean);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.shop_order_confirm_activity;
    }

    @Override
    protected int getStatusId() {
        return R.id.msv_order_confirm;
    }

    /**
     * Reads shoppingCartBean and goodsJson, which onCreate fills before calling super.onCreate.
     */
    @Override
    protected OrderConfirmPresenter createPresenter() {
        return new OrderConfirmPresenter(shoppingCartBean, goodsJson);
    }

    /**
     * 错误页方法重写
     */
    @Override
    public void showError(String msg) {
        if (mainStatusView == null) {
            return;
        }
        // An empty or null message shows the default error layout; otherwise the shared custom
        // view shows the message.
        if (TextUtils.isEmpty(msg)) {
            mainStatusView.showError();
        } else {
            if (customErrorView == null) {
                customErrorView = new CustomErrorView(mainStatusView.getContext());
            }
            customErrorView.setMessage(msg);
            // The retry control is hidden on the custom view, so an error with a message offers no
            // retry from that view.
            customErrorView.findViewById(R.id.error_retry_view).setVisibility(View.GONE);
            mainStatusView.showError(customErrorView, MultipleStatusView.DEFAULT_LAYOUT_PARAMS);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Injection and the cart read run before super.onCreate so the fields are already set when
        // the base class builds the presenter through createPresenter.
        ARouter.getInstance().inject(this);
        if (ObjectUtils.isNotEmpty(getIntent().getExtras())) {
            shoppingCartBean = (ShoppingCartBean) getIntent().getExtras().getSerializable("goods_info");
        }
        super.onCreate(savedInstanceState);
        initView();
    }

    /**
     * Finds the views and wires the listeners; the address cards stay uninflated ViewStubs until
     * setAddressView needs one.
     */
    private void initView() {
        getToolbar().setTitleText(getString(R.string.order_confirm));
        nsvShopOrderConfirm = findViewById(R.id.nsv_shop_order_confirm);
        // 地址相关
        vsShopOrderConfirmAddressAdd = findViewById(R.id.vs_shop_order_confirm_address_add);
        vsShopOrderConfirmAddress = findViewById(R.id.vs_shop_order_confirm_address);
        // 商品列表
        ghllShopOrderConfirmGoodsList = findViewById(R.id.ghll_shop_order_confirm_goods_list);
        ghllShopOrderConfirmGoodsList.setOnClickListener(this);
        // 优惠券，代金券，现金账户，邀请码相关
        llOrderConfirmCoupon = findViewById(R.id.ll_order_confirm_coupon);
        llOrderConfirmCoupon.setOnClickListener(this);
        tvOrderConfirmCouponPrompt = findViewById(R.id.tv_order_confirm_coupon_prompt);
        tvOrderConfirmCoupon = findViewById(R.id.tv_order_confirm_coupon);

        llOrderConfirmCash = findViewById(R.id.ll_order_confirm_cash);
        llOrderConfirmCash.setOnClickListener(this);
        tvOrderConfirmCashPrompt = findViewById(R.id.tv_order_confirm_cash_prompt);
        tvOrderConfirmCash = findViewById(R.id.tv_order_confirm_cash);

        llOrderConfirmAccount = findViewById(R.id.ll_order_confirm_account);
        llOrderConfirmAccount.setOnClickListener(this);
        tvOrderConfirmAccountPrompt = findViewById(R.id.tv_order_confirm_account_prompt);
        tvOrderConfirmAccount = findViewById(R.id.tv_order_confirm_account);

        llOrderConfirmInvitationCode = findViewById(R.id.ll_order_confirm_invitation_code);
        llOrderConfirmInvitationCode.setOnClickListener(this);
        tvOrderConfirmInvitationCode = findViewById(R.id.tv_order_confirm_invitation_code);
        // 金额相关
        tvOrderConfirmAmountProductPrice = findViewById(R.id.tv_order_confirm_amount_product_price);
        tvOrderConfirmAmountPromoPrice = findViewById(R.id.tv_order_confirm_amount_promo_price);
        tvOrderConfirmAmountFreightPrice = findViewById(R.id.tv_order_confirm_amount_freight_price);
        tvShopOrderConfirmSubmitPrice = findViewById(R.id.tv_shop_order_confirm_submit_price);
        // 按钮与协议
        btnShopOrderConfirmSubmit = findViewById(R.id.btn_shop_order_confirm_submit);
        // 协议
        vsShopOrderConfirmAgreement = findViewById(R.id.vs_shop_order_confirm_agreement);
        // The agreement section is inflated only when the JSON is non-empty and parses to a
        // non-empty list; otherwise cbOrderConfirmAgreement stays null, which checkBtnSubmitEnable
        // and the submit handler treat as agreed.
        if (!TextUtils.isEmpty(agreementJson)) {
            List<AgreementBean> agreementlist = JSON.parseArray(agreementJson, AgreementBean.class);
            if (ObjectUtils.isNotEmpty(agreementlist)) {
                LinearLayout llAgreement = (LinearLayout) vsShopOrderConfirmAgreement.inflate();
                cbOrderConfirmAgreement = llAgreement.findViewById(R.id.cb_order_confirm_agreement);
                // Starts checked; each change reruns checkBtnSubmitEnable so the button background
                // follows the checkbox.
                cbOrderConfirmAgreement.setChecked(true);
                cbOrderConfirmAgreement.setOnCheckedChangeListener((buttonView, isChecked) -> {
                    checkBtnSubmitEnable();
                });
                TextView tvOrderConfirmAgreement = llAgreement.findViewById(R.id.tv_order_confirm_agreement);
                SpannableStringBuilder spanContentStr = new SpannableStringBuilder();
                spanContentStr.append("已经阅读并同意");
                // For agreements named A and B the text becomes "已经阅读并同意A,B", with each name
                // coloured and clickable and a comma between names but not after the last.
                for (int i = 0; i < agreementlist.size(); i++) {
                    AgreementBean bean = agreementlist.get(i);
                    SpannableString contentSpanStr = new SpannableString(bean.getAgreementName());
                    contentSpanStr.setSpan(new ForegroundColorSpan(ContextCompat.getColor(this, R.color.color_primary)), 0, contentSpanStr.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                    // Each span keeps its own bean, so a tap opens that agreement's PDF. Not
                    // calling super in updateDrawState keeps the ForegroundColorSpan colour and
                    // only turns off the underline.
                    contentSpanStr.setSpan(new ClickableSpan() {
                        @Override
                        public void onClick(View widget) {
                            Router.goToPdfPreview(bean.getAgreementUrl(), bean.getAgreementName(), false);
                        }

                        @Override
                        public void updateDrawState(TextPaint ds) {
                            ds.setUnderlineText(false);
                        }
                    }, 0, contentSpanStr.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                    spanContentStr.append(contentSpanStr);
                    if (i != agreementlist.size() - 1) {
                        spanContentStr.append(",");
                    }
                }
                // Without LinkMovementMethod the ClickableSpans would not receive taps.
                tvOrderConfirmAgreement.setMovementMethod(LinkMovementMethod.getInstance());
                tvOrderConfirmAgreement.setText(spanContentStr);
            }
        }
        // The checkbox is tested here because checkBtnSubmitEnable leaves the button enabled with
        // only a greyed background when the box is unchecked; with no agreements, the order is
        // submitted directly.
        RxUtils.clicksNotRepeat(btnShopOrderConfirmSubmit, o ->
                {
                    if (cbOrderConfirmAgreement != null && !cbOrderConfirmAgreement.isChecked()) {
                        showToast("您需要同意协议，才可购买本商品");
                    } else {
                        getPresenter().submitOrder();
                    }
                }
        );
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Only the two address cards, the goods list and the four option rows get this listener,
        // so each tap is matched by view id.
        if (id == R.id.cv_shop_order_confirm_address_add) {
            // 添加地址
            Router.startEditAddressForResult(REQUEST_ADDRESS_CODE);
        } else if (id == R.id.cv_shop_order_confirm_address) {
            // 选择地址
            Router.startMineAddressForResult(REQUEST_ADDRESS_CODE, addressBean.getId());
        } else if (id == R.id.ll_order_confirm_coupon) {
            // 选择优惠券
            CouponSelectActivity.startForResultCoupon(this, REQUEST_COUPON_CODE, orderPriceBean, !TextUtils.isEmpty(couponId) ? Long.parseLong(couponId) : -1);
        } else if (id == R.id.ll_order_confirm_cash) {
            // 选择代金券
            CouponSelectActivity.startForResultCashCoupon(this, REQUEST_CASH_COUPON_CODE, orderPriceBean, !TextUtils.isEmpty(cashCouponId) ? Long.parseLong(cashCouponId) : -1);
        } else if (id == R.id.ll_order_confirm_account) {
            // The cash account page opens only after a price and the cash account info have loaded,
            // because its usable limit comes from orderPriceBean.
            if (orderPriceBean != null && orderUserAccountBean != null && orderUserAccountBean.getAccountCash() != null) {
                // 选择现金账户
                String accountCash = orderUserAccountBean.getAccountCash().getAmount();
                String freezeAmount = orderUserAccountBean.getAccountCash().getFreezeAmount();
                String canUseAccountCash = orderPriceBean.getCashAccountCanUse();
                // Passes the balance, the frozen amount, the usable limit from the price and the
                // current choice, or "" when nothing has been chosen yet.
                CashAccountActivity.startForResult(this, REQUEST_CASH_ACCOUNT_CODE, accountCash, freezeAmount, canUseAccountCash, cashAccountPrice == null ? "" : cashAccountPrice);
            }
        } else if (id == R.id.ll_order_confirm_invitation_code) {
            // 选择邀请码
            ActiveFavorableActivity.startForResult(this, REQUEST_INVITATION_CODE, invitationCode);
        } else if (id == R.id.ghll_shop_order_confirm_goods_list) {
            // 商品展示
            if (ObjectUtils.isNotEmpty(productList)) {
                OrderGoodsListActivity.start(this, productList);
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Logs a page event on every resume, including returns from the pickers.
        AnalyticsManager.getInstance().tracePageEvent(this,"b-order-submit");
    }

    @Override
    protected void onRetryClick() {
        // Reloads the screen's data through the presenter.
        getPresenter().getData();
    }

    @Override
    public void setOrderView(OrderSaveBean orderSaveBean) {
        if (orderSaveBean.isCan()) {
            long orderId = orderSaveBean.getOrderVO().getId();
            String orderNo = orderSaveBean.getOrderVO().getOrderNo();
            if (orderSaveBean.getOrderVO().getActuallyPayPrice() <= 0) {
                Router.goToPaymentResult(orderId, orderNo, "0.00");
                finish();
            } else {
                Router.startPaymentSelectDialogForResult(20000, orderId, orderNo, String.valueOf(orderSaveBean.getOrderVO().getActuallyPayPrice()));
            }
        } else {
            btnShopOrderConfirmSubmit.setEnabled(false);
            btnShopOrderConfirmSubmit.setEnabledBackground(false);
            showToast(orderSaveBean.getNoCanMsg());
        }
    }

    @Override
    public void setOrderPrice(OrderPriceBean orderPriceBean) {
        showContent();
        L.d(TAG, "setOrderPrice() orderPriceBean:" + orderPriceBean + " orderConfirmOkBean:" + getPresenter().orderConfirmOkBean);
        this.orderPriceBean = orderPriceBean;
        // 优惠券展示
        if (orderPriceBean.getCouponPrice() > 0) {
            // 展示当前已选中的优惠券
            if (isRecommendCoupon()) {
                tvOrderConfirmCouponPrompt.setVisibility(View.VISIBLE);
                tvOrderConfirmCouponPrompt.setText("已选最大优惠");
            } else {// 只展示优惠金额
                tvOrderConfirmCouponPrompt.setVisibility(View.INVISIBLE);
            }
            tvOrderConfirmCoupon.setTextColor(ContextCompat.getColor(this, R.color.color_primary));
            tvOrderConfirmCoupon.setText(DoubleStringUtils.formatString(R.string.product_price_minus, orderPriceBean.getCouponPrice()));
        } else {
            // 展示推荐优惠券信息
            setCouponsView(orderUserAccountBean, true);
        }
        // 代金券展示
        if (orderPriceBean.getCashCouponPrice() > 0) {
            // 展示已选代金券金额
            tvOrderConfirmCashPrompt.setVisibility(View.INVISIBLE);
            tvOrderConfirmCash.setTextColor(ContextCompat.getColor(this, R.color.color_primary));
            tvOrderConfirmCash.setText(DoubleStringUtils.formatString(R.string.product_price_minus, orderPriceBean.getCashCouponPrice()));
        } else {
            setCashCouponsView(orderUserAccountBean);
        }
        // 现金账户展示
        if (orderPriceBean.getCashPrice() > 0) {
            tvOrderConfirmAccountPrompt.setVisibility(View.INVISIBLE);
            tvOrderConfirmAccount.setText(DoubleStringUtils.formatString(R.string.product_price_minus, orderPriceBean.getCashPrice()));
        } else {
            setAccountCashView(orderUserAccountBean);
        }
        // 邀请码展示
        tvOrderConfirmInvitationCode.setText(TextUtils.isEmpty(invitationCode) ? "点击输入邀请码" : invitationCode);
        // 金额信息展示
        tvOrderConfirmAmountProductPrice.setText(DoubleStringUtils.formatString(R.string.product_price, orderPriceBean.getGoodsPrice()));
        // The promo line adds all four deductions; for example activity 5, coupon 10, cash coupon
        // 0 and cash 3 give 18, formatted as a minus amount and trimmed.
        tvOrderConfirmAmountPromoPrice.setText(DoubleStringUtils.formatString(R.string.product_price_minus, orderPriceBean.getActivityPrice() + orderPriceBean.getCouponPrice() + orderPriceBean.getCashCouponPrice() + orderPriceBean.getCashPrice()).trim());
        tvOrderConfirmAmountFreightPrice.setText(DoubleStringUtils.formatString(R.string.product_price_plus, orderPriceBean.getFreightPrice()));
        // Each price refreshes the address card from the price's address, which also updates
        // addressBean before the button check below.
        setAddressView(orderPriceBean.getAddressInfo());
        tvShopOrderConfirmSubmitPrice.setText(DoubleStringUtils.formatString(R.string.product_price, orderPriceBean.getPayPrice()));
        // Runs after setAddressView because the result depends on addressBean as well as the new
        // price.
        checkBtnSubmitEnable();

        // checkBtnSubmitEnable has already disabled the button in this case; the toast gives the
        // reason.
        if (!orderPriceBean.isCan()) {
            showToast(orderPriceBean.getNoCanMsg());
        }
    }

    /**
     * Returns true only when the presenter's applied coupon id parses as a long equal to the
     * recommended id; a missing bean, a missing recommendation or a parse failure returns false,
     * and parse failures are logged.
     */
    private boolean isRecommendCoupon() {// 判断选中的优惠券是否是最大推荐优惠券
        if (recommendCoupon == null) {
            return false;
        }
        if (getPresenter().orderConfirmOkBean == null) {
            return false;
        }
        try {
            if (Long.parseLong(getPresenter().orderConfirmOkBean.getCouponId()) == recommendCoupon.getId()) {
                return true;
            }
        } catch (Exception e) {
            L.e(TAG, e);
        }
        return false;
    }

    @Override
    public void setUserAccountView(OrderUserAccountBean orderUserAccountBean) {
        this.orderUserAccountBean = orderUserAccountBean;
        // 优惠券展示
        setCouponsView(orderUserAccountBean, false);
        // 代金券展示
        setCashCouponsView(orderUserAccountBean);
        // 现金账户展示
        setAccountCashView(orderUserAccountBean);
    }

    /**
     * With false, the first coupon with a non-empty select type becomes the recommendation and its
     * id becomes couponId; if none qualifies, an earlier recommendation is kept. With true,
     * couponId is cleared. For coupons [A with an empty select type, B with one] and false, B is
     * shown as "已选最大优惠" with its value as a deduction; with true the row reads "2张可用" and "未使用". A
     * null bean changes nothing.
     */
    private void setCouponsView(OrderUserAccountBean orderUserAccountBean, boolean isCouponIdSuccessGet) {
        if (orderUserAccountBean != null) {
            if (ObjectUtils.isNotEmpty(orderUserAccountBean.getCoupons())) {
                if (!isCouponIdSuccessGet) {
                    // 取第一张带选中类型的券作为推荐优惠券
                    for (AccountCouponBean coupon : orderUserAccountBean.getCoupons()) {
                        if (!TextUtils.isEmpty(coupon.getSelectType())) {
                            recommendCoupon = coupon;
                            couponId = String.valueOf(recommendCoupon.getId());
                            break;
                        }
                    }
                } else {
                    couponId = "";
                }
                boolean isSelectedCoupon = !isCouponIdSuccessGet && recommendCoupon != null;
                tvOrderConfirmCouponPrompt.setVisibility(View.VISIBLE);
                // 已选最大优惠
                tvOrderConfirmCouponPrompt.setText(!isSelectedCoupon ? orderUserAccountBean.getCoupons().size() + "张可用" : "已选最大优惠");
                tvOrderConfirmCoupon.setTextColor(ContextCompat.getColor(this, R.color.color_primary));
                tvOrderConfirmCoupon.setText(!isSelectedCoupon ? "未使用" : DoubleStringUtils.formatString(R.string.product_price_minus, recommendCoupon.getValue()));
            } else {
                // An empty or null coupon list greys the row and shows "暂无可用" without changing
                // couponId or recommendCoupon.
                tvOrderConfirmCouponPrompt.setVisibility(View.INVISIBLE);
                tvOrderConfirmCoupon.setTextColor(ContextCompat.getColor(this, R.color.text_light));
                tvOrderConfirmCoupon.setText("暂无可用");
            }
        }
    }

    /**
     * Always resets the amount to the light colour; only setOrderPrice's applied branch switches
     * it to the primary colour. A null bean changes nothing.
     */
    private void setCashCouponsView(OrderUserAccountBean orderUserAccountBean) {
        if (orderUserAccountBean != null) {
            // 默认展示状态
            tvOrderConfirmCash.setTextColor(ContextCompat.getColor(this, R.color.text_light));
            if (orderUserAccountBean.getCashCoupons() == null || orderUserAccountBean.getCashCoupons().size() == 0) {
                tvOrderConfirmCashPrompt.setVisibility(View.INVISIBLE);
                tvOrderConfirmCash.setText("暂无可用");
            } else {
                // 代金券数量
                tvOrderConfirmCashPrompt.setVisibility(View.VISIBLE);
                tvOrderConfirmCashPrompt.setText(orderUserAccountBean.getCashCoupons().size() + "张可用");
                tvOrderConfirmCash.setText("未使用");
            }
        }
    }

    private void setAccountCashView(OrderUserAccountBean orderUserAccountBean) {
        if (orderUserAccountBean != null && orderUserAccountBean.getAccountCash() != null) {
            String amount = orderUserAccountBean.getAccountCash().getAmount();
            String freezeAmount = orderUserAccountBean.getAccountCash().getFreezeAmount();
            // The usable balance is the amount minus the frozen amount; for "120.5" and "20" it is
            // "100.5", shown as "可用100.5元".
            String accountPrice = BigDecimal.valueOf(Double.parseDouble(amount)).subtract(BigDecimal.valueOf(Double.parseDouble(freezeAmount))).toPlainString();
            double price = Double.parseDouble(accountPrice);
            if (price > 0) {// 展示可用金额
                tvOrderConfirmAccountPrompt.setVisibility(View.VISIBLE);
                // Any usable balance of 9999 or more, such as 10000, is capped in the prompt as
                // "可用9999+元".
                tvOrderConfirmAccountPrompt.setText(price >= 9999 ? "可用9999+元" : "可用" + accountPrice + "元");
                tvOrderConfirmAccount.setText("未使用");
            } else {// 无可用余额
                // A usable balance of zero or less hides the prompt; a null bean or null cash
                // account changes nothing.
                tvOrderConfirmAccountPrompt.setVisibility(View.INVISIBLE);
                tvOrderConfirmAccount.setText("无可用余额");
            }
        }
    }

    @Override
    public void setGoodsListView(ArrayList<ProductBean> productList, int goodsQuantity) {
        // Kept so a tap on the goods list can open the full list page.
        this.productList = productList;
        ghllShopOrderConfirmGoodsList.setData(productList);
        ghllShopOrderConfirmGoodsList.setGoodsQuantity(goodsQuantity);
    }

    @Override
    public void setAddressView(boolean isAddressShow) {
        this.isAddressShow = isAddressShow;
    }

    public void setAddressView(AddressBean addressBean) {
        // Stored even when no address is shown, because onClick and checkBtnSubmitEnable read it.
        this.addressBean = addressBean;
        if (isAddressShow) {
            if (addressBean != null) {
                if (ObjectUtils.isNotEmpty(cvShopOrderConfirmAddressAdd)) {
                    cvShopOrderConfirmAddressAdd.setVisibility(View.GONE);
                }
                // A ViewStub can be inflated only once, so each card is inflated on first need and
                // afterwards only shown or hidden.
                if (ObjectUtils.isEmpty(cvShopOrderConfirmAddress)) {
                    cvShopOrderConfirmAddress = (CardView) vsShopOrderConfirmAddress.inflate();
                    tvOrderConfirmConsigneeName = cvShopOrderConfirmAddress.findViewById(R.id.tv_order_confirm_consignee_name);
                    tvOrderConfirmConsigneeMobile = cvShopOrderConfirmAddress.findViewById(R.id.tv_order_confirm_consignee_mobile);
                    tvOrderConfirmConsigneeAddress = cvShopOrderConfirmAddress.findViewById(R.id.tv_order_confirm_consignee_address);
                    cvShopOrderConfirmAddress.setOnClickListener(this);
                }
                tvOrderConfirmConsigneeName.setText(this.addressBean.getConsigneeName());
                tvOrderConfirmConsigneeMobile.setText(this.addressBean.getConsigneeMobile());
                // Area and detailed address are joined with no separator.
                tvOrderConfirmConsigneeAddress.setText(this.addressBean.getAddressArea() + this.addressBean.getAddress());
                cvShopOrderConfirmAddress.setVisibility(View.VISIBLE);
                // Passes the consignee id to the presenter each time an address is shown.
                getPresenter().setConsigneeId(this.addressBean.getId());
            } else {
                // A null address swaps in the add-address card and prompts the user; submit stays
                // disabled while an address is required.
                showToast("请添加收货地址");
                if (ObjectUtils.isNotEmpty(cvShopOrderConfirmAddress)) {
                    cvShopOrderConfirmAddress.setVisibility(View.GONE);
                }
                if (ObjectUtils.isEmpty(cvShopOrderConfirmAddressAdd)) {
                    cvShopOrderConfirmAddressAdd = (CardView) vsShopOrderConfirmAddressAdd.inflate();
                    cvShopOrderConfirmAddressAdd.setOnClickListener(this);
                }
                cvShopOrderConfirmAddressAdd.setVisibility(View.VISIBLE);
            }
        }
    }

    private void checkBtnSubmitEnable() {
        // Enabling needs an address when one is required, a loaded price and an accepted price.
        // For example, with an address required and addressBean null the button is disabled. An
        // unchecked agreement only greys the background, and the submit handler then shows the
        // toast.
        if ((!isAddressShow || addressBean != null) && orderPriceBean != null && orderPriceBean.isCan()) {
            btnShopOrderConfirmSubmit.setEnabled(true);
            btnShopOrderConfirmSubmit.setEnabledBackground(cbOrderConfirmAgreement == null || cbOrderConfirmAgreement.isChecked());
        } else {
            btnShopOrderConfirmSubmit.setEnabled(false);
            btnShopOrderConfirmSubmit.setEnabledBackground(false);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_ADDRESS_CODE && resultCode == RESULT_OK) {
            // A returned null address is passed on as well, which shows the add-address card and
            // disables submit; a new price is requested only for a non-null address.
            AddressBean addressData = (AddressBean) data.getSerializableExtra("address");
            setAddressView(addressData);
            checkBtnSubmitEnable();
            if (addressData != null) {
                getPresenter().calculatePrice("address");
            }
        } else if (requestCode == REQUEST_CASH_COUPON_CODE && resultCode == RESULT_OK) {
            boolean is_coupon_change = data.getBooleanExtra("coupon_change", false);
            boolean is_active_success = data.getBooleanExtra("coupon_active_success", false);
            if (is_coupon_change) {
                // 选择券拿到选中券的id，重新提交优惠券，并计算金额
                cashCouponId = data.getStringExtra("coupon");
                // The second argument is false exactly when an activation also succeeded, in which
                // case getOrderAccountInfo(false) follows below.
                getPresenter().setCashCouponId(cashCouponId, !is_active_success);
            }
            if (is_active_success) {
                // 选择激活码，并重新请求账户信息
                getPresenter().getOrderAccountInfo(false);
            }
        } else if (requestCode == REQUEST_COUPON_CODE && resultCode == RESULT_OK) {
            boolean is_coupon_change = data.getBooleanExtra("coupon_change", false);
            boolean is_active_success = data.getBooleanExtra("coupon_active_success", false);
            if (is_coupon_change) {
                // 选择券拿到选中券的id，重新提交优惠券，并计算金额
                couponId = data.getStringExtra("coupon");
                getPresenter().setCouponId(couponId, !is_active_success);
            }
            if (is_active_success) {
                // 选择激活码，并重新请求账户信息
                getPresenter().getOrderAccountInfo(false);
            }
        } else if (requestCode == REQUEST_INVITATION_CODE && resultCode == RESULT_OK) {
            // The stored code is what setOrderPrice shows in the invitation row.
            invitationCode = data.getStringExtra("invitation_code");
            getPresenter().setInvitationCode(invitationCode);
        } else if (requestCode == REQUEST_CASH_ACCOUNT_CODE && resultCode == RESULT_OK) {
            // Stored so the next visit to the cash account page starts from this choice.
            cashAccountPrice = data.getStringExtra("cash_account");
            getPresenter().setCashAccountPrice(cashAccountPrice);
        } else if (requestCode == 20000 && resultCode == RESULT_OK) {
            // A missing extra reads as -1. Results 1 and 2 open the order list and close the
            // shopping cart, and every returned result closes this screen.
            int result = data.getIntExtra("pay_result", -1);
            if (result == 1 || result == 2) {
                Router.goToOrderList();
                ActivityUtils.finishActivity(ShoppingCartActivity.class);
            }
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        new Dialog.Builder(getSupportFragmentManager())
                .setLayoutRes(R.layout.dialog_common)
                .setCancelableOutside(false)
                .setScreenWidthAspect(0.84f)
                .setDialogAnimationRes(R.style.dialogScaleAlphaAnimateStyle)
                .setOnBindViewListener(viewHolder -> viewHolder.addOnClickListener(R.id.iv_dialog_close)
                        .setText(R.id.tv_dialog_title, "温馨提示")
                        .setText(R.id.tv_dialog_content, "确定要放弃优惠离开吗？")
                        .setText(R.id.btn_dialog_cancel, "残忍离开")
                        .addOnClickListener(R.id.btn_dialog_cancel)
                        .setText(R.id.btn_dialog_confirm, "继续支付")
                        .addOnClickListener(R.id.btn_dialog_confirm))
                .setOnViewClickListener((viewHolder, view, dialogFragment) -> {
                    int clickedId = view.getId();
                    if (clickedId == R.id.iv_dialog_close || clickedId == R.id.btn_dialog_confirm) {
                        dialogFragment.dismissAllowingStateLoss();
                    } else if (clickedId == R.id.btn_dialog_cancel) {
                        finish();
                    }
                }).create().show();
    }

}
