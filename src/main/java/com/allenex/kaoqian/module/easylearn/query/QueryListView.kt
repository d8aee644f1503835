/*
 * List view that supplies the question id and receives the remaining count.
 */
package com.allenex.kaoqian.module.easylearn.query

import com.allenex.lib.base.view.list.nopage.IListView

interface QueryListView<D> : IListView<D> {
    fun getQueryQuestionId(): String?

    fun showLeftimes(num: Int)
}
