/*
 * Drives a swipeable knowledge-card screen that is split by subject. On first creation it parses
 * the subject JSON from the view, builds a queue of knowledge point ids for each subject, picks
 * the starting subject and requests card details in batches of up to five ids. Three lists share
 * the same subject order: kpList holds the pending queues, reSelectKpList holds ids swiped right
 * and kept for later, and orginKpCount holds each subject's baseline count. The methods read and
 * write these lists through subjectIndex, so the initial transform must run before any other
 * method. A failed detail request stores its arguments so that the no-argument
 * getKnowledgeCardDetail can replay it.
 */
package com.allenex.kaoqian.module.easylearn.knowledge

import androidx.lifecycle.LifecycleOwner

import com.alibaba.fastjson.JSON
import com.allenex.kaoqian.lib.communication.bean.KnowledgePatternSelectBean
import com.allenex.kaoqian.lib.communication.sp.CommunicationSp
import com.allenex.kaoqian.module.easylearn.bean.KnowledgeCardDetailListBean
import com.allenex.kaoqian.module.easylearn.service.EasyLearnService
import com.allenex.lib.base.error.ErrorHandler
import com.allenex.lib.base.mvp.BasePresenter
import com.allenex.lib.base.utils.ObjectUtils
import com.allenex.lib.base.utils.RxUtils
import com.allenex.lib.network.BaseResTransformers
import com.allenex.lib.network.ServiceGenerator
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers

/**
 * 加载各科目有权限的知识点卡片，并可根据筛选或ai学习诊断重新选择卡片
 */
class KnowledgeCardPresenter : BasePresenter<KnowledgeCardView>() {

    private var service: EasyLearnService = ServiceGenerator.createService(EasyLearnService::class.java)

    private var knowledgePatternSelectBean: KnowledgePatternSelectBean? = null                  //科目及知识点选择数据
    /**
     * Stays -1 until the transform picks a subject. After that it indexes kpList, reSelectKpList,
     * orginKpCount and seasonList alike.
     */
    private var subjectIndex = -1                                                               //当前选中科目

    /**
     * Each inner list is used as a FIFO queue. getKnowledgeDetailList consumes ids from its front.
     */
    private var kpList = ArrayList<ArrayList<Long>>()//各科目待加载的知识点id
    /**
     * Ids swiped right are kept here apart from the queue. They are merged back into kpList on a
     * subject switch or a reselect reload.
     */
    var reSelectKpList = ArrayList<ArrayList<Long>>()//记录各科目重选进来的知识点


    /**
     * Reset whenever a subject's queue is rebuilt. It is raised by one when a related card brings
     * in an id that appears in neither list.
     */
    private var orginKpCount = ArrayList<Int>()//科目对应的原始卡片数量

    private var isSelectAI = false                                                            //展示逻辑是否根据智能诊断
    /**
     * A value of 3 suppresses the title updates made during the initial transform and its
     * fallback.
     */
    private var from = 0
    /**
     * Prevents a second onCreate from parsing again, which would append duplicate entries to all
     * three lists.
     */
    private var isInit = false

    /**
     * 记录当前科目
     */
    private var subjectId = ""

    override fun onCreate(owner: LifecycleOwner) {
        super.onCreate(owner)
        // These view values are read before the transform because the subject choice depends on
        // subjectId and from.
        isSelectAI = mvpView.getIsSelectAI()
        from = mvpView.getFrom()
        subjectId = mvpView.getSubjectId()
        if (!isInit) {
            transformSubjectKnowledgeCardBean(mvpView.getKnowledgeCardJson() ?: "")
            isInit = true
        }
    }

    /**
     * 运行过程中不会再刷新
     */
    private fun transformSubjectKnowledgeCardBean(json: String) {
        knowledgePatternSelectBean = JSON.parseObject(json, KnowledgePatternSelectBean::class.java)
        if (ObjectUtils.isNotEmpty(knowledgePatternSelectBean) && ObjectUtils.isNotEmpty(knowledgePatternSelectBean!!.seasonList)) {
            for (i in 0 until knowledgePatternSelectBean!!.seasonList.size) {
                val bean = knowledgePatternSelectBean!!.seasonList[i]
                val canReadList = ArrayList<Long>()
                // Checked points take priority. Permitted points are used only when the subject
                // has no checked point at all.
                bean.kpList.forEach {
                    if (it.hasChecked == 1) {
                        canReadList.add(it.kpId)
                    }
                }
                //没有选中的知识点时取有权限的知识点
                if (canReadList.isEmpty()) {
                    bean.kpList.forEach {
                        if (it.permission == 1) {
                            canReadList.add(it.kpId)
                        }
                    }
                }

                // One entry per subject is added to each list in seasonList order, so index i
                // means the same subject in every list.
                orginKpCount.add(canReadList.size)
                kpList.add(canReadList)
                reSelectKpList.add(ArrayList())
                // With a requested subjectId, a matching subject whose count is positive wins, and
                // a later match overrides an earlier one. Without one, the first subject with a
                // positive count wins, because subjectIndex is no longer -1 after that.
                if (subjectId.isNotEmpty()) {
                    if (bean.count > 0 && bean.subjectId == subjectId) {
                        if (from != 3) {
                            mvpView.initTitleSubject(bean.name, kpList[i].size)
                        }
                        subjectIndex = i
                    }
                } else {
                    if (bean.count > 0 && subjectIndex == -1) {
                        if (from != 3) {
                            mvpView.initTitleSubject(bean.name, kpList[i].size)
                        }
                        subjectIndex = i
                    }
                }
            }

            // If nothing matched, index 0 is used even when its count is zero, and the view is
            // told about the switch.
            if (subjectIndex == -1) {
                mvpView.showSwitchNotice("选中科目，根据当前学习情况暂无对应内容，已自动切换至${knowledgePatternSelectBean!!.seasonList[0].name}")
                if (from != 3) {
                    mvpView.initTitleSubject(knowledgePatternSelectBean!!.seasonList[0].name, kpList[0].size)
                }
                subjectIndex = 0
            }
            getKnowledgeDetailList()
        }
    }

    /**
     * These are written only by the error branch and read only by the retry overload.
     */
    private var newIds = ""
    private var oldId = -1L
    private var fromRelation = false
    private var fromRefresh = false
    private var repeatCard = false
    /**
     * Takes up to five ids from the front of the current queue. For example, the queue
     * [11,12,13,14,15,16,17] gives "11,12,13,14,15" and leaves [16,17], and the next call gives
     * "16,17". An empty queue sends no request.
     */
    fun getKnowledgeDetailList() {
        //每次最多取5个知识点
        val count = if (kpList[subjectIndex].size < 5) kpList[subjectIndex].size else 5
        var ids = ""
        for (i in 0 until count) {
            ids += "${kpList[subjectIndex][0]},"
            kpList[subjectIndex].removeAt(0)
        }
        if (ids.isNotEmpty()) {
            // Drops the trailing comma.
            ids = ids.substring(0, ids.length - 1)
            getKnowledgeCardDetail(ids)
        }
    }

    /**
     * oldId, fromRelation and repeatCard only affect the count adjustment on success. All
     * arguments are stored if the request fails.
     */
    fun getKnowledgeCardDetail(newIds: String, oldId: Long = 0, fromRelation: Boolean = false, fromRefresh: Boolean = false, repeatCard: Boolean = false) {
        service.getKpDetailListByKpIds(CommunicationSp.getUserId(), CommunicationSp.getUserExtendId(), newIds, mvpView.getPlanId(), mvpView.getPlanType(), mvpView.getOperateParam())
                .subscribeOn(Schedulers.io())
                .compose(RxUtils.io2MainSchedulers())
                .compose(BaseResTransformers.baseRes2ObjTransformer())
                .`as`(bindLifecycle<KnowledgeCardDetailListBean>())
                .subscribe(Consumer {
                    mvpView.showContent()
                    if (fromRelation) {
                        if (!repeatCard) {
                            // A related card that is not a repeat raises the baseline count only
                            // when oldId is neither queued nor held for reselection.
                            if (!kpList[subjectIndex].contains(oldId) && !reSelectKpList[subjectIndex].contains(oldId)) {
                                orginKpCount[subjectIndex] = orginKpCount[subjectIndex] + 1
                            }
                        }
                    }
                    mvpView.attachKnowledgeDetailToList(it, fromRelation, fromRefresh)
                }, Consumer<Throwable> {
                    //记录请求参数，供重新加载时使用
                    this.newIds = newIds
                    this.oldId = oldId
                    this.fromRelation = fromRelation
                    this.fromRefresh = fromRefresh
                    this.repeatCard = repeatCard
                    mvpView.showNoNetwork("糟糕，貌似没网~")
                })
    }

    /**
     * Before any failure it replays the field defaults, which means an empty id string.
     */
    fun getKnowledgeCardDetail() {
        getKnowledgeCardDetail(newIds, oldId, fromRelation, fromRefresh, repeatCard)
    }

    /**
     * 切换到下一个科目
     */
    fun switchNextSubject(currentSubjectName: String) {
        // Finds the subject by name and moves to the next index, wrapping from the last to 0; with
        // three subjects, index 2 goes to 0. An unknown name changes nothing.
        if (ObjectUtils.isNotEmpty(knowledgePatternSelectBean) && ObjectUtils.isNotEmpty(knowledgePatternSelectBean!!.seasonList)) {
            for (i in knowledgePatternSelectBean!!.seasonList.indices) {
                val bean = knowledgePatternSelectBean!!.seasonList[i]
                if (bean.name == currentSubjectName) {
                    val index = i + 1
                    subjectIndex = if (index <= knowledgePatternSelectBean!!.seasonList.size - 1) index else 0
                    // Held ids go to the end of the next subject's queue before its first batch is
                    // taken.
                    kpList[subjectIndex].addAll(reSelectKpList[subjectIndex])//下一科的卡片重组完成
                    reSelectKpList[subjectIndex].clear()
                    mvpView.initTitleSubject(knowledgePatternSelectBean!!.seasonList[subjectIndex].name, kpList[subjectIndex].size)
                    getKnowledgeDetailList()
                    break
                }
            }
        }
    }

    /**
     * 切换科目
     */
    fun switchSubject(subjectName: String, unReadCardIds: List<Long>) {
        if (ObjectUtils.isNotEmpty(knowledgePatternSelectBean) && ObjectUtils.isNotEmpty(knowledgePatternSelectBean!!.seasonList)) {
            for (i in knowledgePatternSelectBean!!.seasonList.indices) {
                val bean = knowledgePatternSelectBean!!.seasonList[i]
                if (bean.name == subjectName) {
                    // A subject with zero count is refused, and subjectIndex stays unchanged.
                    if (bean.count == 0) {
                        mvpView.showToast("此学科还没有解锁的知识点哦")
                        break
                    }
                    //未读的知识点拼接当前科目前面
                    kpList[subjectIndex].addAll(0, unReadCardIds)
                    // An empty target queue is refilled from its held ids if there are any;
                    // otherwise it is refilled from its permitted points, and checked points are
                    // not considered here. The baseline count is reset to the refill size.
                    if (kpList[i].size == 0) {//还未读取过卡片
                        val canReadList = ArrayList<Long>()
                        if (reSelectKpList[i].isNotEmpty()) {//有临时累积卡片
                            canReadList.addAll(reSelectKpList[i])
                        } else {
                            bean.kpList.forEach {
                                if (it.permission == 1) {
                                    canReadList.add(it.kpId)
                                }
                            }
                        }
                        orginKpCount[i] = canReadList.size
                        kpList[i].addAll(canReadList)
                        reSelectKpList[i].clear()
                    }
                    subjectIndex = i
                    mvpView.initTitleSubject(subjectName, kpList[subjectIndex].size)
                    getKnowledgeDetailList()
                    break
                }
            }
        }
    }

    /**
     * 根据AI学习诊断重新加载知识点卡片
     */
    fun reLoadKnowledgeCardFromAI() {
        // Discards the current queue and held ids and rebuilds from checked points only. If no
        // point is checked, the queue is empty and no request is sent.
        kpList[subjectIndex].clear()
        reSelectKpList[subjectIndex].clear()
        val bean = knowledgePatternSelectBean!!.seasonList[subjectIndex]
        val canReadList = ArrayList<Long>()
        bean.kpList.forEach {
            if (it.hasChecked == 1) {
                canReadList.add(it.kpId)
            }
        }
        kpList[subjectIndex].addAll(canReadList)
        orginKpCount[subjectIndex] = kpList[subjectIndex].size
        mvpView.initTitleSubject(bean.name, kpList[subjectIndex].size)
        getKnowledgeDetailList()
    }

    /**
     * 用重选的知识点重新加载当前科目卡片
     */
    fun reLoadReselectKnowledgeCard() {
        // The held ids replace the current queue completely and become its new baseline count.
        kpList[subjectIndex].clear()
        kpList[subjectIndex].addAll(reSelectKpList[subjectIndex])
        reSelectKpList[subjectIndex].clear()
        val bean = knowledgePatternSelectBean!!.seasonList[subjectIndex]
        orginKpCount[subjectIndex] = kpList[subjectIndex].size
        mvpView.initTitleSubject(bean.name, kpList[subjectIndex].size)
        getKnowledgeDetailList()
    }

    /**
     * 根据选择的知识点id重新加载卡片
     */
    fun getScreenKpResult(ids: String) {
        reSelectKpList[subjectIndex].clear()
        kpList[subjectIndex].clear()
        // ids must be a comma-separated list of numbers. toLong throws on an empty or non-numeric
        // part, which happens before either list is refilled.
        kpList[subjectIndex].addAll(ids.split(",").map { it.toLong() })
        orginKpCount[subjectIndex] = kpList[subjectIndex].size
        mvpView.initTitleSubject(knowledgePatternSelectBean!!.seasonList[subjectIndex].name, kpList[subjectIndex].size)
        getKnowledgeDetailList()
    }

    /**
     * 滑动到下一个卡片，分录入重选缓存与图谱收藏
     */
    fun swipeCardLog(direction: Int, kpId: Long) {//右滑是累积
        // direction 1 means a right swipe. In diagnosis mode a right swipe appends the id without
        // a duplicate check, and nothing is sent to the server.
        if (isSelectAI) {//走智能诊断
            if (direction == 1) {
                reSelectKpList[subjectIndex].add(kpId)
            }
        } else {//走图谱
            if (direction == 1) {
                // In graph mode an id is held only if it is absent from both the queue and the
                // held list. Every swipe is still reported as selected or unselected.
                if (!reSelectKpList[subjectIndex].contains(kpId) && !kpList[subjectIndex].contains(kpId)) {
                    reSelectKpList[subjectIndex].add(kpId)
                }
                updateKnowledgePointApi(kpId.toString(), "")
            } else {
                updateKnowledgePointApi("", kpId.toString())
            }
        }
    }

    /**
     * 更新知识点选中状态
     */
    private fun updateKnowledgePointApi(selectedKpIds: String, unselectedKpIds: String) {
        // The result is ignored. Only the request itself matters.
        service.updateKnowledgePointApi(CommunicationSp.getUserId(), CommunicationSp.getUserExtendId(), selectedKpIds, unselectedKpIds)
                .subscribeOn(Schedulers.io())
                .compose(RxUtils.io2MainSchedulers())
                .compose(BaseResTransformers.baseRes2ObjTransformer())
                .`as`(bindLifecycle())
                .subscribe()
    }

    /**
     * 收藏知识点
     */
    fun collectOrUncollectKPCard(kpId: String, isCollect: String) {//是否收藏
        service.collectOrUncollectKPCard(CommunicationSp.getUserExtendId(), kpId, isCollect)
                .compose(RxUtils.io2MainSchedulers())
                .compose(BaseResTransformers.baseRes2ObjTransformer())
                .`as`(bindLifecycle<KnowledgePatternSelectBean>())
                .subscribe(Consumer {
                    // "1" marks a collect, and any other value is reported as an uncollect.
                    if (isCollect == "1") {
                        mvpView.showToast("收藏成功")
                    } else {
                        mvpView.showToast("已取消收藏")
                    }
                }, ErrorHandler.ToastErrorHandler(mvpView))
    }

    /**
     * Only the pending queue counts. Held ids are not included.
     */
    fun hasMoreData() = kpList[subjectIndex].size > 0

    fun getCurrentSubjectId(): String? {
        return knowledgePatternSelectBean!!.seasonList[subjectIndex].subjectId
    }

    fun getCurrentSeasonId(): Long {
        return knowledgePatternSelectBean!!.seasonList[subjectIndex].seasonId
    }

    fun getCurrentSubjectName(): String {
        return knowledgePatternSelectBean!!.seasonList[subjectIndex].name
    }

    /**
     * 科目原始卡片数量
     */
    fun getCurrentSubjectOrginKpCount(): Int {
        return orginKpCount[subjectIndex]
    }

    /**
     * 科目重选卡片数量
     */
    fun getCurrentSubjectReSelectKpCount(): Int {
        return reSelectKpList[subjectIndex].size
    }

    /**
     * 下一个科目剩余卡片数量
     */
    fun getOtherSubjectUnReadKpCount(): Int {
        // Returns the next subject's queued plus held ids, wrapping to index 0. With three
        // subjects and current index 2, it returns kpList[0].size + reSelectKpList[0].size. With
        // one subject it returns 0.
        if (kpList.size == 1) return 0
        kpList.forEachIndexed { index, _ ->
            if (index == subjectIndex) {
                val count = if (index + 1 <= kpList.size - 1) kpList[index + 1].size + reSelectKpList[index + 1].size else kpList[0].size + reSelectKpList[0].size
                return count
            }
        }
        return 0
    }

    fun getSubjectNameList(): List<String> {
        // The names follow seasonList order, so a name's position matches the subject index used
        // by the other lists.
        return knowledgePatternSelectBean!!.seasonList.map {
            it.name
        }.toList()
    }

}
