/*
 * Event wrapping the question whose option was selected. Unlike the other question events shown
 * here, its question can be replaced after construction through the setter.
 */
package com.allenex.kaoqian.module.exam.paperdetail.events;

import com.allenex.kaoqian.module.exam.data.SeasonQuestionVo;

public class ExamOptionSelectedEvent {
    SeasonQuestionVo questionVo;
    public SeasonQuestionVo getQuestionVo(){
        return questionVo;
    }

    public void setQuestionVo(SeasonQuestionVo vo){
        questionVo = vo;
    }

    public ExamOptionSelectedEvent(SeasonQuestionVo questionVo) {
        this.questionVo=questionVo;
    }
}
