/*
 * Shows the cash account history as a paged list with pull-to-refresh and load-more. initView
 * finds the views inside the content layout, then initData binds the adapter to the shared data
 * list and asks the presenter for page 1. The presenter answers through returnAccountDetail, which
 * replaces the list, or loadMoreSuccess, which appends to it. initView must run before initData
 * because the adapter binds to recyclerView.
 */
package com.allenex.kaoqian.phone.views.mine.account;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.allenex.data.model.user.MyAccountDetailBean;
import com.allenex.kaoqian.phone.R;
import com.allenex.kaoqian.phone.base.BaseMvpActivity;
import com.allenex.kaoqian.phone.widget.loadmoreview.AppViewLoadMore;
import com.allenex.kaoqian.phone.widget.statuslayoutmanager.StatusLayoutManager;

import java.util.ArrayList;
import java.util.List;

/**
 * 现金账户明细
 */
public class MyAccountDetailActivity extends BaseMvpActivity<MyAccountDetailView, MyAccountDetailPresenter>
        implements MyAccountDetailView, SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener {

    SwipeRefreshLayout swipe_refresh_layout;

    RecyclerView recyclerView;

    /**
     * Owned by this activity and shared by reference with the adapter, so it is changed in place
     * and each change is followed by notifyDataSetChanged.
     */
    private List<MyAccountDetailBean.ListBean> data;
    private MyAccountDetailAdapter adapter;

    @Override
    public void onClick(View view) {

    }

    @Override
    protected void initView() {
        mToolbar.setTitleText("现金账户明细");

        // layout index 2 is the content layout
        FrameLayout content_fl = (FrameLayout) mStatusLayoutManager.getLayout(2);
        swipe_refresh_layout = content_fl.findViewById(R.id.swipe_refresh_layout);

        recyclerView = content_fl.findViewById(R.id.recyclerview);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));

        swipe_refresh_layout.setOnRefreshListener(this);
    }

    @Override
    protected void initData() {
        data = new ArrayList<>();
        adapter = new MyAccountDetailAdapter(this, R.layout.my_account_detail_list_item_layout, data);
        adapter.bindToRecyclerView(recyclerView);
        adapter.setEmptyView(R.layout.app_view_empty);
        adapter.setLoadMoreView(new AppViewLoadMore());
        // Load-more requests from this list arrive in onLoadMoreRequested, which hands them to the
        // presenter's loadMore.
        adapter.setOnLoadMoreListener(this,recyclerView);

        mPresenter.getFirstData();
    }

    @Override
    public void onRefresh() {
        // Pull-to-refresh reloads page 1 through getData, which also cancels any load-more still
        // in flight.
        mPresenter.getData();
    }

    @Override
    public void showDialogLoading() {
        // Dialog-style loading is shown as the pull-to-refresh spinner rather than a separate
        // dialog.
        swipe_refresh_layout.setRefreshing(true);
    }

    @Override
    public void hideDialogLoading() {
        swipe_refresh_layout.setRefreshing(false);
    }

    @Override
    public void returnAccountDetail(List<MyAccountDetailBean.ListBean> beans, boolean isNotMore) {
        // A first load or refresh replaces the whole list. When isNotMore is true, for example
        // when a single page of 10 rows is the only page, loadMoreEnd(true) ends paging and hides
        // the load-more footer.
        data.clear();
        data.addAll(beans);
        adapter.notifyDataSetChanged();
        adapter.loadMoreComplete();
        if (isNotMore){
            adapter.loadMoreEnd(true);
        }
    }

    @Override
    public void onLoadMoreRequested() {
        mPresenter.loadMore();
    }

    @Override
    public void loadMoreSuccess(List<MyAccountDetailBean.ListBean> beans, boolean isNotMore) {
        data.addAll(beans);
        adapter.notifyDataSetChanged();
        adapter.loadMoreComplete();
        if (isNotMore){
            // Unlike the refresh path, loadMoreEnd(false) keeps the footer visible to mark the end
            // of the list.
            adapter.loadMoreEnd(false);
        }
    }

    @Override
    public void loadMoreFail() {
        // The presenter has already rolled its page back, so the retry that follows requests the
        // same page.
        adapter.loadMoreFail();
    }

    @Override
    public void showError(String message) {

    }

    @Override
    protected StatusLayoutManager.OnRetryListener addRetryListener() {
        return new StatusLayoutManager.OnRetryListener() {
            @Override
            public void onRetry(View view) {
                // A retry from an error or network-error state repeats the first full-screen load.
                mPresenter.getFirstData();
            }
        };
    }

    @Override
    protected int getContentResId() {
        return R.layout.activity_my_account_detail_content;
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.activity_my_account_detail;
    }

    @Override
    protected void initInject() {
        getAppComponent().inject(this);
    }
}
