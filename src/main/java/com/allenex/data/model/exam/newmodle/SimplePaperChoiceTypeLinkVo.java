package com.allenex.data.model.exam.newmodle;

import java.io.Serializable;

import java.util.List;

public class SimplePaperChoiceTypeLinkVo implements Serializable {
    private String choicetypeId;
    private List<String> memberQuestionList;

    public String getChoicetypeId() { return choicetypeId; }
    public void setChoicetypeId(String choicetypeId) { this.choicetypeId = choicetypeId; }

    public List<String> getMemberQuestionList() { return memberQuestionList; }
    public void setMemberQuestionList(List<String> memberQuestionList) { this.memberQuestionList = memberQuestionList; }
}
