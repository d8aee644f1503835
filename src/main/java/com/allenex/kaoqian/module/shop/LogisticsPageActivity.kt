/*
 * Shows an order's shipments as a swipeable banner with one page per LogisticsBean, each page with
 * carrier, waybill number, goods cover and a tracking timeline. The presenter reads orderId,
 * fetches the data and calls setLogisticsView, which builds the pages, adds a page indicator and
 * arrow navigation when there is more than one page, and fills each page's RecyclerView through
 * initLogisticsList. The isNoSeed flag comes from the launching intent and must be set in onCreate
 * before data arrives, because it appends an extra pending-shipment page and changes how pages
 * without goods render.
 */
package com.allenex.kaoqian.module.shop

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.allenex.kaoqian.module.shop.bean.LogisticsBean
import com.allenex.kaoqian.module.shop.presenter.LogisticsPagePresenter
import com.allenex.kaoqian.module.shop.view.LogisticsPageView
import com.allenex.lib.base.imageloader.ILFactory
import com.allenex.lib.base.imageloader.ILoader
import com.allenex.lib.base.mvp.BaseMvpActivity
import com.allenex.lib.base.utils.NetworkUtils
import com.allenex.lib.base.utils.ObjectUtils
import com.allenex.lib.base.utils.SizeUtils
import com.allenex.lib.view.indicator.LinePagerNavigator

import kotlinx.android.synthetic.main.shop_logistics_page_activity.*

import net.lucode.hackware.magicindicator.ViewPagerHelper

class LogisticsPageActivity: BaseMvpActivity<LogisticsPagePresenter>(), LogisticsPageView {
    /**
     * Set from the boolean extra passed to startLogisticsPageActivity; when true, an extra "待发货"
     * page is appended after the real shipments.
     */
    private var isNoSeed = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        toolbar.title = "物流详情"
        // Defaults to false when the extra is absent.
        isNoSeed = intent.getBooleanExtra(LOGISTICS_ORDER_STATE,false)
    }
    override fun createPresenter(): LogisticsPagePresenter {
        return LogisticsPagePresenter()
    }

    override fun onRetryClick() {
        // Repeats the same load, again using orderId from the intent.
        presenter.getLogisticsDetails()
    }

    override fun getStatusId(): Int {
        return R.id.msv_logistics_page
    }

    override fun getLayoutRes(): Int {
        return R.layout.shop_logistics_page_activity
    }

    /**
     * Re-read from the intent on every access; 0 when the extra is missing.
     */
    override val orderId: Long get() {
        return intent.getLongExtra(LOGISTICS_ORDER_ID,0L)
    }

    override fun setLogisticsView(mData: List<LogisticsBean>) {
        // With an empty list nothing is bound, so the banner, indicator and arrows keep whatever
        // state they had.
        if (ObjectUtils.isNotEmpty(mData)){
            var data = mData
            if (isNoSeed){
                // plus returns a new list and leaves mData untouched; for example, 2 shipments
                // with isNoSeed give 3 pages.
                data = mData.plus(LogisticsBean().apply {
                    logistics = "待发货"
                })
            }
            iv_logistics_goods.setBannerData(R.layout.shop_logistics_goods_layout,data)
            // Runs once per banner page; the inner data is that page's LogisticsBean and shadows
            // the outer list.
            iv_logistics_goods.loadImage { _, model, view, _ ->
                val data = model as LogisticsBean
                val mTvExpressCompanyName = view.findViewById<TextView>(R.id.tv_express_company_name)
                val mTvWayBillNumber = view.findViewById<TextView>(R.id.tv_waybill_number)
                val mTvGoodsCount = view.findViewById<TextView>(R.id.tv_goods_count)

                mTvExpressCompanyName.text = data.logistics
                // A null waybill number shows "暂无".
                mTvWayBillNumber.text = data.logisticsNo?:"暂无"
                if (ObjectUtils.isNotEmpty(data.goodsVoList)){
                    var goodsCount = data.goodsVoList.size
                    mTvGoodsCount.text = "${goodsCount}件商品"
                    //自定义options
                    val options = ILoader.Options.defaultOptions().apply {
                        loadErrorResId = R.drawable.def_image_bg
                        loadingResId = R.drawable.def_image_bg
                    }
                    // The count covers every goods item, but only the item at index
                    // ORDER_GOODS_PRESALE (0) supplies the cover image, with 10dp corners.
                    ILFactory.getLoader().loadCorner(
                        view.findViewById(R.id.iv_goods_cover),
                        data.goodsVoList[ORDER_GOODS_PRESALE].mainPicUrlOfPc,
                        SizeUtils.dp2px(10f),
                        options
                    )
                }else if (isNoSeed){
                    // This applies to any page without goods while isNoSeed is set, not only to
                    // the appended page: the count is hidden and a fixed presale cover is shown.
                    mTvGoodsCount.visibility = View.GONE
                    ILFactory.getLoader().loadResource(
                        view.findViewById(R.id.iv_goods_cover),
                        R.mipmap.shop_logistic_presale_conver,
                        null
                    )
                }
                initLogisticsList(view,data)
            }
            // One page needs no indicator; the navigator gets the final count, including any
            // appended page.
            if (data.size > 1){
                val navigatorIndicator = LinePagerNavigator(this).apply {
                    selectedColor = Color.parseColor("#1B93FB")
                    unSelectedColor = Color.parseColor("#E3E3E6")
                    totalCount = data.size
                }
                indicator_tools.navigator = navigatorIndicator
                ViewPagerHelper.bind(indicator_tools, iv_logistics_goods.viewPager)
            }
            // Passes the possibly extended list, so the arrow bounds match the real page count.
            intOperationState(data)
        }
    }
    private fun intOperationState(mData: List<LogisticsBean>) {
        // With a single page no listeners are attached and the arrow visibility stays as the
        // layout defines it.
        if (mData.size > 1){
            // Only the right arrow is shown up front; the left arrow is shown only after
            // onPageSelected reports a position above 0.
            iv_goods_right.visibility = View.VISIBLE
            iv_goods_left.setOnClickListener(object :View.OnClickListener{
                override fun onClick(v: View?) {
                    // 物流滑动
                    iv_logistics_goods.setBannerCurrentItem(iv_logistics_goods.bannerCurrentItem - 1,true)
                }
            })
            iv_goods_right.setOnClickListener(object :View.OnClickListener{
                override fun onClick(v: View?) {
                    // Moves one page forward with animation; the arrow is hidden on the last page,
                    // so the index normally stays in range.
                    iv_logistics_goods.setBannerCurrentItem(iv_logistics_goods.bannerCurrentItem + 1,true)
                }
            })
            iv_logistics_goods.setOnPageChangeListener(object : ViewPager.OnPageChangeListener{
                override fun onPageScrollStateChanged(p0: Int) {
                }

                override fun onPageScrolled(p0: Int, p1: Float, p2: Int) {
                }

                override fun onPageSelected(position: Int) {
                    iv_goods_left.visibility = if(position == 0) View.GONE else View.VISIBLE
                    // With 3 pages, position 0 hides the left arrow and position 2 hides the right
                    // arrow; position 1 shows both.
                    iv_goods_right.visibility = if(position == mData.size - 1) View.GONE else View.VISIBLE
                }
            })
        }
    }
    /**
     * Fills one banner page, showing either the timeline of messages or an empty state whose
     * wording depends on whether a waybill number exists.
     */
    private fun initLogisticsList(view: View, logisticsBean: LogisticsBean) {
        val mRv = view.findViewById<RecyclerView>(R.id.rv_logistics)
        val mLlEmpty = view.findViewById<ConstraintLayout>(R.id.ll_logistics_empty)
        val mTvRemind = view.findViewById<TextView>(R.id.tv_logistics_remind_message)
        val mTvRemindButton = view.findViewById<TextView>(R.id.tv_remind)
        //根据是否有物流信息来判断是否需要展示物流详情
        if (ObjectUtils.isNotEmpty(logisticsBean.logisticsMessages)){
            // Resets the scroll position, because a reused list could otherwise keep the offset
            // from an earlier page.
            mRv.scrollToPosition(0)
            //物流信息详情列表
            val adapter = mRv.adapter as LogisticsAdapter?
            if (adapter == null){
                // asReversed gives a reversed view of the messages, so the last message in the
                // data sits at position 0, which the adapter highlights.
                mRv.adapter = LogisticsAdapter(logisticsBean.logisticsMessages.asReversed())
            }else{
                // Reuses the existing adapter instead of creating a new one on each bind.
                adapter.setNewData(logisticsBean.logisticsMessages.asReversed())
            }
            mRv.visibility = View.VISIBLE
            mLlEmpty.visibility = View.GONE
        }else{
//            物流空白页
            mLlEmpty.visibility = View.VISIBLE
            // Without messages, the timeline is hidden and the reminder text below is chosen.
            mRv.visibility = View.GONE
            //根据是否有物流编号判断是待发货还是未揽件状态
            mTvRemind.text = if (ObjectUtils.isNotEmpty(logisticsBean.logisticsNo)){
                // 已发货提醒
                mTvRemindButton.visibility = View.GONE
                "商品已经发出，暂无物流详情信息"
            }else{
                //状态提醒
                mTvRemindButton.setOnClickListener(object :View.OnClickListener{
                    override fun onClick(v: View?) {
                        // Only checks connectivity: when connected, the button is disabled and the
                        // success text is shown; when offline, the button stays enabled so the
                        // user can retry.
                        showToast(if (NetworkUtils.isConnected()){
                            // 加速发送
                            v?.isEnabled = false
                            "提醒成功，已为您的商品加急处理"
                        }else{
                            "您还没有连接网络"
                        })
                    }
                })
                "暂未发货"
            }
        }
    }

    /**
     * Draws the timeline. Row 0 is the highlighted head with no line above it, and the other rows
     * are grey with a connector line above.
     */
    class LogisticsAdapter(data: MutableList<LogisticsBean.LogisticsMessagesBean>): BaseQuickAdapter<LogisticsBean.LogisticsMessagesBean, BaseViewHolder>(
        R.layout.shop_logistics_recycle_item,data) {
        override fun convert(helper: BaseViewHolder, item: LogisticsBean.LogisticsMessagesBean) {
            helper.setText(R.id.tv_logistics_recycle_item_data,item.desc)
                .setText(R.id.tv_logistics_recycle_item_time,item.date)
            // adapterPosition 0 is the first message after the reversal done by the caller.
            if (helper.adapterPosition == 0){
                helper.setVisible(R.id.v_logistics_recycle_item_start_line,false)
                    .setVisible(R.id.v_logistics_recycle_item_end_line,true)
                    .setTextColor(R.id.tv_logistics_recycle_item_data,ContextCompat.getColor(mContext,R.color.color_primary))
                    .setTextColor(R.id.tv_logistics_recycle_item_time,ContextCompat.getColor(mContext,R.color.color_primary))
                    .setImageResource(R.id.iv_logistics_recycle_item_circle,R.drawable.shop_circle_red_shape)

            }else{
                helper.setVisible(R.id.v_logistics_recycle_item_start_line,true)
                    .setVisible(R.id.v_logistics_recycle_item_end_line,helper.adapterPosition != mData.size-1)
                    .setTextColor(R.id.tv_logistics_recycle_item_data,ContextCompat.getColor(mContext, R.color.text_middle))
                    .setTextColor(R.id.tv_logistics_recycle_item_time, ContextCompat.getColor(mContext, R.color.text_middle))
                    .setImageResource(R.id.iv_logistics_recycle_item_circle,R.drawable.shop_circle_gray_shape)
            }
        }
    }
    companion object{
        const val LOGISTICS_ORDER_ID = "logistics_order_id"
        private const val LOGISTICS_ORDER_STATE = "logistics_order_state"
        /**
         * Used as a list index, pointing at the first goods item of a shipment.
         */
        const val ORDER_GOODS_PRESALE = 0
        /**
         * orderState is stored under LOGISTICS_ORDER_STATE, which onCreate reads back as isNoSeed.
         */
        fun startLogisticsPageActivity(context: Context,orderId: Long,orderState:Boolean){
            val intent = Intent(context,LogisticsPageActivity::class.java)
            intent.putExtra(LOGISTICS_ORDER_ID,orderId)
            intent.putExtra(LOGISTICS_ORDER_STATE,orderState)
            context.startActivity(intent)
        }
    }
}
