/*
 * A list fragment contract that adds notifyData to callback binding.
 */
package com.allenex.kaoqian.module.ebook.ui.fragment

import com.allenex.kaoqian.module.ebook.interfaces.BindCallback

interface EbookSlideMenuBaseNotifyDataFragment:BindCallback{
    fun notifyData(isRefreshData: Boolean)
}
