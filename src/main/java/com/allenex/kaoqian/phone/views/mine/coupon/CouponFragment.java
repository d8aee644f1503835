/*
 * Shows one tab of coupons, backed by CouponPresenter through the CouponView callbacks, with
 * pull-to-refresh and paging. The coupon type is read from arguments under TYPE, and the category
 * string under "couponType". refreshByActive calls fristGetData until setIsFristRequest(false)
 * arrives and calls getData after that. refreshData replaces the list and loadMore appends to it.
 * Because the adapter wraps that same list, a notifyDataSetChanged call is enough to show the
 * change. A host activity that implements CountChangeListener is handed to the presenter.
 */
package com.allenex.kaoqian.phone.views.mine.coupon;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.allenex.core.utils.NetWorkUtils;
import com.allenex.data.model.mine.CouponBean;
import com.allenex.kaoqian.phone.R;
import com.allenex.kaoqian.phone.base.BaseMvpFragment;
import com.allenex.kaoqian.phone.widget.loadmoreview.AppViewLoadMore;
import com.allenex.kaoqian.phone.widget.statuslayoutmanager.StatusLayoutManager;

import java.util.ArrayList;
import java.util.List;

public class CouponFragment extends BaseMvpFragment<CouponView, CouponPresenter>
        implements CouponView,
        SwipeRefreshLayout.OnRefreshListener,
        BaseQuickAdapter.RequestLoadMoreListener {
    @BindView(R.id.swipe_refresh)
    SwipeRefreshLayout swipeRefresh;
    @BindView(R.id.mall_coupon_fragment_recycler)
    RecyclerView mall_coupon_fragment_recycler;

    private CouponAdapter adapter;

    /**
     * The same instance is given to the adapter and is only changed in place, never reassigned, so
     * the adapter always sees the current contents.
     */
    private List<CouponBean> data;
    private String couponType;

    /**
     * Decides whether refreshByActive issues a first request or an ordinary refresh.
     */
    private boolean isFristRequest = true;

    public static final String TYPE = "type";
    private int type;


    @Override
    public void initView() {
        // Arguments must be present; a missing TYPE key reads as 0, which the adapter renders with
        // the alternate background.
        type = getArguments().getInt(TYPE);
        data = new ArrayList<>();
        adapter = new CouponAdapter(data, type);
        adapter.setLoadMoreView(new AppViewLoadMore());
        mall_coupon_fragment_recycler.setLayoutManager(new LinearLayoutManager(getContext()));
        mall_coupon_fragment_recycler.setAdapter(adapter);
        // Binding ties the adapter to this view, which the load-more callbacks and the adapter's
        // getRecyclerView depend on.
        adapter.bindToRecyclerView(mall_coupon_fragment_recycler);
        mall_coupon_fragment_recycler.addItemDecoration(new CouponAdapter.CouponDecoration(context(), true));

        // Only an activity implementing the interface gets count updates; otherwise no listener is
        // set.
        if (getActivity() instanceof CountChangeListener) {
            mPresenter.setCountChangeListener((CountChangeListener) getActivity());
        }

        adapter.setEnableLoadMore(true);
        adapter.setLoadMoreView(new AppViewLoadMore());
        adapter.setOnLoadMoreListener(this, mall_coupon_fragment_recycler);
        swipeRefresh.setOnRefreshListener(this);
    }

    @Override
    public void initData() {
        couponType = getArguments().getString("couponType");
        // When offline at start the network error view is shown, and the retry listener below
        // repeats the first request.
        if (!NetWorkUtils.isNetworkAvailable(context())) {
            showNetworkError();
        } else {
            mPresenter.fristGetData(type,couponType);
        }
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.mall_coupon_fragment;
    }

    @Override
    protected void initInject() {
        getAppComponent().inject(this);
    }

    @Override
    public void showDialogLoading() {
        swipeRefresh.setRefreshing(true);
    }

    @Override
    public void hideDialogLoading() {
        swipeRefresh.setRefreshing(false);
    }

    @Override
    public void showError(String errorMessage) {
    }

    @Override
    public void onClick(View v) {
    }

    @Override
    public void onRefresh() {
        // Pull-to-refresh always uses getData, whatever isFristRequest holds.
        mPresenter.getData(type,couponType);
    }

    @Override
    protected StatusLayoutManager.OnRetryListener addRetryListener() {
        return new StatusLayoutManager.OnRetryListener() {
            @Override
            public void onRetry(View v) {
                mPresenter.fristGetData(type,couponType);
            }
        };
    }

    @Override
    public void onLoadMoreRequested() {
        // Only the category string is passed when paging, not the type.
        mPresenter.loadMore(couponType);
    }

    public void refreshByActive() {
        // Both arguments are read again, so changes made to the arguments bundle take effect, and
        // the adapter's type is updated so row backgrounds follow.
        type = getArguments().getInt(TYPE);
        couponType = getArguments().getString("couponType");
        adapter.setType(type);
        if (isFristRequest){
            mPresenter.fristGetData(type,couponType);
        }else {
            mPresenter.getData(type,couponType);
        }
    }

    /**
     * Implemented by the host activity to receive count updates, which reach it through the
     * presenter.
     */
    public interface CountChangeListener {
        void onCountChange(int count, int typeNo);
    }


    @Override
    public void refreshData(List<CouponBean> data) {
        // The list is cleared and refilled in place to keep the adapter's reference valid; the
        // incoming list must be non-null.
        this.data.clear();
        this.data.addAll(data);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void setLoadMoreComplete() {
        adapter.loadMoreComplete();
    }

    @Override
    public void setLoadMoreEnd(boolean gone) {
        // Passing true hides the load-more footer instead of showing the end-of-list view.
        adapter.loadMoreEnd(gone);
    }

    @Override
    public void loadMore(List<CouponBean> data) {
        // Appends to the shared list, so earlier pages stay above the new rows.
        this.data.addAll(data);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void setIsFristRequest(boolean isFristRequest) {
        this.isFristRequest = isFristRequest;
    }
}
