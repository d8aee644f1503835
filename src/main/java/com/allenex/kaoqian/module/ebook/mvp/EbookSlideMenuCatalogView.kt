/*
 * Callbacks the catalog presenter uses for book and chapter ids, animation state and showing data.
 */
package com.allenex.kaoqian.module.ebook.mvp

import com.allenex.kaoqian.module.ebook.bean.CataLog
import com.allenex.lib.base.mvp.IView

interface EbookSlideMenuCatalogView : IView {
    fun showCataLog(data: CataLog)

    fun readCatalogId(): String

    fun onSlideCatalogBookId(): String

    fun isSlideAnimEnd(): Boolean
}
