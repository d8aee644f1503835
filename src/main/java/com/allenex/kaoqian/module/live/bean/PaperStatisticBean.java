/*
 * Holds statistics for one paper. These are the caller's correct rate, use time and rank, the
 * average rate and time, answer and exam counts, a pass rate, two arrow strings, an IsAd int, and
 * a list of top students. Every value is stored and returned as set; none is computed from
 * another.
 */
package com.allenex.kaoqian.module.live.bean;

import java.util.List;

public class PaperStatisticBean {

    /**
     * The rates are Strings while the times are ints. Comparing MyCorrectRate with
     * AverageCorrectRate needs parsing, but MyUseTime and AverageUseTime compare directly.
     */
    private String MyCorrectRate;
    private int MyUseTime;
    private String AverageCorrectRate;
    private int AverageUseTime;
    /**
     * Defaults to 0 when absent.
     */
    private int MyRank;
    private int AnswerNumber;
    private String PassRate;
    private int ExamCount;
    private String CorrectRateArrow;
    private String RankArrow;
    /**
     * An int, not a boolean; its getter is getIsAd.
     */
    private int IsAd;
    /**
     * Kept in the order supplied; nothing here sorts it by Index.
     */
    private List<ExcellentStudentsBean> ExcellentStudents;

    public String getMyCorrectRate() {
        return MyCorrectRate;
    }

    public void setMyCorrectRate(String MyCorrectRate) {
        this.MyCorrectRate = MyCorrectRate;
    }

    public int getMyUseTime() {
        return MyUseTime;
    }

    public void setMyUseTime(int MyUseTime) {
        this.MyUseTime = MyUseTime;
    }

    public String getAverageCorrectRate() {
        return AverageCorrectRate;
    }

    public void setAverageCorrectRate(String AverageCorrectRate) {
        this.AverageCorrectRate = AverageCorrectRate;
    }

    public int getAverageUseTime() {
        return AverageUseTime;
    }

    public void setAverageUseTime(int AverageUseTime) {
        this.AverageUseTime = AverageUseTime;
    }

    public int getMyRank() {
        return MyRank;
    }

    public void setMyRank(int MyRank) {
        this.MyRank = MyRank;
    }

    public int getAnswerNumber() {
        return AnswerNumber;
    }

    public void setAnswerNumber(int AnswerNumber) {
        this.AnswerNumber = AnswerNumber;
    }

    public String getPassRate() {
        return PassRate;
    }

    public void setPassRate(String PassRate) {
        this.PassRate = PassRate;
    }

    public int getExamCount() {
        return ExamCount;
    }

    public void setExamCount(int ExamCount) {
        this.ExamCount = ExamCount;
    }

    public String getCorrectRateArrow() {
        return CorrectRateArrow;
    }

    public void setCorrectRateArrow(String CorrectRateArrow) {
        this.CorrectRateArrow = CorrectRateArrow;
    }

    public String getRankArrow() {
        return RankArrow;
    }

    public void setRankArrow(String RankArrow) {
        this.RankArrow = RankArrow;
    }

    public int getIsAd() {
        return IsAd;
    }

    public void setIsAd(int IsAd) {
        this.IsAd = IsAd;
    }

    public List<ExcellentStudentsBean> getExcellentStudents() {
        return ExcellentStudents;
    }

    public void setExcellentStudents(List<ExcellentStudentsBean> ExcellentStudents) {
        this.ExcellentStudents = ExcellentStudents;
    }

    public static class ExcellentStudentsBean {
        /**
         * Stored as given, not taken from the entry's position in ExcellentStudents.
         */
        private int Index;
        private String StudentId;
        private String NickName;
        private int AnswerRight;
        /**
         * An int, like the outer MyUseTime and AverageUseTime, so a student's time compares with
         * them directly.
         */
        private int UseTime;
        private String StudentHead;

        public int getIndex() {
            return Index;
        }

        public void setIndex(int Index) {
            this.Index = Index;
        }

        public String getStudentId() {
            return StudentId;
        }

        public void setStudentId(String StudentId) {
            this.StudentId = StudentId;
        }

        public String getNickName() {
            return NickName;
        }

        public void setNickName(String NickName) {
            this.NickName = NickName;
        }

        public int getAnswerRight() {
            return AnswerRight;
        }

        public void setAnswerRight(int AnswerRight) {
            this.AnswerRight = AnswerRight;
        }

        public int getUseTime() {
            return UseTime;
        }

        public void setUseTime(int UseTime) {
            this.UseTime = UseTime;
        }

        public String getStudentHead() {
            return StudentHead;
        }

        public void setStudentHead(String StudentHead) {
            this.StudentHead = StudentHead;
        }
    }
}
