/*
 * Serializable response that pairs one SeasonQuestionVo in questionDetail with a CollectQuesVo in
 * collect; either is null until set, and EasyLearnQuestionDetailResponse reuses both unchanged.
 */
package com.allenex.kaoqian.module.exam.data;

import java.io.Serializable;

public class QuestionDetailResponse implements Serializable {
    private SeasonQuestionVo questionDetail;
    private CollectQuesVo collect;

    public SeasonQuestionVo getQuestionDetail() {
        return questionDetail;
    }

    public void setQuestionDetail(SeasonQuestionVo questionDetail) {
        this.questionDetail = questionDetail;
    }

    public CollectQuesVo getCollect() {
        return collect;
    }

    public void setCollect(CollectQuesVo collect) {
        this.collect = collect;
    }
}
