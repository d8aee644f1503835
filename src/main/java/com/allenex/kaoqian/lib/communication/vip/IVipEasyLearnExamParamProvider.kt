/*
 * Lets the VIP module request easy-learn exam parameters from an implementer.
 */
package com.allenex.kaoqian.lib.communication.vip

import com.allenex.kaoqian.lib.communication.vip.bean.VipExamEasyLearnParamBean

/**
 *  VIP模块 通用 传递数据源
 */

interface IVipEasyLearnExamParamProvider {
    fun getVipExamEasyLearnParam(): VipExamEasyLearnParamBean
}
