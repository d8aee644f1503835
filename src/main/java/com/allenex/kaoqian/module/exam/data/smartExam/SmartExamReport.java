/*
 * Holds a smart-exam report and its per-question records. The report carries the right percentage,
 * written summaries, mastered and total mastered knowledge-point counts, time spent, status and
 * mode. Each RecordDetailListBean carries one answered question and implements IQuestionCardData,
 * so an answer card can list it directly. Neither class derives anything: the card's answer status
 * is the stored isRight code, and every record reports itself as finished.
 */
package com.allenex.kaoqian.module.exam.data.smartExam;

import com.allenex.kaoqian.module.exam.paperdetail.base.summarize.adapter.IQuestionCardData;

import java.util.List;

public class SmartExamReport {

    /**
     * Kept as a float here, unlike the double in SmartAnysResponseBean, so precision differs if
     * values are copied between the two.
     */
    private float answerQuestionRightPercent;
    private String knowledgeMasterySummarize;
    private String chapterId;
    private long wasteTime;
    /**
     * Report ids are Strings here, while the nested records keep subjectId, sSubjectId and
     * memberId as long; convert when matching a record to its report.
     */
    private String subjectId;
    private String memberId;
    private String questionIds;
    private String rightPercentSummarize;
    private long sSubjectId;
    /**
     * Both counts are stored as given; no ratio is computed and neither is checked against the
     * other, e.g. masteredKpNum 3 with totalMasteredKpNum 10 is simply held.
     */
    private int totalMasteredKpNum;
    private int masteredKpNum;
    private String examPointId;
    private int status;
    /**
     * status and examModel are int codes held as given; this class gives no meaning to their
     * values.
     */
    private int examModel;
    /**
     * Per-question records in the order set; null until set, so a card built from it must check
     * first.
     */
    private List<RecordDetailListBean> recordDetailList;

    /**
     * Spelled getsSubjectId/setsSubjectId here, while the nested bean uses
     * getSSubjectId/setSSubjectId; callers must use the spelling of the class they hold.
     */
    public long getsSubjectId() {
        return sSubjectId;
    }

    public void setsSubjectId(long sSubjectId) {
        this.sSubjectId = sSubjectId;
    }


    public int getExamModel() {
        return examModel;
    }

    public void setExamModel(int examModel) {
        this.examModel = examModel;
    }

    public float getAnswerQuestionRightPercent() {
        return answerQuestionRightPercent;
    }

    public void setAnswerQuestionRightPercent(float answerQuestionRightPercent) {
        this.answerQuestionRightPercent = answerQuestionRightPercent;
    }

    public String getKnowledgeMasterySummarize() {
        return knowledgeMasterySummarize;
    }

    public void setKnowledgeMasterySummarize(String knowledgeMasterySummarize) {
        this.knowledgeMasterySummarize = knowledgeMasterySummarize;
    }

    public String getChapterId() {
        return chapterId;
    }

    public void setChapterId(String chapterId) {
        this.chapterId = chapterId;
    }

    public String getRightPercentSummarize() {
        return rightPercentSummarize;
    }

    public void setRightPercentSummarize(String rightPercentSummarize) {
        this.rightPercentSummarize = rightPercentSummarize;
    }

    public long getWasteTime() {
        return wasteTime;
    }

    public void setWasteTime(long wasteTime) {
        this.wasteTime = wasteTime;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getSubjectId() {
        return subjectId;
    }

    public void setSubjectId(String subjectId) {
        this.subjectId = subjectId;
    }

    public String getQuestionIds() {
        return questionIds;
    }

    public void setQuestionIds(String questionIds) {
        this.questionIds = questionIds;
    }

    public String getMemberId() {
        return memberId;
    }

    public void setMemberId(String memberId) {
        this.memberId = memberId;
    }

    public int getTotalMasteredKpNum() {
        return totalMasteredKpNum;
    }

    public void setTotalMasteredKpNum(int totalMasteredKpNum) {
        this.totalMasteredKpNum = totalMasteredKpNum;
    }

    public int getMasteredKpNum() {
        return masteredKpNum;
    }

    public void setMasteredKpNum(int masteredKpNum) {
        this.masteredKpNum = masteredKpNum;
    }

    public String getExamPointId() {
        return examPointId;
    }

    public void setExamPointId(String examPointId) {
        this.examPointId = examPointId;
    }

    public List<RecordDetailListBean> getRecordDetailList() {
        return recordDetailList;
    }

    public void setRecordDetailList(List<RecordDetailListBean> recordDetailList) {
        this.recordDetailList = recordDetailList;
    }

    /**
     * One answered question of the report. As IQuestionCardData it exposes the question id, an
     * answer status and a finished flag, each read straight from a field or returned as a
     * constant.
     */
    public static class RecordDetailListBean implements IQuestionCardData {

        private long id;
        private long examId;
        private long subjectId;
        private long sSubjectId;
        /**
         * Links the record to its smart record by id; like the other long ids it reads 0 until
         * set.
         */
        private long smartRecordId;
        private long questionId;
        private int isGroup;
        /**
         * Typed Object, so any value including null can be held; check its type before casting.
         */
        private Object groupId;
        private long memberId;
        private int isRight;
        /**
         * Time values are Strings, stored and returned without parsing.
         */
        private String answerTime;
        /**
         * Time spent as a long, unlike the String answerTime; no unit is fixed by this class.
         */
        private long wasteTime;
        private String triggerRule;
        private String copywriterContent;
        /**
         * The add and reduce id strings are kept raw; nothing here splits or parses them.
         */
        private String addHaveMasteredKpIds;
        private String reduceHaveMasteredKpIds;
        private int flagStatus;
        private String createTime;
        private String myAnswer;

        public long getId() {
            return id;
        }

        public void setId(long id) {
            this.id = id;
        }

        public long getExamId() {
            return examId;
        }

        public void setExamId(long examId) {
            this.examId = examId;
        }

        public long getSubjectId() {
            return subjectId;
        }

        public void setSubjectId(long subjectId) {
            this.subjectId = subjectId;
        }

        public long getSSubjectId() {
            return sSubjectId;
        }

        public void setSSubjectId(long sSubjectId) {
            this.sSubjectId = sSubjectId;
        }

        public long getSmartRecordId() {
            return smartRecordId;
        }

        public void setSmartRecordId(long smartRecordId) {
            this.smartRecordId = smartRecordId;
        }

        @Override
        public long getQuestionId() {
            return questionId;
        }

        /**
         * Returns isRight unchanged, so the card's answer status and getIsRight() always agree;
         * changing isRight changes what the card shows.
         */
        @Override
        public int getAnswerStatus() {
            return isRight;
        }

        public void setQuestionId(int questionId) {
            this.questionId = questionId;
        }

        public int getIsGroup() {
            return isGroup;
        }

        public void setIsGroup(int isGroup) {
            this.isGroup = isGroup;
        }

        public Object getGroupId() {
            return groupId;
        }

        public void setGroupId(Object groupId) {
            this.groupId = groupId;
        }

        public long getMemberId() {
            return memberId;
        }

        public void setMemberId(long memberId) {
            this.memberId = memberId;
        }

        public int getIsRight() {
            return isRight;
        }

        public void setIsRight(int isRight) {
            this.isRight = isRight;
        }

        public String getAnswerTime() {
            return answerTime;
        }

        public void setAnswerTime(String answerTime) {
            this.answerTime = answerTime;
        }

        public long getWasteTime() {
            return wasteTime;
        }

        public void setWasteTime(long wasteTime) {
            this.wasteTime = wasteTime;
        }

        public String getTriggerRule() {
            return triggerRule;
        }

        public void setTriggerRule(String triggerRule) {
            this.triggerRule = triggerRule;
        }

        public String getCopywriterContent() {
            return copywriterContent;
        }

        public void setCopywriterContent(String copywriterContent) {
            this.copywriterContent = copywriterContent;
        }

        public String getAddHaveMasteredKpIds() {
            return addHaveMasteredKpIds;
        }

        public void setAddHaveMasteredKpIds(String addHaveMasteredKpIds) {
            this.addHaveMasteredKpIds = addHaveMasteredKpIds;
        }

        public String getReduceHaveMasteredKpIds() {
            return reduceHaveMasteredKpIds;
        }

        public void setReduceHaveMasteredKpIds(String reduceHaveMasteredKpIds) {
            this.reduceHaveMasteredKpIds = reduceHaveMasteredKpIds;
        }

        public int getFlagStatus() {
            return flagStatus;
        }

        public void setFlagStatus(int flagStatus) {
            this.flagStatus = flagStatus;
        }

        public String getCreateTime() {
            return createTime;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;

        }

        public String getMyAnswer() {
            return myAnswer;
        }

        public void setMyAnswer(String myAnswer) {
            this.myAnswer = myAnswer;
        }

        /**
         * Returns true whatever the fields hold, so through this interface every record counts as
         * finished.
         */
        @Override
        public boolean isFinished() {
            return true;
        }
    }
}
