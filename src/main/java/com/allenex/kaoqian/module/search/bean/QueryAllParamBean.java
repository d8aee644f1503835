/*
 * Holds the request values for a paged Q&A search: the userId, subjectId and type to search under,
 * which page and how large, and the search text. Every field is a String with plain getters and
 * setters, and no member validates or converts anything.
 */
package com.allenex.kaoqian.module.search.bean;

import java.io.Serializable;

/**
 * Paging parameters of the Q&A search.
 */
public class QueryAllParamBean implements Serializable {
    private String userId;
    private String subjectId;
    private String type;
    /**
     * Page number and page size are kept as text, so nothing here checks that they are numeric or
     * positive; both stay null until set.
     */
    private String pageNo;
    private String pageSize;
    private String searchContent;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getSubjectId() {
        return subjectId;
    }

    public void setSubjectId(String subjectId) {
        this.subjectId = subjectId;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getPageNo() {
        return pageNo;
    }

    public void setPageNo(String pageNo) {
        this.pageNo = pageNo;
    }

    public String getPageSize() {
        return pageSize;
    }

    public void setPageSize(String pageSize) {
        this.pageSize = pageSize;
    }

    public String getSearchContent() {
        return searchContent;
    }

    public void setSearchContent(String searchContent) {
        this.searchContent = searchContent;
    }
}
