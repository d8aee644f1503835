/*
 * A paged list view that also supplies the subject and season ids used in page requests.
 */
package com.allenex.kaoqian.module.mine.collection;

import com.allenex.lib.base.view.list.page.PageListView;

public interface CollectionFragmentView<D> extends PageListView<D> {
    String getSsubjectId();
    String getSubjectId();
}
