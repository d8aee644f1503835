/*
 * Callbacks that YouWannaGenerator uses to report chosen entries: clear is called at the start of
 * each execute, then one to* method for each reported entry, with index giving its zero-based
 * slot.
 */
package com.allenex.kaoqian.vip.home

import com.allenex.kaoqian.vip.bean.HomeYouWannaCourseBean

interface YouWannaTypeExecListener {

    fun toNextCourse(index:Int,homeYouWannaCourseBean: HomeYouWannaCourseBean)

    fun toExam(
        index:Int,
        isEasyLearn: Boolean,
        kpId: String?,
        kpName: String?,
        subjectID: String?,
        sSubjectID: String?
    )

    fun toAddAnswer(index:Int)

    fun toOtherTeacher(index:Int)

    fun toTimetableUpdate(index: Int,id: String, contentDate: String)

    /**
     * answerStatus receives the parsed readStatus value.
     */
    fun toUnreadAnswer(index: Int,answerStatus: Int,qaId: String, content: String)

    fun toAnswerCount( index: Int,count: Int)

    fun toWeeklyReport(index: Int,startTime: String, endTime: String, reportId: String)

    fun toMonthlyReport(index: Int,paperName: String, matchId: Long)

    fun clear()

}
