/*
 * Holds query status as a permission flag, a QA-support flag and a notUseNumber count, which start
 * as false, false and 0.
 */
package com.allenex.kaoqian.module.ebook.bean;

public class EbookQueryStatus {


    private boolean hasPermission;
    private int notUseNumber;
    private boolean supportQa;

    public boolean isSupportQa() {
        return supportQa;
    }

    public void setSupportQa(boolean supportQa) {
        this.supportQa = supportQa;
    }

    public boolean isHasPermission() {
        return hasPermission;
    }

    public void setHasPermission(boolean hasPermission) {
        this.hasPermission = hasPermission;
    }

    public int getNotUseNumber() {
        return notUseNumber;
    }

    public void setNotUseNumber(int notUseNumber) {
        this.notUseNumber = notUseNumber;
    }

}
