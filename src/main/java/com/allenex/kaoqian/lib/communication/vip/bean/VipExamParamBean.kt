/*
 * Exam paper context whose getAnswerStr builds a '>'-separated path of paper type, paper, question
 * type, question number and question id, leaving out null fields.
 */
package com.allenex.kaoqian.lib.communication.vip.bean

class VipExamParamBean : VipExamBaseParam() {
        //试卷参数
        var paperTypeId: String? = null
        var paperTypeName: String? = null
        var paperId: String? = null
        var paperName: String? = null

        //当前第几题
        var questionNum: String? = null

    override fun toString(): String {
        return "VipExamParamBean(examId='$examId', subjectId='$subjectId',  " +
                " sSubjectID=$sSubjectID, paperTypeId=$paperTypeId, paperTypeName=$paperTypeName, paperId=$paperId, paperName=$paperName, " +
                "questionTypeId=$questionTypeId, questionTypeName=$questionTypeName, questionNum=$questionNum, questionId=$questionId)"
    }



        fun getAnswerStr(): String {
            var buff = StringBuilder()

            //试卷参数
            buff.append(this.paperTypeName?.let { it + ">" })
            buff.append(this.paperName?.let { it + ">" })

            //试卷分类参数
            buff.append(this.questionTypeName?.let { it + ">" })

            // A questionNum of "3" renders as 第3题>; a null questionNum appends the text null,
            // stripped at the end.
            buff.append(this.questionNum?.let { "${"第"}$it${"题"}>" })
            buff.append(this.questionId?.let { "${"试题ID："}$it>" })
            // An all-null bean yields the empty string; any present field adds a trailing space
            // and newline.
            if (buff.toString().replace("null", "").length > 0)
                buff.append(" \n")
            return buff.toString().replace("null", "")
        }

}
