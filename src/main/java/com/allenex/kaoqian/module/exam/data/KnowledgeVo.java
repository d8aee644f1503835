/*
 * Serializable knowledge-point record with a long kpId, display and chapter names, integer
 * ratings, a page number, a permission int, a long sSubjectId and a list of BookPushListBean
 * entries that each pair a book name with a page. All members are plain get/set pairs with no
 * checks.
 */
package com.allenex.kaoqian.module.exam.data;

import java.io.Serializable;
import java.util.List;

public class KnowledgeVo implements Serializable {
    private long kpId;
    private String showName;
    private String chapterName;
    /**
     * importance, difficulty and masteryDegree are stored as given; no setter clamps them, and
     * each is 0 until set.
     */
    private int importance;
    private int difficulty;
    private int masteryDegree;
    /**
     * This pageNum belongs to the record itself and is separate from the pageNum in each
     * BookPushListBean.
     */
    private int pageNum;
    private int permission;
    private List<BookPushListBean> bookPushList;
    private long sSubjectId;

    /**
     * The accessors are named getSSubjectId and setSSubjectId for the sSubjectId field, which is a
     * long here.
     */
    public long getSSubjectId() {
        return sSubjectId;
    }
    
    public void setSSubjectId(long sSubjectId) {
        this.sSubjectId = sSubjectId;
    }

    public long getKpId() {
        return kpId;
    }

    public void setKpId(long kpId) {
        this.kpId = kpId;
    }

    public String getShowName() {
        return showName;
    }

    public void setShowName(String showName) {
        this.showName = showName;
    }

    public String getChapterName() {
        return chapterName;
    }

    public void setChapterName(String chapterName) {
        this.chapterName = chapterName;
    }

    public int getImportance() {
        return importance;
    }

    public void setImportance(int importance) {
        this.importance = importance;
    }

    public int getDifficulty() {
        return difficulty;
    }

    public void setDifficulty(int difficulty) {
        this.difficulty = difficulty;
    }

    public int getMasteryDegree() {
        return masteryDegree;
    }

    public void setMasteryDegree(int masteryDegree) {
        this.masteryDegree = masteryDegree;
    }

    public int getPageNum() {
        return pageNum;
    }

    public void setPageNum(int pageNum) {
        this.pageNum = pageNum;
    }

    public int getPermission() {
        return permission;
    }

    public void setPermission(int permission) {
        this.permission = permission;
    }

    public List<BookPushListBean> getBookPushList() {
        return bookPushList;
    }

    public void setBookPushList(List<BookPushListBean> bookPushList) {
        this.bookPushList = bookPushList;
    }

    /**
     * Must be Serializable too, because serializing a KnowledgeVo whose bookPushList holds entries
     * of a non-serializable class would throw NotSerializableException.
     */
    public static class BookPushListBean implements Serializable {
        private String bookName;
        private int pageNum;

        public String getBookName() {
            return bookName;
        }

        public void setBookName(String bookName) {
            this.bookName = bookName;
        }

        public int getPageNum() {
            return pageNum;
        }

        public void setPageNum(int pageNum) {
            this.pageNum = pageNum;
        }
    }
}
