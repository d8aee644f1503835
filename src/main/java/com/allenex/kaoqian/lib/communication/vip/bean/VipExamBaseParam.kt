/*
 * Base for the exam parameter beans, holding subject, knowledge point, question type and question
 * fields that subclasses format. examId and subjectId are read from CommunicationSp once per new
 * instance.
 */
package com.allenex.kaoqian.lib.communication.vip.bean

import com.allenex.kaoqian.lib.communication.sp.CommunicationSp

open class VipExamBaseParam {
        //试卷参数
        var examId: String = CommunicationSp.getExamId()
        var subjectId: String = CommunicationSp.getSubjectId()
        var sSubjectName: String? = null
        var sSubjectID: String? = null

        var subjectName: String? = null
        //知识点参数
        var kpId: String? = null

        var kpName: String? = null
        //试卷分类参数
        var questionTypeId: String? = null
        var questionTypeName: String? = null
        //试题参数
        var questionId: String? = null

        //屏幕截图保存到本地的路径，默认为 null
        var screenShotPath: String? = null

}
