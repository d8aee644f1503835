/*
 * Shows the user's orders with their invoice state in a paged list. The presenter fetches pages
 * and pushes them back through the view callbacks, which fill one list that the adapter also
 * holds. Pull-to-refresh, every resume and the retry button all restart from the first page
 * through getData. Scrolling to the bottom asks the presenter for the next page. Each row nests
 * its order's product list and offers either an apply button or an invoice-detail button,
 * depending on whether the order already has an invoice.
 */
package com.allenex.kaoqian.phone.views.mine.invoice;

import androidx.core.content.ContextCompat;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.allenex.core.utils.DensityUtils;
import com.allenex.core.utils.StringUtils;
import com.allenex.core.utils.ToastBarUtils;
import com.allenex.data.model.mall.OrderVOBean;
import com.allenex.data.model.mine.MyInvoiceResponseBean;
import com.allenex.data.mvp.LoadMoreMvpView;
import com.allenex.kaoqian.phone.R;
import com.allenex.kaoqian.phone.base.BaseMvpActivity;
import com.allenex.kaoqian.phone.views.mall.order.MyOrderActivity;
import com.allenex.kaoqian.phone.views.mall.order.OrderDetailActivity;
import com.allenex.kaoqian.phone.widget.DialogManager;
import com.allenex.kaoqian.phone.widget.loadmoreview.AppViewLoadMore;
import com.allenex.kaoqian.phone.widget.statuslayoutmanager.StatusLayoutManager;

import java.util.ArrayList;
import java.util.List;

public class MyInvoiceActivity extends BaseMvpActivity<LoadMoreMvpView<MyInvoiceResponseBean.ListBean>,
        MyInvoicePresenter> implements MyInvoiceView, BaseQuickAdapter.RequestLoadMoreListener,
        SwipeRefreshLayout.OnRefreshListener {
    @BindView(R.id.mine_invoice_my_recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.swipe_refresh)
    SwipeRefreshLayout swipeRefresh;
    private MyInvoiceAdapter adapter;
    /**
     * Backing list handed to the adapter at construction; refreshData and loadMore change this
     * same instance, so the adapter keeps showing it.
     */
    private List<MyInvoiceResponseBean.ListBean> data;

    @Override
    protected void initInject() {
        getAppComponent().inject(this);

    }

    @Override
    public void onClick(View v) {

    }

    @Override
    protected void initView() {
        data = new ArrayList<>();
        mToolbar.setTitleText("我的发票");
        adapter = new MyInvoiceAdapter(data);
        recyclerView.setAdapter(adapter);
        // Reuses the order screen's row decoration, with two 10dp values converted to pixels and
        // the x_bg colour.
        recyclerView.addItemDecoration(new MyOrderActivity.MyOrderDecoration(DensityUtils.dip2px(this, 10),
                ContextCompat.getColor(this, R.color.x_bg), DensityUtils.dip2px(this, 10)));
        adapter.setEnableLoadMore(true);
        adapter.setLoadMoreView(new AppViewLoadMore());
        // Binding the listener to the RecyclerView lets the adapter call onLoadMoreRequested as
        // the list is scrolled to the bottom. The presenter answers through setLoadMoreComplete,
        // setLoadMoreEnd or setLoadMoreFail.
        adapter.setOnLoadMoreListener(this, recyclerView);
        swipeRefresh.setOnRefreshListener(this);
        // Shows the loading state but does not fetch here; the first request comes from onResume,
        // which follows creation.
        showLoading();
    }


    @Override
    protected StatusLayoutManager.OnRetryListener addRetryListener() {
        return new StatusLayoutManager.OnRetryListener() {
            @Override
            public void onRetry(View v) {
                // Retry reloads from page one, the same path as pull-to-refresh.
                mPresenter.getData();
            }
        };
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void onResume() {
        // Refetches page one on every resume, including the first, so coming back from another
        // screen reloads the list and resets paging.
        onRefresh();
        super.onResume();
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.mine_invoice_my_activity;
    }

    @Override
    protected int getContentResId() {
        return R.layout.mine_invoice_my_content;
    }

    @Override
    public void loadMore(List<MyInvoiceResponseBean.ListBean> loadMoreList) {
        // Appends a further page to the shared list; the presenter calls this only for load-more
        // responses.
        data.addAll(loadMoreList);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void refreshData(List<MyInvoiceResponseBean.ListBean> list) {
        // Clearing first drops rows from earlier pages, so a refresh shows only the new first
        // page.
        data.clear();
        data.addAll(list);
        adapter.setNewData(data);
    }

    @Override
    public void refreshLayoutLoading(boolean showLoading) {
        // Driven by the presenter's subscribe and finally hooks in getData, so the spinner also
        // shows for refreshes started by onResume or retry, not only by a pull gesture.
        swipeRefresh.setRefreshing(showLoading);
    }

    @Override
    public void setLoadMoreComplete() {
        adapter.loadMoreComplete();
    }

    @Override
    public void setLoadMoreEnd(boolean gone) {
        // The presenter passes true only when the first page held fewer than five rows.
        adapter.loadMoreEnd(gone);
    }

    @Override
    public void setLoadMoreFail() {
        adapter.loadMoreFail();
    }

    @Override
    public void showError(String message) {
        ToastBarUtils.showToast(context(), message);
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
     * Binds one order per row from the shared list; holds no state of its own beyond that list.
     */
    private static class MyInvoiceAdapter extends BaseQuickAdapter<MyInvoiceResponseBean.ListBean, BaseViewHolder> {

        public MyInvoiceAdapter(List<MyInvoiceResponseBean.ListBean> data) {
            super(R.layout.mine_invoice_my_item, data);
        }

        @Override
        protected void convert(final BaseViewHolder helper, final MyInvoiceResponseBean.ListBean item) {
            RecyclerView recyclerView = helper.getView(R.id.mine_invoice_my_item_recyclerView);
            // Nested list of the order's products; tapping any product opens the whole order's
            // detail screen by order id.
            MyOrderActivity.OrderProductAdapter orderProductAdapter = new MyOrderActivity.OrderProductAdapter(item.getOrderDetailVOList());
            orderProductAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    OrderDetailActivity.startOrderDetailActivity(view.getContext(), item.getOrderVO().getId());
                }
            });
            recyclerView.setAdapter(orderProductAdapter);

            final OrderVOBean orderVOBean = item.getOrderVO();
            // Status text falls back to empty when the order has no invoice. The item count is the
            // size of the order-detail list.
            helper.setText(R.id.mall_order_my_list_orderNo, "订单编号：" + orderVOBean.getOrderNo())
                    .setText(R.id.mall_order_my_list_orderStatusDicName, item.getInvoice() == null ? "" : item.getInvoice().getStatusDicName())
                    .setText(R.id.mall_order_my_list_total_content, "共" + item.getOrderDetailVOList().size() + "件商品，合计：" + orderVOBean.getOrderTotalPriceString() + "(含运费" + StringUtils.formatPrice(orderVOBean.getFreightPrice()) + ")");
            helper.getView(R.id.mine_invoice_apply_btn).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ApplyInvoiceActivity.startApplyInvoice(helper.itemView.getContext(), orderVOBean);
                }
            });
            // Status 7 relabels the detail button and replaces its action with a one-button dialog
            // instead of the detail screen. Both branches set the label and the listener, because
            // recycled row views would otherwise keep the previous order's button.
            if (item.getInvoice() != null && item.getInvoice().getStatus() == 7) {
                helper.setText(R.id.mine_invoice_detail_btn, "重新申请");
                helper.getView(R.id.mine_invoice_detail_btn).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        DialogManager.showOneButtonDialog(helper.itemView.getContext(), null, "由于系统问题，您的发票申请失败，请联系客服进行处理", 0, null);
                    }
                });
            } else {
                helper.setText(R.id.mine_invoice_detail_btn, "发票详情");
                helper.getView(R.id.mine_invoice_detail_btn).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        InvoiceDetailActivity.startInvoiceDetailActivity(helper.itemView.getContext(), item.getOrderVO().getId());
                    }
                });
            }
            // Exactly one of the two buttons is visible: apply when the order has no invoice,
            // detail otherwise.
            if (item.getInvoice() == null) {
                helper.setVisible(R.id.mine_invoice_detail_btn, false)
                        .setVisible(R.id.mine_invoice_apply_btn, true);
            } else {
                helper.setVisible(R.id.mine_invoice_detail_btn, true)
                        .setVisible(R.id.mine_invoice_apply_btn, false);
            }
        }
    }

}
