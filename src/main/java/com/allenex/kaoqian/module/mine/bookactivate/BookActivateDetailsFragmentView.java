/*
 * Extends the paged list view contract with a method that shows an error message as a toast.
 */
package com.allenex.kaoqian.module.mine.bookactivate;

import com.allenex.lib.base.view.list.page.PageListView;

public interface BookActivateDetailsFragmentView<D> extends PageListView<D> {

	/**
	 * 报错提示
	 *
	 * @param obj
	 */
	public void showErrorToast(String obj);
}
