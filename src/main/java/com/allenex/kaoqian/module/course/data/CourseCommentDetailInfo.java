/*
 * Carries subject, season, course, lecture and comment identifiers with their names, the comment
 * text and paging values. All of them are strings with plain getters and setters and no checks.
 */
package com.allenex.kaoqian.module.course.data;

public class CourseCommentDetailInfo {
    private String userId;
    private String subjectId;
    private String subjectName;
    private String seasonId;
    private String seasonName;
    private String courseId;
    private String courseName;
    private String lectureId;
    private String lectureName;
    /**
     * Every field stays null until set, and nothing here checks that an id and its matching name
     * agree.
     */
    private String commentId;
    private String commentContent;
    /**
     * Paging values are strings here, unlike the int pageNo of
     * CourseCommentListBean.CommentListBean and the int paging fields of CourseLearnRecordBean, so
     * a number must be turned into text before it is set.
     */
    private String pageNo;
    private String pageSize;

    public String getUserId() { return userId; }
    public void setUserId(String userId) { this.userId = userId; }
    public String getSubjectId() { return subjectId; }
    public void setSubjectId(String subjectId) { this.subjectId = subjectId; }
    public String getSubjectName() { return subjectName; }
    public void setSubjectName(String subjectName) { this.subjectName = subjectName; }
    public String getSeasonId() { return seasonId; }
    public void setSeasonId(String seasonId) { this.seasonId = seasonId; }
    public String getSeasonName() { return seasonName; }
    public void setSeasonName(String seasonName) { this.seasonName = seasonName; }
    public String getCourseId() { return courseId; }
    public void setCourseId(String courseId) { this.courseId = courseId; }
    public String getCourseName() { return courseName; }
    public void setCourseName(String courseName) { this.courseName = courseName; }
    public String getLectureId() { return lectureId; }
    public void setLectureId(String lectureId) { this.lectureId = lectureId; }
    public String getLectureName() { return lectureName; }
    public void setLectureName(String lectureName) { this.lectureName = lectureName; }
    public String getCommentId() { return commentId; }
    public void setCommentId(String commentId) { this.commentId = commentId; }
    public String getCommentContent() { return commentContent; }
    public void setCommentContent(String commentContent) { this.commentContent = commentContent; }
    public String getPageNo() { return pageNo; }
    public void setPageNo(String pageNo) { this.pageNo = pageNo; }
    public String getPageSize() { return pageSize; }
    public void setPageSize(String pageSize) { this.pageSize = pageSize; }
}
