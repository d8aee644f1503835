/*
 * Holds version check data: version name, description, an explanation address, an update flag and
 * the download address, all with plain getters and setters.
 */
package com.allenex.kaoqian.module.mine.bean;

public class VersionBean {

    private String appVersion;//版本号
    private String description;//升级描述
    private String explainAddress;
    /**
     * isUpdate is an int, not a boolean, and reads 0 until set; this class gives its values no
     * meaning.
     */
    private int isUpdate;
    private String loadAddress;//下载地址
    /**
     * versionCode is a String, so comparing it with the installed code numerically means parsing
     * it first, and a non-numeric value would fail that parse.
     */
    private String versionCode;//版本code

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
