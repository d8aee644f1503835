/*
 * Points the list library's load-more footer at this module's layout and at the ids of its
 * loading, failed and end child views, which the base LoadMoreView looks up to show one per load
 * state.
 */
package com.allenex.lib.base.view.list.page;

import com.allenex.lib.base.R;
import com.chad.library.adapter.base.loadmore.LoadMoreView;

/**
 * 分页列表底部的加载更多 view：加载中、加载失败（点击重试）、没有更多三种状态
 */
public class PageLoadMoreView extends LoadMoreView {

    @Override
    public int getLayoutId() {
        return R.layout.lib_base_page_load_more_view;
    }

    @Override
    protected int getLoadingViewId() {
        return R.id.lib_base_load_more_loading_view;
    }

    @Override
    protected int getLoadFailViewId() {
        return R.id.lib_base_load_more_load_fail_view;
    }

    @Override
    protected int getLoadEndViewId() {
        return R.id.lib_base_load_more_load_end_view;
    }
}
