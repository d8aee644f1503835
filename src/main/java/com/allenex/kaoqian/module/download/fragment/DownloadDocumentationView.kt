/*
 * View contract for the paged handout download list, adding callbacks for selection changes and
 * for single-item or full-list refreshes.
 */
package com.allenex.kaoqian.module.download.fragment

import com.allenex.lib.base.view.list.page.PageListView
import com.allenex.lib.db.bean.DocumentationDownloadInfoBean

/**
 * 讲义下载列表
 */
interface DownloadDocumentationView : PageListView<DocumentationDownloadInfoBean> {

    /** 选中的讲义改变 */
    fun checkedChanged()

    fun notifyItemChanged(item: DocumentationDownloadInfoBean)

    fun notifyDataSetChanged()

}
