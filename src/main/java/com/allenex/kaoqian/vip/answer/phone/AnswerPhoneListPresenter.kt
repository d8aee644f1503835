/*
 * Loads the phone-answer list page by page for the base list presenter, and the list of answered
 * subjects for the fragment. Both requests take the user, exam and item ids from CommunicationSp,
 * and the list request also takes the chosen subject.
 */
package com.allenex.kaoqian.vip.answer.phone

import com.allenex.kaoqian.lib.communication.sp.CommunicationSp
import com.allenex.kaoqian.vip.bean.AnswerPhoneListItemBean
import com.allenex.kaoqian.vip.service.AnswerService
import com.allenex.lib.base.error.errorShowView
import com.allenex.lib.base.error.subscribeBy
import com.allenex.lib.base.utils.RxUtils
import com.allenex.lib.base.view.list.page.BasePageListPresenter
import com.allenex.lib.base.view.list.page.PageInterface
import com.allenex.lib.network.BaseResTransformers
import com.allenex.lib.network.ServiceGenerator
import io.reactivex.Observable

class AnswerPhoneListPresenter : BasePageListPresenter<AnswerPhoneListItemBean, AnswerPhoneListFragment>() {

    /**
     * Created on first use, so building the presenter creates no service.
     */
    private val answerService by lazy { ServiceGenerator.createService(AnswerService::class.java) }

    private var mSubjectId: String? = null

    val subjectId: String?
        get() = mSubjectId

    /**
     * 切换科目后重新拉取列表，null为全部科目
     */
    fun setSubjectId(subjectId: String?) {
        mSubjectId = subjectId
        getData()
    }

    override fun getPageDataObserver(page: Int): Observable<PageInterface<AnswerPhoneListItemBean>> {
        // A null subject is sent as an empty string. The ids are read at each call, so a change in
        // CommunicationSp shows up on the next page.
        return answerService.getAnswerPhoneList(
            CommunicationSp.getUserId(),
            CommunicationSp.getExamId(),
            CommunicationSp.getItemId(),
            mSubjectId ?: "",
            page,
            20
        ).compose(BaseResTransformers.baseRes2ObjTransformer())
    }

    fun getAnsweredSubjectList() {
        answerService.getAnsweredSubjectList(CommunicationSp.getUserId(), CommunicationSp.getItemId(), CommunicationSp.getExamId())
            .compose(RxUtils.showLoadingScheduler(mvpView))
            .compose(BaseResTransformers.checkBeanResTransformer())
            .`as`(bindLifecycle())
            .subscribeBy(errorShowView(mvpView), response = {
                mvpView.initAnsweredSubject(it.body!!.subjectList)
            })
    }
}
