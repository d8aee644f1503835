/*
 * Drives an FBReader-based ebook screen. It fetches the catalog, picks the leaf chapter to open,
 * downloads that chapter's content list, writes it as an HTML file under the app's ebc folder and
 * hands the path and a start position to the view. Each load seeds the per-catalog, per-paragraph
 * knowledge id, name, series id and QR code maps in ZLApplication; note, label, question and
 * progress calls later read them back by paragraph index. Neighbouring chapters are prefetched
 * into the last/next fields, and a swipe in onReadBookChange swaps them in. Location strings of
 * the form start-end-seriesId tie bookmarks to server records, and the file-level dealErrorShow
 * turns errors into toasts, error views, kick-out or the no-permission screen.
 */
package com.allenex.kaoqian.module.ebook.mvp

import android.text.TextUtils
import com.alibaba.fastjson.JSON
import com.allenex.kaoqian.lib.communication.bean.BaseBean
import com.allenex.kaoqian.lib.communication.bean.QRCodeUrlDecodeResult
import com.allenex.kaoqian.lib.communication.sp.CommunicationSp
import com.allenex.kaoqian.module.ebook.bean.CataLog
import com.allenex.kaoqian.module.ebook.bean.EbookAddNoteResult
import com.allenex.kaoqian.module.ebook.bean.EbookInfo
import com.allenex.kaoqian.module.ebook.bean.EbookQueryStatus
import com.allenex.kaoqian.module.ebook.bean.FBQaAndNoteCount
import com.allenex.kaoqian.module.ebook.bean.FBReadBookContent
import com.allenex.kaoqian.module.ebook.bean.LineInfo
import com.allenex.kaoqian.module.ebook.bean.NoteInfo
import com.allenex.kaoqian.module.ebook.utils.DefaultBusinessAction
import com.allenex.lib.base.core.IKickOut
import com.allenex.lib.base.mvp.IView
import com.allenex.lib.base.utils.L
import com.allenex.lib.base.utils.NetworkUtils
import com.allenex.lib.base.utils.PathUtils
import com.allenex.lib.base.utils.RxUtils
import com.allenex.lib.base.utils.Utils
import com.allenex.lib.network.BaseResTransformers
import com.allenex.lib.network.expception.ApiException
import com.allenex.lib.router.Router
import com.uber.autodispose.ObservableSubscribeProxy
import io.reactivex.Observable
import io.reactivex.functions.BiFunction
import java.io.File
import java.io.FileWriter
import java.util.ArrayList
import org.geometerplus.fbreader.book.Bookmark
import org.geometerplus.fbreader.fbreader.FBReaderApp
import org.geometerplus.fbreader.util.FixedTextSnippet
import org.geometerplus.zlibrary.core.application.ZLApplication
import org.geometerplus.zlibrary.text.view.ZLTextPosition
import org.geometerplus.zlibrary.text.view.ZLTextWordCursor
import org.json.JSONObject

private const val TAG = "FBReaderPresenter"

/**
 * Hides the loading dialog before reporting anything. A non-empty showMessage takes the place of
 * the throwable's own message, and isShowToast picks a toast or the error view. isRefresh is set
 * where a list is already shown (a failed delete or next page): the message then goes to a toast.
 */
fun dealErrorShow(throwable: Throwable, mvpView: IView, showMessage: String? = null, isShowToast: Boolean = false, isRefresh: Boolean = false) {
    throwable.printStackTrace()
    // The re-entry leaves isRefresh at its default false, so it recurses exactly once.
    if (isRefresh && !isShowToast) {
        dealErrorShow(throwable, mvpView, showMessage, true)
        return
    }
    mvpView.hideDialogLoading()
    // Errors that are not ApiException skip the code checks below and only choose between
    // showMessage and throwable.message.
    if (throwable !is ApiException) {
        if (!TextUtils.isEmpty(showMessage)) {
            if (isShowToast) {
                mvpView.showToast(showMessage)
            } else {
                mvpView.showError(showMessage)
            }
        } else {
            val message = throwable.message
            if (isShowToast) {
                mvpView.showToast(message)
            } else {
                mvpView.showError(message)
            }
        }
    } else {
        val e = throwable
        // Codes -6 and -7 go to the application's kickOut when it implements IKickOut; otherwise
        // nothing at all is shown, and the loading dialog has already been hidden.
        if (e.code == -6 || e.code == -7) {
            // 被踢下线
            if (Utils.getApp() is IKickOut) {
                (Utils.getApp() as IKickOut).kickOut(e.code)
            }
        } else if (e.code == 49999 || e.code == 1001) {
            // Codes 49999 and 1001 ignore showMessage and isShowToast and always pass the
            // throwable's own message to showNoPermission.
            mvpView.showNoPermission(throwable.message)
        } else if (!TextUtils.isEmpty(showMessage)) {
            if (isShowToast) {
                mvpView.showToast(showMessage)
            } else {
                mvpView.showError(showMessage)
            }
        } else {
            val message = throwable.message
            if (isShowToast) {
                mvpView.showToast(message)
            } else {
                mvpView.showError(message)
            }
        }
    }
}

/**
 * Adds chapter state to ReaderPresenter: the marks and content list of the chapter on screen, plus
 * prefetched marks and content lists for the previous and next leaf chapters.
 */
class FBReaderPresenter : ReaderPresenter<FBReaderView>() {

    /**
     * Content of the chapter on screen. setCurrentKpParamsWithLocation searches it by seriesId,
     * and onReadBookChange replaces it with a prefetched neighbour list.
     */
    private var currentBookContentList: List<FBReadBookContent.BookContentListBean>? = null
    /**
     * Set only when checkBookQueryStatus answers; true needs both isSupportQa and isHasPermission,
     * and a failed request sets it false.
     */
    var currentBookCanQuery: Boolean = false//当前图书是否支持查询答疑
    /**
     * The four neighbour fields are filled by getPreAndNextBookContent and all cleared by
     * onReadBookChange once one side has become current.
     */
    private var lastBookMarks: List<FBReadBookContent.MarkListBean>? = null
    private var nextBookMarks: List<FBReadBookContent.MarkListBean>? = null
    private var lastBookContentList: List<FBReadBookContent.BookContentListBean>? = null
    private var nextBookContentList: List<FBReadBookContent.BookContentListBean>? = null


    /**
     * Set at the start of getBookContentWithCatalogIdFullAction and cleared only when that load
     * returns content, so it stays set after an offline return, an empty result or an error.
     */
    var lastTextPosition: FBReaderApp.DefaultStartPosition? = null //上一次相关点击事件时记录的location
    private val TAG = "FBReaderPresenter"
    //加载服务类获取起始阅读location
    override fun getBookContent() {
        // Offline, the call stops with showNoNetwork before any catalog request or loading view.
        if (!NetworkUtils.isConnected()) {
            mvpView.showNoNetwork("")
            return
        }

        // Catalog fetch then content fetch in one chain: the catalog result fills the book fields
        // and picks the chapter, then flatMap switches to that chapter's content request.
        val subscrible = dataService.catalog(userId, bookId)
                    .doOnSubscribe {
                        mvpView.showLoading()
                    }.compose(BaseResTransformers.baseRes2ObjTransformer<CataLog>())
                    .flatMap {
                                isAllProdation = it.isAllProdation()
                                examId = it.getExamId().toString()
                                subjectId = it.subjectId.toString()
                                sSubjectId = it.getsSubjectId().toString()
                                isBuy = it.isBuy
                                bookName = it.bookName
                                bookImage = it.bookCover
                                teacherName = it.bookAuthor
                                purchaseTips = it.tips ?: ""
                                goodsId = it.goodsId
                                checkCatalogData(null, it.childList) //处理最后一级数据

                                // Chapter choice: a non-empty lastReadCatalogId already held by
                                // the presenter wins; otherwise the catalog's own
                                // lastReadCatalogId is used when positive. Either branch stops at
                                // the first leaf whose id matches.
                                for (i in 0 until lastLevelCatalogItem.size) {
                                    if (!TextUtils.isEmpty(lastReadCatalogId)) {
                                        if (lastLevelCatalogItem[i].id.toString() == lastReadCatalogId) {
                                            currentCatalogIndex = i
                                            currentCatalogId = lastLevelCatalogItem[i].id.toString()
                                            currentCatalogName = lastLevelCatalogItem[i].name
                                            break
                                        }
                                    } else {
                                        if (it.lastReadCatalogId > 0 && lastLevelCatalogItem[i].id == it.lastReadCatalogId) {
                                            currentCatalogIndex = i
                                            currentCatalogId = lastLevelCatalogItem[i].id.toString()
                                            currentCatalogName = lastLevelCatalogItem[i].name
                                            break
                                        }
                                    }
                                }

                                //修补错误数据  LastReadCatalogId 未出现的图书
                                if (TextUtils.isEmpty(currentCatalogId) && lastLevelCatalogItem.size > 0) {
                                    // Falls back to the first leaf only when currentCatalogId is
                                    // still empty. An empty leaf list leaves it empty, and
                                    // getBookContentWithCatalogId then returns a new
                                    // FBReadBookContent without a request.
                                    currentCatalogIndex = 0
                                    currentCatalogId = lastLevelCatalogItem[0].id.toString()
                                    currentCatalogName = lastLevelCatalogItem[0].name
                                }

                        mvpView.blockCheckServiceBindStatus()
                        // The one-argument overload passes seriesId 0, so the server's own
                        // lastReadSeriesId decides which knowledge point is chosen.
                        getBookContentWithCatalogId(currentCatalogId)
                    }
                    .compose(RxUtils.io2MainSchedulers())
                    .`as`<ObservableSubscribeProxy<FBReadBookContent>>(bindLifecycle())

        // checkBookQueryStatus runs on every success, even when the chapter has no file.
        subscrible.subscribe({
            checkBookQueryStatus()
            if (TextUtils.isEmpty(it.bookFilePath)) {
                mvpView.showEmpty("")
            } else {
                if (!TextUtils.isEmpty(mvpView.startReadLocationParams())) {//注意 起始的位置 并不一定是第一个段落
                    // A location supplied by the view replaces the server's androidLocationParams,
                    // so it also decides the start paragraph used below.
                    it.androidLocationParams = mvpView.startReadLocationParams()
                }

                val x = if (TextUtils.isEmpty(it.androidLocationParams)) "" else it.androidLocationParams

                val startLocationFormLocationStr = getStartLocationFormLocationStr(x)

                // The separator map is cleared, then each per-paragraph map gets one entry at the
                // start paragraph with the knowledge id, name, series id and QR code chosen in
                // getBookContentWithCatalogId. A null name or QR code is stored as an empty
                // string.
                ZLApplication.Instance().getBookKpSeparate(currentCatalogId).clear()
                ZLApplication.Instance().getBookKpSeparate(currentCatalogId).append(startLocationFormLocationStr.paragraphIndex, it.lastKnowledgeId)
                ZLApplication.Instance().getEveryParaghKnowledgeId(currentCatalogId).append(startLocationFormLocationStr.paragraphIndex, it.lastKnowledgeId)
                ZLApplication.Instance().getEveryParaghKnowledgeName(currentCatalogId).append(startLocationFormLocationStr.paragraphIndex, if (!TextUtils.isEmpty(it.getLastKnowledgeName())) it.getLastKnowledgeName() else "")
                ZLApplication.Instance().getEveryParaghKnowledgeSeriesId(currentCatalogId).append(startLocationFormLocationStr.paragraphIndex, it.lastReadSeriesId.toString())
                ZLApplication.Instance().getEveryParaghQrCodeId(currentCatalogId).append(startLocationFormLocationStr.paragraphIndex, if (!TextUtils.isEmpty(it.qrCode)) it.qrCode else "")
                // The flag is true exactly when reading starts at paragraph 0;
                // getBookContentWithCatalogIdFullAction never sets it.
                ZLApplication.Instance().setCanCheckZeroParaghKp(startLocationFormLocationStr.paragraphIndex == 0)
                mvpView.showBookContent(it.bookFilePath, startLocationFormLocationStr, true)
            }

        }, {
            // Any failure in the catalog or content step shows the fixed read-error text in the
            // error view, unless dealErrorShow routes the code to kick-out or no-permission.
            dealErrorShow(it, mvpView, "读取文本内容错误！", false)
        })


    }

    //检测图书是否支持答疑
    private fun checkBookQueryStatus() {
        // The result only updates currentBookCanQuery. Nothing is shown on success or on failure.
        dataService.checkBookQueryStatus(userId, sSubjectId, "5", bookId)
                .compose(BaseResTransformers.baseRes2ObjTransformer())
                .compose(RxUtils.io2MainSchedulers())
                .`as`<ObservableSubscribeProxy<EbookQueryStatus>>(bindLifecycle())
                .subscribe({
                    currentBookCanQuery = it.isSupportQa && it.isHasPermission
                }, {
                    currentBookCanQuery = false
                })
    }


    /**
     * Interface overload that returns the content Observable with seriesId 0; it subscribes to
     * nothing itself.
     */
    override fun getBookContentWithCatalogId(catalogId: String) = getBookContentWithCatalogId(catalogId, 0)


    /* 以指定的目录id获取一个目录下的对应内容
     * @param catalogId: 目录id
     * @param defaultPosition: 可选字段 阅读器对象起始阅读位置
     */
    fun getBookContentWithCatalogIdFullAction(catalogId: String, defaultPosition: FBReaderApp.DefaultStartPosition?) {
        // Only a changed id updates the name and index. The loop does not break, so with duplicate
        // ids the last match wins.
        if (currentCatalogId != catalogId) {
            for (i in 0 until lastLevelCatalogItem.size) {
                if (lastLevelCatalogItem[i].id.toString() == catalogId) {
                    currentCatalogId = catalogId
                    currentCatalogName = lastLevelCatalogItem[i].name
                    currentCatalogIndex = i
                }
            }
        }

        lastTextPosition = defaultPosition

        // Offline, the chapter fields and lastTextPosition have already been updated, but no
        // content is requested.
        if (!NetworkUtils.isConnected()) {
            mvpView.showNoNetwork("")
            return
        }

        // A given position's seriesId overrides the server's last read series, so that knowledge
        // point is chosen; a null position passes 0.
        val subscrible = getBookContentWithCatalogId(catalogId, if (defaultPosition == null) 0L else defaultPosition.seriesId)
                .doOnSubscribe {
                    mvpView.showDialogLoading()
                }.doFinally {
                    mvpView.hideDialogLoading()
                }
                .compose(RxUtils.io2MainSchedulers())
                .`as`<ObservableSubscribeProxy<FBReadBookContent>>(bindLifecycle())

        subscrible.subscribe({
            // An empty or missing content list shows the empty view and leaves lastTextPosition
            // set.
            if (it.bookContentList == null || it.bookContentList.size == 0) {
                mvpView.showEmpty("")
            } else {
                run {
                    lastTextPosition = null

                    val x = if (TextUtils.isEmpty(it.androidLocationParams)) "" else it.androidLocationParams
                    // A given position is used as is. Only a null position falls back to the
                    // server's location string; the view's startReadLocationParams is not
                    // consulted here.
                    val startLocationFormLocationStr = defaultPosition ?: getStartLocationFormLocationStr(x)

                    ZLApplication.Instance().getBookKpSeparate(currentCatalogId).clear()
                    ZLApplication.Instance().getBookKpSeparate(currentCatalogId).append(startLocationFormLocationStr.paragraphIndex, it.lastKnowledgeId)
                    ZLApplication.Instance().getEveryParaghKnowledgeId(currentCatalogId).append(startLocationFormLocationStr.paragraphIndex, it.lastKnowledgeId)
                    ZLApplication.Instance().getEveryParaghKnowledgeName(currentCatalogId).append(startLocationFormLocationStr.paragraphIndex, if (!TextUtils.isEmpty(it.getLastKnowledgeName())) it.getLastKnowledgeName() else "")
                    ZLApplication.Instance().getEveryParaghKnowledgeSeriesId(currentCatalogId).append(startLocationFormLocationStr.paragraphIndex, it.lastReadSeriesId.toString())
                    ZLApplication.Instance().getEveryParaghQrCodeId(currentCatalogId).append(startLocationFormLocationStr.paragraphIndex, if (!TextUtils.isEmpty(it.qrCode)) it.qrCode else "")

                    mvpView.showBookContent(it.bookFilePath, startLocationFormLocationStr, true)
                }

            }

        }, {
            dealErrorShow(it, mvpView, "读取文本内容错误！", false)
        })

    }

    /**
     * Sets currentCatalogId immediately, before the request runs, so the new id is in place even
     * if the request fails.
     */
    private fun getBookContentWithCatalogId(catalogId: String, startReadSeriesId: Long): Observable<FBReadBookContent> {
        currentCatalogId = catalogId
        if (TextUtils.isEmpty(currentCatalogId)) {//最后一级目录为空 的特殊处理
            return Observable.just(FBReadBookContent())
        }


        return dataService.getBookContent(userId, bookId, currentCatalogId)
                .compose(BaseResTransformers.baseRes2ObjTransformer<FBReadBookContent>())
                .map { fbReadBookContent ->
                    fbReadBookContent.catalogId = catalogId
                    // A positive startReadSeriesId overrides the server's lastReadSeriesId before
                    // the search below.
                    if (startReadSeriesId > 0) {
                        fbReadBookContent.lastReadSeriesId = startReadSeriesId
                    }

                    // When the view reports hasInitSeriesId, the first item's seriesId is cached
                    // for this catalog together with the literal "0".
                    if (mvpView.hasInitSeriesId() && fbReadBookContent.bookContentList != null && fbReadBookContent.bookContentList.size > 0) {
                        val firstContent = fbReadBookContent.bookContentList[0]
                        ZLApplication.Instance().cacheSeriesPosition(currentCatalogId, firstContent.seriesId.toInt(), "0")
                    }

                    var isFindNodeBySeriesId = false

                    // Finds the item whose seriesId equals lastReadSeriesId and copies its
                    // knowledge id, name and QR code into the top-level fields that the callers
                    // seed the maps from.
                    if (fbReadBookContent.lastReadSeriesId > 0 && fbReadBookContent.bookContentList != null) {
                        for (i in fbReadBookContent.bookContentList.indices) {
                            if (fbReadBookContent.bookContentList[i].seriesId == fbReadBookContent.lastReadSeriesId) {
                                fbReadBookContent.lastKnowledgeId = fbReadBookContent.bookContentList[i].knowledgeId
                                fbReadBookContent.lastKnowledgeName = fbReadBookContent.bookContentList[i].knowledgeName
                                fbReadBookContent.lastReadSeriesId = fbReadBookContent.bookContentList[i].seriesId
                                fbReadBookContent.qrCode = fbReadBookContent.bookContentList[i].qrCode
                                isFindNodeBySeriesId = true
                                break
                            }
                        }
                    }


                    // If nothing matched, or no series was positive, the first item is used and
                    // androidLocationParams is cleared, so the chapter opens at 0_0_0 unless the
                    // view supplies a location. Example: lastReadSeriesId 42 with items of series
                    // 7 and 9 gives series 7 and an empty location.
                    if (!isFindNodeBySeriesId && fbReadBookContent.bookContentList != null && fbReadBookContent.bookContentList.size > 0) {
                        fbReadBookContent.lastKnowledgeId = fbReadBookContent.bookContentList[0].knowledgeId
                        fbReadBookContent.lastKnowledgeName = fbReadBookContent.bookContentList[0].knowledgeName
                        fbReadBookContent.lastReadSeriesId = fbReadBookContent.bookContentList[0].seriesId
                        fbReadBookContent.qrCode = fbReadBookContent.bookContentList[0].qrCode
                        fbReadBookContent.androidLocationParams = ""
                    }

                    // Sets bookFilePath to the written file, or to an empty string when the list
                    // is empty or writing fails; getBookContent shows the empty view for an empty
                    // path.
                    writeContentToFile(fbReadBookContent, currentCatalogId)
                    if (!TextUtils.isEmpty(fbReadBookContent.bookFilePath)) {

                    }

                    // The loaded chapter's marks become currentBookMarks and are tagged with
                    // catalogId, so saveMarkToDataBase can compare them against the chapter being
                    // read.
                    currentBookMarks = fbReadBookContent.markList
                    currentBookContentList = fbReadBookContent.bookContentList
                    if (currentBookMarks != null && !currentBookMarks!!.isEmpty()) {
                        for (bean in currentBookMarks!!) {
                            bean.catalogId = catalogId
                        }
                    }

                    fbReadBookContent

                }
    }

    //笔记 下划线等标记 缓存至数据库
    fun saveMarkToDataBase() {

        // Does nothing while the view is detached, and leaves currentBookMarks in place for a
        // later call.
        if (!isViewAttached) {
            return
        }

        // Old marks for this catalog are deleted first, so the marks saved below replace the
        // stored ones instead of adding to them.
        mvpView.deleteOldMarksWithCatalogId(userId, currentCatalogId)

        if (currentBookMarks != null && !currentBookMarks!!.isEmpty()) {
            for (markItem in currentBookMarks!!) {
                // Each mark's locationParamsAndroid is parsed into a snippet. A null bookmark from
                // the view throws here because of the non-null assertion.
                val bookmark = mvpView.createBookmarkFromLocationParams(
                        getPositionFromLocationParams(markItem.locationParamsAndroid, markItem.bookContent), markItem.functionType)!!
                bookmark.setUserId(userId)
                bookmark.setLocationId(markItem.locationId.toString())
                bookmark.setBindBookId(markItem.catalogId)//此处的目录id不为当前目录id 必须另外记录

                // Only marks whose catalog equals the one the view reports as being read are
                // saved. The rest are dropped, because currentBookMarks is cleared after the loop.
                if (!TextUtils.isEmpty(bookmark.getBindBookId()) && !TextUtils.isEmpty(mvpView.currentReadBookCatalogId()) && bookmark.getBindBookId() == mvpView.currentReadBookCatalogId()) {
                    L.v(TAG, "saveMarkToDataBase !!")
                    mvpView.saveBookmark(bookmark)
                }

            }

            currentBookMarks = null
        }
    }

    /**
     * Parses the start and end parts of a location string into anonymous positions that parse
     * again on every getter call; the series part is ignored. For 1_2_111-10_4_23456-12345158 the
     * start is 1,2,111 and the end is 10,4,23456. A string without '-' throws here, while bad
     * numbers throw only when the snippet reads them.
     */
    private fun getPositionFromLocationParams(locationParams: String, originalText: String): FixedTextSnippet {
                                                         //1_2_111-10_4_23456-12345158
        val locationArr = locationParams.split("-")
        val startParam = locationArr[0].split("_")
        val endParam = locationArr[1].split("_")
        val startPosition = object : ZLTextPosition() {
            override fun getParagraphIndex(): Int = Integer.parseInt(startParam[0])
            override fun getElementIndex(): Int = Integer.parseInt(startParam[1])
            override fun getCharIndex(): Int = Integer.parseInt(startParam[2])
        }
        val endPosition = object : ZLTextPosition() {
            override fun getParagraphIndex(): Int = Integer.parseInt(endParam[0])
            override fun getElementIndex(): Int = Integer.parseInt(endParam[1])
            override fun getCharIndex(): Int = Integer.parseInt(endParam[2])
        }
        return FixedTextSnippet(startPosition, endPosition, originalText)
    }


    //左右滑动翻页结束之后的操作 (加载纯html文件)
    fun onReadBookChange(isNext: Boolean) {
        // The dialog opened here is hidden by preparePreAndNextBook, either on its offline path or
        // when the prefetch chain ends.
        mvpView.showDialogLoading()
        var mark: List<FBReadBookContent.MarkListBean>?
        mark = if (isNext) {
            currentCatalogIndex++
            nextBookMarks
        } else {
            currentCatalogIndex--
            lastBookMarks
        }

        // The prefetched neighbour on the side moved to becomes current, and all four prefetch
        // fields are cleared so the next prefetch starts empty.
        currentBookMarks = mark
        currentBookContentList = if (isNext) nextBookContentList else lastBookContentList

        lastBookMarks = null
        nextBookMarks = null
        lastBookContentList = null
        nextBookContentList = null

        saveMarkToDataBase()
        // The id and name follow the new index. preparePreAndNextBook(false) then prefetches
        // around it without a user-facing toast, and progress is synced for the new chapter.
        currentCatalogId = lastLevelCatalogItem[currentCatalogIndex].id.toString()
        currentCatalogName = lastLevelCatalogItem[currentCatalogIndex].name
        preparePreAndNextBook(false)
        synReadProgress(currentCatalogId)
    }

    //加载前一章和后一章的书本路径
    fun preparePreAndNextBook(isShowDialogLoding: Boolean) {

        // Offline, the toast appears only for calls with isShowDialogLoding set, but the dialog is
        // hidden in both cases.
        if (!NetworkUtils.isConnected()) {
            if (isShowDialogLoding) {
                mvpView.showToast("您还没有连接网络")
            }
            mvpView.hideDialogLoading()
            return
        }

        //精确控制 下一个小节是否可读

        var lastCatalogId = ""
        var nextCatalogId = ""
        // A neighbour is fetched only when it exists and is either bought (isBuy == 1) or has
        // isProdation == 1; otherwise its id stays empty and gets a stub. Example: at index 0 of 5
        // leaves, the previous id stays empty and leaf 1 is checked.
        if (currentCatalogIndex > 0) {
            if (isBuy == 1) {
                lastCatalogId = lastLevelCatalogItem[currentCatalogIndex - 1].id.toString()
            } else {
                if (lastLevelCatalogItem[currentCatalogIndex - 1].isProdation == 1) {
                    lastCatalogId = lastLevelCatalogItem[currentCatalogIndex - 1].id.toString()
                }
            }

        }

        if (currentCatalogIndex < lastLevelCatalogItem.size - 1) {
            if (isBuy == 1) {
                nextCatalogId = lastLevelCatalogItem[currentCatalogIndex + 1].id.toString()
            } else {
                if (lastLevelCatalogItem[currentCatalogIndex + 1].isProdation == 1) {
                    nextCatalogId = lastLevelCatalogItem[currentCatalogIndex + 1].id.toString()
                }
            }
        }
        getPreAndNextBookContent(lastCatalogId, nextCatalogId, isShowDialogLoding)

    }

    /**
     * Both fetches run one after the other in a single chain, previous first, so
     * initLastAndNextBookModle is called once with both paths after the next chapter has been
     * processed.
     */
    private fun getPreAndNextBookContent(preCatalogId: String, nextcatalogId: String, isShowDialogLoding: Boolean) {
        var lastBookFilePath = ""
        var nextBookFilePath = ""
        getWriteBookContentObserable(preCatalogId).doOnSubscribe {
            if (isShowDialogLoding){
                mvpView.showDialogLoading()
            }
        }.doFinally {
            mvpView.hideDialogLoading()
        }.compose(BaseResTransformers.baseRes2ObjTransformer<FBReadBookContent>())
                .map { fbReadBookContent ->
                    if (fbReadBookContent.bookContentList != null && fbReadBookContent.bookContentList.size > 0) {
                        // The path is reset first, so an empty list or a failed write leaves
                        // lastBookFilePath empty.
                        fbReadBookContent.bookFilePath = ""
                        fbReadBookContent.catalogId = preCatalogId
                        lastBookMarks = fbReadBookContent.markList
                        lastBookContentList = fbReadBookContent.bookContentList

                        if (lastBookMarks != null && !lastBookMarks!!.isEmpty()) {
                            for (bean in lastBookMarks!!) {
                                bean.catalogId = preCatalogId
                            }
                        }

                        // The previous chapter is entered from its end, so its last item supplies
                        // the knowledge fields; the next chapter below uses its first item.
                        fbReadBookContent.lastReadSeriesId = fbReadBookContent.bookContentList.last().seriesId
                        fbReadBookContent.lastKnowledgeId = fbReadBookContent.bookContentList.last().knowledgeId
                        fbReadBookContent.lastKnowledgeName = fbReadBookContent.bookContentList.last().knowledgeName
                        fbReadBookContent.qrCode = fbReadBookContent.bookContentList.last().qrCode

                        // For the previous chapter only the separator map is cleared; no paragraph
                        // entries are seeded, unlike the next chapter.
                        ZLApplication.Instance().getBookKpSeparate(preCatalogId).clear()

                        if (!TextUtils.isEmpty(preCatalogId)) {
                            writeContentToFile(fbReadBookContent, preCatalogId)
                        }

                        lastBookFilePath = fbReadBookContent.bookFilePath

                    }
                    fbReadBookContent
                }
                .flatMap { getWriteBookContentObserable(nextcatalogId) }
                .compose(BaseResTransformers.baseRes2ObjTransformer<FBReadBookContent>())
                .map { fbReadBookContent ->
                    if (fbReadBookContent.bookContentList != null && fbReadBookContent.bookContentList.size > 0) {
                        fbReadBookContent.bookFilePath = ""
                        fbReadBookContent.catalogId = nextcatalogId

                        nextBookMarks = fbReadBookContent.markList
                        nextBookContentList = fbReadBookContent.bookContentList

                        if (nextBookMarks != null && !nextBookMarks!!.isEmpty()) {
                            for (bean in nextBookMarks!!) {
                                bean.catalogId = nextcatalogId
                            }
                        }

                        fbReadBookContent.lastReadSeriesId = fbReadBookContent.bookContentList.first().seriesId
                        fbReadBookContent.lastKnowledgeId = fbReadBookContent.bookContentList.first().knowledgeId
                        fbReadBookContent.lastKnowledgeName = fbReadBookContent.bookContentList.first().knowledgeName
                        fbReadBookContent.qrCode = fbReadBookContent.bookContentList.first().qrCode

                        ZLApplication.Instance().getBookKpSeparate(nextcatalogId).clear()
                        // Seeds paragraph 0 of the next chapter's maps, because reading it begins
                        // at its start.
                        ZLApplication.Instance().getBookKpSeparate(nextcatalogId).append(0, fbReadBookContent.lastKnowledgeId)
                        ZLApplication.Instance().getEveryParaghKnowledgeId(nextcatalogId).append(0, fbReadBookContent.lastKnowledgeId)
                        ZLApplication.Instance().getEveryParaghKnowledgeName(nextcatalogId).append(0, if (!TextUtils.isEmpty(fbReadBookContent.getLastKnowledgeName())) fbReadBookContent.getLastKnowledgeName() else "")
                        ZLApplication.Instance().getEveryParaghKnowledgeSeriesId(nextcatalogId).append(0, fbReadBookContent.lastReadSeriesId.toString())
                        ZLApplication.Instance().getEveryParaghQrCodeId(nextcatalogId).append(0, if (!TextUtils.isEmpty(fbReadBookContent.qrCode)) fbReadBookContent.qrCode else "")

                        if (!TextUtils.isEmpty(nextcatalogId)) {
                            writeContentToFile(fbReadBookContent, nextcatalogId)
                        }

                        nextBookFilePath = fbReadBookContent.bookFilePath
                    }
                    // Runs for every next result, so an empty next list still reports the previous
                    // path together with an empty next path.
                    mvpView.initLastAndNextBookModle(lastBookFilePath, nextBookFilePath)
                    fbReadBookContent
                }
                .compose(RxUtils.io2MainSchedulers())
                .`as`<ObservableSubscribeProxy<FBReadBookContent>>(bindLifecycle())
                .subscribe({
                    mvpView.prepareLastAndNextBookFinished()
                }, { throwable ->

                    if (isShowDialogLoding) {
                        // Prefetches started without a dialog fail silently, while the others show
                        // a toast through dealErrorShow.
                        dealErrorShow(throwable, mvpView, null, true)
                    } else {
                        throwable.printStackTrace()
                    }
                })
    }


    /**
     * An empty id becomes a successful stub with code 0, an empty path and an empty mark list, so
     * the chain still emits for a missing neighbour without a request.
     */
    private fun getWriteBookContentObserable(catalogId: String): Observable<BaseBean<FBReadBookContent>> {
        val observable: Observable<BaseBean<FBReadBookContent>>
        if (TextUtils.isEmpty(catalogId)) {
            val fbReadBookContentBean = BaseBean<FBReadBookContent>()
            val fbReadBookContent = FBReadBookContent()
            fbReadBookContent.bookFilePath = ""
            fbReadBookContent.markList = ArrayList()
            fbReadBookContentBean.obj = fbReadBookContent
            fbReadBookContentBean.code = 0
            observable = Observable.just(fbReadBookContentBean)
        } else {
            observable = dataService.getBookContent(userId, bookId, catalogId)
        }
        return observable
    }


    //章内容写入临时文件
    private fun writeContentToFile(fbReadBookContent: FBReadBookContent, catalogId: String): Boolean {
        var result = false

        if (fbReadBookContent.bookContentList == null || fbReadBookContent.bookContentList.isEmpty()) {
            fbReadBookContent.bookFilePath = ""
            return result
        }

        //创建文件夹
        val dirPath = PathUtils.getInternalAppFilesPath() + "/ebc"
        val dirFile = File(dirPath)
        if (!dirFile.exists()) {
            dirFile.mkdirs()
        }

        //写入的文件名
        val filePath = "$dirPath/${bookId}_$catalogId.html"

        result = writeBookFile(fbReadBookContent, filePath)

        fbReadBookContent.bookFilePath = if (result) filePath else ""

        return result

    }


    //写入文件
    private fun writeBookFile(fbReadBookContent: FBReadBookContent, filePath: String): Boolean {

        var result = false
        var fw: FileWriter? = null

        try {
            // Append mode false truncates any earlier file at this path.
            fw = FileWriter(filePath, false)

            // The file is an XML declaration plus html and body tags, with each item's bookContent
            // on its own CRLF-terminated line.
            fw!!.write("<?xml version=\"1.0\" encoding=\"utf-8\"?>")
            fw!!.write("\r\n")
            fw!!.write("<html>")
            fw!!.write("\r\n")
            fw!!.write("<body>")
            fw!!.write("\r\n")

            for (contentListBean in fbReadBookContent.bookContentList) {

                //设置当前小节的第一个知识点id
                val action = ZLApplication.Instance().defaultBusinessAction
                // Per catalog, stores the chapter's chosen knowledge id, name (null stored as
                // empty), series id and QR code in DefaultBusinessAction and maps that knowledge
                // id to its QR code in kpToQrCode. The values come from fbReadBookContent, not
                // from the loop item.
                if (action != null && action is DefaultBusinessAction) {

                    action.lastKnowledgeId.put(fbReadBookContent.catalogId, fbReadBookContent.lastKnowledgeId)
                    action.lastKnowledgeName.put(fbReadBookContent.catalogId, if (fbReadBookContent.getLastKnowledgeName() == null) "" else fbReadBookContent.getLastKnowledgeName())
                    action.lastKnowledgeSeriesId.put(fbReadBookContent.catalogId, fbReadBookContent.lastReadSeriesId.toString())
                    action.lastKnowledgeQrCodeId.put(fbReadBookContent.catalogId, fbReadBookContent.qrCode)

                    ZLApplication.Instance().kpToQrCode.put(fbReadBookContent.lastKnowledgeId.toString(), fbReadBookContent.qrCode)
                }
                fw!!.write(contentListBean.bookContent)
                fw!!.write("\r\n")
            }
            fw!!.write("</body>")
            fw!!.write("\r\n")
            fw!!.write("</html>")

            // result becomes true only after every write succeeds. An exception leaves it false,
            // and the finally block still flushes and closes the writer.
            result = true

        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            try {
                if (fw != null) {
                    fw!!.flush()
                    fw!!.close()
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }

        }


        return result
    }


    /**
     * 答疑等入库笔记提问
     * @param bookmark
     */
    fun addNote(bookmark: Bookmark) {
        bookmark.setUserId(userId)
        val noteInfo = NoteInfo()
        noteInfo.setUserId(userId)
        // The knowledge id and name come from the per-paragraph maps at the bookmark's start
        // paragraph; a missing knowledge id throws here, before any request.
        noteInfo.setKnowledgeId(ZLApplication.Instance().getEveryParaghKnowledgeId(currentCatalogId).get(bookmark.ParagraphIndex)!!.toLong().toString())
        noteInfo.setKnowledgeName(ZLApplication.Instance().getEveryParaghKnowledgeName(currentCatalogId).get(bookmark.ParagraphIndex))
        noteInfo.setCatalogId(currentCatalogId)
        noteInfo.setCatalogName(currentCatalogName)
        noteInfo.setBookId(bookId)
        noteInfo.setBookName(bookName)
        noteInfo.setBookImage(bookImage)
        noteInfo.setTeacherName(teacherName)

        noteInfo.setExamId(examId)
        noteInfo.setSubjectId(subjectId)
        if (bookmark.onlyPicElementTag) {
            noteInfo.setSelectedContent("[图片]")//图片的默认内容
        } else {
            noteInfo.setSelectedContent(bookmark.getOriginalText())
        }

        noteInfo.setUserNoteContent(bookmark.getText())
        noteInfo.setAndroidLocationParams(getLocationStrFormBookmark(bookmark))
        // Only mode 5 sends a location type, as the text "5"; every other mode sends an empty
        // string.
        noteInfo.setLocationType(if (bookmark.getMode() == 5) bookmark.getMode().toString() else "")
        // A public note is sent as "0" and a private one as "1".
        noteInfo.setNotePrivate(if (mvpView.isNotePublic()) "0" else "1")

        val paramsStr = JSON.toJSONString(noteInfo)
        var observable: Observable<BaseBean<EbookAddNoteResult>>
        observable = dataService.addNote(paramsStr)

        observable.compose(BaseResTransformers.baseRes2ObjTransformer<EbookAddNoteResult>())
                .compose(RxUtils.io2MainSchedulers())
                .`as`<ObservableSubscribeProxy<EbookAddNoteResult>>(bindLifecycle())
                .subscribe({ ebookAddNoteResult ->
                    run {
                        mvpView.addNoteSuccess(ebookAddNoteResult.locationId)
                    }
                }, { throwable ->
                    throwable.printStackTrace()
                    if (throwable is ApiException) {
                        // API code 82000 leads to completing user info instead of showing an
                        // error. Every other failure becomes a toast.
                        if (throwable.code == 82000) {
                            Router.goToCompleteUserInfo()
                        } else {
                            dealErrorShow(throwable, mvpView, null, true)
                        }
                    } else {
                        dealErrorShow(throwable, mvpView, null, true)
                    }
                })

    }

    /* 从 locationStr 得到 阅读起始定位位置所需的实际location
     * @param locationStr: 格式 如 1_2_111-10_4_23456-12345158
     */
    fun getStartLocationFormLocationStr(locationStr: String): FBReaderApp.DefaultStartPosition {
        L.d(TAG, "getStartLocationFormLocationStr()" + locationStr)
        if (TextUtils.isEmpty(locationStr)) {
            // Empty input gives paragraph, element and char 0, with seriesId left unset.
            return FBReaderApp.DefaultStartPosition(0, 0, 0)
        } else {
            // Example 1_2_111-10_4_23456-12345158: the first part gives 1, 2, 111 and the third
            // part sets seriesId 12345158, while the end part is ignored. A bad series number is
            // only logged, but a bad or short start part throws.
            val kpParams = locationStr.split("-")
            val startParams = kpParams[0].split("_")
            val pIndex = Integer.parseInt(startParams[0])
            val eIndex = Integer.parseInt(startParams[1])
            val cIndex = Integer.parseInt(startParams[2])

            val startLocationFormLocationStr = FBReaderApp.DefaultStartPosition(pIndex, eIndex, cIndex)
            if (kpParams.size == 3 && !TextUtils.isEmpty(kpParams[2])) {
                try {
                    startLocationFormLocationStr.seriesId = java.lang.Long.parseLong(kpParams[2])
                } catch (e: Exception) {
                    L.e(e)
                }

            }
            return startLocationFormLocationStr
        }
    }


    /**
     * Same format as getStartLocationFormLocationStr, but returns the middle part:
     * 1_2_111-10_4_23456-12345158 gives 10, 4, 23456 and no seriesId. Input without '-' throws.
     */
    fun getEndLocationFormLocationStr(locationStr: String): FBReaderApp.DefaultStartPosition {
        if (TextUtils.isEmpty(locationStr)) {
            return FBReaderApp.DefaultStartPosition(0, 0, 0)
        } else {
            val kpParams = locationStr.split("-")
            val endStr = kpParams[1]
            val endParams = endStr.split("_")
            val pIndex = Integer.parseInt(endParams[0])
            val eIndex = Integer.parseInt(endParams[1])
            val cIndex = Integer.parseInt(endParams[2])
            return FBReaderApp.DefaultStartPosition(pIndex, eIndex, cIndex)
        }
    }


    /**
     * Builds start-end-seriesId, the format the parsers above read. The series id is looked up in
     * this catalog's per-paragraph map at the start paragraph, and getEnd() must not be null.
     */
    private fun getLocationStrFormBookmark(bookmark: Bookmark): String {
        return bookmark.getParagraphIndex().toString() + "_" +
                bookmark.ElementIndex + "_" +
                bookmark.CharIndex + "-" +
                bookmark.getEnd()!!.getParagraphIndex() + "_" +
                bookmark.getEnd()!!.getElementIndex() + "_" +
                bookmark.getEnd()!!.getCharIndex() + "-" +
                ZLApplication.Instance().getEveryParaghKnowledgeSeriesId(currentCatalogId).get(bookmark.ParagraphIndex)
    }


    //添加行划线
    private var isaddLebalNow = false

    /**
     * A flag set here and cleared in both callbacks drops repeat calls while a label request is in
     * flight.
     */
    fun addLable(bookmark: Bookmark) {
        if (isaddLebalNow) {
            return
        }
        isaddLebalNow = true
        bookmark.setUserId(userId)
        val lineInfo = LineInfo()
        lineInfo.setUserId(userId)
        lineInfo.setNewEbookCatalogId(currentCatalogId)
        lineInfo.setNewEbookId(bookId)

        lineInfo.setNewEbookSeriesId(ZLApplication.Instance().getEveryParaghKnowledgeSeriesId(currentCatalogId).get(bookmark.ParagraphIndex))
        // Empty text is sent as the picture placeholder, and every label is sent with functionType
        // "2".
        lineInfo.setBookContent(if (TextUtils.isEmpty(bookmark.getText())) "[图片]" else bookmark.getText())
        lineInfo.setFunctionType("2")
        lineInfo.setLocationParamsAndroid(getLocationStrFormBookmark(bookmark))

        val lineInfoJson = JSON.toJSONString(lineInfo)

        dataService.addLabel(lineInfoJson)
                .compose(BaseResTransformers.baseRes2ObjTransformer())
                .compose(RxUtils.io2MainSchedulers())
                .`as`<ObservableSubscribeProxy<String>>(bindLifecycle())
                .subscribe({ s ->
                    run {
                        isaddLebalNow = false
                        // The reply is a JSON string, and its locationId is what the view
                        // receives.
                        mvpView.addLabelSuccess(JSONObject(s).getString("locationId"))
                    }
                }, { throwable ->
                    isaddLebalNow = false
            dealErrorShow(throwable, mvpView, null, true)
        })


    }


    //删除行标
    fun deleteLabel(locationId: String) {
        // On success the view gets back the same locationId that was sent. Failures show a toast.
        dataService.deleteLabel(userId, locationId)
                .compose(BaseResTransformers.baseRes2ObjTransformer<Any>())
                .compose(RxUtils.io2MainSchedulers())
                .`as`<ObservableSubscribeProxy<Any>>(bindLifecycle())
                .subscribe({ o -> mvpView.deleteLabelSuccess(locationId) }, { throwable -> dealErrorShow(throwable, mvpView, null, true) })
    }


    //滑动页面 记录当前页面的知识点
    var currentPageFirstKnowledgeId = ""
    /**
     * Follows the first value of the page's QR code map and is updated only when that value
     * changes.
     */
    var currentPageFirstKnowledgeQrCodeId = ""
    /**
     * Reacts only when the page's first knowledge id differs from the stored one. Example: "" to
     * "12" just loads counts for 12; then "12" to "15" syncs progress and loads counts for 15.
     */
    fun getCurrentPageFirstKnowledgeId(catalogId: String) {

        if (ZLApplication.Instance().getCurrentPageKnowledgeId().size > 0 && currentPageFirstKnowledgeId != ZLApplication.Instance().getCurrentPageKnowledgeId()[0]) {
            //主要核对1：起始位置的差异

            if (!TextUtils.isEmpty(currentPageFirstKnowledgeId)) {
                // Progress is synced only when a previous id existed, so the first id stored after
                // opening does not send a sync.
                currentPageFirstKnowledgeId = ZLApplication.Instance().getCurrentPageKnowledgeId()[0]
                synReadProgress(catalogId)
            }

            // getQaAndNoteCountForKnowledge uses the field set here when it builds its request.
            currentPageFirstKnowledgeId = ZLApplication.Instance().getCurrentPageKnowledgeId()[0]
            getQaAndNoteCountForKnowledge(currentPageFirstKnowledgeId)

        }

        if (ZLApplication.Instance().getCurrentPageKnowledgeQrCodeId().size() > 0 && currentPageFirstKnowledgeQrCodeId != ZLApplication.Instance().getCurrentPageKnowledgeQrCodeId().valueAt(0)) {
            currentPageFirstKnowledgeQrCodeId = ZLApplication.Instance().getCurrentPageKnowledgeQrCodeId().valueAt(0)
        }

    }


    /**
     * Both counts are reset whenever a knowledge id is loaded. qaCount is set inside the zip in
     * getKnowledgeQaAndNoteCount and noteCount in the subscriber, and then the view reloads.
     */
    var qaCount = 0
        private set
    var noteCount = 0
        private set


    fun getQaAndNoteCountForKnowledge(knowledgeId: String?) {

        //初始化知识点 底部栏 中笔记 问答 问答上传的数目
        if (!TextUtils.isEmpty(knowledgeId)) {
            // Reset before the request, so a failed request leaves both counts at 0 and the view
            // is not reloaded.
            qaCount = 0
            noteCount = 0

            // Knowledge id "0" reloads the view with the zeroed counts and sends no request.
            if (currentPageFirstKnowledgeId == "0") {
                mvpView.reloadQaAndNoteCount()
                return
            }

            // The request uses currentPageFirstKnowledgeId; the knowledgeId argument is only
            // checked for emptiness.
            getKnowledgeQaAndNoteCount(bookId, currentPageFirstKnowledgeId, sSubjectId)
                    .compose(RxUtils.io2MainSchedulers())
                    .`as`<ObservableSubscribeProxy<FBQaAndNoteCount>>(bindLifecycle())
                    .subscribe({ fbQaAndNoteCount ->
                        noteCount = fbQaAndNoteCount.noteNumber
                        mvpView.reloadQaAndNoteCount()
                    }, { throwable ->
                        throwable.printStackTrace()
                    })
        }
    }


    /**
     * Zips the question count with the note count. The combiner stores the question count in
     * qaCount and passes the note result on. A failed note request yields an empty
     * FBQaAndNoteCount, but a failed question request fails the whole zip.
     */
    fun getKnowledgeQaAndNoteCount(bookId: String, kpId: String, sSubjectId: String): Observable<FBQaAndNoteCount> {
        return Observable.zip(getQaCountForKnowledge(bookId, kpId, sSubjectId), getNoteNumByKnowledgeIds(bookId, kpId),
                BiFunction<Int, FBQaAndNoteCount, FBQaAndNoteCount> { integer, fbQaAndNoteCount ->
                    qaCount = integer
                    fbQaAndNoteCount
                })
    }


    fun getQaCountForKnowledge(bookId: String, kpId: String, sSubjectId: String): Observable<Int> {
        return dataService.getQaCountForKnowledge(bookId, kpId, sSubjectId).compose(BaseResTransformers.baseRes2ObjTransformer<Int>())
    }


    fun getNoteNumByKnowledgeIds(bookId: String, kpId: String): Observable<FBQaAndNoteCount> {
        return dataService.getNoteCountForKnowledge(bookId, kpId).compose(BaseResTransformers.baseRes2ObjTransformer<FBQaAndNoteCount>()).onErrorReturnItem(FBQaAndNoteCount())
    }


    //进度更新
    private var isSynProgressNow = false

    /**
     * Skips while another sync is in flight; the flag is set just before the request and cleared
     * in doFinally.
     */
    private fun synReadProgress(catalogId: String, bookMark: Bookmark? = null) {
        if (isSynProgressNow) {
            return
        }

        val everyParaghKnowledgeSeriesId = ZLApplication.Instance().getEveryParaghKnowledgeSeriesId(catalogId) ?: return

        // Nothing is sent until this catalog has at least one per-paragraph series id.
        if (everyParaghKnowledgeSeriesId.size() == 0) {
            return
        }

        // Without a bookmark argument, the view's current reading position is used; a null from
        // the view ends the call.
        var mark = bookMark
        if (mark == null) {
            mark = mvpView.getCurrentReadProgressLocationMark()
        }

        if (mark != null) {

            // A paragraph with no series id entry is not synced.
            val seriesId = everyParaghKnowledgeSeriesId.get(mark.ParagraphIndex)
            if (seriesId == null) {
                return
            }
            val ebookInfo = EbookInfo()
            ebookInfo.setUserId(userId)
            ebookInfo.setCatalogId(catalogId)
            ebookInfo.setEbookId(bookId)
            ebookInfo.setSeriesId(seriesId)
            ebookInfo.setAndroidLocationParams(getLocationStrFormBookmark(mark))

            L.v(TAG, "synReadProgress() ebookInfo:"+ebookInfo)
            isSynProgressNow = true
            dataService.synReadProgress(JSON.toJSONString(ebookInfo))
                    .doFinally { isSynProgressNow = false }
                    .compose(BaseResTransformers.baseRes2ObjTransformer<String>())
                    .compose(RxUtils.io2MainSchedulers())
                    .subscribe({
                                  L.v(TAG,"SynReadProgress() success !")
                    }
                    , {
                        L.v(TAG,"SynReadProgress() fail !")
                        it.printStackTrace()
                    })//更新到服务器
        }

    }

    /**
     * Joins the page's knowledge ids with commas; for example 12, 15, 20 give "12,15,20", and an
     * empty page gives an empty string.
     */
    val currentPageKnowledgeIds: String
        get() {
            val buffer = StringBuilder()
            for (i in ZLApplication.Instance().getCurrentPageKnowledgeId().indices) {
                buffer.append(ZLApplication.Instance().getCurrentPageKnowledgeId()[i])
                if (i != ZLApplication.Instance().getCurrentPageKnowledgeId().size - 1) {
                    buffer.append(",")
                }
            }
            return buffer.toString()
        }


    /**
     * Works out the current leaf's depth by taking at most two parent steps: no parent is level 1,
     * a parent is level 2 and a grandparent is level 3, so the level never exceeds 3.
     */
    fun prepareGotoAddQuery(bookmark: Bookmark) {
        val curCataLog = lastLevelCatalogItem[currentCatalogIndex]

        var catalogLevel = 1
        val catalogParentBean = lastLevelCatalogItem[currentCatalogIndex].parent
        if (catalogParentBean != null) {
            catalogLevel++
        }

        val catalogParentBeanXX: CataLog.CataLogItem?
        if (catalogLevel == 1) {
            catalogParentBeanXX = null
        } else {
            catalogParentBeanXX = catalogParentBean!!.parent
            if (catalogParentBeanXX != null) {
                catalogLevel++
            }
        }


        var firstCatalogId = ""
        var firstCatalogName = ""
        var subCatalogId = ""
        var subCatalogName = ""
        var subCatalogChildId = ""
        var subCatalogChildName = ""

        // The outermost found ancestor becomes the first catalog and the slots fill downward,
        // leaving unused ones empty. Example: leaf C under B under A gives first A, sub B, child
        // C; a leaf directly under A gives first A, sub C.
        when (catalogLevel) {
            1 -> {
                firstCatalogId = curCataLog.id.toString()
                firstCatalogName = curCataLog.name
                subCatalogId = ""
                subCatalogName = ""
                subCatalogChildId = ""
                subCatalogChildName = ""
            }
            2 -> {
                firstCatalogId = catalogParentBean!!.id.toString()
                firstCatalogName = catalogParentBean.name

                subCatalogId = curCataLog.id.toString()
                subCatalogName = curCataLog.name

                subCatalogChildId = ""
                subCatalogChildName = ""
            }

            3 -> {
                firstCatalogId = catalogParentBeanXX!!.id.toString()
                firstCatalogName = catalogParentBeanXX.name

                subCatalogId = catalogParentBean!!.id.toString()
                subCatalogName = catalogParentBean.name

                subCatalogChildId = curCataLog.id.toString()
                subCatalogChildName = curCataLog.name
            }

            else -> {
            }
        }

        // Both ids come from the per-paragraph maps at the bookmark's start paragraph; a missing
        // knowledge id throws before navigation.
        val knowledgeId = ZLApplication.Instance().getEveryParaghKnowledgeId(currentCatalogId).get(bookmark.ParagraphIndex)!!.toLong()
        val seriesId = ZLApplication.Instance().getEveryParaghKnowledgeSeriesId(currentCatalogId).get(bookmark.ParagraphIndex)

        Router.querySubmitEbook(200, subjectId, sSubjectId,
                knowledgeId.toString(), bookId, bookName, seriesId, bookmark.getText(),
                currentCatalogId, firstCatalogId, firstCatalogName, subCatalogId, subCatalogName, subCatalogChildId, subCatalogChildName,//目录信息
                currentCatalogId, getLocationStrFormBookmark(bookmark), bookId, currentCatalogId,
                "4", bookmark.getText())

    }


    //首个知识点对应的视频课程
    fun gotoCourse() {

        if (!NetworkUtils.isConnected()) {
            mvpView.showToast("请检查网络")
            return
        }

        // The QR code is looked up with the key "<knowledgeId>-<paragraphIndex>", the format
        // setCurrentKpParamsWithLocation writes, using the page's first knowledge id and its
        // paragraph.
        val paragraphIndexKpId = ZLApplication.Instance().getKpToQrCodeWithCatalogId(currentCatalogId)
        val qrCode = paragraphIndexKpId.get(currentPageFirstKnowledgeId + "-" + ZLApplication.Instance().getCurrentPageFirstKpIdRelateParagraphIndex())

        // Without a QR code no request is sent: the dialog is hidden and a toast is shown.
        if (TextUtils.isEmpty(qrCode)) {
            mvpView.hideDialogLoading()
            mvpView.showToast("该部分无对应视频")
        } else {

            // isLoadDataNow is shared with the three permission checks, so only one of these
            // requests runs at a time and later calls return silently.
            if (isLoadDataNow) {
                return
            }
            isLoadDataNow = true

            val url = "http://qrcode.api.example/qr/api/decodeQrCode?id=$qrCode&type=2"

            val urlDecodeObservable = dataService.getDecodeUrlResult(url).doOnSubscribe { mvpView.showDialogLoading() }
            urlDecodeObservable.doFinally {
                isLoadDataNow = false
                mvpView.hideDialogLoading()
            }
                    .compose(RxUtils.showDialogLoadingHideFinallyScheduler(mvpView))
                    .`as`<ObservableSubscribeProxy<BaseBean<String>>>(bindLifecycle())
                    .subscribe({ baseBean ->
                        run {

                            // On success the body is parsed as JSON. One course opens its player
                            // directly; several are tagged with the result's examId and opened as
                            // a list; a null course list does nothing.
                            if (baseBean.isSuccess) {
                                val result = JSON.parseObject(baseBean.body, QRCodeUrlDecodeResult::class.java)
                                val courseVo = result.courseVo
                                if (courseVo == null) {
                                    return@subscribe
                                }

                                if (courseVo.size == 1) {
                                    Router.goToCoursePlayForQRCode(result.examId, courseVo[0].getCourseId().toString() + "", courseVo[0].getId().toString() + "", CommunicationSp.isAskService(courseVo[0].getExamId()), true, courseVo[0].getStartTime())//成功跳转至视频列表
                                } else {
                                    for (courseVoBean in courseVo) {
                                        courseVoBean.setExamId(result.examId)
                                    }
                                    Router.goToScanCourseList(JSON.toJSONString(courseVo))
                                }


                            } else {

                                if (baseBean.code == 20003) {//这里20003 弹出解锁全部课程对话框
                                    val failUrl = baseBean.body
                                    if (failUrl != null) {//跳转购买页面
                                        Router.goToWebPage(failUrl, "解锁全部课程")
                                    }
                                } else {
                                    // Other failure codes are wrapped into an ApiException, so
                                    // dealErrorShow applies its usual code handling and shows a
                                    // toast.
                                    dealErrorShow(ApiException(baseBean.code, baseBean.msg), mvpView, null, true)

                                }
                            }

                        }
                    }) { throwable -> dealErrorShow(throwable, mvpView, null, true) }

        }
    }


    //切换上一章或者下一章
    override fun changeChapter(isChangeToNext: Boolean) {
        if (!isChangeToNext) {//前一章
            // Going back stops at index 0 without a message.
            if (currentCatalogIndex == 0) {
                return
            }
            currentCatalogIndex--
        } else {//下一章
            if (currentCatalogIndex == lastLevelCatalogItem.size - 1) {
                return
            } else if (isBuy != 1 && lastLevelCatalogItem[currentCatalogIndex + 1].isProdation != 1) {
                gotoShop(true)
                return
            }
            currentCatalogIndex++
        }

        // Reloads at paragraph, element and char 0. A non-null position is passed, so the server's
        // location string is not used.
        currentCatalogId = lastLevelCatalogItem[currentCatalogIndex].id.toString()
        currentCatalogName = lastLevelCatalogItem[currentCatalogIndex].name
        //重新加载数据
        getBookContentWithCatalogIdFullAction(currentCatalogId, FBReaderApp.DefaultStartPosition(0, 0, 0))

    }

    /**
     * Precondition: currentCatalogIndex > 0.
     */
    fun isLastBookCanRead(): Boolean {
        return isBuy == 1 || lastLevelCatalogItem[currentCatalogIndex - 1].isProdation == 1
    }

    //下一小节是否免费
    fun isLastChapterFree(): Boolean {
        // Precondition: a next leaf exists. isBuy is not considered here.
        return lastLevelCatalogItem[currentCatalogIndex + 1].isProdation == 1
    }


    /**
     * True only when both the stored user info image and name are non-empty.
     */
    fun isAddedUserInfo(): Boolean {
        return !(TextUtils.isEmpty(CommunicationSp.getUserInfoImg()) || TextUtils.isEmpty(CommunicationSp.getUserInfoName()))
    }


    //是否已加载过答疑权限  并且答疑权限有效状态
    private var isLoadAnswerPermission = false
    private var isLoadExamPermission = false
    /**
     * Both permissions start as granted, but they are only used once the matching isLoad flag is
     * true.
     */
    private var answerPermission = true
    private var examPermission = true

    /**
     * 首次执行看是否有权限 如果没有弹出购买页面
     * @param runnable
     */
    fun checkAnswerPermission(runnable: Runnable?) {
        // After the first successful answer, the result is cached for the presenter's lifetime:
        // granted runs the action and denied opens the shop.
        if (isLoadAnswerPermission) {
            if (answerPermission) {
                runnable?.run()
            } else {
                gotoShop(true)
            }
        } else {//加载
            // While another request holding the shared flag is running, the call is dropped and
            // the action never runs.
            if (isLoadDataNow) {
                return
            }
            isLoadDataNow = true

            dataService.getEbookAnswerPermission(sSubjectId, "5", bookId)
                    .doFinally { isLoadDataNow = false }
                    .compose(BaseResTransformers.baseRes2ObjTransformer<String>())
                    .compose(RxUtils.io2MainSchedulers())
                    .`as`<ObservableSubscribeProxy<String>>(bindLifecycle())
                    .subscribe({ permission ->
                        run {
                            // hasPermission is read from the JSON body. A failed request runs the
                            // action anyway and caches nothing, so the next call asks again.
                            answerPermission = JSONObject(permission).getBoolean("hasPermission")
                            isLoadAnswerPermission = true

                            if (answerPermission) {
                                runnable?.run()
                            } else {
                                gotoShop(true)
                            }
                        }
                    }, { runnable?.run() })

        }
    }


    /**
     * 点击视频按钮的权限检查
     * @param runnable
     */
    fun checkCoursePermission(runnable: Runnable?) {
        // Not cached: every call asks the server, using the page's first knowledge id.
        if (isLoadDataNow) {
            return
        }
        isLoadDataNow = true

        dataService.getEbookCoursePermission(sSubjectId, currentPageFirstKnowledgeId).doOnSubscribe { mvpView.showDialogLoading() }
                .doFinally { isLoadDataNow = false }
                .compose(BaseResTransformers.baseRes2ObjTransformer<String>())
                .compose(RxUtils.io2MainSchedulers())
                .`as`<ObservableSubscribeProxy<String>>(bindLifecycle())
                .subscribe({ permission ->
                    run {
                        // Access needs a positive hasAuth. A failed request runs the action
                        // anyway.
                        if (JSONObject(permission.toString()).getLong("hasAuth") > 0) {
                            runnable?.run()
                        } else {
                            gotoShop(true)
                        }

                    }
                }, { runnable?.run() })
    }

    /**
     * Caches like checkAnswerPermission, but asks by subjectId and treats any non-empty list as
     * granted; a failed request runs the action without caching.
     */
    fun checkExamPermission(runnable: Runnable?) {
        if (isLoadExamPermission) {
            if (examPermission) {
                runnable?.run()
            } else {
                gotoShop(true)
            }
        } else {
            if (isLoadDataNow) {
                return
            }
            isLoadDataNow = true

            dataService.getEbookExamPermission(subjectId)
                    .doFinally { isLoadDataNow = false }
                    .compose(BaseResTransformers.baseRes2ObjTransformer<List<String>>())
                    .compose(RxUtils.io2MainSchedulers())
                    .`as`<ObservableSubscribeProxy<List<String>>>(bindLifecycle())
                    .subscribe({ permission ->
                        run {

                            examPermission = !permission.isEmpty()
                            isLoadExamPermission = true

                            if (examPermission) {
                                runnable?.run()
                            } else {
                                gotoShop(true)
                            }
                        }
                    }, { runnable?.run() })
        }
    }


    /**
     * Records the knowledge point at a jump target. A non-zero seriesId selects the matching item
     * of the current chapter, otherwise the first item is used. The item's ids go into
     * DefaultBusinessAction, the QR code maps (key "<knowledgeId>-<paragraphIndex>") and the
     * per-paragraph maps at the target paragraph. Nothing changes for an empty list, for an action
     * that is not a DefaultBusinessAction, or for a seriesId with no match.
     */
    fun setCurrentKpParamsWithLocation(defaultPosition: FBReaderApp.DefaultStartPosition) {
        if (currentBookContentList != null && !currentBookContentList!!.isEmpty()) {


            val action = ZLApplication.Instance().defaultBusinessAction
            if (defaultPosition.seriesId != 0L) {//以seriesID 为准 遍历查找kp信息  有则加载

                for (bean in currentBookContentList!!) {
                    if (bean.seriesId == defaultPosition.seriesId) {

                        val defaultBusinessAction = ZLApplication.Instance().defaultBusinessAction
                        if (defaultBusinessAction != null && defaultBusinessAction is DefaultBusinessAction) {
                            val action1 = defaultBusinessAction
                            action1.lastKnowledgeId.put(currentCatalogId, bean.knowledgeId)
                            action1.lastKnowledgeName.put(currentCatalogId, if (bean.knowledgeName == null) "" else bean.knowledgeName)
                            action1.lastKnowledgeSeriesId.put(currentCatalogId, bean.seriesId.toString())
                            action1.lastKnowledgeQrCodeId.put(currentCatalogId, bean.qrCode)

                            ZLApplication.Instance().kpToQrCode.put(bean.knowledgeId.toString(), bean.qrCode)
                            ZLApplication.Instance().getKpToQrCodeWithCatalogId(currentCatalogId).put(bean.knowledgeId.toString() + "-" + defaultPosition.paragraphIndex, bean.qrCode)

                            // The per-paragraph values are read back from the action just written,
                            // so the maps hold what DefaultBusinessAction stores for this catalog.
                            ZLApplication.Instance().getEveryParaghKnowledgeId(currentCatalogId).append(defaultPosition.paragraphIndex, action1.lastKnowledgeId.get(currentCatalogId))
                            ZLApplication.Instance().getEveryParaghKnowledgeName(currentCatalogId).append(defaultPosition.paragraphIndex, action1.lastKnowledgeName.get(currentCatalogId))
                            ZLApplication.Instance().getEveryParaghKnowledgeSeriesId(currentCatalogId).append(defaultPosition.paragraphIndex, action1.lastKnowledgeSeriesId.get(currentCatalogId))
                            ZLApplication.Instance().getEveryParaghQrCodeId(currentCatalogId).append(defaultPosition.paragraphIndex, action1.lastKnowledgeQrCodeId.get(currentCatalogId))
                            return
                        }
                    }
                }

            } else {

                if (action != null && action is DefaultBusinessAction) {
                    val action1 = action
                    action1.lastKnowledgeId.put(currentCatalogId, currentBookContentList!![0].knowledgeId)
                    action1.lastKnowledgeName.put(currentCatalogId, if (currentBookContentList!![0].knowledgeName == null) "" else currentBookContentList!![0].knowledgeName)
                    action1.lastKnowledgeSeriesId.put(currentCatalogId, currentBookContentList!![0].seriesId.toString())
                    action1.lastKnowledgeQrCodeId.put(currentCatalogId, currentBookContentList!![0].qrCode)

                    ZLApplication.Instance().kpToQrCode.put(currentBookContentList!![0].knowledgeId.toString(), currentBookContentList!![0].qrCode)
                    ZLApplication.Instance().getKpToQrCodeWithCatalogId(currentCatalogId).put(currentBookContentList!![0].knowledgeId.toString() + "-" + defaultPosition.paragraphIndex, currentBookContentList!![0].qrCode)

                    ZLApplication.Instance().getEveryParaghKnowledgeId(currentCatalogId).append(defaultPosition.paragraphIndex, action1.lastKnowledgeId.get(currentCatalogId))
                    ZLApplication.Instance().getEveryParaghKnowledgeName(currentCatalogId).append(defaultPosition.paragraphIndex, action1.lastKnowledgeName.get(currentCatalogId))
                    ZLApplication.Instance().getEveryParaghKnowledgeSeriesId(currentCatalogId).append(defaultPosition.paragraphIndex, action1.lastKnowledgeSeriesId.get(currentCatalogId))
                    ZLApplication.Instance().getEveryParaghQrCodeId(currentCatalogId).append(defaultPosition.paragraphIndex, action1.lastKnowledgeQrCodeId.get(currentCatalogId))
                }

            }
        }
    }


    //根据条件自动加笔记
    fun checkAutoCreateNoteMarkParagraph(cursorStart: ZLTextWordCursor, cursorEnd: ZLTextWordCursor): ZLTextWordCursor? {
        // Returns a cursor at the first selected paragraph with a positive knowledge id, or null
        // when there is none. A match in the start paragraph keeps the selection start; a later
        // match moves the cursor to that paragraph. Example: selection 3..6 with an id only at 5
        // gives paragraph 5.
        val startPrId =cursorStart.getParagraphIndex()
        val endPrId =cursorEnd.getParagraphIndex()

        var hasContainerTitle = false

        val result = ZLTextWordCursor()
        result.setCursor(cursorStart.getParagraphCursor())
        result.moveTo(cursorStart)

        // Ids are read from the map of the catalog the start cursor belongs to, not from
        // currentCatalogId.
        val everyParaghKpId =ZLApplication.Instance().getEveryParaghKnowledgeId(cursorStart.catalogId().toString())

        for (i in startPrId..endPrId) {

            // Missing and non-positive ids are skipped.
            if(everyParaghKpId.get(i) ==null || everyParaghKpId.get(i) <=0){
                continue
            }

            if(i != startPrId){//第一段产生标题单独增加光标
                result.moveToParagraph(i)
            }

            hasContainerTitle = true
            break
        }

        return if (hasContainerTitle) result else null
    }


    /**
     * Deletes every entry in the internal ebc folder, where writeContentToFile puts chapters, and
     * in the external ebookCache folder. It then syncs progress with the given bookmark, or with
     * the view's position when the bookmark is null.
     */
    fun onFBReadClose(bookmark: Bookmark?) {
        //清空缓存文件
        //内部文件夹
        val dirPath = PathUtils.getInternalAppFilesPath() + "/ebc"
        val dirFile = File(dirPath)
        if (dirFile.exists()) {
            for (f in dirFile.listFiles()) {
                f.delete()
            }
        }
        //外部文件夹
        val externalDirPath = PathUtils.getExternalAppCachePath() + "/ebookCache"
        val externalDirFile = File(externalDirPath)
        if (externalDirFile.exists()) {
            for (f in externalDirFile.listFiles()) {
                f.delete()
            }
        }

        synReadProgress(currentCatalogId, bookmark)
    }


    /**
     * 查找任一上级目录id为 catalogId 的第一个最后一级目录
     * @param catalogId
     * @return
     */
    fun onFirstLevelItemClick(catalogId: String): CataLog.CataLogItem? {
        // Leaves are checked in order and each leaf's parent chain is walked to the top. Example:
        // leaf A1 under A and leaf B1 under B under A; catalogId B returns B1 and A returns A1.
        // catalogId must parse as a long.
        var cataLogItem: CataLog.CataLogItem? = null

        if (lastLevelCatalogItem.isEmpty()) {
            return cataLogItem
        }

        for (curCataLog in lastLevelCatalogItem) {
            var catalogParentBean = curCataLog.parent

            while (catalogParentBean != null) {
                if (catalogParentBean!!.id == java.lang.Long.parseLong(catalogId)) {
                    cataLogItem = curCataLog
                    break
                }
                catalogParentBean = catalogParentBean.parent
            }

            if (cataLogItem != null && cataLogItem != null) {
                break
            }

        }

        return cataLogItem
    }


}
