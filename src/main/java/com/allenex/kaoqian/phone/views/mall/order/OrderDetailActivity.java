/*
 * Shows the details of one mall order. The order id comes from the launch intent and is passed to
 * the presenter, which calls back setData and then setProductView. Those fill the consignee
 * header, the logistics list, the price breakdown, the order info and a status-dependent pay bar
 * and toolbar menu. The bound OrderVOBean is kept in orderVO so the pay button can hand it to
 * PayWayActivity and the cancel menu can build its request key. Tapping a product opens the goods
 * detail screen, and tapping a logistics entry opens the tracking screen.
 */
package com.allenex.kaoqian.phone.views.mall.order;

import android.content.Context;
import android.content.Intent;
import androidx.annotation.IdRes;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Optional;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.allenex.core.utils.NetWorkUtils;
import com.allenex.core.utils.ToastBarUtils;
import com.allenex.data.model.mall.LogisticsBean;
import com.allenex.data.model.mall.OrderConsigneeVOBean;
import com.allenex.data.model.mall.OrderDetailItemBean;
import com.allenex.data.model.mall.OrderDetailResponseBean;
import com.allenex.data.model.mall.OrderSaveBean;
import com.allenex.data.model.mall.OrderVOBean;
import com.allenex.kaoqian.phone.R;
import com.allenex.kaoqian.phone.base.BaseMvpActivity;
import com.allenex.kaoqian.phone.views.mall.detail.MallDetailActivity;
import com.allenex.lib.payment.PayWayActivity;
import com.allenex.kaoqian.phone.widget.CommonToolbar;
import com.allenex.kaoqian.phone.widget.statuslayoutmanager.StatusLayoutManager;

import java.util.ArrayList;
import java.util.List;

/**
 * 订单详情
 */
public class OrderDetailActivity extends BaseMvpActivity<OrderDetailView, OrderDetailPresenter> implements OrderDetailView {
    /**
     * Refilled from the response's detail list on every setData call. It is created in initView,
     * so setData must not run before initView.
     */
    ArrayList<OrderDetailItemBean> data;
    @BindView(R.id.mall_order_my_product_recycler)
    RecyclerView recyclerView;
    /**
     * Read from the "order_id" extra; -1 marks a missing id.
     */
    private long orderId;
    /**
     * Stays null until the first response is bound by bindOrderView; until then the pay button
     * does nothing.
     */
    private OrderVOBean orderVO;

    /**
     * Stores the id under "order_id", the key initData reads back. An id of -1 is treated as
     * missing and closes the screen.
     */
    public static void startOrderDetailActivity(Context context, long orderId) {
        Intent intent = new Intent(context, OrderDetailActivity.class);
        intent.putExtra("order_id", orderId);
        context.startActivity(intent);
    }

    @Override
    protected void initInject() {
        // Hands this activity to the app's Dagger component, which fills mPresenter; initData and
        // the retry listener rely on it being set.
        getAppComponent().inject(this);
    }

    @Override
    public void showError(String error) {
        // Errors are only toasted here; they do not change the status layout.
        ToastBarUtils.showToast(context(), error);
    }

    @Override
    protected void initView() {
        data = new ArrayList<>();
        mToolbar.setTitleText("订单详情");
    }

    @Override
    protected void initData() {
        // Loading is shown before the id is checked, so even the finish path starts from the
        // loading state.
        mStatusLayoutManager.showLoading();
        orderId = getIntent().getLongExtra("order_id", -1);
        if (orderId == -1) {
            finish();
        } else {
            // getData(long) stores the id in the presenter, so later retries and the refresh after
            // a cancel reuse it without passing it again.
            mPresenter.getData(orderId);
        }
    }

    @Override
    protected StatusLayoutManager.OnRetryListener addRetryListener() {
        return new StatusLayoutManager.OnRetryListener() {
            @Override
            public void onRetry(View mRetryLayout) {
                // The no-argument call reuses the id that the presenter stored when initData ran.
                mPresenter.getData();
            }
        };
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.mall_order_detail_activity;
    }

    @Override
    protected int getContentResId() {
        return R.layout.mall_order_detail_content;
    }

    @Override
    public void onClick(View v) {

    }

    /**
     * Wraps the currently bound order in an OrderSaveBean with setCan(true) and passes it to
     * PayWayActivity under the "orderSaveBean" extra. The click is ignored until a response has
     * been bound.
     */
    @OnClick(R.id.mall_order_no_count_cancel_tv)
    public void onViewClicked() {
        if (orderVO != null) {
            OrderSaveBean orderSaveBean = new OrderSaveBean();
            orderSaveBean.setOrderVO(orderVO);
            orderSaveBean.setCan(true);
            Intent intent = new Intent(this, PayWayActivity.class);
            intent.putExtra("orderSaveBean", orderSaveBean);
            startActivity(intent);
        }
    }

    @Override
    @Optional
    public void setData(OrderDetailResponseBean data) {
        // Clearing first keeps the list from growing when the same screen is bound again after a
        // cancel refresh. A null getSuperVO() would throw here.
        this.data.clear();
        this.data.addAll(data.getSuperVO().getDetailList());
        bindView(data);
    }

    @Override
    public void setProductView(final List<OrderDetailItemBean> list) {
        // Reuses the product row adapter from MyOrderActivity for this order's items.
        MyOrderActivity.OrderProductAdapter orderProductAdapter = new MyOrderActivity.OrderProductAdapter(list);
        recyclerView.setAdapter(orderProductAdapter);
        orderProductAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The position indexes the same list that was given to the adapter. The shop and
                // goods ids are turned into strings by concatenating with "".
                OrderDetailItemBean orderDetailItemBean = list.get(position);
                MallDetailActivity.startMallDetailActivity(view.getContext(), orderDetailItemBean.getShopId() + "", orderDetailItemBean.getGoodsId() + "");
            }
        });
    }

    /**
     * When a consignee is present, the consignee layout and its divider are shown. The logistics
     * list is made visible only when it has entries; otherwise its visibility is left as it was.
     * With no consignee, all three views are hidden. The order section is bound in both cases.
     */
    private void bindView(final OrderDetailResponseBean orderDetail) {
        OrderConsigneeVOBean orderConsigneeVO = orderDetail.getOrderConsigneeVO();
        if (orderConsigneeVO != null) {
            bindConsigneeView(orderConsigneeVO);
            findViewById(R.id.order_detail_header_tv_consigneeLayout).setVisibility(View.VISIBLE);
            findViewById(R.id.order_detail_header_tv_consigneeLayout_bottom_line).setVisibility(View.VISIBLE);
            final List<LogisticsBean> orderLogistics = orderDetail.getOrderLogistics();
            if (orderLogistics != null && !orderLogistics.isEmpty()) {
                findViewById(R.id.order_detail_header_recycler).setVisibility(View.VISIBLE);
                // This local variable shadows the product recyclerView field; it refers to the
                // header's logistics list.
                RecyclerView recyclerView = findViewById(R.id.order_detail_header_recycler);
                LogisticsAdapter adapter = new LogisticsAdapter(orderLogistics);
                recyclerView.setAdapter(adapter);
                adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                        LogisticsBean logisticsBean = orderLogistics.get(position);
                        // Opens the tracking screen for the tapped logistics entry.
                        LogisticsActivity.startLogisticsActivity(context(), logisticsBean);
                    }
                });
            }
        } else {
            findViewById(R.id.order_detail_header_tv_consigneeLayout).setVisibility(View.GONE);
            findViewById(R.id.order_detail_header_recycler).setVisibility(View.GONE);
            findViewById(R.id.order_detail_header_tv_consigneeLayout_bottom_line).setVisibility(View.GONE);
        }
        bindOrderView(orderDetail);
    }

    /**
     * Sets text on a view found in the activity layout. The id must name a TextView in the current
     * content.
     */
    private void setText(@IdRes int id, String s) {
        TextView tv = findViewById(id);
        tv.setText(s);
    }

    private void bindOrderView(OrderDetailResponseBean orderDetailResponseBean) {
        // orderVO is assigned here, before any of its fields are read. A null order in the
        // response would throw on the next line.
        orderVO = orderDetailResponseBean.getOrderVO();
        setText(R.id.order_detail_header_tv_orderStatusDicName, orderVO.getOrderStatusDicName());

        LinearLayout mall_order_detail_footer_price_layout = findViewById(R.id.mall_order_detail_footer_price_layout);
        // Removing the old rows stops a rebind, such as the refresh after a cancel, from stacking
        // duplicate price rows. The amounts are preformatted strings. An empty discount or freight
        // string falls back to "0.00": for example, an empty freight value gives "￥0.00".
        mall_order_detail_footer_price_layout.removeAllViews();
        mall_order_detail_footer_price_layout.addView(setPriceTitleAndValue("商品金额：", "￥" + orderVO.getGoodsTotalPriceString()));
        //优惠及抵用
        mall_order_detail_footer_price_layout.addView(setPriceTitleAndValue("优惠及抵用：", "￥" + (TextUtils.isEmpty(orderVO.getActivityPriceString()) ? (0 + ".00") : orderVO.getActivityPriceString())));
        //运费
        mall_order_detail_footer_price_layout.addView(setPriceTitleAndValue("运费：", "￥" + (TextUtils.isEmpty(orderVO.getFreightPriceString()) ? (0 + ".00") : orderVO.getFreightPriceString())));
        // Adds one row per payment entry, titled by its pay name, after the freight row and before
        // the total.
        List<OrderDetailResponseBean.OrderPaymentVOListBean> orderPaymentVOList = orderDetailResponseBean.getOrderPaymentVOList();
        if (orderPaymentVOList != null && !orderPaymentVOList.isEmpty()) {
            for (OrderDetailResponseBean.OrderPaymentVOListBean bean : orderPaymentVOList) {
                mall_order_detail_footer_price_layout.addView(setPriceTitleAndValue(bean.getPayName(), "￥" + bean.getPayMoneyString()));
            }
        }
        // The total row is built by hand instead of through setPriceTitleAndValue so both texts
        // can take the primary color. Its value is set without the "￥" prefix the other rows get.
        View groupView = getLayoutInflater().inflate(R.layout.mall_order_detail_footer_price_item, null, false);
        TextView textTitle = groupView.findViewById(R.id.order_detail_footer_tv_title);
        TextView textValue = groupView.findViewById(R.id.order_detail_footer_tv_value);
        textTitle.setTextColor(ContextCompat.getColor(context(), R.color.color_primary));
        textValue.setTextColor(ContextCompat.getColor(context(), R.color.color_primary));
        textTitle.setText("订单金额：");
        textValue.setText(orderVO.getOrderTotalPriceString());
        mall_order_detail_footer_price_layout.addView(groupView);

        setText(R.id.order_detail_footer_tv_orderNo, "订单编号：" + orderVO.getOrderNo());
        // An empty payment name is shown as "其他".
        setText(R.id.order_detail_footer_tv_paymentDicName, "支付方式：" + (TextUtils.isEmpty(orderVO.getPaymentDicName()) ? "其他" : orderVO.getPaymentDicName()));
        setText(R.id.order_detail_footer_tv_payTime, "下单时间：" + orderVO.getOrderTime());

        // Status 0 shows the pay bar, the remaining time and a "取消订单" menu item; 1 and 2 hide the
        // pay bar and the menu and set a listener that does nothing; other values also hide the pay
        // bar and the menu and set a listener that does nothing.
        switch (orderVO.getOrderStatus()) {
            case 0:
                findViewById(R.id.mall_order_detail_pay_line_view).setVisibility(View.VISIBLE);
                findViewById(R.id.mall_order_detail_pay_layout).setVisibility(View.VISIBLE);
                setText(R.id.mall_order_my_remainingTimeString_tv, orderVO.getRemainingTimeString());
                mToolbar.setTextMenuText("取消订单");
                mToolbar.setOnMenuClickListener(new CommonToolbar.CommonToolbarClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The cancel key joins the order's id and number with a dash, for example
                        // id 15 and number "A1" give "15-A1". It is sent together with the device
                        // IP address.
                        mPresenter.cancelOrder(orderVO.getId() + "-" + orderVO.getOrderNo(), NetWorkUtils.getIPAddress(context()));
                    }
                });
                break;
            case 1:
                findViewById(R.id.mall_order_detail_pay_line_view).setVisibility(View.GONE);
                findViewById(R.id.mall_order_detail_pay_layout).setVisibility(View.GONE);
                setText(R.id.mall_order_my_remainingTimeString_tv, orderVO.getRemainingTimeString());
                mToolbar.setMenuLayoutVisibility(View.GONE);
                // Replacing the listener with a no-op means a cancel handler installed by an
                // earlier status-0 bind no longer fires.
                mToolbar.setOnMenuClickListener(new CommonToolbar.CommonToolbarClickListener() {
                    @Override
                    public void onClick(View view) {

                    }
                });
                break;
            case 2:
                findViewById(R.id.mall_order_detail_pay_line_view).setVisibility(View.GONE);
                findViewById(R.id.mall_order_detail_pay_layout).setVisibility(View.GONE);
                setText(R.id.mall_order_my_remainingTimeString_tv, orderVO.getRemainingTimeString());
                mToolbar.setMenuLayoutVisibility(View.GONE);
                mToolbar.setOnMenuClickListener(new CommonToolbar.CommonToolbarClickListener() {
                    @Override
                    public void onClick(View view) {

                    }
                });
                break;
            // These statuses, like any other value, do not update the remaining-time text, so it
            // keeps whatever it showed before.
            case 3:
            case 4:
            case 5:
            default:
                findViewById(R.id.mall_order_detail_pay_line_view).setVisibility(View.GONE);
                findViewById(R.id.mall_order_detail_pay_layout).setVisibility(View.GONE);
                mToolbar.setMenuLayoutVisibility(View.GONE);
                mToolbar.setOnMenuClickListener(new CommonToolbar.CommonToolbarClickListener() {
                    @Override
                    public void onClick(View view) {

                    }
                });
                break;
        }

    }


    /**
     * Inflates one title/value price row with no parent, sets both texts, and returns the row for
     * the caller to add to the footer layout.
     */
    private View setPriceTitleAndValue(String title, String value) {
        View groupView = getLayoutInflater().inflate(R.layout.mall_order_detail_footer_price_item, null, false);
        TextView view = groupView.findViewById(R.id.order_detail_footer_tv_title);
        setText(groupView, R.id.order_detail_footer_tv_title, title);
        setText(groupView, R.id.order_detail_footer_tv_value, value);
        return groupView;
    }

    /**
     * Same as the activity-level setText, but looks the TextView up inside the given row instead
     * of the activity layout.
     */
    private void setText(View view, @IdRes int id, String s) {
        TextView tv = view.findViewById(id);
        tv.setText(s);
    }

    /**
     * Fills the three consignee fields from the bean. A null field is passed straight to setText.
     */
    private void bindConsigneeView(OrderConsigneeVOBean orderConsigneeVO) {
        //收货人手机号码
        setText(R.id.order_detail_header_tv_consigneeMobile, orderConsigneeVO.getConsigneeMobile());
        //收货人详细地址
        setText(R.id.order_detail_header_tv_address, orderConsigneeVO.getAddress());
        //收货人名称
        setText(R.id.order_detail_header_tv_consigneeName, orderConsigneeVO.getConsigneeName());
    }

    /**
     * Shows one row per logistics entry of the order.
     */
    static class LogisticsAdapter extends BaseQuickAdapter<LogisticsBean, BaseViewHolder> {

        public LogisticsAdapter(List<LogisticsBean> data) {
            super(R.layout.mall_order_detail_header_logistics_item, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, LogisticsBean item) {
            List<LogisticsBean.LogisticsMessagesBean> logisticsMessages = item.getLogisticsMessages();
            if (logisticsMessages != null && !logisticsMessages.isEmpty()) {
                // Shows the last message in the list; for example, with three messages it uses
                // index 2 and fills both the content and time views.
                LogisticsBean.LogisticsMessagesBean logisticsMessagesBean = logisticsMessages.get(logisticsMessages.size() - 1);
                helper
                        .setText(R.id.order_detail_logistics_tv_content, logisticsMessagesBean.getDesc())
                        .setText(R.id.order_detail_logistics_tv_time, logisticsMessagesBean.getDate());
            } else {
                // With no messages, the row shows the carrier and tracking number joined by a
                // space, and the time view is left untouched.
                helper
                        .setText(R.id.order_detail_logistics_tv_content, item.getLogistics() + " " + item.getLogisticsNo());
            }
        }
    }
}
