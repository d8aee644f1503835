/*
 * Holds one article's fields for display, plus related items as a list of the shared
 * InformationBean type; it has plain accessors only.
 */
package com.allenex.kaoqian.module.home.bean;

import com.allenex.kaoqian.lib.communication.home.bean.InformationBean;
import java.util.List;

/**
 * Detail of one information article. content is HTML; relatedList is filled when requested with relatedSign.
 */
public class InformationDetailBean {

    private String infoId;
    private String title;
    private String content;
    /**
     * Kept as a raw string, with no parsing or formatting here.
     */
    private String publishTime;
    private int viewCount;
    /**
     * Defaults to false, and viewCount to 0, until set, so a missing value cannot be told apart
     * from "not collected" or zero views.
     */
    private boolean collectFlag;
    /**
     * Stays null if it is never set.
     */
    private List<InformationBean> relatedList;

    public String getInfoId() {
        return infoId;
    }

    public void setInfoId(String infoId) {
        this.infoId = infoId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getPublishTime() {
        return publishTime;
    }

    public void setPublishTime(String publishTime) {
        this.publishTime = publishTime;
    }

    public int getViewCount() {
        return viewCount;
    }

    public void setViewCount(int viewCount) {
        this.viewCount = viewCount;
    }

    public boolean isCollectFlag() {
        return collectFlag;
    }

    public void setCollectFlag(boolean collectFlag) {
        this.collectFlag = collectFlag;
    }

    public List<InformationBean> getRelatedList() {
        return relatedList;
    }

    public void setRelatedList(List<InformationBean> relatedList) {
        this.relatedList = relatedList;
    }
}
