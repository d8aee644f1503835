/*
 * Shows a per-knowledge-point statistic of wrong questions in a pull-to-refresh list. initView
 * builds the state layout around the refresh view, gets the adapter from the presenter and
 * registers the refresh and load-more listeners. initData shows the loading state and calls
 * getData. getData asks the presenter only when the network is up; otherwise it shows the
 * no-network view. The presenter answers through onRefreshComplete, showEmptyData or showError.
 * Every row arrives in one response, so each load-more request is ended at once.
 */
package com.allenex.kaoqian.phone.views.mine.errors;

import android.content.Intent;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.allenex.core.utils.NetWorkUtils;
import com.allenex.kaoqian.phone.R;
import com.allenex.kaoqian.phone.base.BaseMvpActivity;
import com.allenex.kaoqian.phone.widget.EmptyViewLayout;
import com.allenex.kaoqian.phone.widget.loadmoreview.AppViewLoadMore;

public class ErrorsStatisticActivity extends BaseMvpActivity<ErrorsStatisticView, ErrorsStatisticPersenter> implements ErrorsStatisticView, BaseQuickAdapter.RequestLoadMoreListener, SwipeRefreshLayout.OnRefreshListener {
    @BindView(R.id.subpage_rcv)
    RecyclerView subpage_rcv;
    @BindView(R.id.subpage_srl)
    SwipeRefreshLayout subpage_srl;

    /**
     * Created and attached by the presenter's initAdapter; the activity keeps the same reference
     * only to switch load-more on and off.
     */
    private BaseQuickAdapter mAdapter;
    /**
     * Wraps the refresh layout and swaps it among the loading, content, empty, error and
     * no-network views; initData and getData both use it, so it must exist before either runs.
     */
    private EmptyViewLayout emptyViewLayout;

    @Override
    protected int getLayoutRes() {
        return R.layout.mine_message_activity;
    }

    @Override
    protected int getContentResId() {
        return R.layout.subpage_fragment;
    }

    @Override
    protected void initInject() {
        getAppComponent().inject(this);
    }

    @Override
    public void onClick(View view) {

    }

    @Override
    protected void initView() {
        mToolbar.setTitleText("错题统计");
        emptyViewLayout = new EmptyViewLayout(this, subpage_srl);

        // The empty and error buttons both retry through initData, so the loading view shows again
        // before the request.
        emptyViewLayout.setEmptyButtonClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                initData();
            }
        });
        emptyViewLayout.setErrorButtonClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                initData();
            }
        });

        subpage_srl.setOnRefreshListener(this);
        subpage_rcv.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = mPresenter.initAdapter(subpage_rcv);
        mAdapter.setLoadMoreView(new AppViewLoadMore());
        // Passing the RecyclerView ties the load-more trigger to scrolling in this list.
        mAdapter.setOnLoadMoreListener(this, subpage_rcv);

    }

    @Override
    protected void initData() {
        emptyViewLayout.showLoading();
        getData();
    }


    @Override
    public void onRefreshComplete() {
        emptyViewLayout.showContentView();
        subpage_srl.setRefreshing(false);
        // Load-more is turned off after each successful load, since the whole list comes back at
        // once.
        mAdapter.setEnableLoadMore(false);
    }

    @Override
    public void showEmptyData() {
        emptyViewLayout.showEmpty();
    }

    @Override
    public void showError(String msg) {
        // The message is ignored; the base error handling runs first, then the error view is
        // shown.
        super.showErrorData();
        emptyViewLayout.showError();
    }


    @Override
    public void onRefresh() {
        // Pull-to-refresh skips showLoading, so the current rows stay visible while the spinner
        // runs.
        getData();
    }

    @Override
    public void onLoadMoreRequested() {
        // Any load-more request ends at once: the spinner stops, the load is marked complete, and
        // loadMoreEnd(true) hides the end footer.
        subpage_srl.setRefreshing(false);
        mAdapter.loadMoreComplete();
        mAdapter.loadMoreEnd(true);
    }

    @Override
    public void onLoadMoreComplete(int totalPage) {

    }

    @Override
    public Intent getCurrentIntent() {
        // The presenter reads the "subjectId" extra from this intent to build its request.
        return getIntent();
    }


    public void getData() {
        if (NetWorkUtils.isNetworkAvailable(this))
            mPresenter.getData();
        else
            emptyViewLayout.showNetErrorView();
    }
}
