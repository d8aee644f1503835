/*
 * Groups a paper with its collected-question list and a map from string keys to teacher comment
 * beans, as one response.
 */
package com.allenex.kaoqian.module.exam.data.anys;

import com.allenex.kaoqian.module.exam.data.CollectQuesVo;
import com.allenex.kaoqian.module.exam.data.PaperVo;
import com.allenex.kaoqian.module.exam.data.vip.QuestionTeacherCommentBean;
import java.io.Serializable;
import java.util.List;
import java.util.Map;

public class AnysResponseBean implements Serializable {
    private PaperVo paperVo;
    private List<CollectQuesVo> isCollectQuesVo;
    /**
     * Keys are strings, unlike the Long-keyed detail map in StartOrContinueExam, so a long value
     * must be turned into text, for example with String.valueOf, before lookup; a missing key
     * gives null.
     */
    private Map<String, QuestionTeacherCommentBean> subjectiveQuestionVoMap;

    public PaperVo getPaperVo() {
        return paperVo;
    }

    public void setPaperVo(PaperVo paperVo) {
        this.paperVo = paperVo;
    }

    public List<CollectQuesVo> getIsCollectQuesVo() {
        return isCollectQuesVo;
    }

    public void setIsCollectQuesVo(List<CollectQuesVo> isCollectQuesVo) {
        this.isCollectQuesVo = isCollectQuesVo;
    }

    public Map<String, QuestionTeacherCommentBean> getSubjectiveQuestionVoMap() {
        return subjectiveQuestionVoMap;
    }

    public void setSubjectiveQuestionVoMap(Map<String, QuestionTeacherCommentBean> subjectiveQuestionVoMap) {
        this.subjectiveQuestionVoMap = subjectiveQuestionVoMap;
    }
}
