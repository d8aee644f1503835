/*
 * Adds a callback for a successfully submitted row position to the list view.
 */
package com.allenex.kaoqian.module.easylearn.settings.clazz

import com.allenex.lib.base.view.list.nopage.IListView

interface SettingsClassView<D> : IListView<D> {
    fun submitSuccess(position: Int)
}
