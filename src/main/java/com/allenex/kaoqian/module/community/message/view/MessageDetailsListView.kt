/*
 * Extends the paged list view contract with callbacks for a comment count and a publish time
 * string.
 */
package com.allenex.kaoqian.module.community.message.view

import com.allenex.lib.base.view.list.page.PageListView

interface MessageDetailsListView<D>: PageListView<D> {
    fun initCommentCount(count: Int)
    fun returnLastPublishTime(publishTime: String?)
    fun getPublicTime(): String?
}
