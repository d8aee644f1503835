/*
 * Holds one course entry for a user, keyed by exam, subject and the phashId field. It keeps both a
 * raw jsonContent string and the course's fields spread out one by one. The two forms are stored
 * independently: setting jsonContent never fills the other fields, and setting them never rewrites
 * jsonContent, so keeping them in step is up to the caller. Counts are strings too, and the four
 * spare slots from other to otherThree carry no fixed meaning here.
 */
package com.allenex.lib.db.entity;

public class LivePhashCourse {
    /**
     * id is an int and reads 0 until it is set.
     */
    private int id;
    private String userId;
    private String examId;
    private String subjectId;
    private String phashId;
    private String jsonContent;
    private String courseId;
    private String name;
    /**
     * These two field names start with a lowercase s, so their accessors are getSSubjectId and
     * getSSubjectName. Under the JavaBeans naming rule, tools that read properties through
     * accessors see SSubjectId and SSubjectName, while tools that read fields directly see
     * sSubjectId and sSubjectName.
     */
    private String sSubjectId;
    private String sSubjectName;
    private String backgroundPath;
    private String stageId;
    /**
     * lectureCount, finishLectureCount and learningMemberCount are Strings, so they are parsed
     * before use as numbers; compared as text, "9" sorts after "10".
     */
    private String lectureCount;
    private String finishLectureCount;
    private String learningMemberCount;
    /**
     * All lecturer picture paths share this one String, and this class neither splits nor joins
     * it.
     */
    private String lecturerPicPaths;
    private String other;
    private String otherOne;
    private String otherTwo;
    private String otherThree;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getExamId() {
        return examId;
    }

    public void setExamId(String examId) {
        this.examId = examId;
    }

    public String getSubjectId() {
        return subjectId;
    }

    public void setSubjectId(String subjectId) {
        this.subjectId = subjectId;
    }

    public String getPhashId() {
        return phashId;
    }

    public void setPhashId(String phashId) {
        this.phashId = phashId;
    }

    public String getJsonContent() {
        return jsonContent;
    }

    public void setJsonContent(String jsonContent) {
        this.jsonContent = jsonContent;
    }

    public String getCourseId() {
        return courseId;
    }

    public void setCourseId(String courseId) {
        this.courseId = courseId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getSSubjectId() {
        return sSubjectId;
    }

    public void setSSubjectId(String sSubjectId) {
        this.sSubjectId = sSubjectId;
    }

    public String getSSubjectName() {
        return sSubjectName;
    }

    public void setSSubjectName(String sSubjectName) {
        this.sSubjectName = sSubjectName;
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

    public String getLectureCount() {
        return lectureCount;
    }

    public void setLectureCount(String lectureCount) {
        this.lectureCount = lectureCount;
    }

    public String getFinishLectureCount() {
        return finishLectureCount;
    }

    public void setFinishLectureCount(String finishLectureCount) {
        this.finishLectureCount = finishLectureCount;
    }

    public String getLearningMemberCount() {
        return learningMemberCount;
    }

    public void setLearningMemberCount(String learningMemberCount) {
        this.learningMemberCount = learningMemberCount;
    }

    public String getLecturerPicPaths() {
        return lecturerPicPaths;
    }

    public void setLecturerPicPaths(String lecturerPicPaths) {
        this.lecturerPicPaths = lecturerPicPaths;
    }

    public String getOther() {
        return other;
    }

    public void setOther(String other) {
        this.other = other;
    }

    public String getOtherOne() {
        return otherOne;
    }

    public void setOtherOne(String otherOne) {
        this.otherOne = otherOne;
    }

    public String getOtherTwo() {
        return otherTwo;
    }

    public void setOtherTwo(String otherTwo) {
        this.otherTwo = otherTwo;
    }

    public String getOtherThree() {
        return otherThree;
    }

    public void setOtherThree(String otherThree) {
        this.otherThree = otherThree;
    }
}
