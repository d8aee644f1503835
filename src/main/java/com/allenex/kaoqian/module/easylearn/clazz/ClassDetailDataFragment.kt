/*
 * Shows a paged list of class material, fetched 20 items per page for the stored user extend id,
 * where tapping a row opens its actionUrl in a web page. The presenter built here returns each
 * page's request, and convertItem fills one row from one item. lazyLoadData asks the presenter for
 * data only while the list is still empty.
 */
package com.allenex.kaoqian.module.easylearn.clazz

import com.chad.library.adapter.base.BaseViewHolder
import com.allenex.kaoqian.lib.communication.sp.CommunicationSp
import com.allenex.kaoqian.module.easylearn.R
import com.allenex.kaoqian.module.easylearn.bean.ClassDetailDataBean
import com.allenex.kaoqian.module.easylearn.service.EasyLearnService
import com.allenex.lib.base.utils.ObjectUtils
import com.allenex.lib.base.utils.RxUtils
import com.allenex.lib.base.view.list.page.AbstractSimplePageFragment
import com.allenex.lib.base.view.list.page.BasePageListPresenter
import com.allenex.lib.base.view.list.page.PageInterface
import com.allenex.lib.base.view.list.page.PageListView
import com.allenex.lib.network.BaseResTransformers
import com.allenex.lib.network.ServiceGenerator
import com.allenex.lib.router.Router

import io.reactivex.Observable

class ClassDetailDataFragment :
    AbstractSimplePageFragment<ClassDetailDataBean, BasePageListPresenter<ClassDetailDataBean, PageListView<ClassDetailDataBean>>>() {
    override fun createPresenter(): BasePageListPresenter<ClassDetailDataBean, PageListView<ClassDetailDataBean>> {
        return object :
            BasePageListPresenter<ClassDetailDataBean, PageListView<ClassDetailDataBean>>() {
            override fun getPageDataObserver(
                page: Int
            ): Observable<PageInterface<ClassDetailDataBean>> {
                // The requested page number is passed through unchanged with a fixed size of 20,
                // and the transformer turns the base response into the page object.
                return ServiceGenerator.createService(EasyLearnService::class.java)
                    .classDetailMaterial(page, 20, CommunicationSp.getUserExtendId())
                    .compose(BaseResTransformers.baseRes2ObjTransformer())
            }
        }
    }

    override fun showEmpty(message: String?) {
        // Ignores the given message, so the empty state always reads 暂无数据.
        super.showEmpty("暂无数据")
    }

    override fun lazyLoadData() {
        // Skipping the request when data already holds items keeps a revisited page from
        // reloading.
        if (ObjectUtils.isEmpty(data)) {
            presenter.getData()
        }
    }

    override fun getItemLayoutResId(): Int {
        return R.layout.easy_learn_class_detail_data_item
    }

    override fun convertItem(
        helper: BaseViewHolder,
        item: ClassDetailDataBean,
    ) {
        helper.setText(R.id.tv_class_detail_data_title, item.dataName)
            .setText(R.id.tv_class_detail_data_date, item.date)
        RxUtils.clicksNotRepeat(helper.getView(R.id.cl_class_detail_data)) {
            // No title is passed to the web page.
            Router.goToWebPage(item.actionUrl, null)
        }
    }

    companion object {
        fun newInstance(): ClassDetailDataFragment {
            return ClassDetailDataFragment()
        }
    }
}
