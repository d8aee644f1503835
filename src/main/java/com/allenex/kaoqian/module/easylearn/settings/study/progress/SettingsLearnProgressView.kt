/*
 * Lets the progress presenter tell the screen that a submission succeeded.
 */
package com.allenex.kaoqian.module.easylearn.settings.study.progress

import com.allenex.lib.base.view.list.nopage.IListView

/**
 * 学习进度view
 */
interface SettingsLearnProgressView<D> : IListView<D>{

    fun submitSuccess()

}
