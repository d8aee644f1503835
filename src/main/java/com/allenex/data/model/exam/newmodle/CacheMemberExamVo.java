/*
 * Serializable record of one answer to one question: the chosen answer text, its strategy code,
 * the question and choice-type ids as longs, the paper, section, group and exam-record ids as
 * strings, and the time spent as text.
 */
package com.allenex.data.model.exam.newmodle;

import java.io.Serializable;

public class CacheMemberExamVo implements Serializable {
    /**
     * answerStrategy is a plain int, with no values defined here.
     */
    private int answerStrategy;
    private String myAnswer;
    /**
     * choicetypeId and questionId are primitive longs, so an unset id reads 0, while the string
     * ids read null.
     */
    private long choicetypeId;
    private String examRecordId;
    private String groupId;
    private String paperId;
    private String paperSectionId;
    private long questionId;
    /**
     * wasteTime is stored as a String, not a number.
     */
    private String wasteTime;

    public int getAnswerStrategy() { return answerStrategy; }
    public void setAnswerStrategy(int answerStrategy) { this.answerStrategy = answerStrategy; }

    public String getMyAnswer() { return myAnswer; }
    public void setMyAnswer(String myAnswer) { this.myAnswer = myAnswer; }

    public long getChoicetypeId() { return choicetypeId; }
    public void setChoicetypeId(long choicetypeId) { this.choicetypeId = choicetypeId; }

    public String getExamRecordId() { return examRecordId; }
    public void setExamRecordId(String examRecordId) { this.examRecordId = examRecordId; }

    public String getGroupId() { return groupId; }
    public void setGroupId(String groupId) { this.groupId = groupId; }

    public String getPaperId() { return paperId; }
    public void setPaperId(String paperId) { this.paperId = paperId; }

    public String getPaperSectionId() { return paperSectionId; }
    public void setPaperSectionId(String paperSectionId) { this.paperSectionId = paperSectionId; }

    public long getQuestionId() { return questionId; }
    public void setQuestionId(long questionId) { this.questionId = questionId; }

    public String getWasteTime() { return wasteTime; }
    public void setWasteTime(String wasteTime) { this.wasteTime = wasteTime; }
}
