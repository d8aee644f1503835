/*
 * Holds one course's display and progress data as plain mutable fields, each with a getter and
 * setter that read or overwrite it directly, with no validation and no derived values. Lecture
 * data is nested: one LiveLecture sits in lastLiveNumber and a list of them in liveNumberList,
 * both held by reference.
 */
package com.allenex.lib.db.entity;

import java.util.List;

public class LiveCourse {

    private String id;

    private String userId;

    private String name;

    private String examId;

    /**
     * The accessors for this field are named getSSubjectId and setSSubjectId. Tools that derive
     * property names from accessors see SSubjectId, because the standard JavaBeans rule leaves a
     * name unchanged when its first two letters are capitals.
     */
    private String sSubjectId;

    private String sSubjectName;

    private String backgroundPath;

    private String stageId;

    /**
     * The counts are primitive ints, so an unset count reads 0 rather than null. Nothing here
     * keeps finishLectureCount at or below lectureCount.
     */
    private int lectureCount;

    private int finishLectureCount;

    private int learningMemberCount;

    private String appCoverPath;

    private int reviewCount;

    /**
     * learnProgress and learnProgressRate are set separately. Neither is computed from the other
     * or from the lecture counts, so changing one leaves the other as it was.
     */
    private String learnProgress;

    private int learnProgressRate;

    /**
     * This lecture is held apart from liveNumberList; setting it neither adds it to that list nor
     * looks it up there.
     */
    private LiveLecture lastLiveNumber;
    //                头像
    private List<String> lecturerPicPaths;

    private List<LiveLecture> liveNumberList;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getExamId() {
        return examId;
    }

    public void setExamId(String examId) {
        this.examId = examId;
    }

    public String getSSubjectId() {
        return sSubjectId;
    }

    public void setSSubjectId(String sSubjectId) {
        this.sSubjectId = sSubjectId;
    }

    public String getBackgroundPath() {
        return backgroundPath;
    }

    public void setBackgroundPath(String backgroundPath) {
        this.backgroundPath = backgroundPath;
    }

    public String getStageId() {
        return stageId;
    }

    public void setStageId(String stageId) {
        this.stageId = stageId;
    }

    public int getLectureCount() {
        return lectureCount;
    }

    public void setLectureCount(int lectureCount) {
        this.lectureCount = lectureCount;
    }

    public int getFinishLectureCount() {
        return finishLectureCount;
    }

    public void setFinishLectureCount(int finishLectureCount) {
        this.finishLectureCount = finishLectureCount;
    }

    public int getLearningMemberCount() {
        return learningMemberCount;
    }

    public void setLearningMemberCount(int learningMemberCount) {
        this.learningMemberCount = learningMemberCount;
    }

    public String getAppCoverPath() {
        return appCoverPath;
    }

    public void setAppCoverPath(String appCoverPath) {
        this.appCoverPath = appCoverPath;
    }

    public String getSSubjectName() {
        return sSubjectName;
    }

    public void setSSubjectName(String sSubjectName) {
        this.sSubjectName = sSubjectName;
    }

    public int getReviewCount() {
        return reviewCount;
    }

    public void setReviewCount(int reviewCount) {
        this.reviewCount = reviewCount;
    }

    public String getLearnProgress() {
        return learnProgress;
    }

    public void setLearnProgress(String learnProgress) {
        this.learnProgress = learnProgress;
    }

    public int getLearnProgressRate() {
        return learnProgressRate;
    }

    public void setLearnProgressRate(int learnProgressRate) {
        this.learnProgressRate = learnProgressRate;
    }

    public LiveLecture getLastLiveNumber() {
        return lastLiveNumber;
    }

    public void setLastLiveNumber(LiveLecture lastLiveNumber) {
        this.lastLiveNumber = lastLiveNumber;
    }

    public List<String> getLecturerPicPaths() {
        return lecturerPicPaths;
    }

    public void setLecturerPicPaths(List<String> lecturerPicPaths) {
        this.lecturerPicPaths = lecturerPicPaths;
    }

    public List<LiveLecture> getLiveNumberList() {
        return liveNumberList;
    }

    /**
     * Stores the caller's list reference itself, so later changes to that list show through
     * getLiveNumberList and the reverse. The field stays null until this is called.
     */
    public void setLiveNumberList(List<LiveLecture> liveNumberList) {
        this.liveNumberList = liveNumberList;
    }
}
