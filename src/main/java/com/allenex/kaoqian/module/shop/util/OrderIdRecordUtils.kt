/*
 * Keeps one in-memory list of order IDs. addOrderId appends and allows duplicates, hasOrderId
 * checks membership, and orderIdsClear empties it.
 */
package com.allenex.kaoqian.module.shop.util

object OrderIdRecordUtils {
    private val mOrderIds: ArrayList<String> by lazy {
        return@lazy ArrayList<String>()
    }

    @JvmStatic
    fun orderIdsClear(){
        mOrderIds.clear()
    }

    @JvmStatic
    fun hasOrderId(orderId:String):Boolean{
        return mOrderIds.contains(orderId)
    }

    @JvmStatic
    fun addOrderId(orderId:String){
        mOrderIds.add(orderId)
    }
}
