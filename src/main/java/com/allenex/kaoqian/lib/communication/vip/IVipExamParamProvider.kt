/*
 * Lets the VIP module request exam parameters from an implementer.
 */
package com.allenex.kaoqian.lib.communication.vip

import com.allenex.kaoqian.lib.communication.vip.bean.VipExamParamBean

/**
 *  VIP模块 通用 传递数据源
 */

interface IVipExamParamProvider {
    fun getVipExamParam(): VipExamParamBean
}
