/*
 * Loads the current user's own queries page by page, ten items per page, filtered by the subject
 * id that the view returns. It reads the user id from CommunicationSp.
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

class QueryPersonalPresenter : BasePageListPresenter<QueryListBean, QueryPersonalView<QueryListBean>>() {

    override fun getPageDataObserver(page: Int): Observable<PageInterface<QueryListBean>> {
        // A new service is created for each page request. The Long subject id is sent as its
        // string form, for example 12 becomes "12".
        return ServiceGenerator.createService(EasyLearnService::class.java)
            .getMyQuery(CommunicationSp.getUserExtendId(), "${mvpView.getQuerySubjectId()}", page, 10)
            .compose(BaseResTransformers.baseRes2ObjTransformer())
    }
}
