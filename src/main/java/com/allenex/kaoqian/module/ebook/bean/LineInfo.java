/*
 * Holds one line's data as eight strings: an Android location, a function type, the user id, the
 * book content and three new-ebook ids (book, volume, catalog). Each is read and written through a
 * plain getter and setter.
 */
package com.allenex.kaoqian.module.ebook.bean;

public class LineInfo {
    private String  locationParamsAndroid;
    private String  newEbookId;
    /**
     * functionType is a String here, while MarkListBean stores the same name as an int, so values
     * passed between them need converting.
     */
    private String functionType;
    private String newEbookSeriesId;
    private String newEbookCatalogId;

    public String getNewEbookCatalogId() {
        return newEbookCatalogId;
    }

    public void setNewEbookCatalogId(String newEbookCatalogId) {
        this.newEbookCatalogId = newEbookCatalogId;
    }

    /**
     * userId and bookContent are declared after the first accessor pair but are ordinary fields
     * like the rest, and start null.
     */
    private String userId;
    private String bookContent;

    public String getLocationParamsAndroid() {
        return locationParamsAndroid;
    }

    public void setLocationParamsAndroid(String locationParamsAndroid) {
        this.locationParamsAndroid = locationParamsAndroid;
    }

    public String getNewEbookId() {
        return newEbookId;
    }

    public void setNewEbookId(String newEbookId) {
        this.newEbookId = newEbookId;
    }

    public String getNewEbookSeriesId() {
        return newEbookSeriesId;
    }

    public void setNewEbookSeriesId(String newEbookSeriesId) {
        this.newEbookSeriesId = newEbookSeriesId;
    }

    public String getFunctionType() {
        return functionType;
    }

    public void setFunctionType(String functionType) {
        this.functionType = functionType;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getBookContent() {
        return bookContent;
    }

    public void setBookContent(String bookContent) {
        this.bookContent = bookContent;
    }


}
