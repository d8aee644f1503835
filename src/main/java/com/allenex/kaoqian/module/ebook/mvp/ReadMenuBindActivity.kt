/*
 * Lets the slide-out reading menu call back into its host activity to repaint the reader, read the
 * current ids, delete marks, open the book and close the menu.
 */
package com.allenex.kaoqian.module.ebook.mvp

import org.geometerplus.fbreader.fbreader.FBReaderApp

/**
 *  @Description: 书籍阅读滑出菜单界面:绑定由具体activity实现的一些方法
 */
interface ReadMenuBindActivity {
    /**
     * 把FBReader的重绘方法暴露给SildeMenu
     */
    fun repaint()

    /**
     * 获取当前考试科目id
     */
    fun sildeSSubjectId():String

    /**
     * 获取电子书id
     */
    fun sildeEbookId():String

    /**
     * 获取当前目录id
     */
    fun slideCatalogId():String

    /**
     * 根据位置id删除书籍划线
     */
    fun deleteMarkWithLocationId(locationId:String)

    /**
     * Opens the book at the given catalog id, starting where the passed
     * FBReaderApp.DefaultStartPosition value says.
     */
    fun openBookWithPosition(catalogId:String,defaultStartPosition:FBReaderApp.DefaultStartPosition)

    /**
     * 关闭滑出菜单
     */
    fun closeSlideMenu()
}
