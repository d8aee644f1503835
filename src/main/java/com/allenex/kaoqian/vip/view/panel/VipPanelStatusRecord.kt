/*
 * Records where the panel paused: an activitiesList index, -1 for none, and that page's toString.
 */
package com.allenex.kaoqian.vip.view.panel

//悬浮按钮的位置
object VipPanelStatusRecord {
    var location = -1

    var previousResumedActivityName : String? = null
}
