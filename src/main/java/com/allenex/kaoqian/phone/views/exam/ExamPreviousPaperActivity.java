/*
 * Shows a two-column, paginated list of previous exam papers, with pull-to-refresh and a layer
 * that switches between loading, empty, error and content views. The activity asks
 * ExamPreviousPaperPersenter for data. The presenter answers through ExamPreviousPaperView:
 * showData, showEmptyData or showError for a first page, and loadMoreComplete, loadMoreEnd or
 * loadMoreFail for later pages. The presenter owns the item list; the adapter is created once with
 * that list, and later results only call notifyDataSetChanged. isShowLoading decides whether a
 * fetch covers the screen with the loading view, and isCanLoadMore gates paging.
 */
package com.allenex.kaoqian.phone.views.exam;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.allenex.core.utils.NetWorkUtils;
import com.allenex.kaoqian.phone.R;
import com.allenex.kaoqian.phone.base.BaseMvpActivity;
import com.allenex.kaoqian.phone.views.exam.adapter.ExamPreviousPaperAdapter;
import com.allenex.kaoqian.phone.widget.CommonToolbar;
import com.allenex.kaoqian.phone.widget.EmptyViewLayout;

public class ExamPreviousPaperActivity extends BaseMvpActivity<ExamPreviousPaperView, ExamPreviousPaperPersenter>
        implements ExamPreviousPaperView, BaseQuickAdapter.RequestLoadMoreListener {

    @BindView(R.id.toolbar)
    CommonToolbar commonToolbar;
    @BindView(R.id.exam_previous_paper_rv)
    RecyclerView recyclerView;
    @BindView(R.id.exam_previous_paper_sw)
    SwipeRefreshLayout swipeRefreshLayout;
    private ExamPreviousPaperAdapter examPreviousPaperAdapter;
    /**
     * True when a fetch should switch the screen to the loading view; pull-to-refresh clears it
     * because the swipe spinner already shows progress.
     */
    private boolean isShowLoading = true;
    /**
     * Set in showData, and true only when the presenter's list holds at least 20 items, one full
     * page.
     */
    private boolean isCanLoadMore = false;
    /**
     * Created in initView around the swipe layout; showError, showEmptyData, initData and showData
     * all dereference it, so they need initView to have run first.
     */
    private EmptyViewLayout emptyViewLayout;

    @Override
    protected void onCreate(Bundle savedInstnceState) {
        super.onCreate(savedInstnceState);
    }

    @Override
    protected void initInject() {
        getAppComponent().inject(this);
    }

    @Override
    public void onClick(View v) {

    }


    @Override
    public void showError(String s) {
        // A failed first-page load replaces the content with the error view and stops the swipe
        // spinner.
        emptyViewLayout.showError();
        swipeRefreshLayout.setRefreshing(false);
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.exam_previous_paper;
    }

    @Override
    protected void initView() {
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The swipe spinner is already visible, so the full-screen loading view is
                // suppressed for this fetch.
                isShowLoading = false;
                initData();
            }
        });
        emptyViewLayout = new EmptyViewLayout(this, swipeRefreshLayout);
        emptyViewLayout.setEmptyButtonClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The empty-state button has no spinner running, so it turns the loading view back
                // on.
                isShowLoading = true;
                initData();
            }
        });
        emptyViewLayout.setErrorButtonClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                initData();
            }
        });
        commonToolbar.setNavigationIcon(R.drawable.go_back);
        commonToolbar.setTitleText("历年真题");
        commonToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ExamPreviousPaperActivity.this.finish();
            }
        });
    }

    @Override
    public void showEmptyData() {
        emptyViewLayout.showEmpty();
        swipeRefreshLayout.setRefreshing(false);
    }

    @Override
    protected void initData() {
        // Resets the adapter's paging footer and turns load-more back on before a fresh first
        // page, so a list that reached its end can page again after a refresh. The adapter stays
        // null until the first showData.
        if (examPreviousPaperAdapter != null) {
            examPreviousPaperAdapter.loadMoreEnd(false);
            examPreviousPaperAdapter.setEnableLoadMore(true);
        }
        // When offline, shows the network-error view and stops the spinner without calling the
        // presenter.
        if (!NetWorkUtils.isNetworkAvailable(this)) {
            emptyViewLayout.showNetErrorView();
            swipeRefreshLayout.setRefreshing(false);
        } else {
            getData();
        }
    }

    private void getData() {
        if (isShowLoading) {
            emptyViewLayout.showLoading();
        }
        mPresenter.getData();
    }

    @Override
    public void showData() {
        emptyViewLayout.showContentView();
        swipeRefreshLayout.setRefreshing(false);
        // Example: a first page of 15 items gives false, so the next load-more request only ends
        // the footer; 20 or more items allows paging.
        isCanLoadMore = mPresenter.data.size() >= 20;
        // The first result builds the adapter, the two-column grid and the spacing once; later
        // results only refresh the adapter.
        if (examPreviousPaperAdapter == null) {
            examPreviousPaperAdapter = new ExamPreviousPaperAdapter(this, R.layout.exam_previous_paper_item, mPresenter.data);
            examPreviousPaperAdapter.setOnLoadMoreListener(this, recyclerView);
            recyclerView.setLayoutManager(new GridLayoutManager(this, 2));
            recyclerView.addItemDecoration(new LogisticsDecoration());
            recyclerView.setAdapter(examPreviousPaperAdapter);
        } else {
            examPreviousPaperAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onLoadMoreRequested() {
        // When paging is blocked, the footer is ended at once instead of sending a request.
        if (isCanLoadMore) {
            mPresenter.loadMore();
        } else {
            examPreviousPaperAdapter.loadMoreEnd(false);
        }
    }

    @Override
    public Intent getAcIntent() {
        return getIntent();
    }


    @Override
    public void loadMoreEnd(boolean su) {
        examPreviousPaperAdapter.loadMoreEnd(false);
    }

    @Override
    public void loadMoreComplete() {
        // The null check is needed because the presenter calls this on every first-page success,
        // before showData has created the adapter.
        if (examPreviousPaperAdapter != null)
            examPreviousPaperAdapter.loadMoreComplete();
    }

    @Override
    public void loadMoreFail() {
        // Only reached after a failed load-more, and load-more is only started by the adapter, so
        // the adapter exists by then.
        examPreviousPaperAdapter.loadMoreFail();
    }

    // Spacing for the two-column grid: even positions are in the left column
    class LogisticsDecoration extends RecyclerView.ItemDecoration {
        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            super.getItemOffsets(outRect, view, parent, state);
            // A view with no adapter position gives -1, and -1 % 2 = -1, so it takes the
            // right-column offsets.
            int pos = parent.getChildAdapterPosition(view);
            boolean isLeft = pos % 2 == 0 ? true : false;
            if (isLeft) {
                // The offsets are in pixels. Outer edges get 25 and each side of the middle gap
                // gets 10, so the columns sit 20 apart. Every cell gets 25 above it and nothing
                // below.
                outRect.set(25, 25, 10, 0);
            } else {
                outRect.set(10, 25, 25, 0);
            }
        }
    }
}
