/*
 * Shows the user's prize exchange orders in a list with status, cost and delivery details.
 * onCreate builds the adapter over exchangeBeans before initData requests the orders, so loaded
 * results always have an adapter to go into. A successful load replaces the list and an empty
 * result shows the empty state. Offline, the screen shows the no-network state, or only a toast
 * when orders are already shown. onRetryClick from the base status view repeats initData.
 */
package com.allenex.kaoqian.module.easylearn.shop

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.os.Bundle
import android.widget.TextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.allenex.kaoqian.lib.communication.sp.CommunicationSp
import com.allenex.kaoqian.module.easylearn.R
import com.allenex.kaoqian.module.easylearn.bean.ExchangeLogBean
import com.allenex.kaoqian.module.easylearn.service.EasyLearnService
import com.allenex.lib.base.core.BaseToolBarStatusActivity
import com.allenex.lib.base.imageloader.ILFactory
import com.allenex.lib.base.mvp.IView
import com.allenex.lib.base.utils.NetworkUtils
import com.allenex.lib.base.utils.ObjectUtils
import com.allenex.lib.base.utils.RxLifecycleUtils
import com.allenex.lib.base.utils.RxUtils
import com.allenex.lib.base.utils.ToastUtils
import com.allenex.lib.network.BaseResTransformers
import com.allenex.lib.network.ServiceGenerator

import kotlinx.android.synthetic.main.easy_learn_exchange_records_activity.*

class ExchangeRecordsActivity : BaseToolBarStatusActivity(), IView {

    // Handed to the adapter at construction. showDataList later swaps in the loaded list and gives
    // it to the adapter again.
    private var exchangeBeans: MutableList<ExchangeLogBean> = mutableListOf()

    private lateinit var adapter: ExchangeAdapter
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initView()
        initData()
    }

    private fun initView() {
        toolbar.setTitleText("兑换记录")
        adapter = ExchangeAdapter(this, exchangeBeans)
        recycler.adapter = adapter
    }

    private fun initData() {
        if (NetworkUtils.isConnected()) {
            // Runs the request on an IO thread and delivers results on the main thread, shows the
            // loading state meanwhile, unwraps the response into the order list and ties the
            // subscription to this activity's lifecycle. Errors are shown as text through
            // showError.
            ServiceGenerator.createService(EasyLearnService::class.java).getExchangeLogs(CommunicationSp.getUserExtendId())
                .compose(RxUtils.io2MainSchedulers())
                .compose(RxUtils.showLoadingScheduler(this))
                .compose(BaseResTransformers.baseRes2ObjTransformer())
                .`as`(RxLifecycleUtils.bindLifecycle(this))
                .subscribe(
                    { showDataList(it) },
                    { showError(it.toString()) }
                )
        } else {
            // Offline with nothing loaded shows the full no-network state. With orders already on
            // screen, only a toast is shown so they stay visible.
            if (exchangeBeans.isEmpty()) {
                showNoNetwork("")
            } else {
                showToast(resources.getString(R.string.no_network_view_hint))
            }
        }
    }

    override fun onRetryClick() {
        initData()
    }

    private fun showDataList(data: ArrayList<ExchangeLogBean>) {
        if (!ObjectUtils.isEmpty(data)) {
            showContent()
            // The loaded list is cast and stored, so the field and the adapter hold the same list.
            exchangeBeans = data as MutableList<ExchangeLogBean>
            adapter.setNewData(this.exchangeBeans)
        } else {
            showEmpty("")
        }
    }

    override fun getStatusId(): Int {
        return R.id.msv_exchange_records
    }

    override fun getLayoutRes(): Int {
        return R.layout.easy_learn_exchange_records_activity
    }

    // Keeps the context to reach the clipboard service used by copy.
    class ExchangeAdapter(private var context: Context, list: MutableList<ExchangeLogBean>) :
        BaseQuickAdapter<ExchangeLogBean, BaseViewHolder>(R.layout.easy_learn_exchange_records_item, list){

        override fun convert(helper: BaseViewHolder, item: ExchangeLogBean) {
            helper.setText(R.id.tv_order_time,item.orderTime)
            // Only statuses 1, 2 and 3 set a status text.
            when(item.orderStatus){
                1->helper.setText(R.id.tv_order_status,"待发货")
                2->helper.setText(R.id.tv_order_status,"已发货")
                3->helper.setText(R.id.tv_order_status,"已完成")
            }
            helper.setText(R.id.tv_order_name,item.prizeName)
            helper.setText(R.id.tv_order_num,item.orderNo)
            // prizeType 2 costs credits only and hides the bottom delivery block. Any other type
            // shows credits plus a coupon count together with the delivery block. In this holder,
            // setGone with true shows the view and with false hides it.
            if(item.prizeType==2){
                helper.setText(R.id.tv_order_coupon,"${item.creditNum}学分")
                helper.setGone(R.id.constraint_bottom,false)
            }else{
                helper.setText(R.id.tv_order_coupon,"${item.creditNum}学分+${item.entityNum}张券")
                helper.setGone(R.id.constraint_bottom,true)
                // Status 1 shows an expected shipping note and hides the copy button. Other
                // statuses show the courier company and courier number joined with no separator,
                // and show the copy button.
                if (item.orderStatus==1){
                    helper.setGone(R.id.tv_copy,false)
                    helper.setText(R.id.tv_order_logistics_num,"预计15日内发货，请耐心等待")
                }else{
                    helper.setGone(R.id.tv_copy,true)
                    helper.setText(R.id.tv_order_logistics_num,item.courierCompany+item.courierNo)
                }
            }
            ILFactory.getLoader().loadCorner(helper.getView(R.id.img_order_icon),item.prizeCover,8)
            // The listener is set on every bind, so a recycled row copies the courier number of
            // the item it now shows.
            helper.getView<TextView>(R.id.tv_copy).setOnClickListener {
                copy(item.courierNo)
            }
        }

        /**
         * Null or empty numbers are ignored. Otherwise the number goes on the system clipboard as
         * plain text under the label "Label", followed by a confirmation toast.
         */
        private fun copy(info: String?) {
            if (ObjectUtils.isNotEmpty(info)) {
                val cm: ClipboardManager =
                    context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                // 将文本内容放到系统剪贴板里。
                cm.setPrimaryClip(ClipData.newPlainText("Label", info))
                ToastUtils.showToast("物流单号已复制")
            }
        }
    }
}
