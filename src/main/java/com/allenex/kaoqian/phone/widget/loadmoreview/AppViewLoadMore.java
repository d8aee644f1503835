/*
 * Hands the list library's LoadMoreView one footer layout and the ids of three views in it. The
 * base class inflates that layout and shows one of those views at a time, so each id must be
 * inside it.
 */
package com.allenex.kaoqian.phone.widget.loadmoreview;

import com.allenex.kaoqian.phone.R;
import com.chad.library.adapter.base.loadmore.LoadMoreView;

/** The old screens' list footer: loading, failed (tap to retry) and end. */
public class AppViewLoadMore extends LoadMoreView {
    @Override
    public int getLayoutId() {
        return R.layout.brvah_quick_view_load_more;
    }

    @Override
    protected int getLoadingViewId() {
        return R.id.brvah_load_more_loading_view;
    }

    @Override
    protected int getLoadFailViewId() {
        return R.id.brvah_load_more_load_fail_view;
    }

    @Override
    protected int getLoadEndViewId() {
        return R.id.brvah_load_more_load_end_view;
    }
}
