/*
 * Serializable coupon record with a rule id, an int rule type, a name, a number, a display value
 * string, and begin and end values held as longs.
 */
package com.allenex.kaoqian.module.mine.bean;

import java.io.Serializable;

public class CouponBean implements Serializable {
    private String ruleId;
    private int ruleType;
    private String couponName;
    private String couponNo;
    /**
     * Display text is kept separate from any numeric value, so callers show it as is.
     */
    private String showValue;
    /**
     * Primitive longs, so an unset begin or end reads as 0; the spelling begintdate is repeated in
     * both of its accessors.
     */
    private long begintdate;
    private long enddate;

    public String getRuleId() { return ruleId; }
    public void setRuleId(String ruleId) { this.ruleId = ruleId; }
    public int getRuleType() { return ruleType; }
    public void setRuleType(int ruleType) { this.ruleType = ruleType; }
    public String getCouponName() { return couponName; }
    public void setCouponName(String couponName) { this.couponName = couponName; }
    public String getCouponNo() { return couponNo; }
    public void setCouponNo(String couponNo) { this.couponNo = couponNo; }
    public String getShowValue() { return showValue; }
    public void setShowValue(String showValue) { this.showValue = showValue; }
    public long getBegintdate() { return begintdate; }
    public void setBegintdate(long begintdate) { this.begintdate = begintdate; }
    public long getEnddate() { return enddate; }
    public void setEnddate(long enddate) { this.enddate = enddate; }
}
