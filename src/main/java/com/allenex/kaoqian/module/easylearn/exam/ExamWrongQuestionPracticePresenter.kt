/*
 * Loads the user's wrong-question summary for one subject and hands it to
 * ExamWrongQuestionPracticeView, grouped by knowledge point when isKp is true and by question type
 * otherwise. getData picks one of two service calls. Each call passes through a loading
 * transformer and a base-response unwrapping transformer. It then refills either dataListKp or
 * dataList, both public. On success the view gets the total error count first, then the empty or
 * content state. Errors go to ErrorHandler.SimpleErrorBase.
 */
package com.allenex.kaoqian.module.easylearn.exam

import com.allenex.kaoqian.lib.communication.sp.CommunicationSp
import com.allenex.kaoqian.module.easylearn.bean.WrongPracticeByKp
import com.allenex.kaoqian.module.easylearn.bean.WrongPracticeByQuestionType
import com.allenex.kaoqian.module.easylearn.service.EasyLearnService
import com.allenex.lib.base.error.ErrorHandler
import com.allenex.lib.base.mvp.BasePresenter
import com.allenex.lib.base.utils.RxUtils
import com.allenex.lib.network.BaseResTransformers
import com.allenex.lib.network.ServiceGenerator

class ExamWrongQuestionPracticePresenter(private val isKp: Boolean, private val subjectId: String) : BasePresenter<ExamWrongQuestionPracticeView>() {

    /**
     * True while a request is in flight; getData returns early while it is set, so only one
     * request runs at a time.
     */
    var loadingData: Boolean = false

    private val service = ServiceGenerator.createService(EasyLearnService::class.java)

    /**
     * Used only when isKp is true. Each pair holds one group bean and that bean's kpInfoList.
     */
    val dataListKp = mutableListOf<Pair<WrongPracticeByKp.DataListBean, MutableList<WrongPracticeByKp.DataListBean.KpListBean>>>()

    /**
     * Used only when isKp is false.
     */
    val dataList = mutableListOf<WrongPracticeByQuestionType.DataListBean>()

    fun getData() {

        // A call made during a pending request is dropped rather than queued.
        if (loadingData) {
            return
        }

        // Set before subscribing and cleared in doFinally, which runs on success, error or
        // disposal, so the flag cannot stay stuck after a failure.
        loadingData = true

        if (isKp) {

            service.wrongQuesByKp(CommunicationSp.getUserExtendId(), subjectId)
                    .compose(RxUtils.showLoadingScheduler(mvpView))
                    .compose(BaseResTransformers.baseRes2ObjTransformer())
                    .doFinally { loadingData = false }
                    .`as`(bindLifecycle())
                    .subscribe({ result ->

                        dataListKp.clear()

                        // The list is cleared first, so each successful load replaces the data
                        // instead of appending to it.
                        result.dataList.forEach {

                            dataListKp.add(Pair(it, it.kpInfoList))

                        }

                        // The count is reported before choosing the empty or content state, even
                        // when the list is empty.
                        mvpView.notifyDataChanged(result.totalErrorQuestionCount)

                        if (dataListKp.isEmpty()) {

                            mvpView.showEmpty("什么都没有")

                        }
                        else {

                            mvpView.showContent()

                        }

                    }, ErrorHandler.SimpleErrorBase(mvpView))


        }
        else {

            service.wrongQuesByQuesType(CommunicationSp.getUserExtendId(), subjectId)
                    .compose(RxUtils.showLoadingScheduler(mvpView))
                    .compose(BaseResTransformers.baseRes2ObjTransformer())
                    .doFinally { loadingData = false }
                    .`as`(bindLifecycle())
                    .subscribe({ result ->

                        dataList.clear()
                        // Replaces the old contents, so repeated loads do not duplicate rows.
                        dataList.addAll(result.dataList)

                        mvpView.notifyDataChanged(result.totalErrorQuestionCount)

                        if (dataList.isEmpty()) {

                            mvpView.showEmpty("什么都没有")

                        }
                        else {

                            mvpView.showContent()

                        }

                    }, ErrorHandler.SimpleErrorBase(mvpView))


        }

    }

}
