/*
 * Contract the ebook recommendation fragment meets for its presenter: supplying the arguments
 * bundle and receiving the permission result.
 */
package com.allenex.kaoqian.module.query.fragment.ebook;

import android.os.Bundle;

import com.allenex.lib.base.view.list.page.PageListView;

public interface QueryRecommendEbookView<D> extends PageListView<D> {
    Bundle getEbookData();
    void showQueryPermission(boolean bool);
}
