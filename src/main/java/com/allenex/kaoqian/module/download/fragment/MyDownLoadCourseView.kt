/*
 * View contract for downloaded courses: it fills a mixed-row adapter, reports deletions, and
 * refreshes storage usage and selection state.
 */
package com.allenex.kaoqian.module.download.fragment

import com.chad.library.adapter.base.entity.MultiItemEntity
import com.allenex.lib.base.mvp.IView

interface MyDownLoadCourseView : IView {

    fun setupAdapter(data: List<MultiItemEntity>)

    fun deleteSuccess()

    fun updateDownloadStorage()

    fun checkedChanged()

    fun notifyDataSetChanged()

}
