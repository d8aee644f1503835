/*
 * Holds shared codes in the ModuleType companion: VIP and SVIP item types as strings, schedule
 * page indexes 0–3 stored under SCHEDULE_KEY, and type_ codes 1–4 for content kinds.
 */
package com.allenex.kaoqian.vip

class Constants {
    companion object ModuleType {
        /** vip开关*/
        const val ITEM_TYPE_VIP = "1"

        /** svip开关*/
        const val ITEM_TYPE_SVIP = "4"
        const val SCHEDULE_KEY = "scheduleIndex"

        /** 刷卡会议须知*/
        const val SCHEDULE_MAIN = 0

        /** 我的学习计划*/
        const val SCHEDULE_STUDY_PLAN = 1

        /** 历次周报*/
        const val SCHEDULE_WEEKLY_LIST = 2

        /** 我们的动态*/
        const val SCHEDULE_UPDATE_RECORD_LIST = 3

        /** 真题解析*/
        const val type_answer = 1

        /**时间安排表*/
        const val type_time_table = 2

        /**月考*/
        const val type_monthly_test = 3

        /**模拟练习*/
        const val type_practice = 4
    }
}
