/*
 * Paged list view that supplies the subject id for the user's own queries.
 */
package com.allenex.kaoqian.module.easylearn.query

import com.allenex.lib.base.view.list.page.PageListView

interface QueryPersonalView<D> : PageListView<D> {
    fun getQuerySubjectId(): Long
}
