/*
 * Builds the one-entry listen record that syncKpVoiceRecord serializes, stamped with the current
 * time and the user extend id.
 */
@file:JvmName("ListenRecordMainPresenterKt")

package com.allenex.kaoqian.module.easylearn.listenrecord

import com.allenex.kaoqian.lib.communication.sp.CommunicationSp
import com.allenex.kaoqian.module.easylearn.bean.UserKpRecordVo
import com.allenex.lib.base.utils.TimeUtils

/**
 * 当前学习了多少秒,一条学习记录，每次提交需要进行拼写操作
 */
fun buildSyncKpVoiceBean(kpId: Long, currentListenTime: Int): UserKpRecordVo {
    val vo = UserKpRecordVo()
    val bean = UserKpRecordVo.ListenListBean()
    bean.kpId = kpId
    bean.listenTime = currentListenTime
    bean.listenDate = TimeUtils.millis2String(System.currentTimeMillis())
    // currentListenTime is in seconds, so it is scaled to milliseconds; for example, 75 becomes
    // 75000.
    bean.currentPlayTime = TimeUtils.getStringMills(currentListenTime.toLong() * 1000)
    vo.userExtendId = CommunicationSp.getUserExtendId().toLong()
    vo.listenList = arrayListOf(bean)
    return vo
}
