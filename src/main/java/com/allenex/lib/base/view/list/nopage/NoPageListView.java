/*
 * Deprecated empty extension of IListView; it adds no methods.
 */
package com.allenex.lib.base.view.list.nopage;

@Deprecated
public interface NoPageListView<D> extends IListView<D> {
}
