/*
 * The obj of ApiService.getQueryBookQuestionDetail, describing one question: its ids, title, last
 * content, like count, status and type numbers, two detail addresses, its evaluation labels and a
 * set of flags. The permission flags canCancel, canClosely, canEvaluate, canLike and canUpdate are
 * independent of the state flags collect and like, so a bean can hold like true while canLike is
 * false.
 */
package com.allenex.data.model.query;

import java.io.Serializable;
import java.util.List;

public class QueryDetailItemBean implements Serializable {
    /**
     * answerStatus and qaType are plain ints with no named constants here; a missing key leaves
     * them at 0.
     */
    private int answerStatus;
    private int childrenNum;
    /**
     * Reuses QueryJudgeBean, the same type held in the label lists that getQueryJudgeData returns.
     */
    private List<QueryJudgeBean> evaluateLabels;
    private String lastContent;
    private String lectureDetailUrl;
    /**
     * An int kept apart from the like flag; setLike does not touch it, so a change of like state
     * needs both updated.
     */
    private int likeNum;
    private String memberId;
    private String qaDetailUrl;
    private int qaType;
    private String questionId;
    private String title;
    /**
     * Boolean fields default to false, so every permission reads as denied when its key is absent.
     */
    private boolean canCancel;
    private boolean canClosely;
    private boolean canEvaluate;
    private boolean canLike;
    private boolean canUpdate;
    private boolean collect;
    /**
     * The getter is isLike and the setter setLike, which gives the property the name like for
     * bean-based mappers.
     */
    private boolean like;

    public int getAnswerStatus() { return answerStatus; }
    public void setAnswerStatus(int answerStatus) { this.answerStatus = answerStatus; }

    public int getChildrenNum() { return childrenNum; }
    public void setChildrenNum(int childrenNum) { this.childrenNum = childrenNum; }

    public List<QueryJudgeBean> getEvaluateLabels() { return evaluateLabels; }
    public void setEvaluateLabels(List<QueryJudgeBean> evaluateLabels) { this.evaluateLabels = evaluateLabels; }

    public String getLastContent() { return lastContent; }
    public void setLastContent(String lastContent) { this.lastContent = lastContent; }

    public String getLectureDetailUrl() { return lectureDetailUrl; }
    public void setLectureDetailUrl(String lectureDetailUrl) { this.lectureDetailUrl = lectureDetailUrl; }

    public int getLikeNum() { return likeNum; }
    public void setLikeNum(int likeNum) { this.likeNum = likeNum; }

    public String getMemberId() { return memberId; }
    public void setMemberId(String memberId) { this.memberId = memberId; }

    public String getQaDetailUrl() { return qaDetailUrl; }
    public void setQaDetailUrl(String qaDetailUrl) { this.qaDetailUrl = qaDetailUrl; }

    public int getQaType() { return qaType; }
    public void setQaType(int qaType) { this.qaType = qaType; }

    public String getQuestionId() { return questionId; }
    public void setQuestionId(String questionId) { this.questionId = questionId; }

    public String getTitle() { return title; }
    public void setTitle(String title) { this.title = title; }

    public boolean isCanCancel() { return canCancel; }
    public void setCanCancel(boolean canCancel) { this.canCancel = canCancel; }

    public boolean isCanClosely() { return canClosely; }
    public void setCanClosely(boolean canClosely) { this.canClosely = canClosely; }

    public boolean isCanEvaluate() { return canEvaluate; }
    public void setCanEvaluate(boolean canEvaluate) { this.canEvaluate = canEvaluate; }

    public boolean isCanLike() { return canLike; }
    public void setCanLike(boolean canLike) { this.canLike = canLike; }

    public boolean isCanUpdate() { return canUpdate; }
    public void setCanUpdate(boolean canUpdate) { this.canUpdate = canUpdate; }

    public boolean isCollect() { return collect; }
    public void setCollect(boolean collect) { this.collect = collect; }

    public boolean isLike() { return like; }
    public void setLike(boolean like) { this.like = like; }
}
