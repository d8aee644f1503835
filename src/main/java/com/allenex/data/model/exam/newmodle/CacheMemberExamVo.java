package com.allenex.data.model.exam.newmodle;

import java.io.Serializable;

public class CacheMemberExamVo implements Serializable {
    private String answerStrategy;
    private String myAnswer;
    private String choicetypeId;
    private String examRecordId;
    private String groupId;
    private String paperId;
    private String paperSectionId;
    private String questionId;

    public String getAnswerStrategy() { return answerStrategy; }
    public void setAnswerStrategy(String answerStrategy) { this.answerStrategy = answerStrategy; }

    public String getMyAnswer() { return myAnswer; }
    public void setMyAnswer(String myAnswer) { this.myAnswer = myAnswer; }

    public String getChoicetypeId() { return choicetypeId; }
    public void setChoicetypeId(String choicetypeId) { this.choicetypeId = choicetypeId; }

    public String getExamRecordId() { return examRecordId; }
    public void setExamRecordId(String examRecordId) { this.examRecordId = examRecordId; }

    public String getGroupId() { return groupId; }
    public void setGroupId(String groupId) { this.groupId = groupId; }

    public String getPaperId() { return paperId; }
    public void setPaperId(String paperId) { this.paperId = paperId; }

    public String getPaperSectionId() { return paperSectionId; }
    public void setPaperSectionId(String paperSectionId) { this.paperSectionId = paperSectionId; }

    public String getQuestionId() { return questionId; }
    public void setQuestionId(String questionId) { this.questionId = questionId; }
}
