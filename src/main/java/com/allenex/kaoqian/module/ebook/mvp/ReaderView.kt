/*
 * Supplies the presenter's startup ids and shows its no-permission dialog.
 */
package com.allenex.kaoqian.module.ebook.mvp

import com.allenex.lib.base.mvp.IView

interface ReaderView : IView {
    fun bookId(): String
    fun lastReadCatalogId(): String
    fun showNoPermissionDialog()
}
