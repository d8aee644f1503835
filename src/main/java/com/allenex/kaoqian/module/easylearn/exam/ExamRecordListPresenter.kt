/*
 * Supplies pages of exam records for one season. BasePageListPresenter asks for each page number,
 * and this class builds the request from the stored user ids, a fixed page size and the seasonId
 * given at construction.
 */
package com.allenex.kaoqian.module.easylearn.exam

import com.allenex.kaoqian.lib.communication.sp.CommunicationSp
import com.allenex.kaoqian.module.easylearn.bean.ExamRecordList
import com.allenex.kaoqian.module.easylearn.service.EasyLearnService
import com.allenex.lib.base.view.list.page.BasePageListPresenter
import com.allenex.lib.base.view.list.page.PageInterface
import com.allenex.lib.base.view.list.page.PageListView
import com.allenex.lib.network.BaseResTransformers
import com.allenex.lib.network.ServiceGenerator

import io.reactivex.Observable

class ExamRecordListPresenter(val seasonId: Long) : BasePageListPresenter<ExamRecordList.ListBean, PageListView<ExamRecordList.ListBean>>() {
    private val service: EasyLearnService = ServiceGenerator.createService(EasyLearnService::class.java)

    override fun getPageDataObserver(page: Int): Observable<PageInterface<ExamRecordList.ListBean>> {
        // The page size is fixed at 20, and the wrapped response is unwrapped into the
        // PageInterface the base presenter expects.
        return service.examRecordList(
                CommunicationSp.getUserId(),
                CommunicationSp.getUserExtendId().toLong(),
                page,
                20,
                seasonId
        ).compose(BaseResTransformers.baseRes2ObjTransformer())
    }
}
