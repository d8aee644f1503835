/*
 * Load-more outcomes a paged list view must report: no more pages, ready for more, or failed.
 */
package com.allenex.lib.base.view.list.page;

import com.allenex.lib.base.view.list.nopage.IListView;

public interface PageListView<D> extends IListView<D> {

    void loadMoreOver();

    void loadMoreComplete();

    void loadMoreError();
}
