/*
 * Screen contract the filter presenter drives: it reads the season id and receives counts,
 * animation cues and post results.
 */
package com.allenex.kaoqian.module.easylearn.listenrecord

import com.allenex.lib.base.mvp.IView

interface ListenRecordFilterView : IView {
    fun seasonId(): Long
    fun notifyDataChange(selectCount: Int? = null)
    fun showEnterAnim()
    fun postSelectResult(success: Boolean, selectedKpIds: String)
    fun pickAll(isPickAll: Boolean, totalPickCount: Int)
}
