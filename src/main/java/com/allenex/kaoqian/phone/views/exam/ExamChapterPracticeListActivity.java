/*
 * Shows a paged list of past papers for one subject and paper type, with pull-to-refresh and
 * load-more. ExamChapterPracticeListPersenter makes the requests and fills its public data list.
 * This activity renders that list through ExamChapterPracticeListAdapter and shows the loading,
 * empty, error and no-network states through EmptyViewLayout. initData starts a first-page load
 * from refresh and from the empty and error buttons. The adapter is created on the first
 * successful result and reused after that.
 */
package com.allenex.kaoqian.phone.views.exam;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.allenex.core.utils.NetWorkUtils;
import com.allenex.kaoqian.phone.R;
import com.allenex.kaoqian.phone.base.BaseMvpActivity;
import com.allenex.kaoqian.phone.views.exam.adapter.ExamChapterPracticeListAdapter;
import com.allenex.kaoqian.phone.widget.CommonToolbar;
import com.allenex.kaoqian.phone.widget.EmptyViewLayout;
import com.allenex.kaoqian.phone.widget.loadmoreview.AppViewLoadMore;

public class ExamChapterPracticeListActivity extends BaseMvpActivity<ExamChapterPracticeView, ExamChapterPracticeListPersenter> implements ExamChapterPracticeView,BaseQuickAdapter.RequestLoadMoreListener{
    /**
     * These three fields are bound by id through ExamChapterPracticeListActivity_ViewBinding.
     */
    @BindView(R.id.toolbar)
    CommonToolbar commonToolbar;
    @BindView(R.id.exam_chapter_practice_rv)
    RecyclerView recyclerView;
    @BindView(R.id.exam_chapter_sw)
    SwipeRefreshLayout swipeRefreshLayout;
    /**
     * Not bound by id; initView creates it around swipeRefreshLayout, so it is null until initView
     * has run.
     */
    EmptyViewLayout emptyViewLayout;

    /**
     * Null until the first showData; several methods use that null to tell a first load from a
     * refresh.
     */
    private ExamChapterPracticeListAdapter examChapterPracticeListAdapter;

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
    public void showError(String msg) {
        // The refresh spinner is stopped before the error view is shown, so a failed
        // pull-to-refresh does not keep spinning.
        swipeRefreshLayout.setRefreshing(false);
        emptyViewLayout.showError();
    }

    @Override
    public void showEmptyData() {
        swipeRefreshLayout.setRefreshing(false);
        emptyViewLayout.showEmpty();
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.exam_chapter_practice;
    }

    @Override
    protected void initView() {
        // Wraps swipeRefreshLayout so the state views take the list's place; this must exist
        // before initData calls its show methods.
        emptyViewLayout = new EmptyViewLayout(this,swipeRefreshLayout);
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
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                initData();
            }
        });
        commonToolbar.setNavigationIcon(R.drawable.go_back);
        // The title is the launching Intent's typeName extra; the same Intent, returned by
        // getAcIntent, also supplies sSubjectId and paperType to the presenter.
        commonToolbar.setTitleText(getIntent().getStringExtra("typeName"));
        commonToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    @Override
    protected void initData() {
        // Resets the load-more footer so that a refresh after the list was exhausted can page
        // again.
        if (examChapterPracticeListAdapter != null) {
            examChapterPracticeListAdapter.loadMoreEnd(false);
            examChapterPracticeListAdapter.setEnableLoadMore(true);
        }
        if (NetWorkUtils.isNetworkAvailable(this)) {
            // The full-screen loading view is shown only before the first result; later refreshes
            // rely on the swipe spinner.
            if (examChapterPracticeListAdapter == null)
                emptyViewLayout.showLoading();
            mPresenter.getData();

        } else {
            swipeRefreshLayout.setRefreshing(false);
            // Without a network no request is made, so the spinner has to be stopped here.
            emptyViewLayout.showNetErrorView();


        }
    }

    @Override
    public void showData() {
        swipeRefreshLayout.setRefreshing(false);
        emptyViewLayout.showContentView();
        // The adapter is given the presenter's own list, so later changes to mPresenter.data only
        // need notifyDataSetChanged.
        if (examChapterPracticeListAdapter == null) {
            examChapterPracticeListAdapter = new ExamChapterPracticeListAdapter(this,R.layout.exam_chapter_practice_list_item,mPresenter.data);
            examChapterPracticeListAdapter.setLoadMoreView(new AppViewLoadMore());
            // Registers this activity as the load-more listener, so onLoadMoreRequested is called
            // when the list end is reached.
            examChapterPracticeListAdapter.setOnLoadMoreListener(this, recyclerView);
            recyclerView.setLayoutManager(new LinearLayoutManager(this));
            recyclerView.addItemDecoration(new MyItemDec());
            recyclerView.setAdapter(examChapterPracticeListAdapter);
        } else {
            examChapterPracticeListAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public Intent getAcIntent() {
        return getIntent();
    }

    @Override
    public void loadMoreComplete() {
        // Guarded because the presenter calls this after a first-page result, before showData has
        // created the adapter.
        if (examChapterPracticeListAdapter != null)
            examChapterPracticeListAdapter.loadMoreComplete();

    }

    @Override
    public void loadMoreEnd(boolean error) {
        examChapterPracticeListAdapter.loadMoreEnd(false);

    }

    @Override
    public void loadMoreFail() {
        examChapterPracticeListAdapter.loadMoreFail();

    }

    @Override
    public void onLoadMoreRequested() {
        // 20 matches the page size the presenter requests, and fewer items in total means the
        // first page was already the last. Example: with 13 items paging ends, while with 20 the
        // next page is requested.
        if (mPresenter.data.size() < 20) {
            examChapterPracticeListAdapter.loadMoreEnd();
        } else {
            mPresenter.loadMore();
        }
    }
    class MyItemDec extends RecyclerView.ItemDecoration {
        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            // Zero offsets on every side, so items get no extra spacing.
            outRect.set(0, 0, 0, 0);
        }

    }
}
