/*
 * Carries one chapter as a mutable bean. Each getter returns its field and each setter overwrites
 * it, with no validation, defaults or derived values.
 */
package com.allenex.lib.db.entity;

import java.util.List;

/**
 * A chapter of a course (table Chapter, key course_id + chapter_id). Its lectures are read from
 * the course JSON and saved through LectureDao.
 */
public class Chapter {
    /**
     * The owner and course ids are stored independently, and nothing here checks them against the
     * Course whose chapter list holds this chapter.
     */
    private String userId;
    private String courseId;
    private String id;
    private String name;
    /**
     * Primitive, so an order that was never set reads as 0 rather than null.
     */
    private int chapterOrder;
    private List<Lecture> pcClientCourseWareList;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getCourseId() {
        return courseId;
    }

    public void setCourseId(String courseId) {
        this.courseId = courseId;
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

    public int getChapterOrder() {
        return chapterOrder;
    }

    public void setChapterOrder(int chapterOrder) {
        this.chapterOrder = chapterOrder;
    }

    public List<Lecture> getPcClientCourseWareList() {
        return pcClientCourseWareList;
    }

    /**
     * Stores the caller's list reference, not a copy, so later changes to that list show through
     * the getter; the field is null until set.
     */
    public void setPcClientCourseWareList(List<Lecture> pcClientCourseWareList) {
        this.pcClientCourseWareList = pcClientCourseWareList;
    }
}
