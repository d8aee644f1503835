/*
 * Drives a message detail screen: it fetches the detail record for a message and, on request,
 * deletes dynamics, course comments, and ebook or note comments and replies. Every request goes
 * through the same DynamicDetailsService instance, is composed with RxUtils.simpleTransformer on
 * the view and is subscribed through bindLifecycle from BasePresenter. Results go back only
 * through view callbacks: the detail goes to initDynamicDetailTop, any successful delete goes to
 * delSuccess, and delete failures go to showToast. onCreate asks the view to initPresenter after
 * the base lifecycle handling has run.
 */
package com.allenex.kaoqian.module.community.message.presenter

import androidx.lifecycle.LifecycleOwner
import com.allenex.kaoqian.lib.communication.sp.CommunicationSp
import com.allenex.kaoqian.module.community.bean.MessageDetailsBean
import com.allenex.kaoqian.module.community.message.view.MessageDetailsView
import com.allenex.kaoqian.module.community.service.DynamicDetailsService
import com.allenex.lib.base.error.ErrorHandler
import com.allenex.lib.base.mvp.BasePresenter
import com.allenex.lib.base.utils.RxUtils
import com.allenex.lib.network.ServiceGenerator
import com.allenex.lib.network.expception.ApiException
import io.reactivex.functions.Consumer

class MessageDetailsPresenter : BasePresenter<MessageDetailsView>() {

    private var dynamicDetailsService: DynamicDetailsService = ServiceGenerator.createService(
        DynamicDetailsService::class.java
    )

    override fun onCreate(owner: LifecycleOwner) {
        super.onCreate(owner)
        mvpView.initPresenter()
    }

    /**
     * messageType 1 fetches a note comment detail, 3 fetches a dynamic detail and any other value
     * fetches a course detail. memberId is sent only in the messageType 3 case, while type is
     * passed to all three.
     */
    fun getData(commonId: String, memberId: String, type: Int, messageType: Int) {//获取消息详情
        val detail = when(messageType){
             1 -> {
                dynamicDetailsService.getNoteCommentDetail(type, commonId)
            }
            3 -> {
                dynamicDetailsService.getDynamicMsgDetails(type, commonId, memberId)
            }
            else -> {
                dynamicDetailsService.getCourseDetail(type, commonId)
            }
        }
        detail.compose(RxUtils.simpleTransformer(mvpView))
            .`as`(bindLifecycle())
            .subscribe(object : Consumer<MessageDetailsBean> {
                override fun accept(dynamicDetailsBean: MessageDetailsBean) {
                    mvpView.initDynamicDetailTop(dynamicDetailsBean)
                }
            }, object : ErrorHandler.BaseViewError(mvpView) {
                override fun otherError(throwable: Throwable?) {
                    mvpView.showError(throwable?.message)
                }

                override fun netError(throwable: Throwable?) {
                    mvpView.showNoNetwork(throwable?.message)
                }

                override fun dataError(throwable: ApiException?) {
                    // API codes 80901 and 81018 are shown as an empty page rather than an error.
                    // For example, code 81018 calls showEmpty, while code 500 calls showError with
                    // the exception message.
                    if ((throwable != null && throwable.code == 80901) || (throwable != null && throwable.code == 81018)){
                        mvpView.showEmpty(throwable?.message)
                    }else{
                        mvpView.showError(throwable?.message)
                    }
                }
            })
    }

    fun deleteDynamicDetail(commonId: String?, type: Int) {
        dynamicDetailsService.deleteDynamic(commonId, type)
            .compose(RxUtils.simpleTransformer(mvpView))
            .`as`(bindLifecycle())
            .subscribe(object : Consumer<String?> {
                override fun accept(t: String?) {
                    mvpView.delSuccess()
                }

            }, object : ErrorHandler.BaseError() {
                override fun handler(throwable: Throwable) {
                    //toast 文案
                    mvpView.showToast(throwable.message)
                }
            })
    }

    /**
     * Unlike the two ebook deletions below, this call takes its user id from the caller.
     */
    fun deleteCourseComment(userId: String, commonId: String?, type: Int) {
        dynamicDetailsService.deleteCourseComment(userId, commonId, type)
            .compose(RxUtils.simpleTransformer(mvpView))
            .`as`(bindLifecycle())
            .subscribe(object : Consumer<String?> {
                override fun accept(t: String?) {
                    mvpView.delSuccess()
                }

            }, object : ErrorHandler.BaseError() {
                override fun handler(throwable: Throwable) {
                    //toast 文案
                    mvpView.showToast(throwable.message)
                }
            })
    }

    fun deleteNoteEbookComment(commentId: String?){
        // The user id here comes from CommunicationSp rather than from a parameter.
        dynamicDetailsService.delNoteEbookComment(commentId,CommunicationSp.getUserId())
            .compose(RxUtils.simpleTransformer(mvpView))
            .`as`(bindLifecycle())
            .subscribe({
                mvpView.delSuccess()
            },object : ErrorHandler.BaseError(){
                override fun handler(throwable: Throwable) {
                    mvpView.showToast(throwable.message)
                }

            })
    }
    fun deleteNoteEbookReply(noteId: String){
        dynamicDetailsService.delNoteEbookReply(noteId,CommunicationSp.getUserId())
            .compose(RxUtils.simpleTransformer(mvpView))
            .`as`(bindLifecycle())
            .subscribe({
                mvpView.delSuccess()
            },object : ErrorHandler.BaseError(){
                override fun handler(throwable: Throwable) {
                    mvpView.showToast(throwable.message)
                }

            })
    }



}
