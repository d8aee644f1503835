/*
 * Adds a score-header callback to the generic list view contract.
 */
package com.allenex.kaoqian.module.easylearn.shop

import com.allenex.lib.base.view.list.nopage.IListView

interface CreditTasksView<D : Any?> : IListView<D> {

    fun initTopScore(currentPoints: Int)
}
