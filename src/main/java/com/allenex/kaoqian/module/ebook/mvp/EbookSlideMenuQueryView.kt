/*
 * Adds the callback that reports a deleted query's location.
 */
package com.allenex.kaoqian.module.ebook.mvp

interface EbookSlideMenuQueryView : EbookSlideMenuBaseView {
    fun deleteQuerySuccess(locationId: String)
}
