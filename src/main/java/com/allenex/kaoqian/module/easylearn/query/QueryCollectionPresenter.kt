/*
 * Supplies each page of a paged list from the easy-learn service's getMyCollection call.
 */
package com.allenex.kaoqian.module.easylearn.query

import com.allenex.kaoqian.lib.communication.sp.CommunicationSp
import com.allenex.kaoqian.module.easylearn.bean.QueryListBean
import com.allenex.kaoqian.module.easylearn.service.EasyLearnService
import com.allenex.lib.base.view.list.page.BasePageListPresenter
import com.allenex.lib.base.view.list.page.PageInterface
import com.allenex.lib.network.BaseResTransformers
import com.allenex.lib.network.ServiceGenerator

import io.reactivex.Observable

class QueryCollectionPresenter : BasePageListPresenter<QueryListBean, QueryPersonalView<QueryListBean>>() {

    /**
     * Requests the given page at a fixed size of 10, filtered by the view's subject id as a
     * string, and unwraps the base response into a PageInterface.
     */
    override fun getPageDataObserver(page: Int): Observable<PageInterface<QueryListBean>> = ServiceGenerator.createService(EasyLearnService::class.java).getMyCollection(CommunicationSp.getUserExtendId(), mvpView.getQuerySubjectId().toString(), page, 10).compose(BaseResTransformers.baseRes2ObjTransformer())
}
