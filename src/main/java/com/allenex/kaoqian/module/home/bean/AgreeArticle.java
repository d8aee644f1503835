/*
 * Wraps the agreement payload in a single appDate field, whose nested type holds the version
 * number, title and body as plain properties.
 */
package com.allenex.kaoqian.module.home.bean;

/**
 * User agreement / privacy notice. agreeContent is HTML; versionCode tells whether it was already accepted.
 */
public class AgreeArticle {

    private AppDate appDate;

    public AppDate getAppDate() {
        return appDate;
    }

    public void setAppDate(AppDate appDate) {
        this.appDate = appDate;
    }

    /**
     * versionCode defaults to 0 and both strings to null until set; no comparison or parsing
     * happens in this class.
     */
    public static class AppDate {
        private int versionCode;
        private String title;
        private String agreeContent;

        public int getVersionCode() {
            return versionCode;
        }

        public void setVersionCode(int versionCode) {
            this.versionCode = versionCode;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getAgreeContent() {
            return agreeContent;
        }

        public void setAgreeContent(String agreeContent) {
            this.agreeContent = agreeContent;
        }
    }
}
