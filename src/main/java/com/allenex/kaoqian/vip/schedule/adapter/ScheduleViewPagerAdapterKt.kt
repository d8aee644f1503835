/*
 * Integer codes for item.type and string codes for item.liveRealState, matched in
 * ScheduleListAdapter's when branches; values matching no code select no branch.
 */
@file:JvmName("ScheduleViewPagerAdapterKt")

package com.allenex.kaoqian.vip.schedule.adapter

/**
 * 日程item
 */
const val SCHEDULE_COURSE = 1
const val SCHEDULE_EXAM = 2
const val SCHEDULE_BOOK = 3
const val SCHEDULE_HANDOUT = 4
const val SCHEDULE_LIVE = 5

/**
 * 直播状态
 */
const val LIVE_UNSTART = "0"
const val LIVE_PROCESSING = "1"
const val LIVE_FINISH = "2"
const val LIVE_REPLAY = "3"
