/*
 * Adds pull-to-refresh on top of BaseListFragment's list. After the parent binds the RecyclerView,
 * it finds the SmartRefreshLayout, installs a header and a footer, and routes each pull to the
 * presenter's getData. The presenter later reports the outcome through showContent, showEmpty or
 * showError, and each of these stops the header. needRefresh decides whether any of this happens
 * and also picks the layout, so the layout and the setup agree.
 */
package com.allenex.lib.base.view.list.nopage;

import android.os.Bundle;
import android.view.View;

import com.allenex.lib.base.R;
import com.allenex.lib.view.refresh.DaRefreshHeader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshHeader;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

/**
 * 加载下来列表带下拉刷新
 */

public abstract class AbstractSimpleNoPageFragment<D, P extends BaseListPresenter> extends BaseListFragment<D, P> implements OnRefreshListener {
    /**
     * Stays null when needRefresh returns false, and is reset to null in onDestroyView.
     */
    protected SmartRefreshLayout swipeRefresh;


    @Override
    protected void onRetryClick() {
        getPresenter().getData();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // super.onViewCreated has already bound the recycler and adapter, so the refresh layout is
        // set up last.
        if (needRefresh()) {
            //初始化swipeRefreshLayout
            swipeRefresh = getView().findViewById(getRefreshId());
            // A layout whose refresh view lacks the id from getRefreshId fails here, instead of
            // with a NullPointerException on the first refresh.
            if (swipeRefresh == null) {
                throw new IllegalArgumentException("SwipeRefreshLayout id must swipe_refresh");
            }
            swipeRefresh.setRefreshHeader(getRefreshHeader());
            swipeRefresh.setRefreshFooter(new ClassicsFooter(view.getContext()));
            // Footer load-more is turned off; where paging is used, the adapter's own load-more
            // drives it instead.
            swipeRefresh.setEnableLoadMore(false);
            swipeRefresh.setOnRefreshListener(this);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (swipeRefresh != null) {
            // Drops the layout's reference back to this fragment once its view is gone.
            swipeRefresh.setOnRefreshListener(null);
            swipeRefresh = null;
        }
    }


    protected int getRefreshId() {
        return R.id.swipe_refresh;
    }

    @Override
    protected int getRecyclerId() {
        return R.id.recycler;
    }


    @Override
    protected int getStatusId() {
        return R.id.multiple_status_view;
    }


    @Override
    protected int getLayoutRes() {
        // Uses the same needRefresh value as onViewCreated, so a fragment without refresh gets a
        // layout without the refresh view.
        return needRefresh() ? R.layout.base_page_fragment_with_refresh : R.layout.base_page_fragment;
    }

    protected RefreshHeader getRefreshHeader() {
        return new DaRefreshHeader(getContext());
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // A pull reloads through the presenter; for the paging presenter, getData restarts from
        // the start page.
        getPresenter().getData();
    }

    @Override
    public void showContent() {
        super.showContent();
        // The header keeps spinning until finishRefresh(). That applies after a failure or an
        // empty list too, which is why showError and showEmpty do the same.
        if (needRefresh()) {
            swipeRefresh.finishRefresh();
        }
    }

    @Override
    public void showEmpty(String emptyTip) {
        super.showEmpty(emptyTip);
        if (needRefresh()) {
            swipeRefresh.finishRefresh();
        }
    }

    @Override
    public void showError(String msg) {
        super.showError(msg);
        if (needRefresh()) {
            swipeRefresh.finishRefresh();
        }
    }

    /**
     * 是否需要刷新，应对那些需要全局刷新入口的功能
     */
    protected boolean needRefresh() {
        return true;
    }


}
