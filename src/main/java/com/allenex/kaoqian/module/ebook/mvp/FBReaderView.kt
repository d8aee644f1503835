/*
 * Declares what FBReaderPresenter needs from the reading screen beyond ReaderView: opening a
 * chapter file at a start position, turning stored location snippets into bookmarks and saving or
 * clearing them per catalog, and reporting the catalog being read, the reading position and note
 * visibility. It also receives results for labels, notes, neighbour prefetch and question and note
 * counts.
 */
package com.allenex.kaoqian.module.ebook.mvp

import org.geometerplus.fbreader.book.Bookmark
import org.geometerplus.fbreader.fbreader.FBReaderApp
import org.geometerplus.fbreader.util.FixedTextSnippet

interface FBReaderView : ReaderView {


    /**
     * 获取阅读位置
     */
    fun startReadLocationParams(): String


    /**
     * 保存书签
     * @param bookmark
     */
    fun saveBookmark(bookmark: Bookmark?)


    /**
     * 创建书签
     */
    fun createBookmarkFromLocationParams(fixedTextSnippet: FixedTextSnippet, bookmarkMode: Int): Bookmark?

    /**
     * 在书中定位
     * @param defaultStartPosition
     */
    fun gotoMarkPosition(defaultStartPosition: FBReaderApp.DefaultStartPosition)

    /**
     * 是否已经初始化seriesId
     */
    fun hasInitSeriesId(): Boolean

    /**
     * 获取起始的seriesId
     * 可能为null
     */
    fun getStartSeriesId(): String?

    /**
     * 加载并显示书籍内容
     * @param filePath
     * @param defaultStartPosition
     * @param isForceUseThisStartPosition
     */
    fun showBookContent(filePath: String, defaultStartPosition: FBReaderApp.DefaultStartPosition, isForceUseThisStartPosition: Boolean)

    /**
     * 获取当前阅读的书籍章节数据ID
     */
    fun currentReadBookCatalogId(): String

    /**
     * 返回当前阅读位置的location
     */
    fun getCurrentReadProgressLocationMark(): Bookmark?

    /**
     * 笔记是否公开
     */
    fun isNotePublic(): Boolean

    /**
     * 重绘当前页
     */
    fun repaintCurrentPage()


    /**
     * 删除该章节之前的所有书签
     */
    fun deleteOldMarksWithCatalogId(userId: String, catalogId: String)

    /**
     * 屏蔽本地阅读发起的绑定关系检测
     */
    fun blockCheckServiceBindStatus()

    /**
     * 预加载前一本和后一本的书籍数据
     */
    fun initLastAndNextBookModle(preFilePath: String, nextFilePath: String)

    /**
     * 上一本下一本设置完成
     */
    fun prepareLastAndNextBookFinished()

    /**************** 标签 ****************/

    fun deleteLabelSuccess(locationId: String)

    /**
     * locationId comes from the JSON reply parsed in addLable, while deleteLabelSuccess gets back
     * the id that was sent.
     */
    fun addLabelSuccess(locationId: String)

    /**************** 笔记 ****************/

    fun addNoteSuccess(locationId: Long)

    /**
     * 刷新提问,笔记数量
     */
    fun reloadQaAndNoteCount()
}
