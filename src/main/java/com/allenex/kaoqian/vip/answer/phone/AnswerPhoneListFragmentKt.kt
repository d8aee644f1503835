@file:JvmName("AnswerPhoneListFragmentKt")

package com.allenex.kaoqian.vip.answer.phone

//待服务
const val ANSWER_STATUS_TO_BE_SERVICED = 0

//已结束
const val ANSWER_STATUS_END_OF_SERVED = 1

//服务异常
const val ANSWER_STATUS_SERVE_EXCEPTION = 2

//已取消
const val ANSWER_STATUS_CANCEL_SERVE = 3
