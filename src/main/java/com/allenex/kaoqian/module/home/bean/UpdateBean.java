/*
 * Plain mutable holder for six properties, five strings and one int, each read and written through
 * its own getter and setter. Nothing is validated or converted, so unset strings read as null and
 * the int reads as 0.
 */
package com.allenex.kaoqian.module.home.bean;

public class UpdateBean {

    private String appVersion;
    private String description;
    private String explainAddress;
    /**
     * This is an int, not a boolean, so callers compare numbers. It reads 0 until it is set.
     */
    private int isUpdate;
    private String loadAddress;
    private String versionCode;

    public String getAppVersion() {
        return appVersion;
    }

    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getExplainAddress() {
        return explainAddress;
    }

    public void setExplainAddress(String explainAddress) {
        this.explainAddress = explainAddress;
    }

    public int getIsUpdate() {
        return isUpdate;
    }

    public void setIsUpdate(int isUpdate) {
        this.isUpdate = isUpdate;
    }

    public String getLoadAddress() {
        return loadAddress;
    }

    public void setLoadAddress(String loadAddress) {
        this.loadAddress = loadAddress;
    }

    public String getVersionCode() {
        return versionCode;
    }

    public void setVersionCode(String versionCode) {
        this.versionCode = versionCode;
    }
}
