/*
 * Picks up to showCount suggestion entries from a list and reports each one to a listener, moving
 * through the list across calls. execute clears the listener, then walks the list from a saved
 * start position. Each entry is sent first by type and then by child type to a handler, which
 * parses the entry's typeObj JSON and calls the matching listener method. A handler returns true
 * only when it reported something; that result fills the next slot index and counts toward
 * showCount. The start position and the knowledge point counter are kept between execute calls, so
 * repeated calls show different entries.
 */
package com.allenex.kaoqian.vip.home

import com.alibaba.fastjson.JSON
import com.allenex.kaoqian.vip.bean.HomeYouWannaCourseBean
import com.allenex.kaoqian.vip.bean.HomeYouWannaMonthlyTestReportBean
import com.allenex.kaoqian.vip.bean.HomeYouWannaUnreadAnswerBean
import com.allenex.kaoqian.vip.bean.HomeYouWannaWeeklyReport
import com.allenex.kaoqian.vip.bean.VipHomeYouWannaListBean
import com.allenex.kaoqian.vip.util.VipPageUtils
import com.allenex.lib.base.utils.L

/**
 * showCount caps how many entries one execute reports; the list can be swapped later while the
 * current position in it is kept.
 */
class YouWannaGenerator(private val showCount: Int, private var vipHomeYouWannaListBean: VipHomeYouWannaListBean) {

    /**
     * Number of entries reported in the current execute, reset at its start and passed to handlers
     * as the slot index, so slots run 0, 1, 2 with no gaps for skipped entries.
     */
    private var disposeCount = 0

    /**
     * Counts successful exam reports and is never reset, so each doExam call picks the next
     * knowledge point in the comma list.
     */
    private var disposeKpCount = 0

    //记录 数据下标
    private var youWannaStartIndexCache = 0

    /**
     * Receives the reports; when it is null the handlers still return true, so entries count as
     * shown while nothing is displayed.
     */
    var youWannaTypeExecListener: YouWannaTypeExecListener? = null

    /**
     * Keeps youWannaStartIndexCache, so the next execute resumes at that position taken modulo the
     * new size.
     */
    fun setVipHomeYouWannaListBean(list: VipHomeYouWannaListBean) {
        vipHomeYouWannaListBean = list
    }

    /**
     * Visits each entry at most once per call, starting at the saved position and wrapping around.
     * Example: size 5, showCount 2, saved position 3: entry 3 fails, entry 4 becomes slot 0, entry
     * 0 becomes slot 1, the loop stops and the position is 6, so the next call starts at entry 1.
     * An empty list makes the range 1..0 empty, so the modulo never divides by zero.
     */
    fun execute() {
        disposeCount = 0
        // Runs before any new report, so the listener starts this round empty.
        youWannaTypeExecListener?.clear()
        val maxSize = vipHomeYouWannaListBean.size()
        for (i in 1..maxSize) {
            val vipHomeYouWannaBean =
                vipHomeYouWannaListBean[youWannaStartIndexCache % vipHomeYouWannaListBean.size()]
            if (doCallback(disposeCount, vipHomeYouWannaBean)) {
                disposeCount += 1
            }
            // Advances whether or not the entry was reported, so a skipped entry is not tried
            // first on the next call.
            youWannaStartIndexCache += 1
            //循环结束
            if (disposeCount == showCount) {
                break
            }
            //数据处理完了
            else if (i == maxSize) {
                break
            }
        }
    }

    private fun doCallback(
        index: Int,
        vipHomeYouWannaBean: VipHomeYouWannaListBean.VipHomeYouWannaBean
    ): Boolean {
        // Any exception from parsing typeObj or reading its fields is logged and becomes false, so
        // a malformed entry is skipped and the round goes on; unknown types also give false.
        return try {
            when (vipHomeYouWannaBean.type) {
                Type_You_Wanna_Course//课程
                -> {
                    isYouWannaCourseCallback(index, vipHomeYouWannaBean)
                }
                Type_You_Wanna_Exam//考试
                -> {
                    isYouWannaExamCallback(index, vipHomeYouWannaBean)
                }
                Type_You_Wanna_Other//其他
                -> {
                    isYouWannaOtherCallback(index, vipHomeYouWannaBean)
                }
                else -> {
                    false
                }
            }
        } catch (e: Exception) {
            L.d(e.message)
            false
        }
    }


    private fun isYouWannaCourseCallback(
        index: Int,
        vipHomeYouWannaBean: VipHomeYouWannaListBean.VipHomeYouWannaBean
    ): Boolean {
        // Child type codes are read relative to the parent type; the same number means a different
        // action here than in the other two dispatchers.
        return when (vipHomeYouWannaBean.childType) {
            Child_Type_Course_Add_Answer//有没有疑问回答
            -> {
                doAddAnswer(index)
            }
            Child_Type_Course_Exam//做考点相关试题
            -> {
                doExam(index)
            }
            Child_Type_Course_Next_Course//预习课程
            -> {
                doNextCourse(index, vipHomeYouWannaBean.typeObj)
            }
            Child_Type_Course_Unread_Answer//查看老师回答
            -> {
                doUnreadAnswer(index, vipHomeYouWannaBean.typeObj)
            }
            Child_Type_Course_Answer_Count//查看老师回答数量
            -> {
                doAnswerCount(index, vipHomeYouWannaBean.typeObj)
            }
            else -> {
                false
            }
        }
    }


    private fun isYouWannaExamCallback(
        index: Int,
        vipHomeYouWannaBean: VipHomeYouWannaListBean.VipHomeYouWannaBean
    ): Boolean {
        return when (vipHomeYouWannaBean.childType) {
            Child_Type_Exam_Add_Answer//有没有疑问回答
            -> {
                doAddAnswer(index)
            }
            Child_Type_Exam_Exam//做更多试题
            -> {
                doExam(index)
            }
            Child_Type_Exam_Next_Course//上一章节课程
            -> {
                doNextCourse(index, vipHomeYouWannaBean.typeObj)
            }
            Child_Type_Exam_Unread_Answer//查看老师回答
            -> {
                doUnreadAnswer(index, vipHomeYouWannaBean.typeObj)
            }
            Child_Type_Exam_Answer_Count//查看老师回答数量
            -> {
                doAnswerCount(index, vipHomeYouWannaBean.typeObj)
            }

            else -> {
                false
            }
        }
    }


    private fun isYouWannaOtherCallback(
        index: Int,
        vipHomeYouWannaBean: VipHomeYouWannaListBean.VipHomeYouWannaBean
    ): Boolean {
        // Other entries use their own numbering: 1 is next course and 2 is add answer, the reverse
        // of the course and exam codes.
        return when (vipHomeYouWannaBean.childType) {
            Child_Type_Other_Next_Course//预习上一门课程
            -> {
                doNextCourse(index, vipHomeYouWannaBean.typeObj)
            }
            Child_Type_Other_Add_Answer//有没有疑问回答
            -> {
                doAddAnswer(index)
            }
            Child_Type_Other_Unread_Answer//本周老师回答未读
            -> {
                doUnreadAnswer(index, vipHomeYouWannaBean.typeObj)
            }
            Child_Type_Other_Monthly_Test_Report//老师月度测试报告
            -> {
                doMonthlyReport(index, vipHomeYouWannaBean.typeObj)
            }
            Child_Type_Other_Timetable_Update
            -> {
                doTimetableUpdate(index, vipHomeYouWannaBean.typeObj)
            }
            Child_Type_Other_Answer_Count//查看老师回答数量
            -> {
                doAnswerCount(index, vipHomeYouWannaBean.typeObj)
            }
            Child_Type_Other_Weekly_Report//有没有周报
            -> {
                doWeeklyReport(index, vipHomeYouWannaBean.typeObj)
            }
            else -> {
                false
            }
        }
    }


    /**
     * Always returns false, so timetable entries are skipped and the loop moves on.
     */
    private fun doTimetableUpdate(index: Int, typeObj: String?): Boolean {
        // 暂无数据
        return false
    }

    private fun doMonthlyReport(index: Int, typeObj: String?): Boolean {
        val homeYouWannaMonthlyTestReportBean =
            JSON.parseObject(typeObj, HomeYouWannaMonthlyTestReportBean::class.java)
        if (!typeObj.isNullOrEmpty()) {
            youWannaTypeExecListener?.toMonthlyReport(
                index,
                homeYouWannaMonthlyTestReportBean.paperName,
                homeYouWannaMonthlyTestReportBean.matchId
            )
            return true
        }
        return false
    }

    private fun doWeeklyReport(index: Int, typeObj: String?): Boolean {
        val homeYouWannaWeeklyReport =
            JSON.parseObject(typeObj, HomeYouWannaWeeklyReport::class.java)
        if (!typeObj.isNullOrEmpty()) {
            youWannaTypeExecListener?.toWeeklyReport(
                index,
                homeYouWannaWeeklyReport.startTime,
                homeYouWannaWeeklyReport.endTime,
                homeYouWannaWeeklyReport.id
            )
            return true
        }
        return false
    }

    private fun doUnreadAnswer(index: Int, typeObj: String?): Boolean {
        if (!typeObj.isNullOrEmpty()) {
            val homeYouWannaUnreadAnswerBean =
                JSON.parseObject(typeObj, HomeYouWannaUnreadAnswerBean::class.java)
            youWannaTypeExecListener?.toUnreadAnswer(
                index,
                homeYouWannaUnreadAnswerBean.readStatus,
                homeYouWannaUnreadAnswerBean.id,
                homeYouWannaUnreadAnswerBean.content
            )
            return true
        }
        return false
    }

    private fun doAnswerCount(index: Int, typeObj: String?): Boolean {
        // typeObj holds a bare number; for example "3" gives toAnswerCount(index, 3), while "0" or
        // a negative value returns false and the entry is skipped.
        val count = JSON.parseObject(typeObj, Int::class.java)
        if (!typeObj.isNullOrEmpty() && count > 0) {
            youWannaTypeExecListener?.toAnswerCount(
                index,
                count
            )
            return true
        }
        return false
    }

    private fun doNextCourse(index: Int, typeObj: String?): Boolean {

        if (!typeObj.isNullOrEmpty()) {
            youWannaTypeExecListener?.toNextCourse(
                index,
                JSON.parseObject(typeObj, HomeYouWannaCourseBean::class.java)
            )
            return true
        }
        return false
    }

    //练习
    private fun doExam(index: Int): Boolean {
        var kpId: String? = null
        var kpName: String? = null
        var subjectId: String? = null
        var isEasyLearn = false
        var sSubjectID: String? = null

        // The first matching page wins, checked in this order; the easy learn pages set
        // isEasyLearn. If no page matches, all values stay null and the method returns false.
        when {
            VipPageUtils.isCourseEasyLearnActivity() -> {
                VipPageUtils.getCourseEasyLearnParam().run {
                    kpId = this?.kpId
                    kpName = this?.kpName
                    subjectId = this?.subjectId
                    sSubjectID = this?.sSubjectID
                    isEasyLearn = true
                }
            }

            VipPageUtils.isCourseActivity() -> {

                VipPageUtils.getCourseParam().run {
                    kpId = this?.kpId
                    kpName = this?.kpName
                    subjectId = this?.subjectId
                    sSubjectID = this?.sSubjectID
                    isEasyLearn = false
                }
            }
            VipPageUtils.isEasyLearnExamActivity() -> {
                VipPageUtils.getExamEasyLearnParam().run {
                    kpId = this?.kpId
                    kpName = this?.kpName
                    subjectId = this?.subjectId
                    sSubjectID = this?.sSubjectID
                    isEasyLearn = true
                }
            }
            VipPageUtils.isExamActivity() -> {

                VipPageUtils.getExamParam().run {
                    kpId = this?.kpId
                    kpName = this?.kpName
                    subjectId = this?.subjectId
                    sSubjectID = this?.sSubjectID
                    isEasyLearn = false
                }
            }
        }

        //考点处理
        if (!kpId.isNullOrEmpty()
            && !kpName.isNullOrEmpty()
            && !sSubjectID.isNullOrEmpty()
        ) {
            // subjectId is not checked and may reach the listener as null. kpId and kpName are
            // parallel comma lists, so kpNames needs at least as many entries as kpIds; if it has
            // fewer, indexing throws, doCallback returns false and the counter does not advance.
            val kpIds = kpId!!.split(",")
            val kpNames = kpName!!.split(",")

            //分解轮训
            val index1 = disposeKpCount % kpIds.size
            // Example: kpId "a,b,c" with disposeKpCount 4 gives position 1, so "b" and its
            // matching name are sent.
            youWannaTypeExecListener?.toExam(
                index, isEasyLearn, kpIds[index1], kpNames[index1],
                subjectId, sSubjectID
            )
            disposeKpCount += 1
            return true
        }
        return false
    }


    /**
     * Needs no data, so it always returns true and every add answer entry fills a slot.
     */
    private fun doAddAnswer(index: Int): Boolean {
        youWannaTypeExecListener?.toAddAnswer(
            index
        )
        return true
    }
}
