/*
 * Holds three integer settings, needDivision, pathType and preSubjectNum, with plain accessors; a
 * field never set stays at Java's default of 0, which looks the same here as a received 0.
 */
package com.allenex.kaoqian.module.easylearn.bean;

public class SettingsHomeBean {

    /**
     * needDivision : 0
     * pathType : 3
     * preSubjectNum : 3
     */

    private int needDivision;
    private int pathType;
    private int preSubjectNum;

    public int getNeedDivision() {
        return needDivision;
    }

    public void setNeedDivision(int needDivision) {
        this.needDivision = needDivision;
    }

    public int getPathType() {
        return pathType;
    }

    public void setPathType(int pathType) {
        this.pathType = pathType;
    }

    public int getPreSubjectNum() {
        return preSubjectNum;
    }

    public void setPreSubjectNum(int preSubjectNum) {
        this.preSubjectNum = preSubjectNum;
    }
}
