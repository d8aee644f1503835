/*
 * Shows a paged list of orders that can be filtered by status, acting as the view for
 * MyOrderPersenter. initView wires up a drop-down status filter, a RecyclerView built on the
 * activity's data list, swipe-to-refresh and load-more. initData then asks the presenter for the
 * first page. The presenter calls back into refreshData, loadMore and the load-more state methods,
 * while filter taps, pull-to-refresh and end-of-list scrolling call back into the presenter. Each
 * order row nests its own RecyclerView of products, and its cancel and pay buttons either ask the
 * presenter to cancel or open the payment screen.
 */
package com.allenex.kaoqian.phone.views.mall.order;

import android.content.Intent;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import androidx.annotation.ColorInt;
import androidx.core.content.ContextCompat;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.allenex.core.utils.DensityUtils;
import com.allenex.core.utils.NetWorkUtils;
import com.allenex.core.utils.StringUtils;
import com.allenex.core.utils.ToastBarUtils;
import com.allenex.data.model.mall.MyOrderResponseBean;
import com.allenex.data.model.mall.OrderDetailItemBean;
import com.allenex.data.model.mall.OrderSaveBean;
import com.allenex.data.model.mall.OrderVOBean;
import com.allenex.data.mvp.LoadMoreMvpView;
import com.allenex.data.remote.utils.ImageUrlUtils;
import com.allenex.kaoqian.phone.R;
import com.allenex.kaoqian.phone.base.BaseMvpActivity;
import com.allenex.lib.router.Router;
import com.allenex.kaoqian.phone.views.mall.adapter.ShopMenuAdapter;
import com.allenex.lib.payment.PayWayActivity;
import com.allenex.lib.view.droup.down.menu.DropDownMenuLayout;
import com.allenex.lib.view.droup.down.menu.DropDownMenuTitle;
import com.allenex.kaoqian.phone.widget.BaseSwipeRefreshLayout;
import com.allenex.kaoqian.phone.widget.GlideIUtils;
import com.allenex.kaoqian.phone.widget.loadmoreview.AppViewLoadMore;
import com.allenex.kaoqian.phone.widget.statuslayoutmanager.StatusLayoutManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class MyOrderActivity extends BaseMvpActivity<LoadMoreMvpView<MyOrderResponseBean.ListBean>, MyOrderPersenter> implements LoadMoreMvpView<MyOrderResponseBean.ListBean>, AdapterView.OnItemClickListener, SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener {

    /**
     * Filter labels, whose indices match the cases in onItemClick: 0 all orders, 1 paid, 2
     * awaiting payment, 3 cancelled. The chosen label becomes the title text.
     */
    private String[] Menu = {"全部订单", "已付款订单", "待付款订单", "已取消订单"};
    private ShopMenuAdapter<String> menuAdapter;
    @BindView(R.id.mall_order_menu_layout)
    DropDownMenuLayout mall_order_menu_layout;
    @BindView(R.id.mall_order_my_title)
    DropDownMenuTitle mall_order_my_title;
    @BindView(R.id.mall_order_my_recycler)
    RecyclerView mall_order_my_recycler;
    @BindView(R.id.swipe_refresh)
    BaseSwipeRefreshLayout swipeRefresh;
    /**
     * Rows shown by the order adapter. refreshData and loadMore change this list in place, and the
     * click handlers read orders from it by row position.
     */
    private List<MyOrderResponseBean.ListBean> data;
    private MyOrderAdapter adapter;
    private int selectMenu = 0;

    @Override
    protected void initInject() {
        getAppComponent().inject(this);
    }

    @Override
    public void onClick(View v) {
        // Only the title is registered for clicks here. Tapping it asks the drop-down layout to
        // switch to menu 0, which is the single ListView added by initMenu.
        switch (v.getId()) {
            case R.id.mall_order_my_title:
                mall_order_menu_layout.switchMenu(0);
                break;
        }
    }

    private void initMenu() {
        // The menu shows the label strings as they are, and the ListView's item clicks go to this
        // activity's onItemClick.
        menuAdapter = new ShopMenuAdapter<String>(Arrays.asList(Menu)) {
            @Override
            protected String showItemText(String s) {
                return s;
            }
        };
        final ListView listView = new ListView(context());
        listView.setBackgroundColor(ContextCompat.getColor(context(), R.color.white_menu_list_bg));
        listView.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        listView.setFastScrollAlwaysVisible(false);
        listView.setVerticalScrollBarEnabled(false);
        listView.setAdapter(menuAdapter);
        listView.setDividerHeight(0);
        listView.setOnItemClickListener(this);
        mall_order_menu_layout.addMenuView(listView);
    }

    @Override
    public void showError(String message) {
        ToastBarUtils.showToast(context(), message);
    }

    @Override
    protected void initView() {
        // The title starts on the all-orders label, matching the presenter's initial type of -1.
        // This lets showEmptyData tell whether an empty result came from the unfiltered list.
        mall_order_my_title.setText(Menu[0]);
        initMenu();
        // Keeps the title's open or closed look in step with the drop-down, whatever opened or
        // closed it.
        mall_order_menu_layout.setOnOpenCloseListener(new DropDownMenuLayout.OnOpenCloseListener() {
            @Override
            public void onCloseMenu(int position) {
                mall_order_my_title.closeMenu();
            }

            @Override
            public void onOpenMenu(int position) {
                mall_order_my_title.openMenu();
            }
        });
        mall_order_my_title.setOnClickListener(this);


        mall_order_my_recycler.setLayoutManager(new LinearLayoutManager(context(), LinearLayoutManager.VERTICAL, false));
        data = new ArrayList<>();
        // The adapter is built on the same data list that refreshData and loadMore fill and that
        // the click handlers below index by position.
        adapter = new MyOrderAdapter(data);
        mall_order_my_recycler.setAdapter(adapter);
        // Adds a 10dp bottom gap in the x_bg colour between order rows; MyOrderDecoration leaves
        // the gap off the last row.
        mall_order_my_recycler.addItemDecoration(new MyOrderDecoration(DensityUtils.dip2px(this, 10), ContextCompat.getColor(this, R.color.x_bg), DensityUtils.dip2px(this, 10)));
        // The adapter is bound to the RecyclerView before its empty view, load-more footer and
        // listener are set. Load-more requests then arrive in onLoadMoreRequested.
        adapter.bindToRecyclerView(mall_order_my_recycler);
        adapter.setEmptyView(R.layout.app_view_empty);
        adapter.setLoadMoreView(new AppViewLoadMore());
        adapter.setOnLoadMoreListener(this, mall_order_my_recycler);
        swipeRefresh.setOnRefreshListener(this);
        // The empty-state button sits in the root status layout fetched with getLayout(5) and is
        // made visible here. Its taps reach onRetry, which calls Router.goToHomeShopActivity().
        Button app_action_empty_btn = (Button) mRootFrameLayout.getLayout(5).findViewById(R.id.app_action_empty_btn);
        app_action_empty_btn.setVisibility(View.VISIBLE);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The row position indexes data directly, since no header views are added to this
                // adapter.
                OrderDetailActivity.startOrderDetailActivity(context(), data.get(position).getOrderVO().getId());
            }
        });
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Both buttons act on the order in the tapped row; MyOrderAdapter.convert
                // registers them as child-click views.
                final OrderVOBean orderVO = data.get(position).getOrderVO();
                switch (view.getId()) {
                    case R.id.mall_order_my_list_total_cancel:
                        // The cancel key joins the id and order number with a dash, so id 42 and
                        // order number A1 give 42-A1. It is sent with the device's IP address, and
                        // on success the presenter reloads the current filter.
                        mPresenter.cancelOrder(orderVO.getId() + "-" + orderVO.getOrderNo(), NetWorkUtils.getIPAddress(context()));
                        break;
                    case R.id.mall_order_my_list_total_pay:
                        // Payment happens in PayWayActivity, which receives the order wrapped in
                        // an OrderSaveBean with setCan(true) under the extra key orderSaveBean.
                        OrderSaveBean orderSaveBean = new OrderSaveBean();
                        orderSaveBean.setOrderVO(orderVO);
                        orderSaveBean.setCan(true);
                        Intent intent = new Intent(MyOrderActivity.this, PayWayActivity.class);
                        intent.putExtra("orderSaveBean", orderSaveBean);
                        startActivity(intent);
                        break;
                }
            }
        });
    }

    @Override
    protected void initData() {
        // Shows the full-screen loading state before the first request; the presenter hides it
        // once a non-empty page arrives.
        showLoading();
        mPresenter.getData();
    }

    @Override
    public void showEmptyData() {
        super.showEmptyData();
        if (mall_order_my_title.getTitle().equals(Menu[0])) {
            mall_order_my_title.setText("我的订单");
            mall_order_my_title.setClickable(false);
            mall_order_my_title.hideIcon();
        }else{
            mall_order_my_title.setClickable(true);
        }

    }

    @Override
    protected int getLayoutRes() {
        return R.layout.mall_order_my_activity;
    }

    @Override
    protected int getContentResId() {
        return R.layout.mall_order_my_content;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        menuAdapter.setSelect(position);
        menuAdapter.notifyDataSetChanged();
        switch (position) {
            case 0:
                mPresenter.getAllType();
                break;
            case 1:
                mPresenter.getCompleteType();
                break;
            case 2:
                mPresenter.getWaitType();
                break;
            case 3:
                mPresenter.getCancelType();
                break;
        }
        mall_order_my_title.setText(Menu[position]);
        mall_order_menu_layout.closeMenu();
    }


    @Override
    protected StatusLayoutManager.OnRetryListener addRetryListener() {
        return new StatusLayoutManager.OnRetryListener() {
            @Override
            public void onRetry(View v) {
                if (!NetWorkUtils.isNetworkAvailable(context())) {
                    showNetworkError();
                    return;
                }
                switch (v.getId()) {
                    // The empty-state button leaves this screen, while the error and no-network
                    // buttons reload the current filter from page 1.
                    case R.id.app_action_empty_btn:
                        Router.goToHomeShopActivity();
                        break;
                    case R.id.app_action_error_btn:
                    case R.id.app_action_nonetwork_btn:
                        showLoading();
                        mPresenter.getData();
                        break;
                }
            }
        };
    }

    @Override
    public void loadMore(List<MyOrderResponseBean.ListBean> loadMoreList) {
        data.addAll(loadMoreList);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void refreshData(List<MyOrderResponseBean.ListBean> list) {
        data.clear();
        data.addAll(list);
        adapter.setNewData(data);
        mall_order_my_recycler.scrollToPosition(0);
    }

    @Override
    public void refreshLayoutLoading(boolean showLoading) {
        swipeRefresh.setRefreshing(showLoading);
    }

    @Override
    public void setLoadMoreComplete() {
        adapter.loadMoreComplete();
    }

    @Override
    public void setLoadMoreEnd(boolean gone) {
        adapter.loadMoreEnd(gone);
    }

    @Override
    public void setLoadMoreFail() {
        adapter.loadMoreFail();
    }

    @Override
    public void onRefresh() {
        mPresenter.getData();
    }

    @Override
    public void onLoadMoreRequested() {
        mPresenter.loadMore();
    }


    /**
     * Spaces order rows by adding a bottom offset of decoration pixels to every row except the
     * last.
     */
    public static class MyOrderDecoration extends RecyclerView.ItemDecoration {
        private final ColorDrawable mDivider;
        private final int lineSize;

        private final int decoration;

        public MyOrderDecoration(int decoration, @ColorInt int color, int lineSize) {
            this.mDivider = new ColorDrawable(color);
            this.lineSize = lineSize;
            this.decoration = decoration;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            super.getItemOffsets(outRect, view, parent, state);
            //判断主要用于最后一项，避免出现最后一项后还有多余间隔
            int itemPosition = ((RecyclerView.LayoutParams) view.getLayoutParams()).getViewAdapterPosition();
            int totalItemCount = parent.getAdapter().getItemCount();

            // For example, with three rows, positions 0 and 1 get the bottom gap and position 2
            // gets none. With a single row, position 0 takes the first branch and keeps its gap.
            if (itemPosition == 0) {
                //第一个，头位置无需偏移
                outRect.set(0, 0, 0, decoration);
            } else if (itemPosition == totalItemCount - 1) {
                outRect.set(0, 0, 0, 0);
            } else {
                //其他Item底部偏移decoration
                outRect.set(0, 0, 0, decoration);
            }
        }


    }

    /**
     * Binds one order row: its product list, unit count, totals, status text and the buttons
     * allowed for that status.
     */
    static class MyOrderAdapter extends BaseQuickAdapter<MyOrderResponseBean.ListBean, BaseViewHolder> {

        public MyOrderAdapter(List<MyOrderResponseBean.ListBean> data) {
            super(R.layout.mall_order_my_list_item, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, final MyOrderResponseBean.ListBean item) {
            RecyclerView recyclerView = helper.getView(R.id.mall_order_my_product_recycler);
            final List<OrderDetailItemBean> orderDetailVOList = item.getOrderDetailVOList();
            OrderProductAdapter orderProductAdapter;
            // A detail list holding only one null entry is shown as no products, so the nested
            // adapter doesn't bind a null row.
            if (orderDetailVOList.size() == 1 && orderDetailVOList.get(0) == null) {
                orderProductAdapter = new OrderProductAdapter(new ArrayList<OrderDetailItemBean>());
            } else {
                orderProductAdapter = new OrderProductAdapter(orderDetailVOList);
            }
            // A new product adapter is built on every bind, so a recycled row never keeps another
            // order's products.
            recyclerView.setAdapter(orderProductAdapter);
            // Tapping a product opens the same detail screen as tapping the order row.
            orderProductAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    OrderDetailActivity.startOrderDetailActivity(view.getContext(), item.getOrderVO().getId());
                }
            });
            // Taps on these two buttons go to the activity's child-click listener with this row's
            // position.
            helper.addOnClickListener(R.id.mall_order_my_list_total_cancel).addOnClickListener(R.id.mall_order_my_list_total_pay);
            OrderVOBean orderVOBean = item.getOrderVO();
            int size = 0;
            // Counts units rather than lines and skips null entries, so lines with goodsNum 2 and
            // 3 give 5.
            if (!orderDetailVOList.isEmpty()) {
                for (OrderDetailItemBean orderBean : orderDetailVOList) {
                    if (orderBean != null) {
                        size += orderBean.getGoodsNum();
                    }
                }
            }
            helper.setText(R.id.mall_order_my_list_orderNo, "订单编号：" + orderVOBean.getOrderNo())
                    .setText(R.id.mall_order_my_list_orderStatusDicName, orderVOBean.getOrderStatusDicName())
                    .setText(R.id.mall_order_my_list_total_content, "共" + size + "件商品，" + "合计：" + orderVOBean.getOrderTotalPriceString() + "(含运费" + StringUtils.formatPrice(orderVOBean.getFreightPrice()) + ")");

            //0-待付款（可取消、可付款） 1-已付款 2-已取消
            switch (orderVOBean.getOrderStatus()) {
                // Only status 0, awaiting payment, shows cancel and pay; statuses 1 and 2 hide
                // both. The freight view is hidden in all three cases, and any other value changes
                // no visibility.
                case 0:
                    helper.setVisible(R.id.mall_order_my_list_total_freight, false).setVisible(R.id.mall_order_my_list_total_cancel, true).setVisible
                            (R.id.mall_order_my_list_total_pay, true);
                    break;
                case 1:
                    helper.setVisible(R.id.mall_order_my_list_total_freight, false).setVisible(R.id.mall_order_my_list_total_cancel, false).setVisible
                            (R.id.mall_order_my_list_total_pay, false);
                    break;
                case 2:
                    helper.setVisible(R.id.mall_order_my_list_total_freight, false).setVisible(R.id.mall_order_my_list_total_cancel, false).setVisible
                            (R.id.mall_order_my_list_total_pay, false);
                    break;

            }
        }
    }

    /**
     * Binds one product line inside an order: its image, name, quantity and sale price.
     */
    public static class OrderProductAdapter extends BaseQuickAdapter<OrderDetailItemBean, BaseViewHolder> {

        public OrderProductAdapter(List<OrderDetailItemBean> data) {
            super(R.layout.mall_order_detail_product_item, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, OrderDetailItemBean item) {
            GlideIUtils.mallImageLoad(helper.itemView.getContext(), ImageUrlUtils.checkUrl(item.getMainImgUrl()), (ImageView) helper.getView(R.id.iv_product));
            helper.setText(R.id.course_title, item.getGoodsName()).setText(R.id.tv_count, "×" + item.getGoodsNum());
            helper.setText(R.id.tv_salePrice, "￥" + StringUtils.formatPrice(item.getGoodsSalePrice()));
            // The bottom line is hidden on the last product line and shown on the others. Both
            // branches are set because a recycled holder may carry either state.
            if (helper.getAdapterPosition() == getItemCount() - 1) {
                helper.getView(R.id.bottom_line).setVisibility(View.GONE);
            } else {
                helper.getView(R.id.bottom_line).setVisibility(View.VISIBLE);
            }
        }
    }
}
