/*
 * Groups SimpleMemberQuestionVo entries under one question type's id and name, and ExamPaperReport
 * holds a list of these. Each entry's indexInList is stored rather than derived from its place in
 * memberQuestionList, so the two can differ if the list is reordered.
 */
package com.allenex.data.model.exam.newmodle;

import java.io.Serializable;
import java.util.List;

public class SimplePaperChoiceTypeLinkVo implements Serializable {
    private long choicetypeId;
    private String choicetypeName;
    private List<SimpleMemberQuestionVo> memberQuestionList;

    public long getChoicetypeId() { return choicetypeId; }
    public void setChoicetypeId(long choicetypeId) { this.choicetypeId = choicetypeId; }

    public String getChoicetypeName() { return choicetypeName; }
    public void setChoicetypeName(String choicetypeName) { this.choicetypeName = choicetypeName; }

    public List<SimpleMemberQuestionVo> getMemberQuestionList() { return memberQuestionList; }
    public void setMemberQuestionList(List<SimpleMemberQuestionVo> memberQuestionList) { this.memberQuestionList = memberQuestionList; }
}
