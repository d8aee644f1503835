/*
 * Holds one entry of a tab's search result as a single flat record whose fields span goods, books,
 * teachers, exams and information items. Every member is a plain getter or setter with no logic.
 * Fields that are never set keep Java defaults, null for Strings and lists and 0 for numbers, so a
 * reader cannot tell an unset id from an id that really is 0.
 */
package com.allenex.kaoqian.module.search.bean;

import java.io.Serializable;
import java.util.List;

/**
 * One tab of the search result.
 */
public class SearchResultTabBean implements Serializable {
    /**
     * The field name starts with a lone lowercase s followed by a capital, and its accessors are
     * spelled getsSubjectId and setsSubjectId, so callers must use those exact names.
     */
    private String sSubjectId;
    private String title;
    /**
     * goodsId, shopId and bookId are primitive longs, unlike the String ids in
     * SearchResultCourseBean.
     */
    private long goodsId;
    private long shopId;
    private long bookId;
    private String imageUrl;
    /**
     * price stays a String, so no arithmetic or currency formatting is done on it here.
     */
    private String price;
    private String description;
    private long teacherId;
    private String teacherName;
    /**
     * examNameList and images keep the very list reference passed to their setters and are null
     * until set, so callers should check before iterating.
     */
    private List<String> examNameList;
    private String examId;
    private String category;
    /**
     * typeId is an int while type is a String; the two are separate fields and nothing here keeps
     * them consistent.
     */
    private int typeId;
    private List<String> images;
    private int viewCount;
    private long infoId;
    private String contentId;
    private String type;
    private String content;
    /**
     * time is text only; nothing parses it.
     */
    private String time;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public long getGoodsId() {
        return goodsId;
    }

    public void setGoodsId(long goodsId) {
        this.goodsId = goodsId;
    }

    public long getShopId() {
        return shopId;
    }

    public void setShopId(long shopId) {
        this.shopId = shopId;
    }

    public long getBookId() {
        return bookId;
    }

    public void setBookId(long bookId) {
        this.bookId = bookId;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public long getTeacherId() {
        return teacherId;
    }

    public void setTeacherId(long teacherId) {
        this.teacherId = teacherId;
    }

    public String getTeacherName() {
        return teacherName;
    }

    public void setTeacherName(String teacherName) {
        this.teacherName = teacherName;
    }

    public List<String> getExamNameList() {
        return examNameList;
    }

    public void setExamNameList(List<String> examNameList) {
        this.examNameList = examNameList;
    }

    public String getExamId() {
        return examId;
    }

    public void setExamId(String examId) {
        this.examId = examId;
    }

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public int getTypeId() {
        return typeId;
    }

    public void setTypeId(int typeId) {
        this.typeId = typeId;
    }

    public List<String> getImages() {
        return images;
    }

    public void setImages(List<String> images) {
        this.images = images;
    }

    public int getViewCount() {
        return viewCount;
    }

    public void setViewCount(int viewCount) {
        this.viewCount = viewCount;
    }

    public long getInfoId() {
        return infoId;
    }

    public void setInfoId(long infoId) {
        this.infoId = infoId;
    }

    public String getContentId() {
        return contentId;
    }

    public void setContentId(String contentId) {
        this.contentId = contentId;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getsSubjectId() {
        return sSubjectId;
    }

    public void setsSubjectId(String sSubjectId) {
        this.sSubjectId = sSubjectId;
    }
}
