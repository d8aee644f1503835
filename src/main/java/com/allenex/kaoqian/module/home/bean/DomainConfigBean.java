/*
 * Holds three String values with plain get and set accessors; fields and accessors keep the same
 * underscored names, so each getter maps directly to one field.
 */
package com.allenex.kaoqian.module.home.bean;

public class DomainConfigBean {

    private String app_http_api;
    private String app_http_front_handout;
    private String app_http_front_other;

    public String getApp_http_api() {
        return app_http_api;
    }

    public void setApp_http_api(String app_http_api) {
        this.app_http_api = app_http_api;
    }

    public String getApp_http_front_handout() {
        return app_http_front_handout;
    }

    public void setApp_http_front_handout(String app_http_front_handout) {
        this.app_http_front_handout = app_http_front_handout;
    }

    public String getApp_http_front_other() {
        return app_http_front_other;
    }

    public void setApp_http_front_other(String app_http_front_other) {
        this.app_http_front_other = app_http_front_other;
    }
}
