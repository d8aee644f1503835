/*
 * Holds one course-tool entry for a user: exam, image, jump-link and name strings plus an int type
 * and id, all reached through plain getters and setters that do no checks.
 */
package com.allenex.lib.db.entity;

public class CourseToolsRecord {
    /**
     * This is the only public field and has no accessor, so callers read and write it directly; it
     * reads 0 until it is assigned.
     */
    public int absPosition;
    private String userId;
    private int type;
    private int id;
    private String examId;
    private String imgUrl;
    private String jumpLink;
    private String name;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getExamId() {
        return examId;
    }

    public void setExamId(String examId) {
        this.examId = examId;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public String getJumpLink() {
        return jumpLink;
    }

    public void setJumpLink(String jumpLink) {
        this.jumpLink = jumpLink;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
