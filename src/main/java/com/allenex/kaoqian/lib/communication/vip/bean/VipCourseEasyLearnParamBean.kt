/*
 * Easy-learn course context, flattened by getAnswerStr into a '>'-separated path that always
 * starts with 轻学习.
 */
package com.allenex.kaoqian.lib.communication.vip.bean

/**
 * VIP模块
 * 问题参数模型类
 */

class VipCourseEasyLearnParamBean : VipCourseBaseParam() {

    //课程参数
    var courseName: String?  = null
    var courseID: String? = null

    //讲次
    var lectureName: String?  = null
    var lectureID: String?  = null

    //讲义ID
    var handoutId: String?  = null

    fun getAnswerStr(): String {
        var buff = StringBuilder()

        buff.append("${"轻学习"}>")
        buff.append(this.sSubjectName?.let { it + ">" })

        //课程参数
        buff.append(this.courseName?.let { it + ">" })
        // Not null-guarded: with no lectureID the label and '>' stay, giving 讲次ID：> once the null
        // text is stripped.
        buff.append("${"讲次ID："}${this.lectureID}>")
        buff.append(this.lectureName?.let {it  + ">"})

        //知识点参数
        buff.append(this.kpName?.let {it  + ">"})
        // The fixed 轻学习 prefix keeps this length positive, so the result always ends with a space
        // and newline.
        if (buff.toString().replace("null", "").length > 0)
            buff.append(" \n")
        return buff.toString().replace("null", "")
    }


}
