/*
 * Loads a book's catalog for the slide menu and flattens it into showData as (item, children)
 * pairs. onCreate calls getCataLog only once the view reports its slide animation has ended.
 * getCataLog checks the network and an in-flight flag, then fetches through FBReadService. Its map
 * step rebuilds showData, stamping level and purchase state onto each item and recording in
 * shouldExpandGroupPosition the pair that holds the chapter being read. The view then receives the
 * catalog. reduceData folds a catalog of any depth into the same two-layer shape, using the
 * lastGroupData and tempList state.
 */
package com.allenex.kaoqian.module.ebook.mvp

import android.os.SystemClock
import androidx.lifecycle.LifecycleOwner
import com.allenex.kaoqian.lib.communication.sp.CommunicationSp
import com.allenex.kaoqian.module.ebook.bean.CataLog
import com.allenex.kaoqian.module.ebook.service.FBReadService
import com.allenex.lib.base.mvp.BasePresenter
import com.allenex.lib.base.utils.NetworkUtils
import com.allenex.lib.base.utils.RxUtils
import com.allenex.lib.network.BaseResTransformers
import com.allenex.lib.network.ServiceGenerator

class EbookSlideMenuCatalogPresenter : BasePresenter<EbookSlideMenuCatalogView>() {
    private val service: FBReadService by lazy {
        ServiceGenerator.createService(FBReadService::class.java)
    }
    private val userId = CommunicationSp.getUserId()

    /**
     * First-level entries are paired with an empty list, and second-level entries with their own
     * child list.
     */
    val showData = ArrayList<Pair<CataLog.CataLogItem, List<CataLog.CataLogItem>>>()

    private var isBuy: Int = 0
    var shouldExpandGroupPosition = -1 //需要默认展开的二级目录的位置

    override fun onCreate(owner: LifecycleOwner) {
        super.onCreate(owner)
        if (mvpView.isSlideAnimEnd()) {
            getCataLog()
        }
    }

    private var isLoadDataNow = false //是否正在拉目录数据
    fun getCataLog() {
        if (!NetworkUtils.isConnected()) {
            mvpView.showNoNetwork("")
            return
        }
        if (isLoadDataNow) return
        isLoadDataNow = true
        // Reset so that a position from an earlier load is not kept when the read chapter is
        // missing from the new catalog.
        shouldExpandGroupPosition = -1
        service.catalog(userId, mvpView.onSlideCatalogBookId())
                .compose(BaseResTransformers.baseRes2ObjTransformer())
                .map {
                    isBuy = it.isBuy
                    // showData is reused across loads, so it is emptied before it is rebuilt.
                    showData.clear()
                    dealCatalogData(it)
                    SystemClock.sleep(1000)
                    return@map it
                }
                .compose(RxUtils.io2MainSchedulers())
                .doOnSubscribe { mvpView.showLoading() }
                .`as`(bindLifecycle())
                .subscribe({
                    // The flag is cleared in both callbacks so that a later call can fetch again.
                    isLoadDataNow = false
                    mvpView.showCataLog(it)
                    mvpView.showContent()
                }, {
                    isLoadDataNow = false
                    it.printStackTrace()
                    dealErrorShow(it, mvpView, null, false)
                })
    }

    private fun dealCatalogData(cataLog: CataLog) {
        cataLog.childList.forEachIndexed { index, probation ->
            probation.level = 1
            probation.isBuy = isBuy
            showData.add(Pair(probation, ArrayList()))
            probation.childList.forEachIndexed { index1, probation1 ->
                probation1.level = 2
                probation1.isBuy = isBuy
                if (!probation1.childList.isNullOrEmpty()) {
                    probation1.exapandabe = true
                }
                showData.add(Pair(probation1, probation1.childList))
                probation1.childList.forEachIndexed { index2, probation2 ->
                    probation2.level = 3
                    probation2.isBuy = isBuy
                    if (probation2.id.toString() == mvpView.readCatalogId()) {
                        // The group is the second-level pair just added; for example, with four
                        // pairs already present this stores index 3.
                        shouldExpandGroupPosition = showData.size - 1
                    }
                }

            }
        }
    }

    private var lastGroupData: CataLog.CataLogItem? = null //缓存的二级目录组对象
    private var tempList = ArrayList<CataLog.CataLogItem>() //缓存的三级数据

    //将多级目录结构变化为仅有两层的数据结构(第二级子级为第三节子级列表，第三级子级为空列表)
    private fun reduceData(cataItemList: List<CataLog.CataLogItem>, level: Int) {
        cataItemList.forEachIndexed { index, it ->
            it.level = level
            it.isBuy = isBuy
            //如果当前cataItemList为一级，他的childList为二级，处理二级
            if (level != 3) {
                //如果之前有暂存的二级目录，需要在当前二级目录放进暂存的数据之前，将暂存的二级与临时三级数据(如果有)放入
                if (lastGroupData != null) {
                    // The list is swapped out before storing, so the saved pair keeps its own list
                    // and later third-level items go into a fresh one.
                    val saveTempData = tempList
                    tempList = ArrayList()
                    showData.add(Pair(lastGroupData as CataLog.CataLogItem, saveTempData))
                    if (saveTempData.size > 0) {
                        lastGroupData?.exapandabe = true
                    }
                }
                lastGroupData = it
                if (it.id.toString() == mvpView.readCatalogId()) { //如果是正在读的那一章，保存锚点用于自动展开
                    lastGroupData?.expanded = true
                }
                //如果当前cataItemList为二级，他的childList为三级，处理三级(四级或者五级会在递归时变成三级)
            } else {
                if (it.id.toString() == mvpView.readCatalogId()) { //如果是正在读的那一章，保存锚点用于自动展开
                    lastGroupData?.expanded = true
                }
                //                正在缓存二级下所有的三级目录
                if (index == 0) {
                    // Only the first sibling adds the whole sibling list, so each list is added
                    // once.
                    tempList.addAll(cataItemList)
                }
            }

            if (!it.childList.isNullOrEmpty()) {
                // Depth is capped at 3, so items at the fourth level and deeper are added to the
                // current group's tempList like third-level ones.
                val nextLevel = if (level < 3) level + 1 else level
                reduceData(it.childList, nextLevel)
            } else if (level == 1 && index == cataItemList.size - 1) {
                //最后一个一级目录结束时，将暂存的二级与三级数据装入data
                showData.add(Pair(lastGroupData as CataLog.CataLogItem, tempList))
            }
        }
    }
}
