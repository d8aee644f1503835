/*
 * Carries a list of question-paper entries, each a flat set of ids, type data, status ints and a
 * question count, with getters and setters only.
 */
package com.allenex.kaoqian.module.live.bean.live;

import java.util.List;

public class LiveStudyExam {


    /**
     * The list is null until set, not an empty list, and the getter returns the same list object,
     * so changes made through it are seen here.
     */
    private List<QuestionPaperListBean> questionPaperList;

    public List<QuestionPaperListBean> getQuestionPaperList() {
        return questionPaperList;
    }

    public void setQuestionPaperList(List<QuestionPaperListBean> questionPaperList) {
        this.questionPaperList = questionPaperList;
    }

    public static class QuestionPaperListBean {

        /**
         * paperId and examRecordId are longs, while LiveStudyInfo keeps its paper ids as Strings,
         * so matching them needs a conversion such as Long.parseLong, which throws
         * NumberFormatException on null or non-numeric text.
         */
        private long paperId;
        private int type;
        private String typeName;
        /**
         * lockStatus, finishStatus and status are independent ints; no combination is enforced,
         * and each reads 0 when absent.
         */
        private int lockStatus;
        private int finishStatus;
        /**
         * questionCount is a stored value, not a count taken here; nothing ties it to any list of
         * questions.
         */
        private int questionCount;
        private long examRecordId;
        private int status;
        private String recordTableFlag;

        public long getPaperId() {
            return paperId;
        }

        public void setPaperId(long paperId) {
            this.paperId = paperId;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public String getTypeName() {
            return typeName;
        }

        public void setTypeName(String typeName) {
            this.typeName = typeName;
        }

        public int getLockStatus() {
            return lockStatus;
        }

        public void setLockStatus(int lockStatus) {
            this.lockStatus = lockStatus;
        }

        public int getFinishStatus() {
            return finishStatus;
        }

        public void setFinishStatus(int finishStatus) {
            this.finishStatus = finishStatus;
        }

        public int getQuestionCount() {
            return questionCount;
        }

        public void setQuestionCount(int questionCount) {
            this.questionCount = questionCount;
        }

        public long getExamRecordId() {
            return examRecordId;
        }

        public void setExamRecordId(long examRecordId) {
            this.examRecordId = examRecordId;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public String getRecordTableFlag() {
            return recordTableFlag;
        }

        public void setRecordTableFlag(String recordTableFlag) {
            this.recordTableFlag = recordTableFlag;
        }
    }
}
