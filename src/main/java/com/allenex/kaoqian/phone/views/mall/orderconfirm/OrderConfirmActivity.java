/*
 * Runs the shop's order confirmation screen as the view half of an MVP pair. initData shows a
 * loading state and asks the presenter for account, price and initial data. The presenter answers
 * through the view methods: setUserAccountView, setOrderPrice, setAddressView and setProductView.
 * Rows for address, coupons, cash coupons, invite code and cash account open picker screens for a
 * result. onActivityResult stores each choice in a field and passes it to the presenter.
 * Submitting asks the presenter to save the order, and setOrderView takes an OrderSaveBean and
 * sends the user either to the pay result screen or to the payment method screen.
 */
package com.allenex.kaoqian.phone.views.mall.orderconfirm;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.allenex.core.utils.StringUtils;
import com.allenex.data.model.mall.OrderPriceBean;
import com.allenex.data.model.mall.OrderSaveBean;
import com.allenex.data.model.mall.OrderUserAccountBean;
import com.allenex.data.model.mine.AddressBean;
import com.allenex.kaoqian.phone.R;
import com.allenex.kaoqian.phone.base.BaseMvpActivity;
import com.allenex.kaoqian.phone.views.mall.coupon.ActiveCouponActivity;
import com.allenex.kaoqian.phone.views.mall.coupon.CouponActivity;
import com.allenex.lib.payment.PayResultActivity;
import com.allenex.lib.payment.PayWayActivity;
import com.allenex.kaoqian.phone.views.mall.shopcart.GoodsListActivity;
import com.allenex.kaoqian.phone.views.mall.view.GoodsHorizontalListLayout;
import com.allenex.kaoqian.phone.views.mine.account.CashAccountActivity;
import com.allenex.kaoqian.phone.views.mine.address.EditAddressActivity;
import com.allenex.kaoqian.phone.views.mine.address.SelectAddressActivity;
import com.allenex.kaoqian.phone.widget.DialogManager;
import com.allenex.kaoqian.phone.widget.statuslayoutmanager.StatusLayoutManager;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

public class OrderConfirmActivity extends BaseMvpActivity<OrderConfirmView, OrderConfirmPersenter> implements OrderConfirmView {

    @BindView(R.id.mall_order_confirm_gll)
    GoodsHorizontalListLayout goodsHorizontalListLayout;

    @BindView(R.id.mall_order_confirm_goods_list_ll)
    LinearLayout mall_order_confirm_goods_list_ll;
    @BindView(R.id.mall_order_confirm_address_ll)
    LinearLayout mall_order_confirm_address_ll;
    @BindView(R.id.mall_order_confirm_address_show_ll)
    LinearLayout mall_order_confirm_address_show_ll;
    @BindView(R.id.mall_order_confirm_add_address_ll)
    LinearLayout mall_order_confirm_add_address_ll;
    @BindView(R.id.mall_order_confirm_address_bottom_iv)
    ImageView mall_order_confirm_address_bottom_iv;
    @BindView(R.id.mall_order_confirm_conpons_ll)
    LinearLayout mall_order_confirm_conpons_ll;
    @BindView(R.id.mall_order_confirm_conpons_tv)
    TextView mall_order_confirm_conpons_tv;
    @BindView(R.id.mall_order_confirm_xianjin_ll)
    LinearLayout mall_order_confirm_xianjin_ll;
    @BindView(R.id.mall_order_confirm_xianjin_tv)
    TextView mall_order_confirm_xianjin_tv;
    @BindView(R.id.mall_order_confirm_xianjinzhanghu_ll)
    LinearLayout mall_order_confirm_xianjinzhanghu_ll;
    @BindView(R.id.mall_order_confirm_xianjinzhanghu_tv)
    TextView mall_order_confirm_xianjinzhanghu_tv;
    @BindView(R.id.mall_order_confirm_yaoqing_ll)
    LinearLayout mall_order_confirm_yaoqing_ll;
    @BindView(R.id.mall_order_confirm_yaoqing_tv)
    TextView mall_order_confirm_yaoqing_tv;
    @BindView(R.id.mall_order_confirm_totalprice_tv)
    TextView mall_order_confirm_totalprice_tv;
    @BindView(R.id.mall_order_confirm_promo_tv)
    TextView mall_order_confirm_promo_tv;
    @BindView(R.id.mall_order_confirm_yunfei_tv)
    TextView mall_order_confirm_yunfei_tv;
    @BindView(R.id.mall_order_confirm_price_tv)
    TextView mall_order_confirm_price_tv;
    @BindView(R.id.mall_order_confirm_payway_ll)
    LinearLayout mall_order_confirm_payway_ll;
    @BindView(R.id.mall_order_totalprice_tv)
    TextView mall_order_totalprice_tv;
    @BindView(R.id.mall_order_submit_tv)
    TextView mall_order_submit_tv;

    @BindView(R.id.order_detail_header_tv_consigneeName)
    TextView order_detail_header_tv_consigneeName;
    @BindView(R.id.order_detail_header_tv_consigneeMobile)
    TextView order_detail_header_tv_consigneeMobile;
    @BindView(R.id.order_detail_header_tv_address)
    TextView order_detail_header_tv_address;
    @BindView(R.id.order_detail_header_tv_add_address)
    TextView order_detail_header_tv_add_address;

    /**
     * Stays null until setUserAccountView runs, yet it is passed as is to the coupon and cash
     * account pickers.
     */
    private OrderUserAccountBean orderUserAccountBean;//用户可用的商城积分，和课前币
    /**
     * Replaced on every setOrderPrice call; the pickers get whichever price snapshot arrived last.
     */
    private OrderPriceBean orderPriceBean;// 获取订单的商品价格信息  接口返回
    private AddressBean addressBean;
    /**
     * Starts empty and holds the id last returned by the coupon picker; it is sent back to that
     * picker so the picker receives the current choice.
     */
    private String couponId = "";//优惠券id
    private String cashCouponId = "";//现金劵id
    /**
     * Stays null until the cash account picker returns; onClick sends "" in its place.
     */
    private String cashAccountPrice;//现金账户
    /**
     * Shown in the invite code row on each price refresh, so it starts out blank.
     */
    private String yaoqingName = "";//邀请码
    private String learningPrice;

    /**
     * The five request codes are distinct, which lets onActivityResult tell apart which picker is
     * returning.
     */
    private final static int REQUEST_ADDRESS_CODE = 1;
    private final static int REQUEST_YOUHUI_CODE = 2;
    private final static int REQUEST_XIANJIN_CODE = 3;
    private final static int REQUEST_YAOQING_CODE = 4;
    private final static int REQUEST_XIANJINZHANGHU_CODE = 5;

    /**
     * Defaults to false, so setAddressView(AddressBean) hides the address block until the
     * presenter calls setAddressView(true).
     */
    private boolean isAddressShow = false;

    @Override
    protected void initInject() {
        getAppComponent().inject(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.mall_order_confirm_address_ll://收货地址
                // With no address yet, the user goes to the screen that creates one; otherwise the
                // select screen receives the current address id. Both use the same request code
                // and return an "address_bean" extra.
                if (addressBean == null) {
                    EditAddressActivity.startEditAddressActivityForResult(this, REQUEST_ADDRESS_CODE, null);
                } else {
                    SelectAddressActivity.StartSelectAddressActivityForResult(this, REQUEST_ADDRESS_CODE, addressBean.getId());
                }
                break;
            case R.id.mall_order_confirm_goods_list_ll://商品列表
                // Opens the goods list directly, while the "all goods" link in setProductView goes
                // through the presenter.
                gotoActivity(GoodsListActivity.class);
                break;

            case R.id.mall_order_confirm_conpons_ll://优惠劵
                CouponActivity.StartCouponActivityForResult(this, REQUEST_YOUHUI_CODE, orderUserAccountBean, orderPriceBean, couponId);
                break;
            case R.id.mall_order_confirm_xianjin_ll://现金劵
                CouponActivity.StartCashCouponActivityForResult(this, REQUEST_XIANJIN_CODE, orderUserAccountBean, orderPriceBean, cashCouponId);
                break;

            case R.id.mall_order_confirm_yaoqing_ll://邀请码
                ActiveCouponActivity.startActiveJobNoActivityForResult(this, REQUEST_YAOQING_CODE, yaoqingName);
                break;
            case R.id.mall_order_confirm_xianjinzhanghu_ll://现金账户
                // A null amount is replaced by "" so the picker never receives null for the
                // current amount.
                if (cashAccountPrice == null) {
                    CashAccountActivity.StartCouponActivityForResult(this, REQUEST_XIANJINZHANGHU_CODE, orderUserAccountBean, orderPriceBean, "");
                } else {
                    CashAccountActivity.StartCouponActivityForResult(this, REQUEST_XIANJINZHANGHU_CODE, orderUserAccountBean, orderPriceBean, cashAccountPrice);
                }
                break;

            case R.id.mall_order_submit_tv:
                //提交订单saveOrder
                MobclickAgent.onEvent(context(), "ShoppingMall_SubmitOrder");
                mPresenter.getOrderSaveData();
                break;

            default:
                break;
        }
    }

    @Override
    public void showError(String msg) {

    }

    @Override
    protected void initView() {
        mToolbar.setTitleText("确认订单");
        // Clicks on the submit button and on each row go to this activity's onClick; a row left
        // out here would not respond.
        mall_order_submit_tv.setOnClickListener(this);
        mall_order_confirm_goods_list_ll.setOnClickListener(this);
        mall_order_confirm_address_ll.setOnClickListener(this);
        mall_order_confirm_conpons_ll.setOnClickListener(this);
        mall_order_confirm_xianjin_ll.setOnClickListener(this);
        mall_order_confirm_yaoqing_ll.setOnClickListener(this);
        mall_order_confirm_xianjinzhanghu_ll.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        // The loading state is cleared only in setOrderPrice, so it stays up until the price
        // result arrives.
        showLoading();
        mPresenter.initData();
        mPresenter.getOrderAccount();
        // The first price request passes an empty tag; the address result in onActivityResult
        // passes "address" instead.
        mPresenter.getOrderPrice("");
    }

    @Override
    protected StatusLayoutManager.OnRetryListener addRetryListener() {
        return new StatusLayoutManager.OnRetryListener() {
            @Override
            public void onRetry(View view) {
                // A retry repeats the whole startup sequence, including the account and price
                // requests.
                initData();
            }
        };
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.mall_order_confirm_activity;
    }


    @Override
    protected int getContentResId() {
        return R.layout.mall_order_confirm_content;
    }

    @Override
    public void setAddressView(boolean isAddressShow) {
        // Must come before setAddressView(AddressBean) for the address block to be shown at all.
        this.isAddressShow = isAddressShow;
    }

    @Override
    public void setAddressView(AddressBean historyAddressBean) {
        // The passed bean always replaces the stored address, even when it is null, which switches
        // the block to its "add address" state.
        addressBean = historyAddressBean;
        if (isAddressShow) {
            mall_order_confirm_address_ll.setVisibility(View.VISIBLE);
            if (addressBean != null) {
                mall_order_confirm_address_show_ll.setVisibility(View.VISIBLE);
                mall_order_confirm_add_address_ll.setVisibility(View.GONE);
                mall_order_confirm_address_bottom_iv.setVisibility(View.VISIBLE);
                order_detail_header_tv_consigneeName.setText(addressBean.getConsigneeName());
                order_detail_header_tv_consigneeMobile.setText(addressBean.getConsigneeMobile());
                order_detail_header_tv_address.setText(addressBean.getAddressArea() + addressBean.getAddress());
                // Passes the id to the presenter as a string, so later requests use the address
                // now on screen.
                mPresenter.setConsigneeId(addressBean.getId() + "");

            } else {
                mall_order_confirm_address_show_ll.setVisibility(View.GONE);
                mall_order_confirm_add_address_ll.setVisibility(View.VISIBLE);
                mall_order_confirm_address_bottom_iv.setVisibility(View.GONE);
            }
        } else {
            mall_order_confirm_address_bottom_iv.setVisibility(View.GONE);
            mall_order_confirm_address_ll.setVisibility(View.GONE);
        }
    }

    @Override
    public void setView(String payPrice) {
        // Only adds the currency sign; the caller supplies an already formatted amount.
        mall_order_totalprice_tv.setText("￥" + payPrice);
    }

    @Override
    public void setOrderView(OrderSaveBean orderSaveBean) {
        // When the order can be placed, an amount due of zero or less skips payment: the order's
        // total, paid amount and id are sent to the result screen as strings.
        if (orderSaveBean.isCan()) {
            if (orderSaveBean.getOrderVO().getActuallyPayPrice() <= 0) {
                MobclickAgent.onEvent(OrderConfirmActivity.this, "ShoppingMall_pay_finished");
                Intent intent = new Intent(OrderConfirmActivity.this, PayResultActivity.class);
                intent.putExtra("totalPrice", StringUtils.formatPrice(orderSaveBean.getOrderVO().getOrderTotalPrice()) + "");
                intent.putExtra("price", StringUtils.formatPrice(orderSaveBean.getOrderVO().getActuallyPayPrice()) + "");
                intent.putExtra("orderId", orderSaveBean.getOrderVO().getId() + "");
                startActivity(intent);
            } else {
                Intent intent = new Intent(this, PayWayActivity.class);
                // The whole save result goes to the payment method screen, with "shopcart" as the
                // caller type.
                intent.putExtra("orderSaveBean", orderSaveBean);
                intent.putExtra("fromType", "shopcart");
                startActivity(intent);
                // The submit button is switched back on because this screen stays under the
                // payment screen and may be used again.
                mall_order_submit_tv.setEnabled(true);
                mall_order_submit_tv.setBackgroundColor(getResources().getColor(R.color.color_primary));
            }
        } else {
            // A refused order disables submit and shows the server's reason as a toast.
            mall_order_submit_tv.setEnabled(false);
            mall_order_submit_tv.setBackgroundColor(getResources().getColor(R.color.color_primary_enable));
            Toast.makeText(this, orderSaveBean.getNoCanMsg(), Toast.LENGTH_SHORT).show();
        }

    }

    @Override
    public void setOrderPrice(OrderPriceBean orderPriceBean) {
        hideLoading();
        this.orderPriceBean = orderPriceBean;

        // A discount of zero or less leaves the row blank. For example, a coupon price of 10 shows
        // "-￥" followed by formatPrice(10), and 0 shows nothing.
        mall_order_confirm_conpons_tv.setText(orderPriceBean.getCouponPrice() <= 0 ? "" : "-￥" + StringUtils.formatPrice(orderPriceBean.getCouponPrice()));
        mall_order_confirm_xianjin_tv.setText(orderPriceBean.getCashCouponPrice() <= 0 ? "" : "-￥" + StringUtils.formatPrice(orderPriceBean.getCashCouponPrice()));
        mall_order_confirm_xianjinzhanghu_tv.setText(orderPriceBean.getCashPrice() <= 0 ? "" : "-￥" + StringUtils.formatPrice(orderPriceBean.getCashPrice()));
        mall_order_confirm_yaoqing_tv.setText(yaoqingName);

        mall_order_confirm_totalprice_tv.setText("¥" + StringUtils.formatPrice(orderPriceBean.getGoodsPrice()));
        // The promotion line adds up every deduction. For example, activity 5, coupon 10, cash
        // coupon 0 and cash 3 give formatPrice(18) after "-¥".
        mall_order_confirm_promo_tv.setText("-¥" + StringUtils.formatPrice(orderPriceBean.getActivityPrice() + orderPriceBean.getCouponPrice() + orderPriceBean.getCashCouponPrice() + orderPriceBean.getCashPrice()));
        mall_order_confirm_yunfei_tv.setText("¥" + StringUtils.formatPrice(orderPriceBean.getFreightPrice()));
        mall_order_confirm_price_tv.setText("-¥" + StringUtils.formatPrice(orderPriceBean.getCashPrice()));
        // The address in each price result replaces the local one, including an address picked
        // just before the refresh.
        setAddressView(orderPriceBean.getAddressInfo());
        setView("" + StringUtils.formatPrice(orderPriceBean.getPayPrice()));

        // The server's isCan flag decides on each refresh whether submit is enabled, and a refusal
        // shows its message as a toast.
        if (orderPriceBean.isCan()) {
            mall_order_submit_tv.setEnabled(true);
            mall_order_submit_tv.setBackgroundColor(getResources().getColor(R.color.color_primary));
        } else {
            mall_order_submit_tv.setEnabled(false);
            mall_order_submit_tv.setBackgroundColor(getResources().getColor(R.color.color_primary_enable));
            Toast.makeText(this, orderPriceBean.getNoCanMsg(), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void setUserAccountView(OrderUserAccountBean orderUserAccountBean) {
        this.orderUserAccountBean = orderUserAccountBean;
    }

    @Override
    public void setProductView(List<GoodsHorizontalListLayout.GoodsHorizontalItem> goodsHorizontalItems, int goodsSize) {
        goodsHorizontalListLayout.setData(goodsHorizontalItems);
        goodsHorizontalListLayout.setGoodsSize(goodsSize);
        // The "all goods" listener is set again on each call, replacing the previous one.
        goodsHorizontalListLayout.setOnAllGoodsClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPresenter.goGoodsListActivity();
            }
        });
    }

    //接收返回结果
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK is handled, so a cancelled picker keeps the previous choice. Only an
        // address result here requests a new price; the other results just update the field and
        // the presenter.
        if (requestCode == REQUEST_ADDRESS_CODE && resultCode == RESULT_OK) {
            addressBean = (AddressBean) data.getSerializableExtra("address_bean");
            setAddressView(addressBean);
            mPresenter.getOrderPrice("address");
        } else if (requestCode == REQUEST_XIANJIN_CODE && resultCode == RESULT_OK) {
            cashCouponId = data.getStringExtra("coupon");
            mPresenter.setCashCouponId(cashCouponId);
        } else if (requestCode == REQUEST_YOUHUI_CODE && resultCode == RESULT_OK) {
            couponId = data.getStringExtra("coupon");
            mPresenter.setConponId(couponId);

        } else if (requestCode == REQUEST_YAOQING_CODE && resultCode == RESULT_OK) {
            yaoqingName = data.getStringExtra("yaoqing");
            mPresenter.setJobNum(yaoqingName);
        } else if (requestCode == REQUEST_XIANJINZHANGHU_CODE && resultCode == RESULT_OK) {
            cashAccountPrice = data.getStringExtra("xianjinzhanghu");
            mPresenter.setCashAccountPrice(cashAccountPrice);
        }
    }

    @Override
    public void onBackPressed() {
        // Back goes through a confirmation dialog instead of the default handling, so the screen
        // closes only when the user confirms.
        DialogManager.showConfirmWithCancelDialog(OrderConfirmActivity.this,
                new DialogManager.ConfirmWithCancelDialogListener() {

                    @Override
                    public void confirm() {
                        // Confirm closes the screen; cancel does nothing and leaves the order
                        // screen open.
                        finish();
                    }

                    @Override
                    public void cancel() {

                    }
                }, "您还未支付成功，是否确认退出？", 0, "确认",
                "取消");
    }

}
