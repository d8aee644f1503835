package com.allenex.kaoqian.vip.answer.add

/**
 * Answer modes: 0 is an online answer, 1 a phone call.
 */
const val Type_Online: Int = 0
const val Type_Phone_Call: Int = 1
