/*
 * Deprecated empty subclass of AbstractSimplePageFragment; it adds nothing to its parent.
 */
package com.allenex.lib.base.view.list.page;

@Deprecated
public abstract class BasePageFragment<D, P extends BasePageListPresenter> extends AbstractSimplePageFragment<D, P> {

}
