package com.allenex.kaoqian.vip.schedule.adapter

//一级分类type
const val EXAM_TYPE_LEVEL_0: Int = 0

//二级分类type
const val EXAM_TYPE_LEVEL_1: Int = 1

//知识点type
const val EXAM_TYPE_LEVEL_2: Int = 2
