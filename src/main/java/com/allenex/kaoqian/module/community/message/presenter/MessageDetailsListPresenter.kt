/*
 * Loads the paged comment or reply list shown under a community message, choosing among six
 * service calls by the two constructor flags and asking for 20 items per page. The base paging
 * presenter asks for each page through getPageDataObserver. The returned stream goes through
 * RxUtils.simpleTransformer with the view, reports to the view as a side step, and then emits the
 * page unchanged. The presenter keeps no paging state of its own: each request reads getPublicTime
 * from the view, and each non-empty page reports its last reply's publish time back to the view.
 */
package com.allenex.kaoqian.module.community.message.presenter

import com.allenex.kaoqian.module.community.bean.MessageDetailListBean
import com.allenex.kaoqian.module.community.message.view.MessageDetailsListView
import com.allenex.kaoqian.module.community.service.DynamicDetailsService
import com.allenex.lib.base.utils.ObjectUtils
import com.allenex.lib.base.utils.RxUtils
import com.allenex.lib.base.view.list.page.BasePageListPresenter
import com.allenex.lib.base.view.list.page.PageInterface
import com.allenex.lib.network.ServiceGenerator
import io.reactivex.Observable

class MessageDetailsListPresenter(private var commonId: String, var messageType: Int, var type: Int) :
    BasePageListPresenter<MessageDetailListBean.ReplyListBean, MessageDetailsListView<MessageDetailListBean.ReplyListBean>>() {

    private val dynamicDetailsService: DynamicDetailsService = ServiceGenerator.createService(
        DynamicDetailsService::class.java
    )

    /**
     * A type of 1 selects comment lists and any other value selects reply lists. Within each,
     * messageType 1 picks the ebook call, 3 picks the dynamic call and every other value picks the
     * course call. For example, type 2 with messageType 3 ends at getDynamicReplyListForMsg.
     */
    override fun getPageDataObserver(page: Int): Observable<PageInterface<MessageDetailListBean.ReplyListBean>> {
        return if (type == 1){//评论
            when(messageType){
                1 -> {
                    // When the view's publish time counts as empty under ObjectUtils, an empty
                    // string is sent in its place.
                    dynamicDetailsService.getEbookCommentListForMsg(commonId, page, 20,if (ObjectUtils.isEmpty(mvpView.getPublicTime())) "" else mvpView.getPublicTime() )
                }
                3 -> {
                    dynamicDetailsService.getDynamicCommentListForMsg(commonId, page, 20,if (ObjectUtils.isEmpty(mvpView.getPublicTime())) "" else mvpView.getPublicTime() )
                }
                else -> {
                    dynamicDetailsService.getCourseCommentListForMsg(commonId, page, 20,if (ObjectUtils.isEmpty(mvpView.getPublicTime())) "" else mvpView.getPublicTime() )
                }
            }
        }else {//回复
            when(messageType){
                1 -> {
                    dynamicDetailsService.getEbookReplyListForMsg(commonId, page, 20,if (ObjectUtils.isEmpty(mvpView.getPublicTime())) "" else mvpView.getPublicTime() )
                }
                3 -> {
                    dynamicDetailsService.getDynamicReplyListForMsg(commonId, page, 20,if (ObjectUtils.isEmpty(mvpView.getPublicTime())) "" else mvpView.getPublicTime() )
                }
                else -> {
                    dynamicDetailsService.getCourseReplyListForMsg(commonId, page, 20,if (ObjectUtils.isEmpty(mvpView.getPublicTime())) "" else mvpView.getPublicTime() )
                }
            }
        }.compose(RxUtils.simpleTransformer(mvpView))
            .map {
                // The total count is pushed to the view only with the first page, not with later
                // pages.
                if (page == 1){
                    mvpView.initCommentCount(it.total)
                }
                // This guard keeps the size - 1 index from running on an empty reply list; on a
                // non-empty page, the publish time of the last reply in the list is the one
                // reported.
                if (ObjectUtils.isNotEmpty(it.replyList)){
                    mvpView.returnLastPublishTime(it.replyList[it.replyList.size - 1].replyInfo.publishTime)
                }
                it }
    }

}
