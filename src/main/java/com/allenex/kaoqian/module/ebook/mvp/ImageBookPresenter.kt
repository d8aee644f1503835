/*
 * Loads an image-based e-book's catalog and chapter pages for a reader view, keeping the reading
 * position in state inherited from ReaderPresenter. getBookContent() fetches the catalog, copies
 * the book metadata, passes the child list to checkCatalogData and picks a starting chapter from
 * lastLevelCatalogItem. It then chains into getBookContentWithCatalogId, which fetches one chapter
 * and decides which series entry to open at. changeChapter steps the chapter index, checks
 * purchase or free-trial access, and reloads through getBookContent(catalogId). synReadProgress
 * reports the current catalog and series to the server.
 */
package com.allenex.kaoqian.module.ebook.mvp

import android.os.Handler
import android.os.Looper
import android.text.TextUtils

import com.alibaba.fastjson.JSON
import com.allenex.kaoqian.module.ebook.bean.EbookInfo
import com.allenex.kaoqian.module.ebook.bean.FBReadBookContent
import com.allenex.lib.base.utils.L
import com.allenex.lib.base.utils.RxUtils
import com.allenex.lib.network.BaseResTransformers

import io.reactivex.Observable

class ImageBookPresenter : ReaderPresenter<IImageBookView>() {

    /**
     * Set by changeChapter when stepping back, so the reload opens at the previous chapter's last
     * entry. getBookContent(catalogId) consumes it once, and changeChapter clears it when access
     * is refused.
     */
    private var findLastQuestionFlag = false

    /**
     * Catalog and chapter requests run as one stream, so the dialog loading indicator spans both
     * requests. A failure in either request goes to dealErrorShow.
     */
    override fun getBookContent() {
        mvpView!!.showLoading()
        dataService.catalog(userId, bookId)
                .compose(BaseResTransformers.baseRes2ObjTransformer())
                .flatMap { catalog ->
                    subjectId = catalog.subjectId.toString() + ""
                    sSubjectId = catalog.getsSubjectId().toString() + ""
                    isBuy = catalog.isBuy
                    bookName = catalog.bookName
                    bookImage = catalog.bookCover
                    teacherName = catalog.bookAuthor
                    goodsId = catalog.goodsId
                    purchaseTips = if (catalog.tips == null) "" else catalog.tips
                    checkCatalogData(null, catalog.childList)
                    // A non-empty local lastReadCatalogId wins, and the server's
                    // catalog.lastReadCatalogId is only used when the local one is empty and the
                    // server value is positive. For example, if the local id is empty and the
                    // server gives 42, the index of the item whose id is 42 is chosen.
                    for (i in lastLevelCatalogItem.indices) {
                        if (!TextUtils.isEmpty(lastReadCatalogId)) {
                            if (lastLevelCatalogItem[i].id.toString() == lastReadCatalogId) {
                                currentCatalogIndex = i
                                currentCatalogId = lastLevelCatalogItem[i].id.toString() + ""
                                currentCatalogName = lastLevelCatalogItem[i].name
                                break
                            }
                        } else if (catalog.lastReadCatalogId > 0) {
                            if (lastLevelCatalogItem[i].id == catalog.lastReadCatalogId) {
                                currentCatalogIndex = i
                                currentCatalogId = lastLevelCatalogItem[i].id.toString() + ""
                                currentCatalogName = lastLevelCatalogItem[i].name
                                break
                            }
                        }
                    }
                    // Falls back to the first chapter when nothing matched. With an empty list,
                    // currentCatalogId stays empty and getBookContentWithCatalogId returns a blank
                    // FBReadBookContent.
                    if (TextUtils.isEmpty(currentCatalogId) && lastLevelCatalogItem.size > 0) {
                        currentCatalogIndex = 0
                        currentCatalogId = lastLevelCatalogItem[0].id.toString() + ""
                        currentCatalogName = lastLevelCatalogItem[0].name
                    }
                    // Copied to a local val because flatMap runs off the main thread. The posted
                    // main-looper update then shows this name even if currentCatalogName changes
                    // later.
                    val catalogName = currentCatalogName
                    Handler(Looper.getMainLooper()).post { mvpView?.showBookName(catalogName) }
                    getBookContentWithCatalogId(currentCatalogId)
                }
                .doOnSubscribe { mvpView!!.showDialogLoading() }
                .doFinally { mvpView!!.hideDialogLoading() }
                .compose(RxUtils.io2MainSchedulers())
                .`as`(bindLifecycle())
                .subscribe({ bookContent -> onBookContentLoadFinished(bookContent) }) { throwable -> dealErrorShow(throwable, mvpView!!, "读取文本内容错误！", false) }

    }

    /**
     * Stores the chapter's markList in currentBookMarks before the view renders the content.
     */
    fun onBookContentLoadFinished(bookContent: FBReadBookContent) {
        mvpView!!.showContent()
        currentBookMarks = bookContent.markList
        mvpView!!.showBookContent(bookContent)
    }

    /**
     * Used for chapter switches. It shows only the page loading state, not the dialog, and a null
     * result shows the empty view.
     */
    fun getBookContent(catalogId: String) {
        mvpView!!.showLoading()
        currentCatalogId = catalogId
        getBookContentWithCatalogId(currentCatalogId)
                .compose(RxUtils.io2MainSchedulers()).`as`(bindLifecycle())
                .subscribe({ bookContent ->
                    mvpView!!.showContent()
                    if (bookContent == null) {
                        mvpView!!.showEmpty("")
                    } else {
                        // The flag is reset first so it affects only this load. For example, a
                        // chapter with 5 entries gets lastReadSeriesId from index 4. An empty list
                        // shows the empty view, but showBookContent still runs below.
                        if (findLastQuestionFlag) {
                            findLastQuestionFlag = false
                            if (bookContent.bookContentList != null && bookContent.bookContentList.size != 0) {
                                val contentIntroBean = bookContent.bookContentList[bookContent.bookContentList.size - 1]
                                bookContent.lastReadSeriesId = contentIntroBean.seriesId
                            } else {
                                mvpView!!.showEmpty("")
                            }
                        }
                        currentBookMarks = bookContent.markList
                        mvpView!!.showBookContent(bookContent)
                    }
                }) { throwable ->
                    throwable.printStackTrace()
                    mvpView!!.showError("读取文本内容错误！")
                }
    }

    /**
     * A linear scan syncs the index and name to catalogId, and an unknown id keeps the previous
     * name and index. The name is posted to the view before any request.
     */
    override fun getBookContentWithCatalogId(catalogId: String): Observable<FBReadBookContent> {
        currentCatalogId = catalogId
        for (i in lastLevelCatalogItem.indices) {
            if (lastLevelCatalogItem[i].id.toString() == catalogId) {
                currentCatalogId = catalogId
                currentCatalogName = lastLevelCatalogItem[i].name
                currentCatalogIndex = i
            }
        }
        val catalogName = currentCatalogName
        Handler(Looper.getMainLooper()).post { mvpView?.showBookName(catalogName) }
        // An empty id returns a blank content object instead of making a request.
        if (TextUtils.isEmpty(currentCatalogId)) {
            return Observable.just<FBReadBookContent>(FBReadBookContent())
        }
        // If the server's lastReadSeriesId is positive, the knowledge fields are copied from the
        // entry with that seriesId, and the last match wins. Otherwise the first entry is used.
        // For example, with lastReadSeriesId 0 and a first entry of seriesId 7, lastReadSeriesId
        // becomes 7.
        return dataService.getBookContent(userId, bookId, currentCatalogId)
                .compose(BaseResTransformers.baseRes2ObjTransformer<FBReadBookContent>())
                .map { bookContent ->
                    if (bookContent.lastReadSeriesId > 0) {
                        for (index in 0 until bookContent.bookContentList.size) {
                            if (bookContent.bookContentList[index].seriesId == bookContent.lastReadSeriesId) {
                                bookContent.lastKnowledgeId = bookContent.bookContentList[index].knowledgeId
                                bookContent.lastKnowledgeName = bookContent.bookContentList[index].knowledgeName
                                bookContent.lastReadSeriesId = bookContent.bookContentList[index].seriesId
                            }
                        }
                    } else if (bookContent.bookContentList != null && bookContent.bookContentList.size > 0) {
                        bookContent.lastKnowledgeId = bookContent.bookContentList[0].knowledgeId
                        bookContent.lastKnowledgeName = bookContent.bookContentList[0].knowledgeName
                        bookContent.lastReadSeriesId = bookContent.bookContentList[0].seriesId
                    }
                    bookContent
                }
    }

    override fun changeChapter(isChangeToNext: Boolean) {
        // Works on a copy so that an out-of-range step or a refused access leaves
        // currentCatalogIndex unchanged.
        var tempIndex = currentCatalogIndex
        if (isChangeToNext) {
            tempIndex++
            if (tempIndex >= lastLevelCatalogItem.size) return
        } else {
            tempIndex--
            if (tempIndex < 0) return
            findLastQuestionFlag = true
        }
        // Without a purchase (isBuy != 1), only chapters with isProdation == 1 open. Any other
        // chapter sends the user to gotoShop(true).
        val cataLog = lastLevelCatalogItem[tempIndex]
        //免费即使没有购买也有权限
        if (isBuy != 1 && cataLog.isProdation != 1) {
            gotoShop(true)
            findLastQuestionFlag = false
            return
        }
        // The new position is committed only after the bounds and access checks pass.
        currentCatalogIndex = tempIndex
        currentCatalogId = lastLevelCatalogItem[currentCatalogIndex].id.toString() + ""
        currentCatalogName = lastLevelCatalogItem[currentCatalogIndex].name
        getBookContent(currentCatalogId)
    }

    /**
     * Builds an EbookInfo from the current user, book and catalog plus the given seriesId,
     * serialized with fastjson. androidLocationParams is always the same constant. Success and
     * failure are only logged.
     */
    fun synReadProgress(seriesId: String) {
        val ebookInfo = EbookInfo()
        ebookInfo.userId = userId
        ebookInfo.catalogId = currentCatalogId
        ebookInfo.ebookId = bookId
        ebookInfo.seriesId = seriesId
        ebookInfo.androidLocationParams = "0_0_0-0_0_0"
        dataService.synReadProgress(JSON.toJSONString(ebookInfo))
                .compose(BaseResTransformers.baseRes2ObjTransformer())
                .compose(RxUtils.io2MainSchedulers())
                .`as`(bindLifecycle())
                .subscribe({ L.v("SynReadProgress", "success !") },
                        { throwable ->
                            L.v("SynReadProgress", "fail !")
                            throwable.printStackTrace()
                        })
    }

}
