/*
 * Holds a book's reading state and content. The top level keeps the last-read position (knowledge
 * id and name, volume id, an Android location string), the book file path, a QR code and a catalog
 * id. It also holds two lists: BookContentListBean entries tie a piece of text to volume, catalog
 * and knowledge ids with an optional QR code. MarkListBean entries tie marked text to a location,
 * with one Android location string and separate start and end strings for iOS. Both lists are held
 * by reference and stay null until set, and no method here relates the top-level catalogId or
 * qrCode to those inside the entries.
 */
package com.allenex.kaoqian.module.ebook.bean;

import java.util.List;

/**
 * 全部内容数据
 */
public class FBReadBookContent {

    /**
     * catalogId is a String here, while BookContentListBean stores catalogId as a long, so
     * comparing the two needs a conversion.
     */
    private String qrCode;
    private String catalogId;
    /**
     * The last-read ids are primitive longs and read as 0 when never set, so 0 cannot be told
     * apart from a missing value.
     */
    private long lastKnowledgeId;
    private String lastKnowledgeName;
    private String bookFilePath;
    private long lastReadSeriesId;
    private String androidLocationParams;

    /**
     * Both lists are stored and returned as the same objects, with no copy. A caller that edits a
     * returned list edits this object, and either getter returns null until its setter has run.
     */
    private List<BookContentListBean> bookContentList;
    private List<MarkListBean> markList;

    public String getQrCode() {
        return qrCode;
    }

    public void setQrCode(String qrCode) {
        this.qrCode = qrCode;
    }

    public String getCatalogId() {
        return catalogId;
    }

    public void setCatalogId(String catalogId) {
        this.catalogId = catalogId;
    }

    public long getLastKnowledgeId() {
        return lastKnowledgeId;
    }

    public void setLastKnowledgeId(long lastKnowledgeId) {
        this.lastKnowledgeId = lastKnowledgeId;
    }

    public String getLastKnowledgeName() {
        return lastKnowledgeName;
    }

    public void setLastKnowledgeName(String lastKnowledgeName) {
        this.lastKnowledgeName = lastKnowledgeName;
    }

    public String getBookFilePath() {
        return bookFilePath;
    }

    public void setBookFilePath(String bookFilePath) {
        this.bookFilePath = bookFilePath;
    }

    public long getLastReadSeriesId() {
        return lastReadSeriesId;
    }

    public void setLastReadSeriesId(long lastReadSeriesId) {
        this.lastReadSeriesId = lastReadSeriesId;
    }

    public String getAndroidLocationParams() {
        return androidLocationParams;
    }

    public void setAndroidLocationParams(String androidLocationParams) {
        this.androidLocationParams = androidLocationParams;
    }

    public List<BookContentListBean> getBookContentList() {
        return bookContentList;
    }

    public void setBookContentList(List<BookContentListBean> bookContentList) {
        this.bookContentList = bookContentList;
    }

    public List<MarkListBean> getMarkList() {
        return markList;
    }

    public void setMarkList(List<MarkListBean> markList) {
        this.markList = markList;
    }


    /**
     * One section of book content. Every id is a primitive long, so an absent id reads as 0, while
     * bookContent, knowledgeName and qrCode stay null until set.
     */
    public static class BookContentListBean {


        private long seriesId;
        private long catalogId;
        private long knowledgeId;
        private String bookContent;
        private String knowledgeName;
        private String qrCode;


        public long getSeriesId() {
            return seriesId;
        }

        public void setSeriesId(long seriesId) {
            this.seriesId = seriesId;
        }

        public String getQrCode() {
            return qrCode;
        }

        public void setQrCode(String qrCode) {
            this.qrCode = qrCode;
        }

        public long getCatalogId() {
            return catalogId;
        }

        public void setCatalogId(long catalogId) {
            this.catalogId = catalogId;
        }

        public long getKnowledgeId() {
            return knowledgeId;
        }

        public void setKnowledgeId(long knowledgeId) {
            this.knowledgeId = knowledgeId;
        }

        public String getBookContent() {
            return bookContent;
        }

        public void setBookContent(String bookContent) {
            this.bookContent = bookContent;
        }

        public String getKnowledgeName() {
            return knowledgeName;
        }

        public void setKnowledgeName(String knowledgeName) {
            this.knowledgeName = knowledgeName;
        }
    }

    /**
     * One mark in the book. Android keeps its position in a single string, while iOS keeps a start
     * string and an end string. catalogId is a String here, unlike the long in
     * BookContentListBean.
     */
    public static class MarkListBean {

        private long locationId;
        private String catalogId;
        /**
         * functionType is an int code with no named values in this class; LineInfo carries a field
         * of the same name as a String.
         */
        private int functionType;
        private String bookContent;
        private String locationParamsAndroid;
        private String locationStartIos;
        private String locationEndIos;


        public String getCatalogId() {
            return catalogId;
        }

        public void setCatalogId(String catalogId) {
            this.catalogId = catalogId;
        }

        public String getLocationParamsAndroid() {
            return locationParamsAndroid;
        }

        public void setLocationParamsAndroid(String locationParamsAndroid) {
            this.locationParamsAndroid = locationParamsAndroid;
        }

        public String getBookContent() {
            return bookContent;
        }

        public void setBookContent(String bookContent) {
            this.bookContent = bookContent;
        }


        public int getFunctionType() {
            return functionType;
        }

        public void setFunctionType(int functionType) {
            this.functionType = functionType;
        }

        public long getLocationId() {
            return locationId;
        }

        public void setLocationId(long locationId) {
            this.locationId = locationId;
        }

        public String getLocationStartIos() {
            return locationStartIos;
        }

        public void setLocationStartIos(String locationStartIos) {
            this.locationStartIos = locationStartIos;
        }

        public String getLocationEndIos() {
            return locationEndIos;
        }

        public void setLocationEndIos(String locationEndIos) {
            this.locationEndIos = locationEndIos;
        }
    }
}
