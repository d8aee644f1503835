/*
 * Serializable summary with an int rule type, a display string and a numeric double value.
 */
package com.allenex.kaoqian.module.mine.bean;

import java.io.Serializable;

public class CouponOverdueInfo implements Serializable {
    private int ruleType;
    private String showValue;
    /**
     * Set apart from showValue, so nothing keeps the two in step.
     */
    private double value;

    public int getRuleType() { return ruleType; }
    public void setRuleType(int ruleType) { this.ruleType = ruleType; }
    public String getShowValue() { return showValue; }
    public void setShowValue(String showValue) { this.showValue = showValue; }
    public double getValue() { return value; }
    public void setValue(double value) { this.value = value; }
}
