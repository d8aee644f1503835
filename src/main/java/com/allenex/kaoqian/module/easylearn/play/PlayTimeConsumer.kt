/*
 * Turns each play-time tick into a chat message by looking up the matching course time config
 * through the activity. The lookup returns a pair: the second value is an index into
 * courseTimeConfigBean.timeConfig (-1 means no match), and the first value picks between the event
 * message and the topic message.
 */
package com.allenex.kaoqian.module.easylearn.play

import com.allenex.kaoqian.module.easylearn.bean.CourseTimeConfigVoBean
import com.allenex.kaoqian.module.easylearn.bean.CourseTipMsgVoBean
import com.allenex.lib.base.utils.ObjectUtils

import io.reactivex.functions.Consumer

class PlayTimeConsumer(private val activity: EasyLearnPlayActivity) : Consumer<Long> {
    override fun accept(aLong: Long) {
        // Each emitted Long is a playback time that the activity maps to a config entry.
        val bif: Pair<Boolean, Int> = activity.findCourseTimeCourseConfigIndexByTime(aLong)
        // A -1 index means no entry matches this time, so the tick is ignored.
        if (bif.second != -1) {
            // The !! throws if the config bean is still null while matches are found.
            val courseTimeConfigVoBean: CourseTimeConfigVoBean = activity.courseTimeConfigBean!!.timeConfig[bif.second]
            if (bif.first) {
                //事件消息
                val tipMsgVo: CourseTipMsgVoBean = courseTimeConfigVoBean.eventMsg.tipMsg
                activity.handlerInitChatData(tipMsgVo, true)
            } else {
                //话题消息
                val tipMsgVo: CourseTipMsgVoBean = courseTimeConfigVoBean.tipMsg
                // This writes into the bean's own tipMsg, so the eventType stays on it after this
                // tick.
                tipMsgVo.actionType = courseTimeConfigVoBean.eventType
                // A non-empty config adds it and a trailing true flag; otherwise only the time
                // window is passed.
                if (ObjectUtils.isNotEmpty(courseTimeConfigVoBean.config)) {       //试题
                    activity.handlerInitChatData(tipMsgVo, true, courseTimeConfigVoBean.config, courseTimeConfigVoBean.startTime, courseTimeConfigVoBean.endTime, true)
                } else {
                    activity.handlerInitChatData(tipMsgVo, true, startTime = courseTimeConfigVoBean.startTime, endTime = courseTimeConfigVoBean.endTime)
                }
            }
        }
    }
}
