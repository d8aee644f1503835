/*
 * Holds one question's answer; the JSONField getters serialize its fields as ExamId and
 * ExamAnswer.
 */
package com.allenex.kaoqian.module.live.paper

import com.alibaba.fastjson.annotation.JSONField

class AnswerBean {
    @get:JSONField(name = "ExamId")
    var examId: Int = 0

    @get:JSONField(name = "ExamAnswer")
    var examAnswer: String? = null
}
