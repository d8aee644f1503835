/*
 * Callbacks for the slide-menu catalog. Title and arrow clicks pass a catalog id, and the menu can
 * also ask for the current chapter, the book id and whether its animation has finished.
 */
package com.allenex.kaoqian.module.ebook.interfaces

interface SlideMenuCatalogItemCallBack {
    /**
     * 当有二级标题点击时，切换章节
     */
    fun onItemClick(catalogId: String)

    /**
     * 当有一级标题点击时，切换章节
     */
    fun onFirstLevelItemClick(catalogId: String)

    /**
     * 传递，正在进行中的章节id
     */
    fun currentReadCatalogId(): String

    /**
     * 侧滑界面动画是否已结束
     */
    fun isSlideAnimEnd(): Boolean

    /**
     * 传递 电子教材id
     */
    fun onSlideCatalogBookId(): String

    /**
     * 目录箭头点击
     */
    fun onClockItemClick(catalogId: String)
}
