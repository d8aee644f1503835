/*
 * Shows one tab of a paged list of query items, with pull-to-refresh and load-more. QueryPresenter
 * fetches the pages and reports back through QueryView: initAdapter after each page,
 * showViewStatus to switch the status layout, and loadMoreStatus to drive the list footer. The
 * fragment shares paging state with the presenter and changes it directly, setting pageNo and
 * queryList on refresh, on a subject change and when tab 0 resumes. It stays registered with
 * EventBus from onCreate to onDestroy so it can react to subject changes.
 */
package com.allenex.kaoqian.phone.views.query.fragment;

import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.allenex.core.utils.DensityUtils;
import com.allenex.data.event.QueryFragmentUpdateEvent;
import com.allenex.kaoqian.phone.R;
import com.allenex.kaoqian.phone.base.BaseMvpFragment;
import com.allenex.kaoqian.phone.views.mine.answer.AnswerMenuChangedEvent;
import com.allenex.kaoqian.phone.views.query.decoration.WycItemDecoration;
import com.allenex.kaoqian.phone.widget.loadmoreview.AppViewLoadMore;
import com.allenex.kaoqian.phone.widget.statuslayoutmanager.StatusLayoutManager;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class QueryFragment extends BaseMvpFragment<QueryView, QueryPresenter> implements SwipeRefreshLayout.OnRefreshListener, QueryView, BaseQuickAdapter
        .RequestLoadMoreListener {
    @BindView(R.id.subpage_rcv)
    RecyclerView base_rcv;
    @BindView(R.id.subpage_srl)
    SwipeRefreshLayout base_srl;
    private Bundle mArguments;
    /**
     * This is the same adapter instance the presenter builds in getAdatper. It stays null until
     * the first successful fetch calls initAdapter.
     */
    private BaseQuickAdapter mAdapter;

    /**
     * The "position" argument selects which of the three list endpoints QueryPresenter calls (0, 1
     * or 2). The presenter reads it again from the arguments on every fetch.
     */
    public static QueryFragment newInstance(int position) {
        Bundle args = new Bundle();
        args.putInt("position", position);
        QueryFragment fragment = new QueryFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.subpage_fragment;
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mArguments = getArguments();
        // Registration is paired with the unregister in onDestroy, so the bus holds this fragment
        // only for its lifetime. EventBus throws if the same subscriber is registered twice.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void init() {
        super.init();
    }


    @Override
    public void initView() {
        initListener();
        int dividerWidth = DensityUtils.dip2px(getActivity(), 0.5f);
        base_rcv.addItemDecoration(new WycItemDecoration(getActivity(), RecyclerView.VERTICAL, dividerWidth, getResources().getColor(R.color.divider_line)));
        base_srl.setOnRefreshListener(this);
        base_rcv.setLayoutManager(new LinearLayoutManager(mActivity));
    }

    @Override
    protected StatusLayoutManager.OnRetryListener addRetryListener() {
        return new StatusLayoutManager.OnRetryListener() {
            @Override
            public void onRetry(View v) {
                // Retry goes through getData, which requests the page at the current pageNo and
                // replaces the list with it.
                mPresenter.getData();
            }
        };
    }

    private void initListener() {
    }


    @Override
    public void initData() {
        // The presenter fills in both subject ids before its first request.
        mPresenter.initData();
    }

    @Override
    public void initAdapter() {
        // The first call builds the adapter and attaches it to the list. Later calls reattach it if
        // the view was recreated, then notify, because the presenter refills the same queryList in
        // place and never reassigns it.
        if (mAdapter == null) {
            mAdapter = getAdapter(base_rcv);
            mAdapter.setLoadMoreView(new AppViewLoadMore());
            mAdapter.setOnLoadMoreListener(QueryFragment.this, base_rcv);
        } else {
            if (base_rcv.getAdapter() != mAdapter) {
                base_rcv.setAdapter(mAdapter);
            }
            mAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public Bundle getTheArgument() {
        return getArguments();
    }

    @Override
    public void loadMoreStatus(int status) {
        // The presenter sends 0 when a load-more page leaves more pages to fetch, 1 once pageNo
        // has passed totalPage, and 2 when a load-more request fails. Code 3 leaves the footer as
        // it is.
        switch (status) {
            case 0:
                mAdapter.loadMoreComplete();
                break;
            case 1:
                mAdapter.loadMoreEnd();
                break;
            case 2:
                mAdapter.loadMoreFail();
                break;
            case 3:
                break;
        }
    }

    public RecyclerView.OnItemTouchListener addOnItemTouchListener() {
        // The click handler here is empty. The presenter registers itself as the adapter's click
        // listener in getAdatper.
        return new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
            }
        };
    }

    private BaseQuickAdapter getAdapter(RecyclerView base_rcv) {
        // The presenter owns the adapter, so the fragment and the presenter end up holding one
        // instance.
        return mPresenter.getAdatper(base_rcv);
    }

    @Override
    protected void initInject() {
        // Dagger sets mPresenter through QueryFragment_MembersInjector.
        getAppComponent().inject(this);
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void showError(String msg) {

    }

    @Override
    public void onRefresh() {
        // The page number goes back to 1 so that getInternetData requests the first page and
        // replaces the list. loadMoreComplete resets a footer left in the loadMoreEnd state, so
        // that scrolling can ask for pages again.
        mPresenter.pageNo = 1;
        if (mAdapter != null) {
            mAdapter.loadMoreComplete();
        }
        mPresenter.getData();
    }

    @Override
    public void onLoadMoreRequested() {
        // Fewer than 20 items means the first page was not full, so there is nothing more to
        // fetch. For example, with 12 items the footer ends without a request.
        if (mPresenter.queryList.size() < 20) {
            mAdapter.loadMoreEnd();
        } else {
            mPresenter.loadMore();
        }
    }

    @Override
    public void showViewStatus(int status) {
        // The refresh spinner stops for every status, including codes not handled below.
        base_srl.setRefreshing(false);
        switch (status) {
            case 1:
                showLoading();
                break;
            case 2:
                hideLoading();
                break;
            case 3:
                showNetworkError();
                break;
            case 4:
                showErrorData();
                break;
            case 5:
                showEmptyData();
                break;
        }
    }


    @Subscribe
    public void onEventMainThread(AnswerMenuChangedEvent event) {
        // A subject change restarts paging. The list is emptied and the adapter notified so that
        // the old subject's items disappear before the new request returns.
        mPresenter.pageNo = 1;
        mPresenter.queryList.clear();
        if (mAdapter != null) {
            mAdapter.loadMoreComplete();
            mAdapter.notifyDataSetChanged();
        }
        // The ids must be copied before getInternetData runs, because the request sends
        // sSubjectId.
        mPresenter.sSubjectId = event.getsSubjectId();
        mPresenter.subjectId = event.getSubjectId();
        mPresenter.getInternetData();
    }

    @Subscribe
    public void onEventMainThread(QueryFragmentUpdateEvent event) {
    }

    @Override
    public void onResume() {
        super.onResume();
        // mPresenter.position holds the tab index last read from the arguments. Only tab 0 reloads
        // its first page on every resume.
        if (mPresenter.position == 0) {
            mPresenter.pageNo = 1;
            mPresenter.getData();
        }

    }
}
