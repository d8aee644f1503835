/*
 * Holds the shared reading state for an e-book reader screen and runs its purchase and share
 * actions, with subclasses supplying the content loading. On lifecycle create it reads the book id
 * and last-read catalog id from the view, then calls the subclass's getBookContent.
 * checkCatalogData flattens the catalog tree into lastLevelCatalogItem, and currentCatalogIndex
 * indexes that list for the first and last chapter checks. Purchase goes straight to order
 * confirmation when goodsId is known, otherwise it fetches goodsId first.
 */
package com.allenex.kaoqian.module.ebook.mvp

import androidx.lifecycle.LifecycleOwner
import com.alibaba.fastjson.JSON
import com.allenex.kaoqian.lib.communication.sp.CommunicationSp
import com.allenex.kaoqian.lib.communication.utils.ShareUrlUtils
import com.allenex.kaoqian.module.ebook.bean.CataLog
import com.allenex.kaoqian.module.ebook.bean.FBReadBookContent
import com.allenex.kaoqian.module.ebook.bean.TransformToShopActivityParamsHolder
import com.allenex.kaoqian.module.ebook.service.FBReadService
import com.allenex.lib.base.mvp.BasePresenter
import com.allenex.lib.base.utils.RxUtils
import com.allenex.lib.network.BaseResTransformers
import com.allenex.lib.network.ServiceGenerator
import com.allenex.lib.router.Router
import io.reactivex.Observable
import org.json.JSONObject

abstract class ReaderPresenter<V : ReaderView> : BasePresenter<V>() {
    protected val dataService: FBReadService = ServiceGenerator.createService(FBReadService::class.java)
    var userId: String = CommunicationSp.getUserId()
    var examId: String = CommunicationSp.getExamId()
    var subjectId: String = CommunicationSp.getSubjectId(examId)
    var sSubjectId = ""
    var isBuy = 0
    var isAllProdation = false
    var purchaseTips = ""
    var haveNotFreeCatalog = false
    var currentCatalogIndex = -1//当前章节id  是lastLevelCatalogItem的index
    lateinit var bookId: String//书籍id
    lateinit var lastReadCatalogId: String
    protected lateinit var bookName: String
    var currentBookMarks: List<FBReadBookContent.MarkListBean>? = null
    var lastLevelCatalogItem = ArrayList<CataLog.CataLogItem>()
    var currentCatalogId = ""
    var currentCatalogName = ""

    var goodsId: Long = 0L
    lateinit var bookImage: String
    lateinit var teacherName: String
    var isLoadDataNow = false

    override fun onCreate(owner: LifecycleOwner) {
        super.onCreate(owner)
        // bookId and lastReadCatalogId are lateinit, so they must be assigned before
        // getBookContent runs, since a subclass may read them there.
        bookId = getMvpView().bookId()
        lastReadCatalogId = getMvpView().lastReadCatalogId()
        getBookContent()
    }

    abstract fun getBookContent()
    abstract fun changeChapter(isChangeToNext: Boolean)

    abstract fun getBookContentWithCatalogId(catalogId: String): Observable<FBReadBookContent>

    //页面跳转书城 开始购买
    fun gotoShop(isShowNoPermissionDialog: Boolean) {
        if (isShowNoPermissionDialog) {
            getMvpView().showNoPermissionDialog()
        } else {
            performGotoShop()
        }
    }

    fun performGotoShop() {
        // A goodsId of 0 means not yet known; once a fetch stores a nonzero value, later calls
        // skip the network lookup.
        if (goodsId != 0L) {
            val holder = TransformToShopActivityParamsHolder()
            holder.pid = goodsId.toString()
            // The single holder is wrapped in brackets, so the router receives a one-element JSON
            // array.
            Router.goToOrderConfirm("[" + JSON.toJSONString(holder) + "]")
        } else {
            // This flag drops repeat taps while a lookup is in flight; doFinally clears it on
            // success, error or disposal.
            if (isLoadDataNow) {
                return
            }
            isLoadDataNow = true
            dataService.getBookBindGoodInfoId(bookId)
                    .doFinally {
                        isLoadDataNow = false
                    }
                    .compose(BaseResTransformers.baseRes2ObjTransformer())
                    .compose(RxUtils.io2MainSchedulers())
                    .`as`(bindLifecycle())
                    .subscribe({
                        // The response is parsed as a JSON object and its goodsId is cached for
                        // later purchases.
                        goodsId = JSONObject(it).getLong("goodsId")
                        val holder = TransformToShopActivityParamsHolder()
                        holder.pid = goodsId.toString()
                        Router.goToOrderConfirm("[" + JSON.toJSONString(holder) + "]")
                    }, {
                        dealErrorShow(it, getMvpView(), null, true)
                    })
        }
    }

    /**
     * Walks the tree depth-first, setting each item's parent; items with a null or empty childList
     * are appended to lastLevelCatalogItem in reading order.
     */
    fun checkCatalogData(parent: CataLog.CataLogItem?, childList: List<CataLog.CataLogItem>) {
        val size = childList.size
        for (i in 0 until size) {
            childList[i].parent = parent
            if (childList[i].childList != null && childList[i].childList.isNotEmpty()) {
                checkCatalogData(childList[i], childList[i].childList)
            } else {
                // This is reassigned at every leaf, so after the walk it holds only the last
                // leaf's isProdation check.
                haveNotFreeCatalog = childList[i].isProdation == 1
                lastLevelCatalogItem.add(childList[i])
            }
        }
    }

    fun isFirstChapterNow() = currentCatalogIndex == 0

    /**
     * With an empty list, size - 1 is -1, so the initial index of -1 also counts as the last
     * chapter.
     */
    fun isLastChapterNow() = currentCatalogIndex == lastLevelCatalogItem.size - 1

    fun shareBook() {
        val shareEbook = ShareUrlUtils.getShareEbook(bookId)
        val auditText = "启航22年,品质如约"
        Router.startShareForResult("-1", bookName, auditText, bookImage, shareEbook)
    }

    //是否显示购买按钮
    fun isShowBugButton(): Boolean {
        // The button shows only when the book is not all probation, isBuy is not 1, and
        // haveNotFreeCatalog is false.
        return !isAllProdation && isBuy != 1 && !haveNotFreeCatalog
    }
}
