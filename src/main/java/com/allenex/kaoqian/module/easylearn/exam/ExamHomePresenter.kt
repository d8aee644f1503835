/*
 * Drives the exam home screen: it loads the user's subject list once, keeps one subject selected
 * and, for that subject, fetches the exam home data and hands it to ExamHomeView. getData either
 * fetches the list, when no subject is selected yet, or reuses the current selection. It then
 * chains the per-subject request, prepends a practice entry, unwraps the response, and shows
 * either the data or an empty state. currentSelectSubject, subjectList and inGettingData are
 * shared between getData and the position setter, and onCreate starts the first load.
 */
package com.allenex.kaoqian.module.easylearn.exam

import androidx.lifecycle.LifecycleOwner

import com.allenex.kaoqian.lib.communication.bean.BaseBean
import com.allenex.kaoqian.lib.communication.sp.CommunicationSp
import com.allenex.kaoqian.module.easylearn.bean.ExamHome
import com.allenex.kaoqian.module.easylearn.bean.ExamHomeSubjectList
import com.allenex.kaoqian.module.easylearn.service.EasyLearnService
import com.allenex.lib.base.error.ErrorHandler
import com.allenex.lib.base.mvp.BasePresenter
import com.allenex.lib.base.utils.RxUtils
import com.allenex.lib.network.BaseResTransformers
import com.allenex.lib.network.ServiceGenerator
import com.uber.autodispose.ObservableSubscribeProxy

import io.reactivex.Observable
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer

class ExamHomePresenter : BasePresenter<ExamHomeView>() {

    /**
     * Index into subjectList; starts at 0 and changes only through
     * setCurrentSelectSubjectPosition, which keeps it in step with currentSelectSubject.
     */
    private var currentSelectSubjectPosition: Int = 0
    /**
     * 当前选中科目的位置
     */
    public fun getCurrentSelectSubjectPosition(): Int {
        return currentSelectSubjectPosition
    }

    /**
     * 切换选中的科目，不在加载中时重新获取数据
     */
    public fun setCurrentSelectSubjectPosition(value: Int) {
        // Selecting the position already held does nothing, so there is no reload; value must be a
        // valid index into subjectList, which has to be filled first.
        if (currentSelectSubjectPosition != value) {
            currentSelectSubjectPosition = value
            currentSelectSubject = subjectList[value]
            // While a subject list fetch is running only the selection changes and no second
            // request starts.
            if (inGettingData.not()) {
                getData()
            }
        }
    }

    /**
     * True from the start of a subject list fetch until the chain ends or is disposed (doFinally);
     * the branch that reuses the selection does not set it.
     */
    var inGettingData = false
    /**
     * Subscription of the latest getData call, kept so the next call can dispose it.
     */
    private var dataLoad: Disposable? = null
    private val service: EasyLearnService = ServiceGenerator.createService(EasyLearnService::class.java)
    /**
     * Null until the first subject list arrives; getData treats null as the signal to fetch the
     * list.
     */
    var currentSelectSubject: ExamHomeSubjectList.SubjectListBean? = null
    val subjectList = ArrayList<ExamHomeSubjectList.SubjectListBean>()
    override fun onCreate(owner: LifecycleOwner) {
        super.onCreate(owner)
        getData()
    }

    fun getData() {
        // Example: on first load this is null, so the list is fetched and mapped to the chosen
        // subject; after a tab switch it is set, so Observable.just reuses it with no list
        // request.
        val observable = if (currentSelectSubject == null) {
            inGettingData = true
            service.examHomeSubjectList(CommunicationSp.getUserExtendId().toLong())
                    .compose(BaseResTransformers.baseRes2ObjTransformer())
                    .map {
                        // Clearing before adding makes a repeated fetch replace the list rather
                        // than append to it.
                        subjectList.clear()
                        subjectList.addAll(it.subjectList)
                        // Picks the subject the rest of the chain uses; it must run after
                        // subjectList is filled, since it may index into it.
                        checkSaveSubjectChange(it.subjectList)
                        currentSelectSubject
                    }
        } else
            Observable.just(currentSelectSubject)
        val subscribeProxy: ObservableSubscribeProxy<ExamHome> = observable
                .flatMap {
                    // A seasonId of 0 skips the network: a local response is built with code 0 and
                    // rank -1, and that rank later selects showEmpty.
                    if (currentSelectSubject!!.seasonId == 0L) {
                        val bean = BaseBean<ExamHome>()
                        bean.code = 0
                        bean.obj = ExamHome().apply {
                            rank = -1
                        }
                        Observable.just(bean)
                    } else {
                        service.examHome(CommunicationSp.getUserId(),
                                currentSelectSubject!!.seasonId,
                                CommunicationSp.getUserExtendId().toLong(),
                                currentSelectSubject!!.examId,
                                currentSelectSubject!!.subjectId)
                    }
                }
                .map {
                    // The practice entry is added only to a successful response whose rank is not
                    // -1, so the local placeholder gets none; index 0 puts it first in
                    // paperTypeList.
                    if (it.isSuccess()) {
                        if (it.body.rank != -1) {
                            // 智能练习的一个假列表
                            val bean = ExamHome.PaperTypeListBean().apply {
                                paperTypeId = 0
                                paperTypeName = "智能练习"
                                tipMsg = "包含收藏，小Ao推荐等"
                            }
                            it.body.paperTypeList.add(0, bean)
                        }
                    }
                    it
                }
                .compose(RxUtils.showLoadingScheduler(getMvpView()))
                .compose(BaseResTransformers.baseRes2ObjTransformer())
                .doFinally {
                    inGettingData = false
                }
                .`as`(bindLifecycle())
        // A load still running for the previous subject is dropped, so its late result cannot
        // show over the newly selected subject.
        dataLoad?.dispose()
        dataLoad = subscribeProxy.subscribe(Consumer {
            // Any negative rank, including the -1 placeholder, shows the empty state instead of
            // the data.
            if (it.rank < 0) {
                mvpView!!.showEmpty("")
            } else {
                mvpView!!.showData(it)
            }
        }, ErrorHandler.SimpleErrorBase(mvpView))
    }

    /**
     * Called inside the list fetch while inGettingData is true, so the position setter does not
     * start a nested getData.
     */
    private fun checkSaveSubjectChange(list: List<ExamHomeSubjectList.SubjectListBean>) {
        // An empty list leaves a blank bean rather than null, so the next getData reuses it
        // instead of fetching the list again.
        if (list.isNotEmpty()) {
            // Resets the selection to the first subject; the assignment below still sets the bean
            // when the position was already 0 and the setter returned early.
            setCurrentSelectSubjectPosition(0)
            currentSelectSubject = list[0]
        } else
            currentSelectSubject = ExamHomeSubjectList.SubjectListBean()
    }
}
