/*
 * Deprecated empty subclass of BaseListFragment; it adds nothing to its parent.
 */
package com.allenex.lib.base.view.list.nopage;

@Deprecated
public abstract class BaseNoPageFragment<D, P extends BaseListPresenter> extends BaseListFragment<D, P> {

}
