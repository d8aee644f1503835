/*
 * Base presenter for slide-menu bookmark lists. Subclasses map a list position to a mark parameter
 * string and a catalog id. This class turns that string into a reader start position and passes it
 * to the callback. It also holds the bookmarks and deletes them through the same callback, then
 * redraws and refreshes the view.
 */
package com.allenex.kaoqian.module.ebook.mvp

import android.text.TextUtils
import com.allenex.kaoqian.module.ebook.interfaces.ReadMenuBindCallback
import com.allenex.lib.base.mvp.BasePresenter
import org.geometerplus.fbreader.book.Bookmark
import org.geometerplus.fbreader.fbreader.FBReaderApp

abstract class EbookSlideMenuBasePresenter<T : EbookSlideMenuBaseView> constructor(protected val callback: ReadMenuBindCallback?) : BasePresenter<T>() {
    /**
     * 点击item之后通过回调跳转到目标书签，并关闭侧滑菜单
     * 书签参数格式: 段落_word_字符-...-唯一标志
     *
     * @param position 书签在列表中的位置
     */
    fun junmpToMarkPosition(position: Int) {
        val param = getMarkParamsFormPosition(position)
        if (!TextUtils.isEmpty(param) && param.contains("-") && param.contains("_")) {
            // For example, "12_3_0-15_7_2-987" gives the start position (12, 3, 0) and series id
            // 987. "12_3_0-15_7_2" has no third part, so no series id is set.
            val dashParts = param.split("-")
            val startPosition = dashParts[0].split("_")
            val defaultStartPosition = FBReaderApp.DefaultStartPosition(startPosition[0].toInt(), startPosition[1].toInt(),
                    startPosition[2].toInt())
            if (dashParts.size == 3 && !TextUtils.isEmpty(dashParts[2])) {
                defaultStartPosition.setSeriesId(dashParts[2].toLong())
            }
            callback?.openBookWithPosition( getCatalogIdFormPosition(position),defaultStartPosition)
            callback?.closeSlideMenu()
        }
    }

    abstract fun getMarkParamsFormPosition(position: Int): String

    abstract fun getCatalogIdFormPosition(position: Int): String

    var dataCount: Int = 0

    /**
     * 书签数据
     */
    val datas: MutableList<Bookmark> = ArrayList()

    /**
     * 删除某一行
     */
    fun deleteOneNote(posision: Int) {
        // The bookmark is read before removeAt, so the callback gets the object that is being
        // deleted.
        val toRemove  = datas[posision]
        callback?.deleteBookMark(toRemove)
        datas.removeAt(posision)
        callback?.repaint()
        mvpView.nofityData()
    }

    abstract fun deleteItem(position: Int)


}
