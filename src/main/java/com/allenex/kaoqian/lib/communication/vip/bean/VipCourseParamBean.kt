/*
 * Course playback context that getAnswerStr turns into a '>'-separated path of subject, course,
 * lecture, play time and handout segment. Each optional field goes through let, so a null field
 * makes append write the text null, which the final replace removes. toString lists the course
 * fields, quoting examId and subjectId because they are non-null.
 */
package com.allenex.kaoqian.lib.communication.vip.bean

/**
 * VIP模块
 * 问题参数模型类
 */

class VipCourseParamBean : VipCourseBaseParam() {

    //课程参数
    var courseName: String? = null
    var courseID: String? = null

    //讲次
    var lectureName: String? = null
    var lectureID: String? = null

    //时长 例如:00:09:50
    var videoTime: String? = null

    //讲义ID
    var hanConId: String? = null

    override fun toString(): String {
        return "VipCourseParamBean(examId='$examId', sSubjectName=$sSubjectName, sSubjectID=$sSubjectID, subjectName=$subjectName, subjectId='$subjectId'," +
                " courseName=$courseName, courseID=$courseID, lectureName=$lectureName, lectureID=$lectureID, videoTime=$videoTime, hanConId=$hanConId)"
    }
    fun getAnswerStr(): String {
        var buff = StringBuilder()

        buff.append(this.sSubjectName?.let { it + ">" })

        //课程参数
        buff.append(this.courseName?.let { it + ">" })

        //讲次
        buff.append(this.lectureName?.let {  it  + ">"})
        //视频播放时长
        buff.append(this.videoTime?.let {
            //当前音视频播放时长，如：00:09:50
            val timestamps = it.split(":")
            val durationHour: String
            val durationMinute: String
            val durationSecond: String
            // Branches on the colon-separated part count: "00:09:50" gives 00时09分50秒>, "02:11"
            // gives 02分11秒>, and any other count, such as "95", adds nothing.
            when (timestamps.size) {
                2 -> {

                    //"02:11" 或者 "3:241"
                    durationMinute = timestamps[0]
                    durationSecond = timestamps[1]
                    "${durationMinute}${"分"}${durationSecond}${"秒"}>"
                }
                3 -> {
                    //"01:01:42" 或者 "4:52:29"
                    durationHour = timestamps[0]
                    durationMinute = timestamps[1]
                    durationSecond = timestamps[2]
                    "${durationHour}${"时"}${durationMinute}${"分"}${durationSecond}${"秒"}>"
                }
                else -> ""
            }
        })

        //讲义段
        buff.append(this.hanConId?.let { "${"讲义段ID："}$it>" })
        // Checked after stripping null: if every field was absent the result is the empty string
        // with no trailing newline; otherwise a space and newline end it.
        if (buff.toString().replace("null", "").length > 0)
            buff.append(" \n")
        return buff.toString().replace("null", "")
    }

}
