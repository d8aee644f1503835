/*
 * Screen callbacks for submitting a query. The submitSuccess argument carries a display message
 * text, not an id.
 */
package com.allenex.kaoqian.module.easylearn.query

import com.allenex.lib.base.mvp.IView

interface QuerySubmitView : IView {
    fun showLeftimes(leftimes: Int)

    fun showQueryTimeMsg(msg: String)

    fun setQueryContent(content: String)

    fun showTopTittle(content: String)

    fun submitSuccess(queryLocationId: String)

    fun addSuccess()

    fun updateSuccess()

    fun initDatas()
}
