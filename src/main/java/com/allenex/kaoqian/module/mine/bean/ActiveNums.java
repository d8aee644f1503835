/*
 * Holds three int counters with plain getters and setters, each reading 0 until set. isBlueV is an
 * int rather than a boolean, so callers compare its value.
 */
package com.allenex.kaoqian.module.mine.bean;

public class ActiveNums {

    private int dynamicSum;
    private int dynamicPraiseSum;
    private int isBlueV;

    public int getDynamicSum() {
        return dynamicSum;
    }

    public void setDynamicSum(int dynamicSum) {
        this.dynamicSum = dynamicSum;
    }

    public int getDynamicPraiseSum() {
        return dynamicPraiseSum;
    }

    public void setDynamicPraiseSum(int dynamicPraiseSum) {
        this.dynamicPraiseSum = dynamicPraiseSum;
    }

    public int getIsBlueV() {
        return isBlueV;
    }

    public void setIsBlueV(int isBlueV) {
        this.isBlueV = isBlueV;
    }
}
