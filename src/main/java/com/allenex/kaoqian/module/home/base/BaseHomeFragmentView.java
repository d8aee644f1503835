/*
 * Paged list view contract that also exposes the current exam id as text.
 */
package com.allenex.kaoqian.module.home.base;

import com.allenex.lib.base.view.list.page.PageListView;

public interface BaseHomeFragmentView<D> extends PageListView<D> {
    String getExamId();
}
