/*
 * Groups one question type, by id and name, with the PaperQuestionLinkVo entries under it; each
 * entry also carries its own choicetypeId, and nothing here checks that it matches the group's.
 */
package com.allenex.data.model.exam.newmodle;

import java.io.Serializable;
import java.util.List;

public class PaperChoicetypeLinkVo implements Serializable {
    private long choicetypeId;
    private String name;
    private List<PaperQuestionLinkVo> questionList;

    public long getChoicetypeId() { return choicetypeId; }
    public void setChoicetypeId(long choicetypeId) { this.choicetypeId = choicetypeId; }

    public String getName() { return name; }
    public void setName(String name) { this.name = name; }

    public List<PaperQuestionLinkVo> getQuestionList() { return questionList; }
    public void setQuestionList(List<PaperQuestionLinkVo> questionList) { this.questionList = questionList; }
}
