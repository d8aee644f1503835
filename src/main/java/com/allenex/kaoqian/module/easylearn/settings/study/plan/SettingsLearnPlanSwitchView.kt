/*
 * Lets the plan-switch presenter report which list row was submitted successfully.
 */
package com.allenex.kaoqian.module.easylearn.settings.study.plan

import com.allenex.lib.base.view.list.nopage.IListView

/**
 * 切换听课计划view
 */
interface SettingsLearnPlanSwitchView<D> : IListView<D>{

    fun submitSuccess(position:Int)

}
