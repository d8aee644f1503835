/*
 * Deprecated empty subclass of BaseListPresenter; it adds nothing to its parent.
 */
package com.allenex.lib.base.view.list.nopage;

@Deprecated
public abstract class BaseNoPagePresenter<D, V extends IListView> extends BaseListPresenter<D, V> {
}
