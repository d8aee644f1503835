/*
 * Holds one question with a title, a single answer text, a creation date and counters, as plain
 * fields with getters and setters.
 */
package com.allenex.kaoqian.module.course.data;

public class CourseQuestionAnswer {
    private String id;
    private String title;
    private String oneAnswer;
    private String createDate;
    /**
     * likeNum and collectNum are strings, unlike the int likeNum of CourseClickLearnNumBean, so
     * arithmetic on them needs a null check and parsing first.
     */
    private String likeNum;
    private String collectNum;
    /**
     * essence and sourceType are plain ints with no values defined here; both read 0 until set.
     */
    private int essence;
    private int sourceType;

    public String getId() { return id; }
    public void setId(String id) { this.id = id; }
    public String getTitle() { return title; }
    public void setTitle(String title) { this.title = title; }
    public String getOneAnswer() { return oneAnswer; }
    public void setOneAnswer(String oneAnswer) { this.oneAnswer = oneAnswer; }
    public String getCreateDate() { return createDate; }
    public void setCreateDate(String createDate) { this.createDate = createDate; }
    public String getLikeNum() { return likeNum; }
    public void setLikeNum(String likeNum) { this.likeNum = likeNum; }
    public String getCollectNum() { return collectNum; }
    public void setCollectNum(String collectNum) { this.collectNum = collectNum; }
    public int getEssence() { return essence; }
    public void setEssence(int essence) { this.essence = essence; }
    public int getSourceType() { return sourceType; }
    public void setSourceType(int sourceType) { this.sourceType = sourceType; }
}
