/*
 * Callbacks the reading screen gives its slide menu. The menu reads the book, subject and chapter
 * ids through them, and asks the screen to open a chapter at a position, delete bookmarks, redraw
 * or close the menu.
 */
package com.allenex.kaoqian.module.ebook.interfaces

import org.geometerplus.fbreader.fbreader.FBReaderApp

interface ReadMenuBindCallback:DeleteBookmarkCallback{
    /**
     * 关闭侧滑界面
     */
    fun closeSlideMenu()

    /**
     * 侧滑界面传递电子教材id
     */
    fun sildeEbookId(): String

    /**
     * 侧滑界面传递考试科目id
     */
    fun sildeSSubjectId(): String

    /**
     * 侧滑界面传递章节id
     */
    fun slideCatalogId(): String

    /**
     * 打开指定章节并跳转到指定位置
     * slideParam包含段落、word、字符位置以及可选的唯一标志
     */
    fun openBookWithPosition(catalogId:String,slideParam: FBReaderApp.DefaultStartPosition)

    /**
     * Deletes a mark by its location id rather than by a Bookmark object.
     */
    fun deleteMarkWithLocationId(locationId: String)

    fun repaint()

}
