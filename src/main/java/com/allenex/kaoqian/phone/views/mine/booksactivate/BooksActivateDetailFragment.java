/*
 * One page of the activation history; the presenter holds the list, paging and refresh logic. The
 * tab category comes from the "tabCategory" argument in onCreate and must be set before initView
 * hands it to the presenter. The presenter reads it back through getTabCategory. Pull-to-refresh
 * and scroll-to-end go to the presenter, which reports back through onRefreshComplete and
 * onLoadMoreComplete.
 */
package com.allenex.kaoqian.phone.views.mine.booksactivate;

import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.allenex.kaoqian.phone.R;
import com.allenex.kaoqian.phone.base.BaseMvpFragment;
import com.chad.library.adapter.base.BaseQuickAdapter;

/** One tab of the activation history: the book cards ("随书赠卡") or the Tmall orders ("天猫预定"). */
public class BooksActivateDetailFragment extends BaseMvpFragment<BooksActivateDetailFragmentView, BooksActivateDetailFragmentPersenter>
        implements BooksActivateDetailFragmentView {
    @BindView(R.id.subpage_rcv)
    RecyclerView subpage_rcv;
    @BindView(R.id.subpage_srl)
    SwipeRefreshLayout subpage_srl;
    private String tabCategory;
    private BaseQuickAdapter mAdapter;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments must be set. A missing "tabCategory" key leaves the category null.
        tabCategory = getArguments().getString("tabCategory");
    }

    @Override
    protected void initInject() {
        getAppComponent().inject(this);
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.mine_books_activate_detail_fragment;
    }

    @Override
    protected void initView() {
        subpage_rcv.setLayoutManager(new LinearLayoutManager(mContext));
        // The presenter builds this tab's adapter from the category and the list. The fragment
        // keeps it only to change the load-more state.
        mAdapter = mPresenter.initAdapter(tabCategory, subpage_rcv);
        // Passing the RecyclerView lets the adapter notice scrolling to the end and call
        // onLoadMoreRequested.
        mAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                mPresenter.onLoadMore();
            }
        }, subpage_rcv);
        subpage_srl.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                mPresenter.onRefresh();
            }
        });
    }

    @Override
    protected void initData() {
        mPresenter.getData();
    }

    @Override
    public void showError(String message) {
        // The message is not shown; showErrorData is called instead.
        showErrorData();
    }

    @Override
    public String getTabCategory() {
        return tabCategory;
    }

    @Override
    public void onRefreshComplete() {
        subpage_srl.setRefreshing(false);
    }

    @Override
    public void onLoadMoreComplete(int status) {
        // Status 1 ends this page's loading, 3 shows the load-more failure, and 4 marks the list
        // as fully loaded. Any other value, such as 2, changes nothing.
        switch (status) {
            case 1:
                mAdapter.loadMoreComplete();
                break;
            case 3:
                mAdapter.loadMoreFail();
                break;
            case 4:
                mAdapter.loadMoreEnd();
                break;
        }
    }
}
