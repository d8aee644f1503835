/*
 * Contract the presenter uses to report a successful submit for a list position.
 */
package com.allenex.kaoqian.module.easylearn.settings.study.method

import com.allenex.lib.base.view.list.nopage.IListView

/**
 * 学习方式 Contract
 **/
interface SettingsLearnMethodView<D> : IListView<D> {
    fun submitSuccess(position: Int)
}
