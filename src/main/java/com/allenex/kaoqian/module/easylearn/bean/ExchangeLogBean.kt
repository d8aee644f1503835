/*
 * Holds one prize exchange record as mutable fields: all are nullable strings except orderStatus
 * and prizeType, which are integers that default to zero.
 */
package com.allenex.kaoqian.module.easylearn.bean

class ExchangeLogBean {
    var orderNo: String? = null
    var orderStatus = 0
    var courierNo: String? = null// 快递单号
    var courierCompany: String? = null// 快递公司
    var orderTime: String? = null// 兑奖时间
    var prizeId: String? = null// 奖品id
    var prizeName: String? = null// 奖品名称
    var prizeType = 0
    var prizeCover: String? = null// 奖品封面
    var entityNum: String? = null
    var creditNum: String? = null
}
