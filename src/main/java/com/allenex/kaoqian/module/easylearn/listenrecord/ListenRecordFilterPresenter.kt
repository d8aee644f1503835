/*
 * Loads the chapter and knowledge-point list for one season, works out checked and selectable
 * counts for each chapter, and posts the user's selection back to the server, reporting every
 * result to a ListenRecordFilterView. getData has to finish first, because pickAll only works on
 * the response that getData stores and does nothing before that. Network results reach the main
 * thread through the scheduler transformers and are tied to the view's lifecycle by bindLifecycle.
 * totalKpCount and dataPairList are rebuilt on each successful load, so a reload replaces earlier
 * values.
 */
package com.allenex.kaoqian.module.easylearn.listenrecord

import com.allenex.kaoqian.lib.communication.sp.CommunicationSp
import com.allenex.kaoqian.module.easylearn.bean.KnowledgeSelfModeKPListBean
import com.allenex.kaoqian.module.easylearn.bean.KnowledgeSelfModeKPListBean.ChapterListBean
import com.allenex.kaoqian.module.easylearn.extension.toPairList
import com.allenex.kaoqian.module.easylearn.service.EasyLearnService
import com.allenex.lib.base.error.ErrorHandler
import com.allenex.lib.base.mvp.BasePresenter
import com.allenex.lib.base.utils.RxUtils
import com.allenex.lib.network.BaseResTransformers
import com.allenex.lib.network.ServiceGenerator

class ListenRecordFilterPresenter : BasePresenter<ListenRecordFilterView>() {

    /**
     * Last loaded response; it stays null until getData succeeds.
     */
    private var data: KnowledgeSelfModeKPListBean? = null

    /**
     * Count of knowledge points with permission 1 across all chapters of the last load. It is
     * reset to 0 before each recount, so a reload does not count twice.
     */
    var totalKpCount = 0

    /**
     * 章节列表所有数据的符合格式的集合
     */
    var dataPairList: ArrayList<Pair<ChapterListBean, List<ChapterListBean.KnowLedgeListBean>>> = arrayListOf()

    /**
     * Created on first use and then reused by both requests.
     */
    private val service by lazy { ServiceGenerator.createService(EasyLearnService::class.java) }

    /**
     * 请求知识点列表
     */
    fun getData() {
        // The user ids come from CommunicationSp and the season from the view, so the view must be
        // attached when this runs.
        service.getSelfModeKpList(CommunicationSp.getUserId(), CommunicationSp.getUserExtendId(), mvpView.seasonId().toString())
                .compose(RxUtils.io2MainSchedulers())
                .compose(BaseResTransformers.baseRes2ObjTransformer())
                .`as`(bindLifecycle())
                .subscribe({ bean ->

                    data = bean
                    // 把标准数据结构进行转化
                    dataPairList.clear()
                    // The list is cleared first, so repeated loads keep only the newest chapters.
                    // The response must carry a non-null chapter list here.
                    dataPairList.addAll(data!!.chapterList!!.toPairList())

                    // 计算已经勾选数和总数
                    totalKpCount = 0
                    // Each chapter maps to its checked count, and these are summed below into the
                    // total sent to the view. While counting, checkedCount and enableKpCount are
                    // written onto the chapter for the list to read.
                    val numArray = bean.chapterList.map { chapter ->
                        var checkedCount = 0
                        var enableKpCount = 0
                        chapter.knowLedgeList?.forEach {
                            if (it.permission == 1) {
                                totalKpCount++
                                enableKpCount++
                            }

                            // A checked chapter forces every point in it to checked, including
                            // points without permission, so they are counted as checked just
                            // below.
                            if (chapter.hasChecked == 1) {
                                it.hasChecked = 1
                            }

                            if (it.hasChecked == 1) {
                                checkedCount++
                            }
                        }

                        chapter.checkedCount = checkedCount
                        chapter.enableKpCount = enableKpCount

                        // 如果所有子项都勾选了，则需要父项手动赋值
                        if (checkedCount > 0 && checkedCount == chapter.enableKpCount)
                            // Example: three points with permission 1 and one without, the three
                            // checked and the chapter flag 0, gives checkedCount 3 ==
                            // enableKpCount 3, so the chapter becomes checked. With no checked
                            // points the checkedCount > 0 guard keeps it unchecked.
                            chapter.hasChecked = 1

                        checkedCount
                    }

                    val checkedCount = numArray.sum()

                    // The summed count lets the view show the starting total. pickAll later calls
                    // this without a count.
                    mvpView.notifyDataChange(checkedCount)
                    mvpView.showEnterAnim()
                }, ErrorHandler.SimpleErrorBase(mvpView))
    }

    /**
     * 上报已勾选和未勾选的数据
     */
    fun postSelectUnSelectData(selectedKpIds: String, unselectedKpIds: String) {
        // Both id strings are sent unchanged, and a loading dialog covers the request until it
        // ends either way.
        service.updateKnowledgePointApi(CommunicationSp.getUserId(), CommunicationSp.getUserExtendId(), selectedKpIds, unselectedKpIds)
                .compose(RxUtils.showDialogLoadingHideFinallyScheduler(mvpView))
                .compose(BaseResTransformers.baseRes2ObjTransformer())
                .`as`(bindLifecycle())
                .subscribe({
                    mvpView.postSelectResult(true, selectedKpIds)
                }, {
                    // On failure the view gets an empty id string instead of the attempted
                    // selection.
                    mvpView.postSelectResult(false, "")
                })
    }

    /**
     * Selecting all checks only points with permission 1, skips chapters with no selectable point
     * and rebuilds checkedCount from zero. Clearing resets every chapter and point, including
     * those without permission. Example: chapters with 2 and 0 selectable points give
     * totalPickCount 2, and the second chapter's flag is left as it was.
     */
    fun pickAll(isPickAll: Boolean) {
        data?.apply {

            // 在内部遍历的时候，不能让实际勾选数目大于可选数目
            // 可选数目是指 permission == 1 的数目
            var totalPickCount = 0

            if (isPickAll) {
                chapterList?.forEach { chapter ->

                    // 如果可选数是 0， 则父项不需要进行相关赋值
                    if (chapter.enableKpCount > 0) {
                        chapter.hasChecked = 1
                        chapter.checkedCount = 0    // 置 0 ，方便重新求和
                        chapter.knowLedgeList.forEach { it: KnowledgeSelfModeKPListBean.ChapterListBean.KnowLedgeListBean ->
                            if (it.permission == 1) {
                                it.hasChecked = 1
                                totalPickCount++
                                // 子项的勾选数目求和
                                chapter.checkedCount = chapter.checkedCount + 1
                            }
                        }
                    }
                }
            } else {
                chapterList?.forEach { chapter ->
                    chapter.hasChecked = 0
                    chapter.checkedCount = 0
                    chapter.knowLedgeList.forEach { it ->
                        it.hasChecked = 0
                    }
                }
            }

            // totalPickCount stays 0 on the clearing path.
            mvpView.pickAll(isPickAll, totalPickCount)
            // Called without a count, so the view receives its default null.
            mvpView.notifyDataChange()
        }
    }
}
