/*
 * Base for the course parameter beans; subclasses add course and lecture fields and format them
 * into a path string.
 */
package com.allenex.kaoqian.lib.communication.vip.bean

import com.allenex.kaoqian.lib.communication.sp.CommunicationSp

/**
 * examId and subjectId are read from CommunicationSp once, when each instance is built, so later
 * stored changes don't reach existing objects.
 */
open class VipCourseBaseParam {
        var sSubjectName: String? = null
        var sSubjectID: String? = null
        var subjectName: String? = null
        //考试ID
        var examId: String = CommunicationSp.getExamId()
        //科目ID
        var subjectId: String = CommunicationSp.getSubjectId()

        //知识点参数
        var kpId: String? = null
        var kpName: String? = null

        //屏幕截图保存到本地的路径，默认为 null
        var screenShotPath: String? = null
}
