/*
 * Adds adapter-driven paging to the refreshable list. After the parent sets up the recycler, the
 * refresh layout and the adapter, it enables the adapter's load-more and sends each load-more
 * request to the presenter's loadMoreData. The presenter answers through loadMoreOver,
 * loadMoreComplete or loadMoreError, which set the adapter's end, ready or failed state.
 */
package com.allenex.lib.base.view.list.page;

import android.os.Bundle;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.allenex.lib.base.view.list.nopage.AbstractSimpleNoPageFragment;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

public abstract class AbstractSimplePageFragment<D, P extends BasePageListPresenter> extends AbstractSimpleNoPageFragment<D, P> implements OnRefreshListener, PageListView<D>, BaseQuickAdapter.RequestLoadMoreListener {

    private final static int SHOW_MORE_END_COUNT = 10;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Must run after super, which creates mAdapter and binds recycler.
        super.onViewCreated(view, savedInstanceState);
        //添加加载更多
        mAdapter.setEnableLoadMore(true);
        mAdapter.setLoadMoreView(new PageLoadMoreView());
        mAdapter.setOnLoadMoreListener(this, recycler);
    }

    @Override
    public void loadMoreOver() {
        mAdapter.loadMoreEnd();
        // The header is stopped here as well, so it stops spinning whichever of these callbacks
        // ends a request.
        if (needRefresh()) {
            swipeRefresh.finishRefresh();
        }
    }

    @Override
    public void loadMoreComplete() {
        mAdapter.loadMoreComplete();
        if (needRefresh()) {
            swipeRefresh.finishRefresh();
        }
    }

    @Override
    public void loadMoreError() {
        mAdapter.loadMoreFail();
        if (needRefresh()) {
            swipeRefresh.finishRefresh();
        }
    }

    @Override
    public void onLoadMoreRequested() {
        getPresenter().loadMoreData();
    }
}
