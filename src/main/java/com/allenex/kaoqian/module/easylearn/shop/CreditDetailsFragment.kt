/*
 * Pages one user's credit or voucher transfer list, chosen by currentIndex, under a header that
 * shows the remaining amount. The presenter requests the first page when its lifecycle owner is
 * created. Each page request fetches 50 rows for the user's extend id, and a map step writes
 * remainNum into the header on the main thread before the page reaches the list. initTopData
 * relies on the lateinit header views that onViewCreated binds. currentIndex is saved and restored
 * across recreation.
 */
package com.allenex.kaoqian.module.easylearn.shop

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView

import androidx.lifecycle.LifecycleOwner

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.allenex.kaoqian.lib.communication.sp.CommunicationSp
import com.allenex.kaoqian.module.easylearn.R
import com.allenex.kaoqian.module.easylearn.adapter.CreditDetailsAdapter
import com.allenex.kaoqian.module.easylearn.bean.CreditDetailsBean.TransferList
import com.allenex.kaoqian.module.easylearn.service.EasyLearnService
import com.allenex.kaoqian.module.easylearn.util.fontTccbWoff
import com.allenex.lib.base.view.list.page.AbstractSimplePageFragment
import com.allenex.lib.base.view.list.page.BasePageListPresenter
import com.allenex.lib.base.view.list.page.PageInterface
import com.allenex.lib.base.view.list.page.PageListView
import com.allenex.lib.network.BaseResTransformers
import com.allenex.lib.network.ServiceGenerator

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class CreditDetailsFragment(private var currentIndex: Int = 0) :
        AbstractSimplePageFragment<TransferList, BasePageListPresenter<TransferList, PageListView<TransferList>>>() {

    private lateinit var tvAmount: TextView // 任务数额
    private lateinit var tvAmountUnit: TextView // 任务单位

    override fun getItemLayoutResId() = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        // This is read before super.onCreate, so any setup done there sees the restored index. A
        // recreated fragment gets the default 0 from the constructor, so the saved value is what
        // keeps a voucher page showing vouchers.
        savedInstanceState?.let { currentIndex = it.getInt(KEY_CURRENT_INDEX, currentIndex) }
        super.onCreate(savedInstanceState)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putInt(KEY_CURRENT_INDEX, currentIndex)
    }

    private companion object {
        private const val KEY_CURRENT_INDEX = "current_index"
    }

    override fun createPresenter(): BasePageListPresenter<TransferList, PageListView<TransferList>> =
            object : BasePageListPresenter<TransferList, PageListView<TransferList>>() {

                override fun onCreate(owner: LifecycleOwner) {
                    super.onCreate(owner)
                    // The first page is requested as soon as the presenter's owner reaches
                    // onCreate, with no user action needed.
                    getData()
                }

                // page comes from the base presenter, and the page size is fixed at 50 rows in
                // both branches.
                override fun getPageDataObserver(page: Int): Observable<PageInterface<TransferList>> {
                    // 0 学分详情 1 兑换券详情
                    if (currentIndex == 0) {
                        return ServiceGenerator.createService(EasyLearnService::class.java)
                                .getTaskShoppingScoreData(CommunicationSp.getUserExtendId(), page, 50)
                                .compose(BaseResTransformers.baseRes2ObjTransformer())
                                .subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .map {
                                    initTopData(it.remainNum)
                                    it
                                }
                    } else {
                        return ServiceGenerator.createService(EasyLearnService::class.java)
                                .getTaskShoppingVoucherData(CommunicationSp.getUserExtendId(), page, 50)
                                .compose(BaseResTransformers.baseRes2ObjTransformer())
                                .subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .map {
                                    initTopData(it.remainNum)
                                    it
                                }
                    }
                }
            }

    override fun convertItem(helper: BaseViewHolder?, item: TransferList?) {

    }

    override fun createAdapter(): BaseQuickAdapter<*, *> {

        // The adapter starts with no rows and is filled by the paging base class as pages arrive.
        val data = emptyList<TransferList>()
        return CreditDetailsAdapter(data)
    }

    override fun showEmpty(message: String?) {
        // An empty result still shows the content view, so the header with the amount stays
        // visible instead of an empty-state view.
        showContent()
    }

    fun initTopData(amount: Int) {
        tvAmount.text = "${amount}"
        // Example: with currentIndex 1 and remainNum 3, the header shows "3" with the voucher unit
        // label.
        tvAmountUnit.text = if (currentIndex == 0) "可用学分" else "可用兑换券"
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The header is inflated with no parent, so the root's layout parameters from the XML are
        // not applied.
        val headerView = LayoutInflater.from(context).inflate(R.layout.easy_learn_tasks_record_top_layout, null)

        tvAmount = headerView.findViewById(R.id.tv_amount)
        tvAmount.fontTccbWoff()

        tvAmountUnit = headerView.findViewById(R.id.tv_amount_unit)

        // The header is added to the adapter, so it sits above the rows and scrolls with them.
        mAdapter.addHeaderView(headerView)

    }

}
