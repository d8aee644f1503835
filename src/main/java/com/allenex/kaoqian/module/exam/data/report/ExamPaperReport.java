/*
 * Carries one finished paper's report: rank, counts, scores, time used, the paper's question-type
 * links and per-chapter records. Values are stored exactly as set and nothing is computed from
 * others, so rightRate, score and totalScore need not agree with rightNum or totalNum unless the
 * sender makes them agree. The int-coded yes/no fields are read through boolean helpers that treat
 * only 1 as yes.
 */
package com.allenex.kaoqian.module.exam.data.report;

import com.allenex.kaoqian.module.exam.data.SimplePaperChoiceTypeLinkVo;

import java.util.List;

/**
 * Describe: 试卷报告bean
 */
public class ExamPaperReport {
    private int classRank;// 排名
    private int prizeButtonStatus;// 是否显示领奖按钮按钮 1显示 2不显示
    private int answerNum;// 已答题数
    /**
     * Exam record number, a separate value from paperId below; keep the two apart when building
     * requests.
     */
    private long id;// 考试序号
    private int isOnlySubjective;// 是否是纯主观题组卷,1是 2不是
    private String chapterLetter;

    private long memberId;// 答题学员
    private float objectiveScore;
    private long paperId;// 试卷序号
    private String paperName;// 试卷名称
    /**
     * Kept as a String, so compare with equals, e.g. "1".equals(flag), not with ==.
     */
    private String recordTableFlag;// 调用答题卡使用，是需要模考退出 1是退出，2是未退出
    private int rightNum;// 做对题数
    private long sSubjectId;// 考试类型
    private float score;
    private long subjectId; // 科目序号
    /**
     * Kept as a float; no unit is fixed by this class.
     */
    private float timeCost;// 用时
    private int totalNum;// 总题数


    private float totalScore;

    /**
     * Question-type links of the paper; null until set, like the other list here, so check before
     * iterating.
     */
    private List<SimplePaperChoiceTypeLinkVo> paperChoiceTypeLinkList;
    private int isHavSubjective;//是否有主观题, 1是 2否
    /**
     * Per-chapter records; each is also a chart model whose current value is its full score minus
     * its lost score.
     */
    private List<MemberChapterRecordVo> memberChapterRecordVoList;
    private float rightRate;//正确率

    /**
     * Set independently of totalNum and answerNum; nothing here checks that they match.
     */
    private int questionCount;


    public int getClassRank() {
        return classRank;
    }

    public void setClassRank(int classRank) {
        this.classRank = classRank;
    }

    public int getPrizeButtonStatus() {
        return prizeButtonStatus;
    }

    public void setPrizeButtonStatus(int prizeButtonStatus) {
        this.prizeButtonStatus = prizeButtonStatus;
    }

    public int getAnswerNum() {
        return answerNum;
    }

    public void setAnswerNum(int answerNum) {
        this.answerNum = answerNum;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    /**
     * Only 1 maps to true, so a report whose flag was never set (0) reads as false, the same as 2.
     */
    public boolean isOnlySubjective() {
        return isOnlySubjective==1;
    }

    public void setIsOnlySubjective(int isOnlySubjective) {
        this.isOnlySubjective = isOnlySubjective;
    }

    public long getMemberId() {
        return memberId;
    }

    public void setMemberId(int memberId) {
        this.memberId = memberId;
    }

    public float getObjectiveScore() {
        return objectiveScore;
    }

    public void setObjectiveScore(float objectiveScore) {
        this.objectiveScore = objectiveScore;
    }

    public long getPaperId() {
        return paperId;
    }

    public void setPaperId(long paperId) {
        this.paperId = paperId;
    }

    public String getPaperName() {
        return paperName;
    }

    public void setPaperName(String paperName) {
        this.paperName = paperName;
    }

    public String getRecordTableFlag() {
        return recordTableFlag;
    }

    public void setRecordTableFlag(String recordTableFlag) {
        this.recordTableFlag = recordTableFlag;
    }

    public int getRightNum() {
        return rightNum;
    }

    public void setRightNum(int rightNum) {
        this.rightNum = rightNum;
    }

    public void setSSubjectId(int sSubjectId) {
        this.sSubjectId = sSubjectId;
    }

    public float getScore() {
        return score;
    }

    public void setScore(float score) {
        this.score = score;
    }

    public void setSubjectId(int subjectId) {
        this.subjectId = subjectId;
    }

    public float getTimeCost() {
        return timeCost;
    }

    public void setTimeCost(float timeCost) {
        this.timeCost = timeCost;
    }

    public int getTotalNum() {
        return totalNum;
    }

    public void setTotalNum(int totalNum) {
        this.totalNum = totalNum;
    }

    public float getTotalScore() {
        return totalScore;
    }

    public void setTotalScore(float totalScore) {
        this.totalScore = totalScore;
    }

    public List<SimplePaperChoiceTypeLinkVo> getPaperChoiceTypeLinkList() {
        return paperChoiceTypeLinkList;
    }

    public void setPaperChoiceTypeLinkList(List<SimplePaperChoiceTypeLinkVo> paperChoiceTypeLinkList) {
        this.paperChoiceTypeLinkList = paperChoiceTypeLinkList;
    }

    /**
     * Raw code for whether subjective questions exist; haveSubjective() gives the same fact as a
     * boolean.
     */
    public int getIsHavSubjective() {
        return isHavSubjective;
    }

    /**
     * True only for 1; 2, the default 0 or any other code give false, e.g. 2 gives false.
     */
    public boolean haveSubjective(){
        return isHavSubjective==1;
    }

    public void setIsHavSubjective(int isHavSubjective) {
        this.isHavSubjective = isHavSubjective;
    }

    public List<MemberChapterRecordVo> getMemberChapterRecordVoList() {
        return memberChapterRecordVoList;
    }

    public void setMemberChapterRecordVoList(List<MemberChapterRecordVo> memberChapterRecordVoList) {
        this.memberChapterRecordVoList = memberChapterRecordVoList;
    }

    public String getChapterLetter() {
        return chapterLetter;
    }

    public void setChapterLetter(String chapterLetter) {
        this.chapterLetter = chapterLetter;
    }

    public float getRightRate() {
        return rightRate;
    }

    public void setRightRate(float rightRate) {
        this.rightRate = rightRate;
    }

    public int getQuestionCount() {
        return questionCount;
    }

    public void setQuestionCount(int questionCount) {
        this.questionCount = questionCount;
    }
}
