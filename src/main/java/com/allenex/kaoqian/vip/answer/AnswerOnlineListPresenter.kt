/*
 * Loads the paged list of online answers for one subject and the list of subjects the user has
 * already answered, and passes both to the list fragment. The user, item and exam ids are read
 * from CommunicationSp on every request. The subject id is kept on the presenter, and assigning it
 * reloads the list through the base class's getData(). The nested DiffUtil callback lets the list
 * update only the rows whose identity, text or read state changed.
 */
package com.allenex.kaoqian.vip.answer

import androidx.recyclerview.widget.DiffUtil
import com.allenex.kaoqian.lib.communication.sp.CommunicationSp
import com.allenex.kaoqian.vip.bean.AnswerOnlineListBean
import com.allenex.kaoqian.vip.service.AnswerService
import com.allenex.lib.base.error.errorShowView
import com.allenex.lib.base.error.subscribeBy
import com.allenex.lib.base.utils.RxUtils
import com.allenex.lib.base.view.list.page.BasePageListPresenter
import com.allenex.lib.base.view.list.page.PageInterface
import com.allenex.lib.network.BaseResTransformers
import com.allenex.lib.network.ServiceGenerator
import io.reactivex.Observable
import io.reactivex.schedulers.Schedulers

class AnswerOnlineListPresenter :
    BasePageListPresenter<AnswerOnlineListBean.ListBean, AnswerOnlineListFragment>() {


    private val answerService by lazy { ServiceGenerator.createService(AnswerService::class.java) }


    /**
     * Starts from the stored subject id. The setter saves the value before calling getData(), so
     * the next page request reads the new id. There is no equality check, so assigning the same id
     * still reloads.
     */
    var subjectId = CommunicationSp.getSubjectId()
        set(value) {
            field = value
            getData()
        }

    /**
     * Each page asks for 20 items, and page is passed through unchanged. The transformer unwraps
     * the response into the page interface the base presenter consumes.
     */
    override fun getPageDataObserver(page: Int): Observable<PageInterface<AnswerOnlineListBean.ListBean>> {

        val userId = CommunicationSp.getUserId()
        val itemId = CommunicationSp.getItemId()
        // Takes a snapshot of the property so the whole request uses one subject id.
        val subjectId = this.subjectId
        val examId = CommunicationSp.getExamId()
        return answerService.getAnswerOnlineList(
            userId,
            itemId,
            subjectId,
            examId,
            page,
            20
        )
            .observeOn(Schedulers.io())
            .compose(BaseResTransformers.baseRes2ObjTransformer())
    }

    /**
     * Shows a loading indicator while the request runs, shows any error on the view, and is bound
     * to the view's lifecycle. The body!! throws if a successful response has no body.
     */
    fun getAnsweredSubjectList() {

        val userId = CommunicationSp.getUserId()
        val itemId = CommunicationSp.getItemId()
        val examId = CommunicationSp.getExamId()
        answerService.getAnsweredSubjectList(userId, itemId, examId)
            .compose(RxUtils.showLoadingScheduler(mvpView))
            .compose(BaseResTransformers.checkBeanResTransformer())
            .`as`(bindLifecycle())
            .subscribeBy(errorShowView(mvpView),response = {
                mvpView.initAnsweredSubject(it.body!!.subjectList)
            })
    }

    class AnswerOnlineListDiffCallback(val old:List<AnswerOnlineListBean.ListBean> ,val new:List<AnswerOnlineListBean.ListBean>) : DiffUtil.Callback(){
        override fun getOldListSize(): Int  = old.size

        override fun getNewListSize(): Int = new.size

        /**
         * Rows are matched by id alone, so a changed id counts as a removal plus an insertion.
         */
        override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
            return old[oldItemPosition].id == new[newItemPosition].id
        }

        override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
            // A matched row is rebound only when its content or readStatus differs, so marking an
            // answer read refreshes that row. Changes to other fields are not detected.
            return old[oldItemPosition].id == new[newItemPosition].id&&old[oldItemPosition].content == new[newItemPosition].content&&old[oldItemPosition].readStatus== new[newItemPosition].readStatus;
        }

    }

}
