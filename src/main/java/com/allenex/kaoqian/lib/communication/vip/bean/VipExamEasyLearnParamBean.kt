/*
 * Easy-learn exam context; getAnswerStr joins subject, question id, question type and knowledge
 * point after a fixed 轻学习 prefix.
 */
package com.allenex.kaoqian.lib.communication.vip.bean

/**
 * VIP模块
 * 问题参数模型类
 */

class VipExamEasyLearnParamBean : VipExamBaseParam() {

    fun getAnswerStr(): String {
        var buff = StringBuilder()

        buff.append("${"轻学习"}>")
        buff.append(this.sSubjectName?.let { it + ">" })
        buff.append(this.questionId?.let { "${"试题ID："}$it>" })
        buff.append(this.questionTypeName?.let { it + ">" })
        //知识点参数
        buff.append(this.kpName?.let {it  + ">"})
        // The prefix keeps this true, so a space and newline are always appended.
        if (buff.toString().replace("null", "").length > 0)
            buff.append(" \n")
        return buff.toString().replace("null", "")
    }

}
