/*
 * Shows one shop order and lets the user cancel it, pay for it, open its invoice, view its
 * logistics and copy its order number. The presenter is built with the injected orderId and pushes
 * data back through the view callbacks: status, products, prices, info, consignee, logistics and
 * invoice. Those callbacks share state. The OrderVOBean from setOrderStatus is stored in bean and
 * later read by invoice apply, address binding and copying, so setOrderStatus must run before any
 * of these. hasGoodsDelivery is set from the full order detail and read when the logistics row is
 * tapped. Results from payment selection, invoice apply and the address picker come back through
 * onActivityResult and trigger a reload or the address binding dialog.
 */
package com.allenex.kaoqian.module.shop;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.launcher.ARouter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.allenex.kaoqian.lib.communication.interceptor.ParamsProvider;
import com.allenex.kaoqian.lib.communication.mine.AddressBean;
import com.allenex.kaoqian.lib.communication.sp.CommunicationSp;
import com.allenex.kaoqian.module.shop.adapter.ProductAdapter;
import com.allenex.kaoqian.module.shop.bean.InvoiceBean;
import com.allenex.kaoqian.module.shop.bean.LogisticsBean;
import com.allenex.kaoqian.module.shop.bean.OrderConsigneeVOBean;
import com.allenex.kaoqian.module.shop.bean.OrderDetailBean;
import com.allenex.kaoqian.module.shop.bean.OrderDetailItemBean;
import com.allenex.kaoqian.module.shop.bean.OrderVOBean;
import com.allenex.kaoqian.module.shop.widget.OrderCheckAddressDialog;
import com.allenex.lib.analytics.AnalyticsManager;
import com.allenex.lib.base.error.ErrorHandler;
import com.allenex.lib.base.mvp.BaseMvpActivity;
import com.allenex.lib.base.utils.DoubleStringUtils;
import com.allenex.lib.base.utils.EncodeUtils;
import com.allenex.lib.base.utils.ObjectUtils;
import com.allenex.lib.network.expception.ApiException;
import com.allenex.lib.router.Router;
import com.allenex.lib.view.common.CommonButton;
import com.allenex.lib.webview.utils.EncryptUtil;
import com.allenex.lib.webview.utils.RandomStringUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class OrderDetailActivity extends BaseMvpActivity<OrderDetailPresenter> implements OrderDetailView {
    /**
     * Request code for the invoice apply screen. A RESULT_OK under it makes onActivityResult call
     * getInvoiceJump(true) on the presenter.
     */
    private static final int REQUEST_CODE_INVOICE_APPLY = 100;
    /**
     * Set from the "orderId" intent extra by the ARouter inject call in onCreate. It keeps -1 if
     * the extra is absent.
     */
    @Autowired(name = "orderId")
    long orderId = -1;
    /**
     * Status codes matched against getOrderStatus() in setOrderStatus. Any other value gets no
     * branch there and only has its status text set.
     */
    private static final int ORDER_PAY_STATUS_WAITING = 0;
    public static final int ORDER_PAY_STATUS_COMPLETE = 1;
    private static final int ORDER_PAY_STATUS_CANCEL = 2;

    private CardView cvShopOrderConfirmAddress;
    private TextView tvOrderConfirmConsigneeName;
    private TextView tvOrderConfirmConsigneeMobile;
    private TextView tvOrderConfirmConsigneeAddress;
    private ImageView ivOrderConfirmAddressMore;

    private TextView tvOrderDetailOrderStatusContent;
    private RecyclerView rvOrderDetailOrderStatusLogistics;
    private RecyclerView rvOrderDetailGoods;
    private TextView tvOrderDetailAmountProductPrice;
    private TextView tvOrderDetailAmountPromoPrice;
    private TextView tvOrderDetailAmountFreightPrice;
    private TextView tvOrderDetailAmountPaymentPrice;
    private TextView tvOrderDetailOrderNumberContent;
    private TextView tvOrderDetailPaymentTimeContent;
    private TextView tvOrderDetailPaymentWayContent;
    private FrameLayout flGoodsDetailBottom;
    private CommonButton btnOrderInvoice;
    private ConstraintLayout clGoodsDetailPayment;
    private TextView tvGoodsDetailPayRemainderTimeValue;
    private CommonButton btnOrderPayment;

    /**
     * Null until setOrderStatus runs. Holds the id, order number and price used by callbacks and
     * click handlers that fire later.
     */
    private OrderVOBean bean;

    //关于物流信息以及查看物流跳转详情的逻辑
    private boolean hasGoodsDelivery = false;

    @Override
    protected int getLayoutRes() {
        return R.layout.shop_order_detail_activity;
    }

    @Override
    protected int getStatusId() {
        return R.id.msv_order_detail;
    }

    @Override
    protected OrderDetailPresenter createPresenter() {
        // The presenter receives orderId at construction, so the intent value must already be
        // injected when this runs.
        return new OrderDetailPresenter(orderId);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Injection runs before super.onCreate so orderId holds the intent value rather than -1 by
        // the time the base class's onCreate runs. createPresenter passes that value on.
        ARouter.getInstance().inject(this);
        super.onCreate(savedInstanceState);
        initView();
    }

    private void initView() {
        getToolbar().setTitleText(getString(R.string.order_detail));
        cvShopOrderConfirmAddress = findViewById(R.id.cv_shop_order_confirm_address);
        tvOrderConfirmConsigneeName = findViewById(R.id.tv_order_confirm_consignee_name);
        tvOrderConfirmConsigneeMobile = findViewById(R.id.tv_order_confirm_consignee_mobile);
        tvOrderConfirmConsigneeAddress = findViewById(R.id.tv_order_confirm_consignee_address);
        ivOrderConfirmAddressMore = findViewById(R.id.iv_order_confirm_address_more);
        // The arrow beside the address is hidden on this screen, and no click handler is set on
        // the address card in this class.
        ivOrderConfirmAddressMore.setVisibility(View.GONE);

        tvOrderDetailOrderStatusContent = findViewById(R.id.tv_order_detail_order_status_content);
        rvOrderDetailOrderStatusLogistics = findViewById(R.id.rv_order_detail_order_status_logistics);

        rvOrderDetailGoods = findViewById(R.id.rv_order_detail_goods);
        tvOrderDetailAmountProductPrice = findViewById(R.id.tv_order_detail_amount_product_price);
        tvOrderDetailAmountPromoPrice = findViewById(R.id.tv_order_detail_amount_promo_price);
        tvOrderDetailAmountFreightPrice = findViewById(R.id.tv_order_detail_amount_freight_price);
        tvOrderDetailAmountPaymentPrice = findViewById(R.id.tv_order_detail_amount_payment_price);
        tvOrderDetailOrderNumberContent = findViewById(R.id.tv_order_detail_order_number_content);
        tvOrderDetailPaymentTimeContent = findViewById(R.id.tv_order_detail_payment_time_content);
        tvOrderDetailPaymentWayContent = findViewById(R.id.tv_order_detail_payment_way_content);

        flGoodsDetailBottom = findViewById(R.id.fl_goods_detail_bottom);
        btnOrderInvoice = findViewById(R.id.btn_order_invoice);
        clGoodsDetailPayment = findViewById(R.id.cl_goods_detail_payment);
        tvGoodsDetailPayRemainderTimeValue = findViewById(R.id.tv_goods_detail_pay_remainder_time_value);
        btnOrderPayment = findViewById(R.id.btn_order_payment);
    }

    @Override
    protected void onRetryClick() {
        // A retry reloads the whole order through the presenter.
        getPresenter().getData();
    }

    @Override
    public void setOrderStatus(OrderVOBean bean) {
        // Stored for later use, such as invoice apply, address binding and copying the order
        // number, which all read bean.
        this.bean = bean;
        // While payment is pending, the screen adds a cancel menu item, shows the payment bar with
        // the remaining time and pay button, hides the invoice button and shows the bottom bar.
        if (bean.getOrderStatus() == ORDER_PAY_STATUS_WAITING) {
            tvOrderDetailOrderStatusContent.setTextColor(ContextCompat.getColor(OrderDetailActivity.this, R.color.color_primary));
            getToolbar()
                    .setTextMenuText("取消订单")
                    .setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // Cancelling goes through the presenter. cancelOrderSuccess, when
                            // called, shows the returned message and closes this screen.
                            getPresenter().cancelOrder(bean.getId(), bean.getOrderNo());

                            AnalyticsManager.getInstance().traceClickEvent("b-order-detail.cancel_order.$",
                                    "orderNo", bean.getOrderNo(), "name", "取消订单");
                        }
                    });

            clGoodsDetailPayment.setVisibility(View.VISIBLE);
            btnOrderInvoice.setVisibility(View.GONE);
            // The remaining-time text is set once from the bean. Nothing in this class refreshes
            // it afterwards.
            tvGoodsDetailPayRemainderTimeValue.setText(bean.getRemainingTimeString());
            btnOrderPayment.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // The consignee is checked before paying. If the check succeeds, the consignee
                    // dialog appears, and its confirm asks the presenter for the consignee list. A
                    // data error with code 10001 or 10002 opens payment selection under request
                    // code 20000, which onActivityResult handles. Network errors and all other
                    // errors only show a toast.
                    getPresenter().checkOrderConsignee(bean.getId())
                            .subscribe(orderConsigneeBean -> {
                                showContent();
                                OrderCheckAddressDialog.showCheckOrderConsignee(OrderDetailActivity.this,
                                        new OrderCheckAddressDialog.onItemClickListener() {
                                            @Override
                                            public void onItemClick() {
                                                getPresenter().getConsigneeList();
                                            }
                                        });

                            }, new ErrorHandler.BaseViewError(OrderDetailActivity.this) {
                                @Override
                                protected void netError(Throwable throwable) {
                                    OrderDetailActivity.this.showToast("糟糕，貌似没网~");
                                }

                                @Override
                                protected void dataError(ApiException t1) {
                                    if (t1.getCode() == 10001 || t1.getCode() == 10002) {
                                        Router.startPaymentSelectForResult(20000, bean.getId(), bean.getOrderNo(), bean.getActuallyPayPriceString());
                                    } else {
                                        OrderDetailActivity.this.showToast(t1.getMessage());
                                    }
                                }

                                @Override
                                protected void otherError(Throwable t) {
                                    OrderDetailActivity.this.showToast(t.getMessage());
                                }
                            });
                    // The pay click is tracked right after subscribing, on every tap, whatever the
                    // check's outcome turns out to be.
                    AnalyticsManager.getInstance().traceClickEvent("b-order-detail.pay.$", "orderNo", bean.getOrderNo(),
                            "name", "去支付", "orderPrice", bean.getActuallyPayPrice());
                }
            });
            flGoodsDetailBottom.setVisibility(View.VISIBLE);
        } else if (ORDER_PAY_STATUS_COMPLETE == bean.getOrderStatus()) {
            tvOrderDetailOrderStatusContent.setTextColor(ContextCompat.getColor(OrderDetailActivity.this, R.color.text_middle));
            getToolbar().getTextMenu().setVisibility(View.GONE);
        } else if (ORDER_PAY_STATUS_CANCEL == bean.getOrderStatus()) {
            tvOrderDetailOrderStatusContent.setTextColor(ContextCompat.getColor(OrderDetailActivity.this, R.color.text_middle));
            getToolbar().getTextMenu().setVisibility(View.GONE);
            flGoodsDetailBottom.setVisibility(View.GONE);

        }
        // The status label and page event are set after the branches, so every status value gets
        // them, including unmatched ones.
        tvOrderDetailOrderStatusContent.setText(bean.getOrderStatusDicName());
        AnalyticsManager.getInstance().tracePageEvent(this, "b-order-detail", "orderNo", bean.getOrderNo());

    }

    @Override
    public void setOrderProductList(List<OrderDetailItemBean> list) {
        // The tap handler looks up the item by its position in this same list to open the goods
        // detail page.
        ProductAdapter adapter = new ProductAdapter(list);
        rvOrderDetailGoods.setAdapter(adapter);
        adapter.setOnItemClickListener((quickAdapter, view, position) -> {
            OrderDetailItemBean bean = list.get(position);
            Router.goToGoodsDetail(bean.getShopId(), bean.getGoodsId());
        });
    }


    @Override
    public void setOrderPrice(OrderVOBean bean) {
        tvOrderDetailAmountProductPrice.setText(DoubleStringUtils.formatString(R.string.product_price, bean.getGoodsTotalPrice()));
        // The discount is derived rather than read from the bean: goods total minus amount paid
        // plus freight. For example, goods 100, freight 10 and paid 95 give 100 - 95 + 10 = 15,
        // shown as a minus amount.
        double price = bean.getGoodsTotalPrice() - bean.getActuallyPayPrice() + bean.getFreightPrice();
        tvOrderDetailAmountPromoPrice.setText(DoubleStringUtils.formatString(R.string.product_price_minus, price));
        tvOrderDetailAmountFreightPrice.setText(DoubleStringUtils.formatString(R.string.product_price_plus, bean.getFreightPrice()));
        tvOrderDetailAmountPaymentPrice.setText(DoubleStringUtils.formatString(R.string.product_price, bean.getActuallyPayPrice()));
    }

    @Override
    public void setOrderInfo(OrderVOBean bean) {
        tvOrderDetailOrderNumberContent.setText(bean.getOrderNo());
        tvOrderDetailPaymentTimeContent.setText(bean.getOrderTime());
        // An empty or null payment name falls back to a fixed label.
        tvOrderDetailPaymentWayContent.setText(TextUtils.isEmpty(bean.getPaymentDicName()) ? "其他" : bean.getPaymentDicName());
    }

    @Override
    public void cancelOrderSuccess(String string) {

        // The message is shown before finish(), so the toast is still visible after the screen
        // closes.
        showToast(string);
        finish();

    }

    @Override
    public void setOrderConsignee(OrderConsigneeVOBean bean) {

        // A null consignee hides the address card completely.
        if (bean != null) {
            cvShopOrderConfirmAddress.setVisibility(View.VISIBLE);
            tvOrderConfirmConsigneeName.setText(bean.getConsigneeName());
            tvOrderConfirmConsigneeMobile.setText(bean.getConsigneeMobile());
            tvOrderConfirmConsigneeAddress.setText(bean.getAddress());
        } else {

            cvShopOrderConfirmAddress.setVisibility(View.GONE);
        }
    }

    @Override
    public void setLogisticsView(List<LogisticsBean> logisticsBeans) {
        //返回了物流数据，才会去绑定物流显示
        if (ObjectUtils.isNotEmpty(logisticsBeans)) {
            // Only the first logistics record is bound. For an empty or null list nothing is
            // bound, so any earlier adapter stays in place.
            LogisticsAdapter adapter = new LogisticsAdapter(logisticsBeans.subList(0, 1));
            rvOrderDetailOrderStatusLogistics.setAdapter(adapter);
            adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    // Opens the logistics page with orderId and the value hasGoodsDelivery holds
                    // at tap time.
                    LogisticsPageActivity.Companion.startLogisticsPageActivity(OrderDetailActivity.this, orderId, hasGoodsDelivery);
                }
            });
        }
    }

    @Override
    public void showInvoiceButton(String jumpLink, boolean invoiceDetailRequired) {
        // When detail is required and the link targets the invoice details page, the invoice
        // detail is fetched at once, before any tap.
        if (invoiceDetailRequired && jumpLink.contains("/shop/invoice_details")) {
            getPresenter().getInvoiceDetail(orderId);
        }
        // The invoice button replaces the payment bar in the bottom area.
        clGoodsDetailPayment.setVisibility(View.GONE);
        btnOrderInvoice.setVisibility(View.VISIBLE);
        btnOrderInvoice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Web-page links get their url parameter rewritten with signed user parameters.
                // Any other link fetches the invoice detail through the presenter instead.
                if (jumpLink.contains("/web/web_page")) {
                    String urlValue = Uri.parse(jumpLink).getQueryParameter("url");
                    if (ObjectUtils.isNotEmpty(urlValue)) {
                        HashMap<String, String> map = new HashMap<>();
                        map.put("userId", CommunicationSp.getUserId());
                        map.put("random", RandomStringUtil.getRandomString(6));
                        // The sign is computed while the map holds only userId and random. orderId
                        // is added afterwards, so it is sent but is not part of the signed values.
                        map.put("sign", EncryptUtil.encrypt(map));
                        map.put("orderId", String.valueOf(orderId));
                        // 替换url参数的值，并保留其后的分隔符
                        Router.executorProtocol(jumpLink.replaceFirst("\\burl=.*?(&|$)",
                                "url=" + EncodeUtils.urlEncode(ParamsProvider.getGetUrlWithoutCommon(urlValue, map)) + "$1"));
                    } else {
                        // With no url value, the link is run unchanged.
                        Router.executorProtocol(jumpLink);
                    }
                } else {
                    getPresenter().getInvoiceDetail(orderId);
                }
            }
        });
        flGoodsDetailBottom.setVisibility(View.VISIBLE);
    }

    @Override
    public void setInvoiceApplyOrDetailData(InvoiceBean invoiceBean) {
        // A non-null invoice opens its detail page. A null one opens the apply page with the order
        // id and the amount paid from bean, so setOrderStatus must have run first.
        if (invoiceBean != null) {
            //跳转到发票详情的页面
            Router.goToInvoiceDetails(invoiceBean);
        } else {
            Router.goToInvoiceApply(REQUEST_CODE_INVOICE_APPLY, orderId, bean.getActuallyPayPrice());
        }
    }

    @Override
    public void setOrderProductList(OrderDetailBean orderDetailBean) {
        //先判断订单的状况
        if (orderDetailBean.getOrderVO().getOrderStatus() == 1 && orderDetailBean.getSuperVO().getIsAllClassFlag() == 0) {
            List<OrderDetailItemBean> detailList = orderDetailBean.getSuperVO().getDetailList();
            for (OrderDetailItemBean bean : detailList) {
                if (bean.getGoodsType() == 3 && bean.getLogisticsStatus() == 0) {
                    hasGoodsDelivery = true;
                }
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request 20000 comes from payment selection. Only pay_result 0 reloads the order; a
        // missing extra reads as -1 and is ignored. data is read without a null check.
        if (requestCode == 20000 && resultCode == RESULT_OK) {
            int payResult = data.getIntExtra("pay_result", -1);
            if (payResult == 0) {
                getPresenter().getData();
            }
        } else if (requestCode == REQUEST_CODE_INVOICE_APPLY && resultCode == RESULT_OK) {
            getPresenter().getInvoiceJump(true);
        } else if (requestCode == 1 && resultCode == RESULT_OK) {
            AddressBean addressBean = (AddressBean) data.getSerializableExtra("address");
            if (ObjectUtils.isNotEmpty(addressBean)) {
                bindingAddressDialog(addressBean);
            }
        }
    }

    /**
     * 绑定收获地址弹出框
     */
    public void bindingAddressDialog(AddressBean addressBean) {
        // Confirming binds the chosen address to the order, using bean's id, order number and
        // price string, so bean must already be set.
        OrderCheckAddressDialog.showBindingAddressDialog(OrderDetailActivity.this, addressBean,
                new OrderCheckAddressDialog.onItemClickListener() {
                    @Override
                    public void onItemClick() {
                        getPresenter().bindOrderConsignee(bean.getId(), addressBean.getId(), bean.getOrderNo(), bean.getActuallyPayPriceString());
                    }
                });
    }

    public void copyOrderNum(View view) {
        ClipboardManager cm = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
        // Reads the order number from bean, so a call before setOrderStatus has no order to copy.
        ClipData mClipData = ClipData.newPlainText("Label", bean.getOrderNo());
        cm.setPrimaryClip(mClipData);
        showToast("订单号已复制");
    }

    /**
     * Each row shows one logistics record: either its carrier and tracking number, or one message
     * with its date.
     */
    static class LogisticsAdapter extends BaseQuickAdapter<LogisticsBean, BaseViewHolder> {
        LogisticsAdapter(List<LogisticsBean> logisticsBeans) {
            super(R.layout.shop_order_detail_logistics_recycle_item, logisticsBeans);
        }

        @Override
        protected void convert(BaseViewHolder helper, LogisticsBean item) {
            //物流消息是空，就显示快递名字和快递号
            if (ObjectUtils.isEmpty(item.getLogisticsMessages())) {
                helper.setText(R.id.tv_order_detail_logistics_message, item.getLogistics() + " " + item.getLogisticsNo())
                        .setGone(R.id.tv_order_detail_logistics_time, false);
            } else {
                // Otherwise the row shows the last entry of the message list with its description
                // and date.
                LogisticsBean.LogisticsMessagesBean bean = item.getLogisticsMessages().get(item.getLogisticsMessages().size() - 1);
                helper.setText(R.id.tv_order_detail_logistics_message, bean.getDesc())
                        .setText(R.id.tv_order_detail_logistics_time, bean.getDate());
            }

        }
    }
}
