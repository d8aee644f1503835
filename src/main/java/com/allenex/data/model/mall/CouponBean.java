/*
 * Describes one coupon: identifiers, names, title, image URL, start and end dates, price, value
 * and display value, a rule type and a checked flag.
 */
package com.allenex.data.model.mall;

import java.io.Serializable;

public class CouponBean implements Serializable {
    /**
     * Dates are kept as strings, so nothing here parses them or checks that begintdate comes
     * before enddate.
     */
    private String begintdate;
    private String couponName;
    private String couponNo;
    private String enddate;
    private String id;
    private String imgUrl;
    private String name;
    /**
     * price, value and showValue are all strings; showValue is stored apart from value and is not
     * derived from it.
     */
    private String price;
    private String ruleType;
    private String showValue;
    private String title;
    private String value;
    /**
     * Starts false, and setchecked only stores the flag, with no link to the coupon's dates or
     * rule.
     */
    private boolean checked;

    public String getBegintdate() { return begintdate; }
    public void setBegintdate(String begintdate) { this.begintdate = begintdate; }

    public String getCouponName() { return couponName; }
    public void setCouponName(String couponName) { this.couponName = couponName; }

    public String getCouponNo() { return couponNo; }
    public void setCouponNo(String couponNo) { this.couponNo = couponNo; }

    public String getEnddate() { return enddate; }
    public void setEnddate(String enddate) { this.enddate = enddate; }

    public String getId() { return id; }
    public void setId(String id) { this.id = id; }

    public String getImgUrl() { return imgUrl; }
    public void setImgUrl(String imgUrl) { this.imgUrl = imgUrl; }

    public String getName() { return name; }
    public void setName(String name) { this.name = name; }

    public String getPrice() { return price; }
    public void setPrice(String price) { this.price = price; }

    public String getRuleType() { return ruleType; }
    public void setRuleType(String ruleType) { this.ruleType = ruleType; }

    public String getShowValue() { return showValue; }
    public void setShowValue(String showValue) { this.showValue = showValue; }

    public String getTitle() { return title; }
    public void setTitle(String title) { this.title = title; }

    public String getValue() { return value; }
    public void setValue(String value) { this.value = value; }

    /**
     * The accessors are spelled in lowercase as ischecked and setchecked, so calls written as
     * isChecked() or setChecked(), the spelling ExamFeedbackType uses, will not compile against
     * this class.
     */
    public boolean ischecked() { return checked; }
    public void setchecked(boolean checked) { this.checked = checked; }
}
