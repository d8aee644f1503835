/*
 * Groups the string ids for a reading position (catalog, ebook, series and user) with the Android
 * location parameters; toString lists every field for inspection.
 */
package com.allenex.kaoqian.module.ebook.bean;

public class EbookInfo {


    /**
     * androidLocationParams : ["151998623","cmd/textAnno/8834760"]
     * ebookId : 7
     * seriesId : 22
     * userId : 75
     */


    private String catalogId;
    private String ebookId;
    private String seriesId;
    /**
     * A single String even though the sample above shows a bracketed list; any splitting is left
     * to the caller.
     */
    private String androidLocationParams;
    private String userId;


    public void setCatalogId(String catalogId) {
        this.catalogId = catalogId;
    }

    public String getCatalogId() {
        return catalogId;
    }

    public void setEbookId(String ebookId) {
        this.ebookId = ebookId;
    }

    public String getEbookId() {
        return ebookId;
    }

    public void setSeriesId(String seriesId) {
        this.seriesId = seriesId;
    }

    public String getSeriesId() {
        return seriesId;
    }


    public void setAndroidLocationParams(String androidLocationParams) {
        this.androidLocationParams = androidLocationParams;
    }

    public String getAndroidLocationParams() {
        return androidLocationParams;
    }


    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUserId() {
        return userId;
    }

    @Override
    public String toString() {
        // Each value is wrapped in single quotes, and a null field prints as 'null', for example
        // catalogId='null'.
        return "EbookInfo{" +
                "catalogId='" + catalogId + '\'' +
                ", ebookId='" + ebookId + '\'' +
                ", seriesId='" + seriesId + '\'' +
                ", androidLocationParams='" + androidLocationParams + '\'' +
                ", userId='" + userId + '\'' +
                '}';
    }
}
