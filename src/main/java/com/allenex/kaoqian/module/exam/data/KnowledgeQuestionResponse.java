/*
 * Serializable response holding two separate lists, SeasonQuestionVo entries in suggestDetail and
 * CollectQuesVo entries in isCollectQuesVo; nothing here matches one list to the other or checks
 * that they have the same length.
 */
package com.allenex.kaoqian.module.exam.data;

import java.io.Serializable;
import java.util.List;

public class KnowledgeQuestionResponse implements Serializable {
    private List<SeasonQuestionVo> suggestDetail;
    private List<CollectQuesVo> isCollectQuesVo;

    public List<SeasonQuestionVo> getSuggestDetail() {
        return suggestDetail;
    }

    public void setSuggestDetail(List<SeasonQuestionVo> suggestDetail) {
        this.suggestDetail = suggestDetail;
    }

    public List<CollectQuesVo> getIsCollectQuesVo() {
        return isCollectQuesVo;
    }

    public void setIsCollectQuesVo(List<CollectQuesVo> isCollectQuesVo) {
        this.isCollectQuesVo = isCollectQuesVo;
    }
}
