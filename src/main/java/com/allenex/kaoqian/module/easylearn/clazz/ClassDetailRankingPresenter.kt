/*
 * Loads a class's member ranking, reshapes it into the row types the ranking list draws, fetches a
 * tapped member's profile and sends likes to a member. Every request uses the shared service, is
 * bound to the view's lifecycle through bindLifecycle, and reports back through
 * ClassDetailRankingView. Only the ranking load shows a loading dialog and switches the view to
 * its content state. The profile and like calls show no loading and report failures as toasts.
 */
package com.allenex.kaoqian.module.easylearn.clazz

import com.allenex.kaoqian.lib.communication.sp.CommunicationSp
import com.allenex.kaoqian.module.easylearn.bean.ClassDetailRankingBean
import com.allenex.kaoqian.module.easylearn.bean.PersonalInformationBean
import com.allenex.kaoqian.module.easylearn.service.EasyLearnService
import com.allenex.lib.base.error.ErrorHandler
import com.allenex.lib.base.mvp.BasePresenter
import com.allenex.lib.base.utils.RxUtils
import com.allenex.lib.network.BaseResTransformers
import com.allenex.lib.network.ServiceGenerator
import io.reactivex.functions.Consumer

class ClassDetailRankingPresenter(private val classId: Long): BasePresenter<ClassDetailRankingView>() {

    /**
     * Created once per presenter and shared by all three requests.
     */
    private val easyLearnService = ServiceGenerator.createService(EasyLearnService::class.java)

    fun getRankingData() {
        // An empty list, a class with no ranked members yet, is passed on as it is.
        easyLearnService.classDetailRanking(CommunicationSp.getUserExtendId(), classId)
            .compose(BaseResTransformers.baseRes2ObjTransformer())
            .map {
                // Assign item types for the podium layout; first and second entries are swapped
                var itemType = 0
                val size = it.list.size
                // With one to three entries the list is padded to four slots. Example for [A,
                // B]: A=2, B=1, then a 6 and a 0 are added, and the swap gives [B(1), A(2), 6, 0].
                if (size in 1..3) {
                    // In every padded case the server's first entry gets type 2 and, after the
                    // swap below, sits in the second slot.
                    it.list[0].setItemType(2)
                    when (size) {
                        3 -> {
                            it.list[1].setItemType(1)
                            it.list[2].setItemType(3)
                        }
                        2 -> {
                            it.list[1].setItemType(1)
                            it.list.add(ClassDetailRankingBean.ListBean().setItemType(6))
                        }
                        1 -> {
                            // For [A]: A=2, then 5, 6 and 0 are added, and the swap gives [5,
                            // A(2), 6, 0], so a placeholder takes the first slot.
                            it.list.add(ClassDetailRankingBean.ListBean().setItemType(5))
                            it.list.add(ClassDetailRankingBean.ListBean().setItemType(6))
                        }
                    }
                    // Appended in every padded case, so one to three entries always become four.
                    it.list.add(ClassDetailRankingBean.ListBean().setItemType(0))
                    val bean = it.list[0]
                    it.list[0] = it.list[1]
                    it.list[1] = bean
                } else if (size > 3) {
                    // For [A, B, C, D, E] the swap gives [B, A, C, D, E], and the loop then
                    // numbers them 1, 2, 3, 4, 4, since every entry past the third is capped at
                    // type 4.
                    val bean = it.list[0]
                    it.list[0] = it.list[1]
                    it.list[1] = bean
                    it.list.forEach {
                        itemType++
                        it.setItemType(if (itemType > 3) 4 else itemType)
                    }
                }
                // The same bean is returned, with its list changed in place.
                it
            }
            .compose(RxUtils.showDialogLoadingHideFinallyScheduler<ClassDetailRankingBean?>(mvpView))
            .`as`(bindLifecycle())
            .subscribe(Consumer { bean: ClassDetailRankingBean ->
                mvpView.showContent()
                // Receives the reordered, typed list from the map step, not the server's order.
                mvpView.initRankingData(bean.list)
            }, ErrorHandler.SimpleErrorBase(mvpView))
    }

    fun getPersonalInformation(clickUserExtendId: String) {
        easyLearnService.getClassPersonalInformation(CommunicationSp.getUserExtendId(), clickUserExtendId)
            .compose(RxUtils.noShowLoadingNoShowContentTransformer<PersonalInformationBean>())
            .`as`(bindLifecycle())
            .subscribe({ bean: PersonalInformationBean ->
                bean.setUserExtendId(clickUserExtendId)
                mvpView.initPersonalInfo(bean)
            }, ErrorHandler.ToastErrorHandler(mvpView))
    }

    fun postLike(encourageUserExtendId: String) {
        easyLearnService.postLike(CommunicationSp.getUserExtendId(), encourageUserExtendId)
            .compose(RxUtils.noShowLoadingNoShowContentTransformer<String>())
            .`as`(bindLifecycle())
            .subscribe(Consumer { s: String -> mvpView.postLikeState(s) }, ErrorHandler.ToastErrorHandler(mvpView))
    }
}
