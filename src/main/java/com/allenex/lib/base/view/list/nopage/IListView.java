/*
 * View contract for list screens: the presenter hands each loaded list to initAdapter.
 */
package com.allenex.lib.base.view.list.nopage;

import com.allenex.lib.base.mvp.IView;

import java.util.List;

public interface IListView<D> extends IView {
    void initAdapter(List<D> newData);
}
