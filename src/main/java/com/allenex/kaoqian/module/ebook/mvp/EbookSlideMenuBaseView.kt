/*
 * View for slide-menu lists, told to refresh after the presenter changes its data.
 */
package com.allenex.kaoqian.module.ebook.mvp

import com.allenex.lib.base.mvp.IView

interface EbookSlideMenuBaseView : IView{
    fun nofityData()
}
