/*
 * Holds the tracking library's settings as plain mutable fields: a test flag, two upload
 * addresses, project code, channel, a log switch, the names of events to upload at once, and user
 * id and name. Each setter returns the same instance, so settings can be chained in one
 * expression. Both URLs start as empty strings, and every other reference field starts as null
 * until it is set.
 */
package com.allenex.lib.track.config;

public class Configuration {
    /** 是否处于测试环境 */
    private boolean test;
    /** 监控埋点上报地址 */
    private String monitorUrl = "";
    /** 运营平台上报地址 */
    private String marketingUrl = "";
    /** 项目代码 */
    private String projectCode;
    /** 渠道号 */
    private String channel;
    /** LOG开关 */
    private boolean debug;
    /** 即时上报的事件名称 */
    private String[] uploadNowEventName;
    /** 用户ID */
    private String userId;
    /** 用户名称 */
    private String userName;

    public boolean isTest() {
        return test;
    }

    public Configuration setTest(boolean test) {
        this.test = test;
        return this;
    }

    public String getMonitorUrl() {
        return monitorUrl;
    }

    /**
     * Any value is accepted without a format check, so passing null replaces the empty-string
     * default with null.
     */
    public Configuration setMonitorUrl(String monitorUrl) {
        this.monitorUrl = monitorUrl;
        return this;
    }

    public String getMarketingUrl() {
        return marketingUrl;
    }

    public Configuration setMarketingUrl(String marketingUrl) {
        this.marketingUrl = marketingUrl;
        return this;
    }

    public String getProjectCode() {
        return projectCode;
    }

    public Configuration setProjectCode(String projectCode) {
        this.projectCode = projectCode;
        return this;
    }

    public String getChannel() {
        return channel;
    }

    public Configuration setChannel(String channel) {
        this.channel = channel;
        return this;
    }

    public boolean isDebug() {
        return debug;
    }

    public Configuration setDebug(boolean debug) {
        this.debug = debug;
        return this;
    }

    public String[] getUploadNowEventName() {
        return uploadNowEventName;
    }

    /**
     * Keeps the caller's array reference as given, so later writes to that array show through
     * getUploadNowEventName; null is accepted and is also the starting value.
     */
    public Configuration setUploadNowEventName(String[] uploadNowEventName) {
        this.uploadNowEventName = uploadNowEventName;
        return this;
    }

    public String getUserId() {
        return userId;
    }

    public Configuration setUserId(String userId) {
        this.userId = userId;
        return this;
    }

    public String getUserName() {
        return userName;
    }

    public Configuration setUserName(String userName) {
        this.userName = userName;
        return this;
    }
}
