/*
 * Shapes data for the answer request: resetMapParams copies a parameter map and turns ChannelId
 * into an integer, while getLiveExamAnswer maps each question to an AnswerBean.
 */
@file:JvmName("LivePaperPresenterKt")

package com.allenex.kaoqian.module.live.paper

import com.allenex.kaoqian.module.live.bean.ExamAnswerBean

fun resetMapParams(map: Map<String, String>): HashMap<String, Any> {
    val resultMap = hashMapOf<String, Any>()
    map.forEach {
        val key = it.key
        val value = it.value
        if ("ChannelId" == key) {
            // For example, "1024" is stored as 1024; a non-numeric value throws
            // NumberFormatException.
            resultMap[key] = Integer.parseInt(value)
        } else {
            resultMap[key] = value
        }
    }
    return resultMap
}

fun getLiveExamAnswer(examList: List<ExamAnswerBean.DataBean.ExamListBean>): List<AnswerBean> {
    val answerList = arrayListOf<AnswerBean>()
    examList.forEach {
        val answerBean = AnswerBean()
        // The question id string is parsed to Int, so an id such as "37" becomes 37.
        answerBean.examId = Integer.parseInt(it.id)
        answerBean.examAnswer = it.userAnswer
        answerList.add(answerBean)
    }
    return answerList
}
