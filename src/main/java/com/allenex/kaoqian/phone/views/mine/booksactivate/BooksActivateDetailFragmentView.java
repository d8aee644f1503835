/*
 * Callbacks the detail presenter uses: the tab label, the end of a refresh, and a load-more status
 * of 1, 3 or 4.
 */
package com.allenex.kaoqian.phone.views.mine.booksactivate;

import com.allenex.data.mvp.MvpView;

interface BooksActivateDetailFragmentView extends MvpView {

    String getTabCategory();

    void onRefreshComplete();

    void onLoadMoreComplete(int status);
}
