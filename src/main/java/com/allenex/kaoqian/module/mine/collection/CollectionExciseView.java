/*
 * An unpaged list view that also supplies the subject and season ids used in queries.
 */
package com.allenex.kaoqian.module.mine.collection;

import com.allenex.lib.base.view.list.nopage.IListView;

public interface CollectionExciseView<D> extends IListView<D> {
    String getSsubjectId();

    String getSubjectId();

}
