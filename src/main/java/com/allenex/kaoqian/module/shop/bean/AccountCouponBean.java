/*
 * Describes one account coupon: its id, name and number, a display value next to a numeric value,
 * a rule type, a begin and end value and a selectType marker, all as plain getters and setters.
 */
package com.allenex.kaoqian.module.shop.bean;

import java.io.Serializable;

public class AccountCouponBean implements Serializable {
    private long id;
    private String couponName;
    private String couponNo;
    /**
     * showValue is display text kept apart from the numeric value field; nothing here keeps the
     * two in agreement.
     */
    private String showValue;
    private int ruleType;
    private double value;
    /**
     * begintdate and enddate are raw longs with no conversion or range check, so nothing stops an
     * end before the begin; when unset, both are 0.
     */
    private long begintdate;
    private long enddate;
    private String selectType;

    public long getId() { return id; }
    public void setId(long id) { this.id = id; }
    public String getCouponName() { return couponName; }
    public void setCouponName(String couponName) { this.couponName = couponName; }
    public String getCouponNo() { return couponNo; }
    public void setCouponNo(String couponNo) { this.couponNo = couponNo; }
    public String getShowValue() { return showValue; }
    public void setShowValue(String showValue) { this.showValue = showValue; }
    public int getRuleType() { return ruleType; }
    public void setRuleType(int ruleType) { this.ruleType = ruleType; }
    public double getValue() { return value; }
    public void setValue(double value) { this.value = value; }
    public long getBegintdate() { return begintdate; }
    public void setBegintdate(long begintdate) { this.begintdate = begintdate; }
    public long getEnddate() { return enddate; }
    public void setEnddate(long enddate) { this.enddate = enddate; }
    public String getSelectType() { return selectType; }
    public void setSelectType(String selectType) { this.selectType = selectType; }
}
