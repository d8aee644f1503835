/*
 * Catalog items in the ebook slide menu report clicks by catalog id, and can query the book id,
 * the catalog being read and whether the slide animation has ended.
 */
package com.allenex.kaoqian.module.ebook.ui.fragment

/**
 * <p>
 * @description: 电子书滑出菜单目录项的回调
 * </p>
 */
interface EbookSlideMenuCatalogItemCallBack {

    fun onItemClick(catalogId:String)

    fun onClockItemClick(catalogId:String)

    fun onFirstLevelItemClick(catalogId:String)

    fun onSlideCatalogBookId():String

    fun currentReadCatalogId():String

    fun isSlideAnimEnd():Boolean
}
