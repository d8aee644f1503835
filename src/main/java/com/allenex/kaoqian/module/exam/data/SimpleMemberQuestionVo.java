/*
 * A compact per-question answer record that an answer card reads through the IQuestionCardData
 * interface.
 */
package com.allenex.kaoqian.module.exam.data;

import com.allenex.kaoqian.module.exam.paperdetail.base.summarize.adapter.IQuestionCardData;
import java.io.Serializable;

public class SimpleMemberQuestionVo implements IQuestionCardData, Serializable {
    private long questionId;
    private int isRight; // 0 错 1 对 2 未答
    private int indexInList;

    @Override
    public boolean isFinished() {
        return isRight != 2;
    }
    
    @Override
    public int getAnswerStatus() {
        // Returns the raw code unchanged, so card views see 0, 1 or 2 directly.
        return isRight;
    }

    public long getQuestionId() {
        return questionId;
    }

    public void setQuestionId(long questionId) {
        this.questionId = questionId;
    }

    public int getIsRight() {
        return isRight;
    }

    public void setIsRight(int isRight) {
        this.isRight = isRight;
    }

    public int getIndexInList() {
        return indexInList;
    }

    public void setIndexInList(int indexInList) {
        this.indexInList = indexInList;
    }
}
