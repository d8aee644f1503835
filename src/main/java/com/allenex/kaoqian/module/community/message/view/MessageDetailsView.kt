/*
 * View contract for a details screen: presenter setup, a delete-success callback, and filling the
 * top section from a MessageDetailsBean.
 */
package com.allenex.kaoqian.module.community.message.view

import com.allenex.kaoqian.module.community.bean.MessageDetailsBean
import com.allenex.lib.base.mvp.IView

interface MessageDetailsView : IView {
    fun initPresenter()
    fun delSuccess()
    fun initDynamicDetailTop(dynamicDetailDetailbean: MessageDetailsBean)
}
