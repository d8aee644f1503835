package com.allenex.lib.track.bean;

import java.util.List;

/**
 * 操作事件参数: the values of one operation (error) event, read by the event processor into the
 * event's custom values (cid, url, tsUrl, et, msg).
 */
public class OperationParams {
    private String classId;
    private List<String> urls;
    private String tsUrl;
    private String errorType;
    private String msg;

    public String getClassId() {
        return classId;
    }

    public void setClassId(String classId) {
        this.classId = classId;
    }

    public List<String> getUrls() {
        return urls;
    }

    public void setUrls(List<String> urls) {
        this.urls = urls;
    }

    public String getTsUrl() {
        return tsUrl;
    }

    public void setTsUrl(String tsUrl) {
        this.tsUrl = tsUrl;
    }

    public String getErrorType() {
        return errorType;
    }

    public void setErrorType(String errorType) {
        this.errorType = errorType;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}
