/*
 * Callback that receives a filter's selected ids, a season id and a refresh flag.
 */
package com.allenex.kaoqian.module.easylearn.listenrecord

interface OpenFilterActivity {
    fun onFilterResult(ids : String,seasonId : Long,isRefresh : Boolean)
}
