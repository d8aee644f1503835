/*
 * Callbacks the presenter uses to hand its list to an adapter, refresh it, and report check and
 * delete changes.
 */
package com.allenex.kaoqian.module.download.fragment

import com.chad.library.adapter.base.entity.MultiItemEntity
import com.allenex.lib.base.mvp.IView

interface MyDownloadDocumentationView : IView {

    fun setupAdapter(data: List<MultiItemEntity>)

    fun updateDownloadStorage()

    fun checkedChanged()

    fun notifyDataSetChanged()

    fun deleteSuccess()

}
