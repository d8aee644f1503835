/*
 * Serializable group of questions under one choice type: a name, a description, a long
 * choicetypeId and a list of PaperQuestionLinkVo entries.
 */
package com.allenex.kaoqian.module.exam.data;

import java.io.Serializable;
import java.util.List;

public class PaperChoicetypeLinkVo implements Serializable {
    private String name;
    private String description;
    private long choicetypeId;
    /**
     * Each PaperQuestionLinkVo carries its own paperChoiceTypeId, and nothing here keeps that
     * value equal to this group's choicetypeId.
     */
    private List<PaperQuestionLinkVo> questionList;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public long getChoicetypeId() {
        return choicetypeId;
    }

    public void setChoicetypeId(long choicetypeId) {
        this.choicetypeId = choicetypeId;
    }

    public List<PaperQuestionLinkVo> getQuestionList() {
        return questionList;
    }

    public void setQuestionList(List<PaperQuestionLinkVo> questionList) {
        this.questionList = questionList;
    }
}
