package com.allenex.kaoqian.vip.answer

//未回复
const val Answer_Status_UnReply = 0

//待审核
const val Answer_Status_UnCheck = 1

//整改中
const val Answer_Status_Changing_Uncheck = 2
