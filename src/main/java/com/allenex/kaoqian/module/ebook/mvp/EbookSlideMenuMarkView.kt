/*
 * View contract for the marks menu, adding a delete-success callback.
 */
package com.allenex.kaoqian.module.ebook.mvp

interface EbookSlideMenuMarkView : EbookSlideMenuBaseView {
    fun deleteLebalSuccess(locationId: String)
}
