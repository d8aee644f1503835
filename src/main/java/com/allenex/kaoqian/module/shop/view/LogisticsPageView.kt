package com.allenex.kaoqian.module.shop.view

import com.allenex.kaoqian.module.shop.bean.LogisticsBean
import com.allenex.lib.base.mvp.IView

/**
 * Supplies the order ID to query and receives the loaded logistics records.
 */
interface LogisticsPageView : IView {
    val orderId: Long//订单ID
    /**
     * 物流信息详情加载页面
     */
    fun setLogisticsView(mData: List<LogisticsBean>)
}
