/*
 * Holds a remaining count, notUseNumber, and two flags, hasPermission and warning, with plain
 * accessors; warning is not in the sample and, like hasPermission, stays false when unset.
 */
package com.allenex.kaoqian.module.easylearn.bean;

public class SurplusQueryTimesBean {
    /**
     * notUseNumber : 65
     * hasPermission : true
     */

    private int notUseNumber;
    private boolean hasPermission;
    private boolean warning;

    public int getNotUseNumber() {
        return notUseNumber;
    }

    public void setNotUseNumber(int notUseNumber) {
        this.notUseNumber = notUseNumber;
    }

    public boolean isHasPermission() {
        return hasPermission;
    }

    public void setHasPermission(boolean hasPermission) {
        this.hasPermission = hasPermission;
    }

    public boolean isWarning() {
        return warning;
    }

    public void setWarning(boolean warning) {
        this.warning = warning;
    }
}
