/*
 * Lets the VIP module request course parameters from an implementer.
 */
package com.allenex.kaoqian.lib.communication.vip

import com.allenex.kaoqian.lib.communication.vip.bean.VipCourseParamBean

/**
 *  VIP模块 通用 传递数据源
 */

interface IVipCourseParamProvider {
    fun getVipCourseParam(): VipCourseParamBean
}
