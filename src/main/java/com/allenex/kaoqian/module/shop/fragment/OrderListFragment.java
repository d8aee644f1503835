/*
 * Shows a paged list of shop orders for one status and runs the pay, address and shipping-reminder
 * steps for each row. OrderListPresenter loads the pages. convertItem binds each row, and the pay
 * button starts a chain: showDialog checks whether the order needs an address, the presenter opens
 * the address pages with request code 1, onActivityResult hands the chosen address to
 * bindingAddressDialog, and payment opens with request code 20000. The pay click stores orderId,
 * orderNo and paymentPrice in fields, and the later address binding reads them back. A reminder
 * click records the order number so the button stays disabled on later binds.
 */
package com.allenex.kaoqian.module.shop.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.allenex.kaoqian.lib.communication.mine.AddressBean;
import com.allenex.kaoqian.module.shop.LogisticsPageActivity;
import com.allenex.kaoqian.module.shop.OrderListActivity;
import com.allenex.kaoqian.module.shop.R;
import com.allenex.kaoqian.module.shop.bean.OrderDetailItemBean;
import com.allenex.kaoqian.module.shop.bean.OrderItemBean;
import com.allenex.kaoqian.module.shop.bean.ShopLogisticsGoodsStateBean;
import com.allenex.kaoqian.module.shop.util.ImageUrlUtils;
import com.allenex.kaoqian.module.shop.util.OrderIdRecordUtils;
import com.allenex.kaoqian.module.shop.widget.OrderCheckAddressDialog;
import com.allenex.kaoqian.module.shop.widget.RadiusBackgroundSpan;
import com.allenex.lib.analytics.AnalyticsManager;
import com.allenex.lib.base.error.ErrorHandler;
import com.allenex.lib.base.imageloader.ILFactory;
import com.allenex.lib.base.utils.DoubleStringUtils;
import com.allenex.lib.base.utils.NetworkUtils;
import com.allenex.lib.base.utils.ObjectUtils;
import com.allenex.lib.base.utils.SizeUtils;
import com.allenex.lib.base.view.list.page.AbstractSimplePageFragment;
import com.allenex.lib.network.expception.ApiException;
import com.allenex.lib.router.Router;
import com.allenex.lib.view.common.CommonButton;
import com.allenex.lib.view.dialog.Dialog;
import com.allenex.lib.view.dialog.base.BindViewHolder;
import com.allenex.lib.view.dialog.listener.OnBindViewListener;
import com.allenex.lib.view.dialog.listener.OnViewClickListener;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class OrderListFragment extends AbstractSimplePageFragment<OrderItemBean, OrderListPresenter> {

    /**
     * Read from the fragment arguments in onCreate. It filters the presenter's queries, and one
     * plus this value indexes OrderListActivity.orderStatus for analytics labels. For example,
     * status 1 reads element 2.
     */
    private int orderStatus;
    /**
     * Set on each pay click and read in bindingAddressDialog after the address page returns, so
     * they always hold the most recently clicked unpaid order.
     */
    private long orderId;
    private String orderNo;
    private String paymentPrice;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // createPresenter passes this value to the presenter, so a presenter created before this
        // line would get the int default 0. getArguments() must not be null here.
        orderStatus = getArguments().getInt(OrderListActivity.ORDER_STATUS);
    }

    @Override
    protected int getItemLayoutResId() {
        return R.layout.shop_order_list_recycle_item;
    }

    @Override
    protected OrderListPresenter createPresenter() {
        return new OrderListPresenter(orderStatus);
    }

    @Override
    protected void convertItem(BaseViewHolder holder, OrderItemBean item) {
        // Sums goods counts across the order's details and skips null entries. For example,
        // details with counts 2 and 1 give a total of 3.
        int total = 0;
        if (ObjectUtils.isNotEmpty(item.getOrderDetailVOList())) {
            for (OrderDetailItemBean detailItemBean : item.getOrderDetailVOList()) {
                if (detailItemBean != null)
                    total += detailItemBean.getGoodsNum();
            }
        }
        // In BaseViewHolder, setGone with true makes the view visible, so the pay button shows
        // only for status 0 (unpaid). The price text gets a trailing space.
        holder.setText(R.id.tv_order_list_order_number,
                String.format(getString(R.string.order_number), item.getOrderVO().getOrderNo()))
                .setTextColor(R.id.tv_order_list_order_status, getOrderStatusTextColor(item))
                .setText(R.id.tv_order_list_order_status, getOrderStatusName(item))
                .setText(R.id.tv_order_list_order_total, String.format(getString(R.string.order_item_total), total))
                .setText(R.id.tv_order_list_order_price,
                        DoubleStringUtils.formatString(R.string.product_price, item.getOrderVO().getActuallyPayPrice()) + " ")
                .setText(R.id.tv_order_list_order_freight, DoubleStringUtils.formatString(R.string.order_item_freight,
                        item.getOrderVO().getFreightPrice())).setGone(R.id.btn_order_list, item.getOrderVO().getOrderStatus() == 0);

        // Built once at bind time from the adapter position. Both the pay click and the goods
        // click send it as the analytics event name.
        final String eventName = String.format("b-order-list.model_list.%d", holder.getAdapterPosition());
        CommonButton cb = holder.getView(R.id.btn_order_list);
        cb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // The fields are filled before showDialog because the address flow returns later
                // through onActivityResult, which has no access to this item.
                if (item.getOrderVO().getOrderStatus() == 0) {
                    orderId = item.getOrderVO().getId();
                    orderNo = item.getOrderVO().getOrderNo();
                    paymentPrice = item.getOrderVO().getActuallyPayPriceString();
                    showDialog(item);

                    HashMap<String, String> properties = new HashMap<>(3);
                    properties.put("name", "去支付");
                    properties.put("orderPrice", "" + item.getOrderVO().getActuallyPayPrice());
                    properties.put("modelLevel1", OrderListActivity.orderStatus[orderStatus + 1]);
                    AnalyticsManager.getInstance().traceClickEvent(eventName, properties);
                }
            }
        });
        // isGoodsSeeded becomes true if any type-3 detail has logistics status 1.
        // isAllGoodsDelivery becomes true if any type-3 detail has logistics status 0.
        boolean isGoodsSeeded = false;  //订单中是否有含物流信息的图书
        boolean isAllGoodsDelivery = false;  //订单中是否有未发货的图书
        // Only completed orders (status 1) whose isAllClassFlag is 0 get the logistics or reminder
        // button. Every other row hides it in the else branch.
        if (item.getOrderVO().getOrderStatus() == 1 && item.getIsAllClassFlag() == 0) {
            //订单状态为已完成
            for (OrderDetailItemBean orderDetailVO : item.getOrderDetailVOList()) {
                if (orderDetailVO.getGoodsType() == 3) {
                    if (orderDetailVO.getLogisticsStatus() == 1) {
                        //订单含有物流信息的图书
                        isGoodsSeeded = true;
                    } else if (orderDetailVO.getLogisticsStatus() == 0) {
                        //订单含有未发货的图书
                        isAllGoodsDelivery = true;
                    }
                }
            }
            TextView remindView = holder.getView(R.id.btn_order_remind);
            //订单中是否有未发货的图书,显示提醒发货
            if (isGoodsSeeded) {
                holder.setGone(R.id.btn_order_remind, true).setText(R.id.btn_order_remind, "查看物流");
            } else if (isAllGoodsDelivery) {
                holder.setGone(R.id.btn_order_remind, true).setText(R.id.btn_order_remind, "提醒发货");
            } else {
                remindView.setVisibility(View.GONE);
                VdsAgent.onSetViewVisibility(remindView, View.GONE);
            }

            //校验订单是否提醒过
            boolean isAddOrder = OrderIdRecordUtils.hasOrderId(item.getOrderVO().getOrderNo());
            // The button is disabled whenever this order number was recorded before. This check
            // runs whichever label is shown.
            remindView.setEnabled(!isAddOrder);
            // Effectively-final copies, so the anonymous listener below can capture the loop
            // results.
            boolean finalIsGoodsSeeded = isGoodsSeeded;
            boolean finalIsAllGoodsDelivery = isAllGoodsDelivery;
            remindView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    VdsAgent.onClick(this, v);
                    // Opens the logistics page and passes whether unshipped books also exist.
                    if (finalIsGoodsSeeded) {
                        //订单中含有物流的图书，跳转到物流页
                        LogisticsPageActivity.Companion.startLogisticsPageActivity(getContext(), item.getOrderVO().getId(), finalIsAllGoodsDelivery);
                    } else {
                        // The connectivity check comes before the order is recorded, so an offline
                        // tap does not mark the order as reminded.
                        if (!NetworkUtils.isConnected()) {
                            showToast("您还没有连接网络");
                            return;
                        }
                        //提醒发货
                        remindView.setEnabled(false);
                        OrderIdRecordUtils.addOrderId(item.getOrderVO().getOrderNo());
                        List<ShopLogisticsGoodsStateBean> data = new ArrayList<>();
                        boolean isBuyReserve = false;
                        boolean isPreSale = false;
                        // Books with goods status 0 are inserted at index, which keeps them ahead
                        // of the others in their original order. All other books are appended. For
                        // example, A(0), B(1), C(0) gives [A, C, B] with index 2.
                        int index = 0;
                        for (OrderDetailItemBean orderDetailItemBean : item.getOrderDetailVOList()) {
                            if (orderDetailItemBean.getGoodsType() == 3) {
                                if (orderDetailItemBean.getGoodsStatus() == 0) {
                                    data.add(index, new ShopLogisticsGoodsStateBean(orderDetailItemBean.getGoodsName(), false, false));
                                    index++;
                                    isPreSale = true;
                                } else {
                                    data.add(new ShopLogisticsGoodsStateBean(orderDetailItemBean.getGoodsName(), false, false));
                                    isBuyReserve = true;
                                }
                            }
                        }
                        // The in-stock heading goes in at index, between the two groups, and must
                        // be inserted before the pre-sale heading shifts positions. Continuing the
                        // example, the list becomes [A, C, H2, B].
                        if (isBuyReserve) {
                            data.add(index, new ShopLogisticsGoodsStateBean("下列现货图书预计下单后48小时内发货", false, true));
                        }
                        // The pre-sale heading goes to the front, which gives [H1, A, C, H2, B].
                        if (isPreSale) {
                            data.add(0, new ShopLogisticsGoodsStateBean("下列预售图书尚未出版，我们会在出版后的第一时间为您发货", false, true));
                        }
                        showRemindResult(data);
                    }
                }
            });
        } else {
            holder.setGone(R.id.btn_order_remind, false);
        }

        TagFlowLayout flowLayout = holder.getView(R.id.tfl_order_list_order_goods);
        // A new TagAdapter is set on every bind, so each goods view is inflated fresh for the
        // current item.
        flowLayout.setAdapter(new TagAdapter<OrderDetailItemBean>(item.getOrderDetailVOList()) {
            @Override
            public View getView(FlowLayout parent, int position, OrderDetailItemBean bean) {
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.shop_product_list_recycle_item, parent, false);
                TextView tvTitle = view.findViewById(R.id.tv_product_list_recycle_item_title);
                tvTitle.setTypeface(Typeface.DEFAULT_BOLD);
                // A delivery goods status of 1 prefixes the two characters "预售" (pre-sale). The
                // spans over 0–2 give exactly those characters a rounded light-blue background and
                // a 10dp size.
                int pre = bean.getDeliveryGoodsStatus();
                if (pre == 1) {
                    String text = "预售" + bean.getGoodsName();
                    SpannableStringBuilder stringBuilder = new SpannableStringBuilder(text);
                    RadiusBackgroundSpan radiusBackgroundSpan = new RadiusBackgroundSpan(Color.parseColor("#e0f1ff"), 20);
                    stringBuilder.setSpan(radiusBackgroundSpan, 0, 2, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                    stringBuilder.setSpan(new AbsoluteSizeSpan(10, true), 0, 2, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                    tvTitle.setText(stringBuilder);
                } else {
                    tvTitle.setText(bean.getGoodsName());
                }
                ((TextView) view.findViewById(R.id.tv_product_list_recycle_item_price))
                        .setText(DoubleStringUtils.formatString(R.string.product_price, bean.getGoodsSalePrice()));
                ((TextView) view.findViewById(R.id.tv_product_list_recycle_item_quantity))
                        .setText(String.format(parent.getContext().getString(R.string.product_quantity_times), bean.getGoodsNum()));

                // The delivery-time line is filled only when a non-empty time exists. Otherwise
                // the freshly inflated view keeps its layout default.
                String time = bean.getDeliveryTime();
                if (time != null && !time.isEmpty()) {
                    TextView preTimeStr = view.findViewById(R.id.tv_pre_send_time);
                    preTimeStr.setText(String.format(parent.getContext().getString(R.string.shop_send_time), bean.getDeliveryTime()));
                }

                ImageView ivCover = view.findViewById(R.id.iv_product_list_recycle_item);
                // The cover URL goes through ImageUrlUtils.checkImgUrl and is drawn with 6dp
                // rounded corners.
                ILFactory.getLoader()
                        .loadCorner(ivCover, ImageUrlUtils.checkImgUrl(bean.getMainImgUrl()), SizeUtils.dp2px(6), null);
                return view;
            }
        });
        flowLayout.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                // Tapping any goods opens the order detail using that detail's orderId. Returning
                // false leaves the tag's checked state to TagFlowLayout.
                Router.goToOrderDetail(item.getOrderDetailVOList().get(position).getOrderId());
                HashMap<String, String> properties = new HashMap<>(2);
                properties.put("name", item.getOrderVO().getOrderNo());
                properties.put("modelLevel1", OrderListActivity.orderStatus[orderStatus + 1]);
                AnalyticsManager.getInstance().traceClickEvent(eventName, properties);
                return false;
            }
        });
    }

    /**
     * Only unpaid orders (status 0) use the primary color. Every other status uses the middle text
     * color.
     */
    private int getOrderStatusTextColor(OrderItemBean bean) {
        if (bean.getOrderVO().getOrderStatus() == 0) {
            return ContextCompat.getColor(getActivity(), R.color.color_primary);
        } else {
            return ContextCompat.getColor(getActivity(), R.color.text_middle);
        }
    }

    /**
     * Maps statuses 0, 1 and 2 to unpaid, completed and cancelled. Any other value gives an empty
     * string.
     */
    private String getOrderStatusName(OrderItemBean bean) {
        int orderStatus = bean.getOrderVO().getOrderStatus();
        if (orderStatus == 0) {
            return "待支付";
        } else if (orderStatus == 1) {
            return "已完成";
        } else if (orderStatus == 2) {
            return "已取消";
        }
        return "";
    }

    //监测订单是否需要弹出选择收货地址选择框
    private void showDialog(OrderItemBean item) {
        // A successful check opens the choose-address dialog, and its click loads the consignee
        // list through the presenter. Error codes 10001 and 10002 skip the address step and open
        // payment selection with request code 20000. Other errors show a toast.
        getPresenter().checkOrderConsignee(item.getOrderVO().getId())
                .subscribe((baseBean) ->
                        OrderCheckAddressDialog.showCheckOrderConsignee(getActivity(), new OrderCheckAddressDialog.onItemClickListener() {
                            @Override
                            public void onItemClick() {
                                getPresenter().getConsigneeList();
                            }
                        }), new ErrorHandler.BaseViewError(this) {
                    @Override
                    protected void netError(Throwable e) {
                        showToast("糟糕，貌似没网~");
                    }

                    @Override
                    protected void dataError(ApiException e) {
                        if (e.getCode() == 10001 || e.getCode() == 10002) {
                            Router.startPaymentSelectForResult(20000, item.getOrderVO().getId(),
                                    item.getOrderVO().getOrderNo(), item.getOrderVO().getActuallyPayPriceString());
                        } else {
                            showToast(e.getMessage());
                        }
                    }

                    @Override
                    protected void otherError(Throwable e) {
                        showToast(e.getMessage());
                    }
                });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        //支付页返回，支付成功后刷新列表
        if (requestCode == 20000 && resultCode == Activity.RESULT_OK) {
            int payResult = data.getIntExtra("pay_result", -1);
            if (payResult == 0) {
                getPresenter().getData();
            }
        }
        //地址页返回，绑定所选收货地址
        if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
            AddressBean addressBean = (AddressBean) data.getSerializableExtra("address");
            if (ObjectUtils.isNotEmpty(addressBean)) {
                bindingAddressDialog(addressBean);
            }
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Reloads every time the fragment starts, so returning from order detail or logistics also
        // refreshes the list.
        getPresenter().getData();
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        super.onRefresh(refreshLayout);

    }

    /**
     * Binds the chosen address to the order stored by the last pay click. On success, the
     * presenter goes on to payment.
     */
    public void bindingAddressDialog(AddressBean addressBean) {
        OrderCheckAddressDialog.showBindingAddressDialog(getActivity(), addressBean, new OrderCheckAddressDialog.onItemClickListener() {
            @Override
            public void onItemClick() {
                getPresenter().bindOrderConsignee(orderId, addressBean.getId(), orderNo, paymentPrice);
            }
        });
    }

    private void showRemindResult(List<ShopLogisticsGoodsStateBean> content) {
        // The reminder dialog takes 84% of the screen width. Both the close icon and the confirm
        // button dismiss it, allowing state loss.
        new Dialog.Builder(getFragmentManager())
                .setLayoutRes(R.layout.shop_logistics_remind_dialog)
                .setScreenWidthAspect(.84f)
                .setDialogAnimationRes(R.style.dialogScaleAlphaAnimateStyle)
                .addOnClickListener(R.id.iv_dialog_close, R.id.btn_dialog_confirm)
                .setOnBindViewListener(new OnBindViewListener() {
                    @Override
                    public void bindView(BindViewHolder viewHolder) {
                        RecyclerView rv = viewHolder.getView(R.id.rv_order_goods_list);
                        BaseQuickAdapter<ShopLogisticsGoodsStateBean, BaseViewHolder> adapter = new BaseQuickAdapter<ShopLogisticsGoodsStateBean, BaseViewHolder>(R.layout.shop_logistics_goods_item, content) {
                            @Override
                            protected void convert(BaseViewHolder helper, ShopLogisticsGoodsStateBean item) {
                                TextView tvItem = (TextView) helper.itemView;
                                tvItem.setText(item.getName());
                                // Heading rows are bold with 16dp vertical padding. Book rows
                                // explicitly reset bold and padding because recycled item views
                                // keep the styling of their last use.
                                if (item.isTitle()) {
                                    tvItem.getPaint().setFakeBoldText(true);
                                    int pad = SizeUtils.dp2px(16);
                                    tvItem.setPadding(0, pad, 0, pad);
                                } else {
                                    tvItem.getPaint().setFakeBoldText(false);
                                    tvItem.setPadding(0, 0, 0, 0);
                                }
                            }
                        };
                        rv.setAdapter(adapter);
                    }
                })
                .setOnViewClickListener(new OnViewClickListener() {
                    @Override
                    public void onViewClick(BindViewHolder viewHolder, View view, Dialog dialog) {
                        dialog.dismissAllowingStateLoss();
                    }
                }).create().show();
    }

}
