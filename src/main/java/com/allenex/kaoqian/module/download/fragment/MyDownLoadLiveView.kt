/*
 * Same contract shape as the course view, applied to downloaded live lessons: adapter rows,
 * deletion, storage and selection updates.
 */
package com.allenex.kaoqian.module.download.fragment

import com.chad.library.adapter.base.entity.MultiItemEntity
import com.allenex.lib.base.mvp.IView

interface MyDownLoadLiveView : IView {

    fun setupAdapter(data: List<MultiItemEntity>)

    fun deleteSuccess()

    fun updateDownloadStorage()

    fun checkedChanged()

    fun notifyDataSetChanged()
}
