package com.allenex.kaoqian.vip.schedule.adapter

//一级分类type
const val LIVE_TYPE_LEVEL_0: Int = 0

//二级分类type
const val LIVE_TYPE_LEVEL_1: Int = 1
